/*
 * Title bar with a title text and two buttons, built from the title_band layout by both
 * constructors. The right button opens MapFrame. When the context is a CommonActivity, it passes
 * that activity's current title as the intent action. The left button opens AboutFrame.
 * hideLeftButton and setRightButtonVisibility let screens adjust the buttons.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.renvanex.car.CommonActivity;
import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;
import cn.renvanex.car.frame.AboutFrame;
import cn.renvanex.car.frame.MapFrame;

/**
 * 自定义标题栏视图
 * 
 *
 */
public class TitleBand extends CommonView implements View.OnClickListener {
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;

	public TitleBand(Context context) {
		super(context);
		initViews();
	}

	public TitleBand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		addLayout(R.layout.title_band);
		titleView = (TextView) findViewById(R.id.title);
		rightButton = (Button) findViewById(R.id.rightBtn);
		leftButton = (Button) findViewById(R.id.leftBtn);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	/**
	 * 隐藏左侧按钮
	 */
	public final void hideLeftButton() {
		// INVISIBLE keeps the button's space in the layout.
		leftButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置右侧按钮的显示状态
	 * @param visibility
	 */
	public final void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	/**
	 * 设置标题文本
	 * @param title 标题
	 */
	@Override
	public final void setTitle(String title) {
		this.titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id; any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.rightBtn:// 启动地图框架
			Intent mapIntent = new Intent(getContext(), MapFrame.class);
			// With any other context, MapFrame starts with no action set.
			if(getContext() instanceof CommonActivity){
				mapIntent.setAction(((CommonActivity)getContext()).getCurrentTitle());
			}
			getContext().startActivity(mapIntent);
			break;
		case R.id.leftBtn:// 启动关于框架
			Intent aboutIntent = new Intent(getContext(),
					AboutFrame.class);
			getContext().startActivity(aboutIntent);
			break;
		}
	}

}
