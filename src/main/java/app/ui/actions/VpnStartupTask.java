/*
 * Decides what the main screen does after startup. With auto-connect on, it requests VPN
 * permission if needed and toggles the connection at once when permission is already held.
 * Otherwise it stores a flag in the bdcPref preferences and opens a screen. That screen is a
 * splash screen when launched from one; otherwise it is ConnectionActivity, and the current
 * activity is finished.
 */
package app.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;


import app.vpn.AppPreferences;

import org.fenvevel.ConnectionActivity;
import org.fenvevel.android.client.PEPE_MainActivity;

/**
 * Requests VPN permission (if needed) and toggles connection, otherwise opens SplashActivity or ConnectionActivity.
 */
public class VpnStartupTask implements Runnable {
    public final PEPE_MainActivity activity;

    public VpnStartupTask(PEPE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppPreferences.isAutoConnect()) {
            boolean flag = false;

            // A non-null Intent means the user must still approve the VPN, and the result returns
            // to the activity under request code 1.
            Intent it = VpnService.prepare(PEPE_MainActivity.context);
            if (it != null) {
                activity.startActivityForResult(it, 1);
            } else {
                flag = true;
            }

            if (flag) {
                activity.toggleConnection();
            }
        } else {
            try {
                // getStringExtra returns null when "from" is absent, which takes the else branch.
                String fromValue = activity.getIntent().getStringExtra("from");
                if ("SplashActivity".equalsIgnoreCase(fromValue)) {
                    // The class is resolved by name at run time. If it is absent, Class.forName
                    // throws and the catch below only logs it, so nothing is launched.
                    Intent it = new Intent(activity, Class.forName("com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity"));
                    it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // commit writes synchronously, so the flag is stored before the next activity
                    // starts.
                    activity.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("isFromVpnFinish", "1").commit();
                    activity.startActivityForResult(it, 100);
                } else {
                    Intent it = new Intent(activity, ConnectionActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("isFromVpnFinish", "1").commit();
                    activity.startActivityForResult(it, 100);
                    // Only this branch finishes the current activity; on the splash branch it
                    // remains open.
                    activity.finish();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
