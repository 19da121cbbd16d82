/*
 * Robolectric tests of the Google push path. The first asks GooglePushBridge for a token and
 * checks that the token arrives marked GOOGLE and equals the one Firebase Messaging reports. The
 * second feeds messages straight into MyFirebaseMessagingService. It checks that a data-only
 * message posts nothing, and that a message with a notification part posts one notification with
 * its title, a default channel and a tap target.
 */
package com.cyvalio.sdk.sub.google.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.cyvalio.sdk.basecommon.enums.PushDeviceEnum;
import com.cyvalio.sdk.basecommon.sub.entity.PushUserInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubPushGetTokenListener;
import com.cyvalio.sdk.core.bridge.GooglePushBridge;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tokenArrivesTaggedGoogle() {
        // setup() drives the activity through create, start and resume, so the bridge gets a live
        // activity as its context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous listener can only write to an effectively final local, so the token comes
        // back through this holder. If onFailed fires instead, it stays null and the assertions
        // below throw NullPointerException.
        AtomicReference<PushUserInfo> got = new AtomicReference<>();
        GooglePushBridge.getInstance().getToken(activity, new SubPushGetTokenListener() {
            @Override
            public void onSuccess(PushUserInfo info) {
                got.set(info);
            }

            @Override
            public void onFailed(String message) {
            }
        });
        // Runs the work queued on the main looper, where the token callback may be posted, before
        // the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushDeviceEnum.GOOGLE, got.get().getDevice());
        // Task.getResult throws IllegalStateException on a task that has not completed, so this
        // line needs the Firebase token task finished by now.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), got.get().getToken());
    }

    @Test
    public void notificationPayloadIsPostedDataAloneIsNot() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // the launcher icon that the notification shows
        shadowOf(service.getPackageManager()).setApplicationIcon(service.getPackageName(), new ColorDrawable(Color.BLUE));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // A data-only message with no notification part; the assertion below expects no
        // notification posted for it.
        service.onMessageReceived(new RemoteMessage(null, Collections.singletonMap("gift", "1")));
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Gift", "Claim it"), null));
        assertEquals(1, shadowOf(manager).size());
        // The notification from the second message is the only one posted, so it sits at index 0.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Gift", posted.extras.getString(Notification.EXTRA_TITLE));
        // The notification must name the default channel, and the next line checks that the
        // service also created that channel.
        assertEquals("default", posted.getChannelId());
        assertNotNull(manager.getNotificationChannel("default"));
        // a tap opens the game
        assertEquals("com.cocos.game.AppActivity", shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
