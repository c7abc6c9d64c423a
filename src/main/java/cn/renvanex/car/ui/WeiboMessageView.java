/*
 * Posts a status through the Weibo SDK from a dialog. The commit button checks the text, closes
 * the dialog and sends the update with the current access token. The SDK callbacks only post a
 * message holding the send_suc or send_fail text. handleMessage toasts that text and clears the
 * input only on success. setAccessToken changes the token used by later posts.
 */
package cn.renvanex.car.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public final class WeiboMessageView extends CommonView implements View.OnClickListener, RequestListener {
	private Oauth2AccessToken accessToken;
	private EditText messageEdit;
	private Button commitButton;
	private Dialog dialog;

	public WeiboMessageView(Context context, Oauth2AccessToken accessToken) {
		super(context);
		this.accessToken = accessToken;
		addLayout(R.layout.message_view);
		messageEdit = (EditText) findViewById(R.id.msgTxt);// 发微博信息
		commitButton = (Button) findViewById(R.id.btnCommit);// 发微博命令按钮
		commitButton.setOnClickListener(this);
	}

	/**
	 * The dialog is built on the first show and reused after, so the view is added to it only
	 * once.
	 */
	public void show() {
		if (dialog == null) {
			dialog = new Dialog(getContext(), R.style.Theme_WeiboDialog);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);// 按钮Layout
			dialog.addContentView(this, p);
		}
		dialog.show();
	}

	@Override
	protected void handleMessage(Message message) {
		Toast.makeText(getContext(), (CharSequence) message.obj, Toast.LENGTH_SHORT).show();
		// Success is recognized by comparing the text with send_suc, so a success message must
		// carry exactly that string.
		if (message.obj.toString().equals(getResources().getString(R.string.send_suc))) {
			messageEdit.setText("");// 确认发送成功后，清除文本内容
		}
	}

	/**
	 * 设置当前Token
	 * 
	 * @param accessToken
	 */
	public void setAccessToken(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public void onClick(View v) {
		String msgstr = messageEdit.getText().toString();
		// Whitespace-only text is rejected, but the text that is sent is the untrimmed field text.
		if (msgstr == null || msgstr.trim().equals("")) {
			Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
		} else {
			StatusesAPI api = new StatusesAPI(accessToken);// 分享微博
			// The dialog closes before the request goes out, and the text stays in the field until
			// a success message clears it.
			dialog.dismiss();
			Toast.makeText(getContext(), R.string.sending, Toast.LENGTH_SHORT).show();
			// The field text is sent after a fixed mention prefix; the two "0" arguments are
			// passed as they stand.
			api.update("@Demo_Account " + messageEdit.getText().toString(), "0", "0", this);
		}
	}

	@Override
	public void onComplete(String response) {
		// The response body is not read; any completion posts the success text.
		Message msg = Message.obtain();
		msg.obj = getResources().getString(R.string.send_suc);
		postMessage(msg);
	}

	@Override
	public void onError(WeiboException e) {
		// API errors and I/O failures post the same send_fail text.
		Message msg = Message.obtain();
		msg.obj = getResources().getString(R.string.send_fail);
		postMessage(msg);
	}

	@Override
	public void onIOException(IOException e) {
		Message msg = Message.obtain();
		msg.obj = getResources().getString(R.string.send_fail);
		postMessage(msg);
	}
}
