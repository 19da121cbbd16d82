package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the app under Robolectric for a person at the keyboard, doing the host's and the engine's
 * part: starts the SDK server stand-in, creates the application and the launcher activity from the
 * manifest, then reads script events from standard input, one a line ("event argument"), and
 * delivers them to the listeners the app registered. Printed: each event sent to script, each
 * activity started or finished, each dialog and toast shown. Two host lines: "back" presses the
 * back key; "result {extras}" answers the last request for another app's screen (such as a
 * sign-in) with RESULT_OK and those extras. Standard input reaches it only when surefire runs in
 * Maven's own process (-DforkCount=0). Not a test: surefire's default run does not pick this name.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    private final List<ActivityController<?>> live = new ArrayList<>();
    private Dialog lastDialog;
    private int toasts;
    private ShadowActivity.IntentSenderRequest lastSender;
    private Activity asking;

    @Test
    public void run() throws Exception {
        sdkserver.SdkServer.start(18765);
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            int space = line.indexOf(' ');
            String event = space < 0 ? line : line.substring(0, space);
            String arg = space < 0 ? "" : line.substring(space + 1).trim();
            if (event.isEmpty()) {
                continue;
            } else if (event.equals("back") && !live.isEmpty()) {
                ((Activity) live.get(live.size() - 1).get()).onBackPressed();
            } else if (event.equals("result") && lastSender != null) {
                Intent data = new Intent();
                JSONObject extras = new JSONObject(arg.isEmpty() ? "{}" : arg);
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.putExtra(key, extras.getString(key));
                }
                shadowOf(asking).callOnActivityResult(lastSender.requestCode, Activity.RESULT_OK, data);
            } else if (!JsbBridgeWrapper.getInstance().dispatchScriptEvent(event, arg)) {
                System.out.println("[no listener] " + event);
            }
            settle();
        }
        for (int i = live.size() - 1; i >= 0; i--) {
            live.get(i).pause().stop().destroy();
        }
    }

    /** Starts an activity of this app the way the system would; an AppActivity replaces the old one. */
    private void launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[activity] " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        if (found == null || !found.activityInfo.packageName.equals(app.getPackageName())) {
            return;
        }
        Class<? extends Activity> type = Class.forName(found.activityInfo.name).asSubclass(Activity.class);
        if (type == AppActivity.class) {
            for (int i = live.size() - 1; i >= 0; i--) {
                live.remove(i).pause().stop().destroy();
            }
            JsbBridgeWrapper.getInstance().removeAllListeners();
        }
        live.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Lets the main looper and the app's worker threads run, printing what the app showed. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                launch(started);
            }
            for (ActivityController<?> c : new ArrayList<>(live)) {
                Activity activity = (Activity) c.get();
                ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
                if (activity.isFinishing()) {
                    live.remove(c);
                    c.pause().stop().destroy();
                    System.out.println("[finished] " + activity.getClass().getName());
                } else if (request != null && request != lastSender) {
                    lastSender = request;
                    asking = activity;
                    System.out.println("[waiting for result " + request.requestCode + "] answer with: result {extras}");
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("[dialog] " + dialog.getClass().getSimpleName() + texts(dialog.getWindow().getDecorView()));
            }
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : " | " + text;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
