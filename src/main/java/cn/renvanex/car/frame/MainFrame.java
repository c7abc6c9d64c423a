/*
 * A start screen: onCreate shows a version view without a title bar and posts a start message
 * delayed by 2000 ms, and handleMessage then swaps in the main view. Back exits only when pressed
 * twice within two seconds, and every other Back press shows a toast.
 */
package cn.renvanex.car.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.renvanex.car.CommonActivity;
import cn.renvanex.car.R;
import cn.renvanex.car.ui.MainView;
import cn.renvanex.car.ui.VersionView;

public class MainFrame extends CommonActivity {
	/**
	 * Fixed at 1 as a constant so it can serve as a case label; it must match the what of the
	 * delayed message sent in onCreate.
	 */
	private final int startMessageId = 1;
	private int backPressCount = 0;
	private long lastBackPressTime = 0L;

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case startMessageId:
			showView(new MainView(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置显示一个带版本编译的view,不显示标题栏
		showViewWithTitleBar(new VersionView(this), false);

		Message msg = new Message();
		msg.what = startMessageId;
		postMessageDelayed(msg, 2000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long curPressTime = System.currentTimeMillis();
			// Trace: the first press moves the count from 0 to 1 and toasts; a second press 1500
			// ms later makes it 2 and finishes; a second press 3000 ms later resets it to 1 and
			// toasts again.
			if (backPressCount == 0 || 
					curPressTime - lastBackPressTime < 2000) {//2秒内再次按下返回键
				backPressCount++;
			} else {//超过2秒则重新计数
				backPressCount = 1;
			}
			lastBackPressTime = curPressTime;
			if (backPressCount == 2) {// 按了2次退出
				finish();
			} else {
				Toast.makeText(this, R.string.again_exit, Toast.LENGTH_SHORT).show();
			}
			// Returning true keeps the default Back handling from closing the activity on the
			// first press.
			return true;
		}
		// Only Back is reported as handled; other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
