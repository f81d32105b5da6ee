/*
 * Lists the servers of one country group chosen by countryIndex. Every row shows the group's name
 * and flag plus an address cut from that server's string. Each row gets a ServerClickListener. The
 * selection marker is set only on the row whose string equals UsageMonitor.selectedServerName, and
 * only while ConnectionActivity reports the VPN as connected. Rows use the same layout and
 * ScreenHelper sizing as CountryAdapter.
 */
package app.vpn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.vpn.model.ServerGroup;
import org.fenvevel.ConnectionActivity;
import org.fenvevel.android.client.R;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {

    public ArrayList<ServerGroup> countries;
    public ArrayList<String> servers;
    public int countryIndex;
    public ItemSelectListener listener;

    public ServerAdapter(ArrayList<ServerGroup> countries, ItemSelectListener listener, int countryIndex){

        this.countries = countries;
        this.listener = listener;
        // Keeps the group's own servers list object, not a copy, so getItemCount follows changes
        // made to it; countryIndex must be a valid index or the constructor throws.
        this.servers = countries.get(countryIndex).servers;
        this.countryIndex = countryIndex;
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vpnbrowser_server_container, parent, false);
        return new ServerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        holder.countryNameView.setText(countries.get(countryIndex).name);
        holder.cityNameView.setText(ConnectionActivity.extractIpAddress(servers.get(position).substring(servers.get(position).lastIndexOf("@")+1, servers.get(position).lastIndexOf(".")+4)));

        // The listener carries this bind's position and compares that server with the current
        // selection when tapped.
        holder.itemView.setOnClickListener(new ServerClickListener(this, position));
        // Only the selected server's row is marked, and only while the VPN is connected.
        if(ConnectionActivity.isVpnConnected()) {
            if(servers.get(position).equals(UsageMonitor.selectedServerName)) {
                holder.selectionView.setSelected(true);
            } else {
                holder.selectionView.setSelected(false);
            }
        } else {
            holder.selectionView.setSelected(false);
        }
        holder.flagView.setImageDrawable(countries.get(countryIndex).flag);
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    /**
     * Unlike CountryAdapter's holder, this one leaves the selection marker visible so
     * onBindViewHolder can toggle its selected state.
     */
    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public TextView countryNameView;
        public TextView cityNameView;
        public ImageView selectionView;
        public ImageView flagView;

        public ServerViewHolder(View itemView) {
            super(itemView);
            countryNameView = itemView.findViewById(R.id.country_name);
            cityNameView = itemView.findViewById(R.id.cityName);
            selectionView = itemView.findViewById(R.id.selectUnselect);
            flagView = itemView.findViewById(R.id.country_flag);
            View view2 = itemView.findViewById(R.id.mainLayout);
            ScreenHelper.setScaledSize(view2, 952, 188);
            ScreenHelper.setScaledSize(flagView, 106, 106);
            ScreenHelper.setScaledSize(selectionView, 176, 59);
        }
    }
}
