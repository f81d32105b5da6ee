/*
 * Handles a tap on a server row after a 1500 ms debounce shared through the adapter. The first row
 * is reported to the selection callback every time. Any other row is reported only when it is not
 * already selected, and the saved server preferences are cleared first. Tapping the selected
 * server shows a toast instead.
 */
package app.ui.servers;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.vpn.AppPreferences;

/**
 * Server row click logic and preference updates.
 */
public class ServerRowClickListener implements View.OnClickListener {
    public final ServerListAdapter adapter;
    public final int position;
    public final ServerListAdapter.ServerViewHolder holder;

    public ServerRowClickListener(ServerListAdapter adapter, int position, ServerListAdapter.ServerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - adapter.lastClickTime < 1500) return;
        // Every row writes the same adapter field, so one accepted tap blocks taps on all rows for
        // 1500 ms.
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        if (position != 0) {
            if (!adapter.servers.get(position).selected) {
                holder.binding.imvChecked.setSelected(true);

                // The four saved server fields are set to null and committed synchronously before
                // the callback runs.
                AppPreferences.prefsEditor.putString("key_full", null);
                AppPreferences.prefsEditor.putString("code", null);
                AppPreferences.prefsEditor.putString("city", null);
                AppPreferences.prefsEditor.putString("name", null);
                AppPreferences.prefsEditor.commit();

                adapter.listener.onServerSelected(position, null);
            } else {
                Toast.makeText(adapter.context, "Please select another server", Toast.LENGTH_SHORT).show();
            }
        } else {
            adapter.listener.onServerSelected(position, null);
        }
    }
}
