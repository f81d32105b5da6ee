/*
 * Feeds a RecyclerView one row per ServerGroup, showing its name, flag and server count, and turns
 * a row tap into an ItemSelectListener callback through a PositionClickListener that carries the
 * row's position. The adapter holds the list by reference, so changes to it appear only after the
 * adapter is notified. Row views are sized against the 1080x1920 reference through ScreenHelper,
 * so ScreenHelper.loadScreenSize must run first.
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
import org.fenvevel.android.client.R;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    public ArrayList<ServerGroup> countries;
    public ItemSelectListener listener;

    public CountryAdapter(ArrayList<ServerGroup> countries, ItemSelectListener listener){

        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as ServerAdapter; here the cityName view holds the server
        // count.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vpnbrowser_server_container, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        holder.countryNameView.setText(countries.get(position).name);
        // A group with 3 entries in servers shows "3 Servers".
        holder.serverCountView.setText(countries.get(position).servers.size()+" Servers");

        // A fresh listener on each bind fixes the position that is current at bind time.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));

        holder.flagView.setImageDrawable(countries.get(position).flag);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView countryNameView;
        public TextView serverCountView;
        public ImageView selectionView;
        public ImageView flagView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryNameView = itemView.findViewById(R.id.country_name);
            serverCountView = itemView.findViewById(R.id.cityName);
            selectionView = itemView.findViewById(R.id.selectUnselect);
            flagView = itemView.findViewById(R.id.country_flag);
            // Country rows never show the selection marker, though it is still sized below.
            selectionView.setVisibility(View.GONE);
            View view2 = itemView.findViewById(R.id.mainLayout);
            ScreenHelper.setScaledSize(view2,952,188);
            ScreenHelper.setScaledSize(flagView,106,106);
            ScreenHelper.setScaledSize(selectionView,176,59);
        }
    }
}
