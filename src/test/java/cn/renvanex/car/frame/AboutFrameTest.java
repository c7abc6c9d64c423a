/*
 * Robolectric tests of the About screen's Weibo flow. open builds AboutFrame from an explicit
 * intent. signIn opens it, presses the Weibo button and runs the looper, so the sign-in, follow
 * and compose steps all finish before the checks. The saved token is read back through the
 * application's Settings, and toasts and dialogs are checked through Robolectric's shadows.
 */
package cn.renvanex.car.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.renvanex.car.MapApplication;
import cn.renvanex.car.R;
import cn.renvanex.car.ui.WeiboMessageView;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The About screen: Weibo sign-in, follow and posting a status. */
@RunWith(RobolectricTestRunner.class)
public class AboutFrameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AboutFrame open() {
        return Robolectric.buildActivity(AboutFrame.class, new Intent(app, AboutFrame.class)).setup().get();
    }

    private static void idle() {
        // Runs all main looper work that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String token() {
        return MapApplication.getInstance().settings.getAccessToken().getToken();
    }

    private AboutFrame signIn() {
        AboutFrame frame = open();
        frame.findViewById(R.id.weibo).performClick();
        idle();
        return frame;
    }

    @Test
    public void leftButtonOpensAboutScreen() {
        MainFrame main = Robolectric.buildActivity(MainFrame.class).setup().get();
        // Idles past the splash so the title band's left button can be pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.leftBtn).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutFrame.class.getName(), intent.getComponent().getClassName());

        AboutFrame frame = Robolectric.buildActivity(AboutFrame.class, intent).setup().get();
        assertEquals(text(R.string.weibo), ((TextView) frame.findViewById(R.id.weibo)).getText().toString());
        assertEquals(text(R.string.about), ((TextView) frame.findViewById(R.id.title)).getText().toString());
        // On the About screen both title band buttons are hidden but keep their space, because
        // they are INVISIBLE and not GONE.
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.leftBtn).getVisibility());
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.rightBtn).getVisibility());
    }

    @Test
    public void offlineButtonShowsNetworkError() {
        AboutFrame frame = open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the button must show only the network error toast, open no dialog
        // and save no token.
        shadowOf(cm).setActiveNetworkInfo(null);
        frame.findViewById(R.id.weibo).performClick();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(text(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", token());
    }

    @Test
    public void signInSavesTokenFollowsAndOpensCompose() {
        AboutFrame frame = signIn();
        String first = token();
        // Sign-in must leave a valid session. The success toast is shown before the follow toast,
        // which is the latest, and the compose dialog is left open.
        assertTrue(MapApplication.getInstance().settings.getAccessToken().isSessionValid());
        assertTrue(ShadowToast.showedToast(text(R.string.login_suc)));
        assertEquals(text(R.string.friendship_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        frame.finish();

        // reopened with the saved token: the compose dialog opens directly
        ShadowToast.reset();
        Dialog old = ShadowDialog.getLatestDialog();
        signIn();
        // The saved token is reused, and a toast count of zero since the reset shows that no
        // sign-in or follow toast appeared.
        assertEquals(first, token());
        assertEquals(0, ShadowToast.shownToastCount());
        // A new dialog instance must be showing, not the old one.
        assertNotEquals(old, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // an expired saved token signs in again
        Oauth2AccessToken expired = new Oauth2AccessToken(first, "");
        // An expiry one second in the past makes the saved token invalid, so the next signIn must
        // get a different token and show the success toast again.
        expired.setExpiresTime(System.currentTimeMillis() - 1000);
        MapApplication.getInstance().settings.saveAccessToken(expired);
        signIn();
        assertNotEquals(first, token());
        assertTrue(ShadowToast.showedToast(text(R.string.login_suc)));
    }

    @Test
    public void composePostsStatus() {
        AboutFrame frame = signIn();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.msgTxt);
        View send = dialog.findViewById(R.id.btnCommit);
        // The posted-status list is static and shared across tests, so its size is taken first and
        // every check is made against that starting size.
        int posted = StatusesAPI.timeline.size();

        // Blank input made only of spaces gets the fixed prompt toast; the dialog stays open and
        // nothing is posted.
        edit.setText("  ");
        send.performClick();
        idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(posted, StatusesAPI.timeline.size());

        edit.setText("hi");
        ShadowToast.reset();
        send.performClick();
        // A valid post closes the dialog and shows the sending toast before the looper runs. After
        // idling, the status is stored with the account mention in front, the success toast shows
        // and the field is cleared.
        assertFalse(dialog.isShowing());
        assertEquals(text(R.string.sending), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("@Demo_Account hi", StatusesAPI.timeline.get(posted));
        assertEquals(text(R.string.send_suc), ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());

        // the token has lapsed meanwhile: the post fails and the text stays
        frame.findViewById(R.id.weibo).performClick();
        ((WeiboMessageView) edit.getParent().getParent()).setAccessToken(new Oauth2AccessToken());
        // With the compose view holding an empty, invalid token, the post must fail. The failure
        // toast shows, the text stays in the field and the post count stays one above the start.
        edit.setText("again");
        send.performClick();
        idle();
        assertEquals(text(R.string.send_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("again", edit.getText().toString());
        assertEquals(posted + 1, StatusesAPI.timeline.size());
    }

    @Test
    public void followErrorsBy20506OrOtherCode() {
        AboutFrame frame = signIn();
        // the same token signed in again follows the same account again: error 20506, no toast
        Bundle values = new Bundle();
        // The same token with an expires_in of 86400 seconds, one day, goes straight to
        // onComplete, the way a sign-in result would arrive.
        values.putString("access_token", token());
        values.putString("expires_in", "86400");
        ShadowToast.reset();
        frame.onComplete(values);
        idle();
        // Exactly one toast, the sign-in toast, shows that the follow's 20506 reply stays silent.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(text(R.string.login_suc), ShadowToast.getTextOfLatestToast());

        // A JSON error with any other code, here 20003, and a message that is not JSON both show
        // the follow failure toast.
        frame.onError(new WeiboException("{\"error\":\"x\",\"error_code\":20003}"));
        idle();
        assertEquals(text(R.string.friendship_fail), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        frame.onError(new WeiboException("not json"));
        idle();
        assertEquals(text(R.string.friendship_fail), ShadowToast.getTextOfLatestToast());
    }
}
