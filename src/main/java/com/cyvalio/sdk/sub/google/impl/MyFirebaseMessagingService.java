/*
 * Shows incoming FCM notification messages as a system notification that opens the app's launch
 * activity, and logs any data payload. onMessageReceived hands the title and body to
 * showNotification. showNotification turns the app icon into a bitmap for the small icon, makes
 * sure the "default" channel exists on Android 8 and later, and posts the notification under one
 * fixed id.
 */
package com.cyvalio.sdk.sub.google.impl;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private void showNotification(String title, String messageBody) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The request code 0 and the FLAG_IMMUTABLE flag give one PendingIntent for the app's
        // launch intent, and Android 12 and later require the mutability flag to be stated.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // 获取应用图标
        Drawable drawable = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                drawable = getPackageManager().getApplicationIcon(getPackageName());
            } else {
                drawable = getPackageManager().getApplicationIcon(getPackageName());
            }
        } catch (Exception e) {
            Log.e("google_sdk", "showNotification error", e);
        }
        // If the icon lookup failed, no notification is posted at all.
        if (drawable != null) {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Adaptive icons are not bitmaps, so draw them onto one
                int width = Math.max(1, drawable.getIntrinsicWidth());
                int height = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
            IconCompat icon = IconCompat.createWithBitmap(bitmap);

            // On Android 8 and later a notification appears only in an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setSmallIcon(icon)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Using the fixed id 0 means each new message replaces the notification shown before
            // it.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // 处理消息
        if (remoteMessage.getNotification() != null) {
            // Messages that carry only data skip the notification and are only logged below.
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
        if (!remoteMessage.getData().isEmpty()) {
            Log.d("FCM", "Data payload: " + remoteMessage.getData());
        }
    }
}
