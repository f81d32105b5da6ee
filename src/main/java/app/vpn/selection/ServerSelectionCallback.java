package app.vpn.selection;

import app.vpn.model.ServerEntry;

/**
 * Told which row of ServerListAdapter was picked; the context given to the adapter implements it.
 */
public interface ServerSelectionCallback {
    void onServerSelected(int position, ServerEntry server);
}
