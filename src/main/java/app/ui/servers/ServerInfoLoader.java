/*
 * Runs on a background thread for each bound row and fills that row's views from the server entry
 * at its position. It reads the entry and prepares an IPv4 matcher off the main thread. It then
 * posts the actual view updates to the main looper, since views may only be changed there.
 */
package app.ui.servers;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.Glide;

import app.vpn.model.ServerEntry;

import org.fenvevel.android.client.R;

/**
 * Asynchronously loads server info to update UI.
 */
public class ServerInfoLoader implements Runnable {
    public final ServerListAdapter adapter;
    public final int position;
    public final ServerListAdapter.ServerViewHolder holder;

    public ServerInfoLoader(ServerListAdapter adapter, int position, ServerListAdapter.ServerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        final ServerEntry entry = adapter.servers.get(position);
        // The selected flag is captured now, so the checkbox reflects its value when this loader
        // ran, not when the post executes.
        final boolean isSelected = entry.selected;
        final Pattern pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
        final Matcher matcher = pattern.matcher(entry.keyFull);

        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (matcher.find()) {
                        holder.binding.name.setText(matcher.group());
                    } else {
                        holder.binding.name.setText("0.0.0.0");
                    }
                    holder.binding.name.setText(entry.name);
                    holder.binding.cityName.setText(entry.city);
                    // Glide loads the flag image asynchronously into the thumbnail, tied to the
                    // adapter's context.
                    Glide.with(adapter.context).load(entry.flagUrl).into(holder.binding.flagThumb);
                    if (isSelected) {
                        holder.binding.imvChecked.setImageResource(R.drawable.check_box_marked);
                    } else {
                        holder.binding.imvChecked.setImageResource(R.drawable.check_box);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
