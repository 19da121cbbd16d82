/*
 * Checks connectivity by requesting a URL on a new thread. If the request throws, it shows a
 * dialog on the activity's UI thread that offers the network settings or a game restart. Any HTTP
 * status, including error codes, counts as reachable; only an exception brings up the dialog.
 */
package com.cocos.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.miaoqu.dld.R;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkUtil {
    /**
     * Probes the url on a background thread and shows a network error dialog if it cannot be reached.
     */
    public static void checkNetwork(AppActivity activity,String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urltest = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) urltest.openConnection();
                    connection.setConnectTimeout(2000);
                    // getResponseCode sends the request, so reaching this log means the host
                    // answered.
                    Log.e("FragmentNet", "isNetOnline state: " + connection.getResponseCode());
                    connection.disconnect();

                } catch (Exception e) {
                    Log.e("FragmentNet", e.toString());

                    // The dialog is built on the UI thread, because the probe runs on a worker
                    // thread.
                    activity.runOnUiThread(() -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.yo_net_title)
                                .setMessage(R.string.yo_net_content)
                                .setPositiveButton(R.string.yo_net_set, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Opens the wireless settings and then finishes the
                                        // activity, so the user has to relaunch the game
                                        // afterwards.
                                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        activity.finish();
                                    }
                                })
                                .setNegativeButton(R.string.yo_net_restart, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Restarts the game, which presumably runs the check again
                                        // on the next launch.
                                        GameCommon.restartGame(activity);
                                    }
                                }).show();
                    });
                }
            }
        }).start();
    }
}
