/*
 * Wires the list screen's RecyclerView to a vertical list adapter over the shared server list in
 * PEPE_MainActivity. It touches views, so it must run on the UI thread.
 */
package app.ui.actions;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.servers.ServerListAdapter;

import org.fenvevel.android.client.ListActivity;
import org.fenvevel.android.client.PEPE_MainActivity;

/**
 * Initializes the RecyclerView and Adapter for server list.
 */
public class ServerListSetupTask implements Runnable {
    public final ListActivity activity;

    public ServerListSetupTask(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // The adapter keeps this same list reference and casts the activity to
        // ServerSelectionCallback, so ListActivity must implement that interface.
        ServerListAdapter adapter = new ServerListAdapter(activity, PEPE_MainActivity.serverList);
        activity.binding.recyclerView.setLayoutManager(layoutManager);
        activity.binding.recyclerView.setAdapter(adapter);
    }
}
