package app.vpn;

import android.view.View;

import org.fenvevel.ConnectionActivity;

/**
 * Click handler: back in ConnectionActivity.
 */
public class BackClickListener implements View.OnClickListener {
    public final ConnectionActivity activity;

    public BackClickListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
