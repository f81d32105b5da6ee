/*
 * Click listener on StartActivity that applies a 2000 ms double-tap guard using the activity's
 * mLastClickTime. It then checks whether mobile data or Wi-Fi is connected and either opens
 * ConnectionActivity or shows a short toast asking to enable data.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

import org.fenvevel.ConnectionActivity;

public final class NetworkCheckClickListener implements View.OnClickListener {

    public final StartActivity activity;

    public NetworkCheckClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The timestamp is set before the network check, so a tap that ends in the toast still
        // blocks further taps for 2000 ms.
        if (SystemClock.elapsedRealtime() - activity.mLastClickTime < 2000L) {
            return;
        }
        activity.mLastClickTime = SystemClock.elapsedRealtime();

        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo returns null when the device has no network of that type, which is why
        // both checks test for null.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is only queried when mobile data is not connected
        boolean isConnected = false;
        // Only the CONNECTED state counts. CONNECTING or any other state falls through to the
        // Wi-Fi check and then to the toast. Transports other than mobile and Wi-Fi are never
        // checked.
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        } else {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
                isConnected = true;
            }
        }

        if (isConnected) {
            activity.startActivity(new Intent(activity, ConnectionActivity.class));
        } else {
            Toast.makeText(activity, "Please enable Data", Toast.LENGTH_SHORT).show();
        }
    }
}
