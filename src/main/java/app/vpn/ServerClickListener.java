/*
 * Stores a newly tapped server and its country as the selection, then notifies the listener;
 * tapping the server already selected does nothing.
 */
package app.vpn;

import android.view.View;

public class ServerClickListener implements View.OnClickListener {

    public final int position;
    public final ServerAdapter adapter;

    public ServerClickListener(ServerAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(!adapter.servers.get(position).equals(UsageMonitor.selectedServerName)) {
            // Assumes ServerList.serverGroups is ordered like the adapter's countries.
            UsageMonitor.selectedCountryName = ServerList.serverGroups.get(adapter.countryIndex).name;
            UsageMonitor.selectedServerName = adapter.servers.get(position);
            adapter.listener.onItemSelected(position);
        }
    }
}
