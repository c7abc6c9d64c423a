/*
 * An about screen with one tappable view that signs the user in to Weibo and then opens a message
 * view for posting. onResume builds the Weibo instance and loads the stored token. A tap first
 * checks the network, then either shows the message view for a still-valid token or starts an SSO
 * authorization, whose result arrives through onActivityResult. On a valid new token,
 * onComplete(Bundle) saves it, posts the login-success text and sends a follow request. The
 * request listener callbacks post the outcome as text. handleMessage toasts each text, and only
 * the login-success string also opens the message view.
 */
package cn.renvanex.car.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvanex.car.CommonActivity;
import cn.renvanex.car.R;
import cn.renvanex.car.ui.WeiboMessageView;
import cn.renvanex.carmob.parser.WeiboErrorParser;
import cn.renvanex.carmob.model.ConfigKeys;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;

public class AboutFrame extends CommonActivity implements View.OnClickListener,
		WeiboAuthListener ,RequestListener{
	private TextView weiboButton;
	/**
	 * Loaded from settings in every onResume and replaced by onComplete(Bundle); showLoginView
	 * hands whichever is current to the message view.
	 */
	private Oauth2AccessToken accessToken;
	private WeiboMessageView loginView;
	private SsoHandler ssoHandler;
	
	private Weibo weibo;         

	@Override
	protected final void handleMessage(Message msg) {
		Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		// The check compares string values, so only the exact login-success text that
		// onComplete(Bundle) posts opens the view; failure texts only toast.
		if (msg.obj.toString().equals(getString(R.string.login_suc)))
			showLoginView();
	}

	/**
	 * 弹出登陆view
	 */
	private void showLoginView() {
		// The view is created once and reused, with its token refreshed each time so it posts with
		// the newest session.
		if (loginView == null)
			loginView = new WeiboMessageView(this, accessToken);
		else
			loginView.setAccessToken(accessToken);
		loginView.show();
	}

	/**
	 * @see {@link Activity#onActivityResult}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// ssoHandler stays null until onClick starts a login, so results from unrelated activities
		// are passed only to super.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onClick(View v) {

		// Without a network the error text goes out through the application's postMessage with
		// what 1, and the early return skips the login.
		if (!mapApp.isNetworkAvailable()) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = getResources().getString(R.string.network_error);
			mapApp.postMessage(msg);
			return;
		}

		switch (v.getId()) {
		case R.id.weibo:
			// An expired or missing session builds a fresh SsoHandler on every tap rather than
			// reusing an earlier one.
			if (!accessToken.isSessionValid()) {
				// 登陆微博
				ssoHandler = new SsoHandler(this, weibo);
				ssoHandler.authorize(this);
			} else {
				//登陆以后弹出view 发布微博消息
				showLoginView(); 
			}
			break;
		}
	}

	@Override
	public void onComplete(Bundle values) {
		// Both values come from the authorization bundle as strings, and Oauth2AccessToken turns
		// expires_in into the expiry that isSessionValid checks.
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		accessToken = new Oauth2AccessToken(token, expires_in);
		if (accessToken.isSessionValid()) {
			mapApp.settings.saveAccessToken(accessToken);
			Message msg = Message.obtain();
			msg.obj = getString(R.string.login_suc);
			postMessage(msg);

			// This activity is the RequestListener, so the follow result lands in
			// onComplete(String), onError(WeiboException) or onIOException.
			FriendshipsAPI fs_api = new FriendshipsAPI(accessToken);
			long uid = ConfigKeys.APP_KEY;
			String name = "demo_account";
			fs_api.create(uid, name, this);
		}
	}
	
	@Override
	public void onComplete(String response) {
		Message msg = Message.obtain();
		// Any response counts as success; the body is never read.
		msg.obj = getString(R.string.friendship_suc);
		postMessage(msg);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.about_view);
		weiboButton = (TextView) findViewById(R.id.weibo);

		titleBand.hideLeftButton();
		titleBand.setRightButtonVisibility(View.INVISIBLE);
		setTitleText(getString(R.string.about));
		weiboButton.setOnClickListener(this);
	}

	@Override
	public void onError(WeiboDialogError e) {
		Message msg = Message.obtain();
		msg.obj = getString(R.string.login_fail);
		postMessage(msg);
	}

	@Override
	public void onError(WeiboException e) {
		WeiboErrorParser errorParser = new WeiboErrorParser();
		// A parsed error code of "20506" is passed over silently, and every other code posts the
		// follow-failure text.
		if (!errorParser.parse(e.getMessage()).getErrorCode().equals("20506")) {
			Message msg = Message.obtain();
			msg.obj = getString(R.string.friendship_fail);
			postMessage(msg);
		}
	}
	
	@Override
	public void onIOException(IOException e) {
		Message msg = Message.obtain();
		msg.obj = getString(R.string.friendship_fail);
		postMessage(msg);
	}
	

	@Override
	protected void onResume() {
		super.onResume();

		// 创建微博实例
		weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://weibo.com/");
		accessToken = mapApp.settings.getAccessToken();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Message msg = Message.obtain();
		msg.obj = getString(R.string.login_fail);
		postMessage(msg);
	}
}
