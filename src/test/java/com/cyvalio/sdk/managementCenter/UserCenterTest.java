/*
 * Walks the user management center end to end against a local SdkServer: setUp initialises the SDK
 * and completes a Google sign-in through SignInActivity, then each test opens the center with
 * openCenter and works on its ThirdBindView rows. The tests cover how server-listed bindings and a
 * saved email fill the rows, binding Facebook and unbinding Google, a toast and dialog on a server
 * refusal versus a toast alone when offline, and binding then unbinding an email with server-sent
 * codes. Helpers follow started intents, resolve resources by name and gather the text of a view
 * tree.
 */
package com.cyvalio.sdk.managementCenter;

import static com.cyvalio.sdk.SdkManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.core.api.ServerApi;
import com.cyvalio.sdk.core.bind.EmailBindDialog;
import com.cyvalio.sdk.core.bind.EmailUnbindDialog;
import com.cyvalio.sdk.core.bind.ThirdBindView;
import com.cyvalio.sdk.core.bootstrap.SdkCore;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.dialog.AlertDialog2;
import com.cyvalio.sdk.core.result.BindSuccessView;
import com.cyvalio.sdk.core.ui.MessageDialog;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.identity.SignInClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Bumped once per setUp so each test signs in with a Google id, g-uc1, g-uc2 and so on, that
     * no earlier test of this run used; the Facebook id reuses the same number.
     */
    private static int nextId;
    private final SdkManager sdk = SdkManager.getInstance();
    private SdkServer server;
    private Activity game;

    @Before
    public void setUp() {
        server = SdkServer.start(18765);
        // Cleared so this test's login builds a new floating ball on this activity.
        SdkCore.getInstance().floatingBall = null;
        ServerApi.instance = null; // its context is the one of the test before
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            @Override
            public void onFailed(String message) {
            }
        });
        // Set by the init callback; setUp blocks on it before logging in.
        AtomicBoolean ready = new AtomicBoolean();
        sdk.init(game, new InitSdkListener() {
            @Override
            public void onSuccess() {
                ready.set(true);
            }

            @Override
            public void onFailed(String message) {
            }
        });
        await(ready::get);
        // a Google login named "Cynthia": the server lists that Google account among the bindings
        sdk.login(game, true);
        // The token before sign-in; setUp waits until it changes, which shows the login went
        // through.
        String before = AccountUtil.getToken(game);
        // Feeds SignInActivity the result a Google sign-in would return: request code 9001 with
        // the id, id token, picture and display name extras.
        signIn(game).onActivityResult(9001, Activity.RESULT_OK, new Intent()
                .putExtra(SignInClient.EXTRA_ID, "g-uc" + (++nextId)).putExtra(SignInClient.EXTRA_ID_TOKEN, "t")
                .putExtra(SignInClient.EXTRA_PROFILE_PICTURE_URI, "http://p/c.png").putExtra(SignInClient.EXTRA_DISPLAY_NAME, "Cynthia"));
        await(() -> AccountUtil.getToken(game) != null && !AccountUtil.getToken(game).equals(before));
    }

    @Test
    public void centerOpensOnBindingsListedByTheServerWithMaskedEmail() {
        ThirdBindView view = openCenter();
        // The Google row shows the bound account's name from the sign-in, Cynthia; an unbound row
        // such as Facebook shows its plain label.
        assertEquals("Cynthia", view.googleBindView.getText().toString());
        assertEquals(text(view, "mqaw_mc_bind_facebook_row"), view.facebookBindView.getText().toString());
        assertEquals(View.GONE, view.huaweiBindView.getVisibility());
        assertEquals(View.VISIBLE, view.emailBindView.getVisibility());
        assertEquals(View.GONE, view.emailUnbindView.getVisibility());

        AccountUtil.saveAccount(game, "abcdef@mail.com");
        view = openCenter();
        assertEquals(View.GONE, view.emailBindView.getVisibility());
        assertEquals("abc***@mail.com", view.emailUnbindView.getText().toString());
    }

    @Test
    public void bindFacebookShowsSuccessAndUnbindGoogleAsksFirst() {
        ThirdBindView view = openCenter();
        ManagementCenterActivity center = (ManagementCenterActivity) view.activity;
        view.facebookBindView.performClick();
        // The Facebook login goes through a SignInActivity started from the center, so the result
        // is fed to that activity.
        signIn(center).onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fbt").putExtra(LoginManager.EXTRA_USER_ID, "f-uc" + nextId)
                .putExtra(LoginManager.EXTRA_NAME, "Bob"));
        await(() -> center.viewStack.get(0) instanceof BindSuccessView);
        // The success view replaces the bind view rather than stacking on it, and the title
        // switches to the bind-success string.
        assertEquals(1, center.viewStack.size());
        assertEquals(text(view, "mqaw_bind_success_title"), center.titleDesc.getText().toString());
        assertTrue(viewText(center.content).contains("f-uc" + nextId));

        view = openCenter();
        assertEquals("Bob", view.facebookBindView.getText().toString());
        view.googleBindView.performClick();
        // Unbinding asks first, in an AlertDialog2 whose message ends with the provider and the
        // bound name.
        AlertDialog2 ask = (AlertDialog2) ShadowDialog.getLatestDialog();
        assertTrue(ask.dialogView.messageView.getText().toString().endsWith("Google Cynthia?"));
        ask.dialogView.positiveButton.performClick();
        ManagementCenterActivity center2 = (ManagementCenterActivity) view.activity;
        await(() -> center2.viewStack.get(0) instanceof BindSuccessView);
        assertEquals(text(view, "mqaw_unbind_success_title"), center2.titleDesc.getText().toString());
        view = openCenter();
        // After the unbind the Google row is back to its plain label.
        assertEquals(text(view, "mqaw_mc_bind_google_row"), view.googleBindView.getText().toString());
    }

    @Test
    public void serverFailureShowsToastAndDialogButOfflineOnlyAToast() {
        ThirdBindView view = openCenter();
        ManagementCenterActivity center = (ManagementCenterActivity) view.activity;
        view.googleBindView.performClick();
        // unbound elsewhere meanwhile: the server refuses this unbind
        ServerApi.getInstance(game).doBindUnbindPhone(AccountUtil.getUserId(game), "g-uc" + nextId, "", 2, 1, null);
        ((AlertDialog2) ShadowDialog.getLatestDialog()).dialogView.positiveButton.performClick();
        // A refusal shows the server message twice, as a toast and in a MessageDialog, and the
        // center stays on ThirdBindView.
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals("account not bound", ShadowToast.getTextOfLatestToast());
        assertTrue(viewText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("account not bound"));
        assertTrue(center.viewStack.get(0) instanceof ThirdBindView);

        // Cleared so the MessageDialog from the first half cannot pass as the latest dialog below.
        ShadowDialog.reset();
        // With no active network the confirm must stop before any request, shown by the unchanged
        // count of /api/user/bind requests.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int sent = server.received("/api/user/bind").size();
        view.googleBindView.performClick();
        ((AlertDialog2) ShadowDialog.getLatestDialog()).dialogView.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(view, "mqaw_no_netwrok_connected"), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals(sent, server.received("/api/user/bind").size());
    }

    @Test
    public void emailBindAndUnbindDialogsRefreshTheRow() {
        ThirdBindView view = openCenter();
        String email = "mail" + nextId + "@game.test";
        view.emailBindView.performClick();
        EmailBindDialog bind = (EmailBindDialog) ShadowDialog.getLatestDialog();
        confirmWithCode(bind, email);
        // Binding is done once the saved account equals the email; the dialog has closed and the
        // rows have swapped.
        await(() -> email.equals(AccountUtil.getAccount(game)));
        assertFalse(bind.isShowing());
        assertEquals(View.VISIBLE, view.emailUnbindView.getVisibility());
        assertEquals(View.GONE, view.emailBindView.getVisibility());

        view.emailUnbindView.performClick();
        EmailUnbindDialog unbind = (EmailUnbindDialog) ShadowDialog.getLatestDialog();
        assertEquals(email, unbind.emailEdit.getText().toString());
        // A wrong code brings the server's wrong verify code toast and keeps the email bound.
        unbind.codeEdit.setText("000000");
        unbind.findViewById(bind.getContext().getResources().getIdentifier("mqaw_btn_confirm", "id",
                game.getPackageName())).performClick();
        await(() -> "wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(email, AccountUtil.getAccount(game));
        confirmWithCode(unbind, email);
        // Unbinding empties the saved account and swaps the rows back.
        await(() -> "".equals(AccountUtil.getAccount(game)));
        assertEquals(View.VISIBLE, view.emailBindView.getVisibility());
        assertEquals(View.GONE, view.emailUnbindView.getVisibility());
    }

    /**
     * Since it takes EmailBindDialog, EmailUnbindDialog also fits as a subtype; fills the email,
     * asks for a code, waits until the server has sent one for that address, types it and
     * confirms.
     */
    private void confirmWithCode(EmailBindDialog dialog, String email) {
        dialog.emailEdit.setText(email);
        int send = game.getResources().getIdentifier("mqaw_email_btn_get_identifying_code", "id", game.getPackageName());
        dialog.findViewById(send).performClick();
        await(() -> server.sentCode(email) != null);
        dialog.codeEdit.setText(server.sentCode(email));
        dialog.findViewById(game.getResources().getIdentifier("mqaw_btn_confirm", "id", game.getPackageName())).performClick();
    }

    private ThirdBindView openCenter() {
        sdk.openUserManagementCenter(game);
        // Robolectric does not launch started activities, so the center is built from the intent
        // the SDK started.
        Intent intent = shadowOf(game).getNextStartedActivity();
        ManagementCenterActivity center = Robolectric.buildActivity(ManagementCenterActivity.class, intent).setup().get();
        ThirdBindView view = (ThirdBindView) center.viewStack.get(0);
        assertEquals(View.VISIBLE, center.titleBar.getVisibility());
        // Waits until the binding list has loaded and the waiting dialog has closed, then idles so
        // the rows are filled in.
        await(() -> !view.waitingDialog.isShowing() && view.bindInfos.size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Looks up a string resource by name in the view's package and returns its text.
     */
    private static String text(View view, String name) {
        Context c = view.getContext();
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }

    /**
     * Skips started intents without a component until the next explicit one, which must be
     * SignInActivity; that activity is built with the intent so its onActivityResult can be
     * called.
     */
    private static SignInActivity signIn(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignInActivity.class, next).setup().get();
    }

    /**
     * Depth-first concatenation of every TextView's text, one per line; views of other kinds add
     * nothing themselves.
     */
    private static String viewText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(viewText(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
