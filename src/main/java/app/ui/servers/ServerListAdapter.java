/*
 * Shows the server list in a RecyclerView. onCreateViewHolder inflates a row, checks that each
 * required child view exists and wraps them in a binding, and the holder then scales the row to
 * the screen. onBindViewHolder starts a ServerInfoLoader thread to fill the row and attaches a
 * ServerRowClickListener for that position. That listener reports picks through the context, cast
 * as a ServerSelectionCallback.
 */
package app.ui.servers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.vpn.model.ServerEntry;
import app.vpn.ui.actions.binding.ServerRowBinding;
import app.vpn.selection.ServerSelectionCallback;
import app.util.scale.ScreenScaler;

import org.fenvevel.android.client.R;

public class ServerListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ServerSelectionCallback listener;

    public ArrayList<ServerEntry> servers = new ArrayList<>();
    /**
     * Time of the last accepted row click in elapsedRealtime terms. Every row's
     * ServerRowClickListener reads and writes it for the shared 1500 ms debounce.
     */
    public long lastClickTime = 0;

    public ServerListAdapter(Context mContext, ArrayList<ServerEntry> serverData) {
        this.context = mContext;
        // The context must implement ServerSelectionCallback, or this cast throws
        // ClassCastException.
        this.listener = (ServerSelectionCallback) mContext;
        // The given list is kept by reference, not copied, so changes its owner makes show up
        // here.
        this.servers = serverData;
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With a null root, the row's top-level layout_ attributes are not turned into layout
        // params at inflation time.
        View view = inflater.inflate(R.layout.server_list_row, null, false);
        // viewId always holds the id being checked, so the exception below names the first missing
        // view.
        int viewId = R.id.cityName;
        TextView cityName = (TextView) view.findViewById(viewId);
        if (cityName != null) {
            viewId = R.id.flag_thumb;
            AppCompatImageView flagThumb = (AppCompatImageView) view.findViewById(viewId);
            if (flagThumb != null) {
                viewId = R.id.imvChecked;
                ImageView imvChecked = (ImageView) view.findViewById(viewId);
                if (imvChecked != null) {
                    viewId = R.id.layItemitem;
                    ConstraintLayout layItemitem = (ConstraintLayout) view.findViewById(viewId);
                    if (layItemitem != null) {
                        viewId = R.id.name;
                        TextView name = (TextView) view.findViewById(viewId);
                        if (name != null) {
                            LinearLayout rootView = (LinearLayout) view;
                            return new ServerViewHolder(new ServerRowBinding(rootView, cityName, flagThumb, imvChecked, layItemitem, name));
                        }
                    }
                }
            }
        }
        // A required view is missing from the inflated row layout
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerViewHolder viewHolder = (ServerViewHolder) holder;

        // A new thread is started for every bind; the loader posts its view changes back to the
        // main thread.
        new Thread(new app.ui.servers.ServerInfoLoader(this, position, viewHolder)).start();
        viewHolder.binding.rootView.setOnClickListener(new app.ui.servers.ServerRowClickListener(this, position, viewHolder));
    }

    /**
     * This is an inner class so the constructor can read the adapter's context for scaling.
     */
    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public final ServerRowBinding binding;

        public ServerViewHolder(ServerRowBinding binding) {
            super(binding.rootView);
            this.binding = binding;

            // Metrics are read before scaling because ScreenScaler works from static screen sizes
            // that stay 0 until initialized.
            ScreenScaler.initMetrics(context);
            // Sizes are given for a 1080×1920 reference and scaled by the height ratio. On a 1440
            // px tall screen the row becomes 610×162 px: 814×1440/1920 truncates to 610, and
            // 216×1440/1920 is 162.
            ScreenScaler.applySize(binding.layItemitem, 814, 216, false);

            int childHeight = 51;
            ScreenScaler.applySize(binding.imvChecked, childHeight, childHeight, false);
            ScreenScaler.applySize(binding.flagThumb, 125, 125, false);
            // Horizontal margins scale by width and vertical ones by height. For example, 10 on a
            // 720 px wide screen gives 10×720/1080 = 6 px after truncation.
            ScreenScaler.applyMargins(binding.layItemitem, 10, 10, 10, 10);
            ScreenScaler.applyMargins(binding.flagThumb, 40, 0, 00, 0);
        }
    }
}
