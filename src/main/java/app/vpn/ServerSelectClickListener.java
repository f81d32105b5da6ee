package app.vpn;

import android.content.Intent;
import android.view.View;

import org.fenvevel.ConnectionActivity;
import org.fenvevel.android.client.ListActivity;

/**
 * Click handler of the server bar: opens the server list, which answers with result 14 and the
 * chosen access key as the intent's action.
 */
public class ServerSelectClickListener implements View.OnClickListener {
    public final ConnectionActivity activity;

    public ServerSelectClickListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ListActivity.class), 2);
    }
}
