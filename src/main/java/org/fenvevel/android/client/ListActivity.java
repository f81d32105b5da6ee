package org.fenvevel.android.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.actions.ListBackListener;
import app.vpn.AppPreferences;
import app.vpn.CountryAdapter;
import app.vpn.ItemSelectListener;
import app.vpn.ScreenHelper;
import app.vpn.ServerAdapter;
import app.vpn.ServerList;
import app.vpn.UsageMonitor;
import app.vpn.ui.actions.binding.ActivityListBinding;

/**
 * Server list: first the countries PEPE_MainActivity fetched, each with its number of servers,
 * then the servers of the tapped country. A picked server (ServerClickListener has already stored
 * it in UsageMonitor) is saved as the key and country to use, and returned to ConnectionActivity
 * as result 14 with the access key as the intent's action.
 */
public class ListActivity extends AppCompatActivity implements ItemSelectListener {

    /** handler, context, progressDialog and connectionStatus are ConnectionStatusPoller's. */
    public static ProgressDialog progressDialog;
    public static String connectionStatus = "";

    public Handler handler;
    public Context context;
    public long lastClickTime;
    public ActivityListBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        binding = new ActivityListBinding(findViewById(R.id.recyclerView));

        // The row holders scale their views in 1080x1920 units.
        ScreenHelper.loadScreenSize(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new CountryAdapter(ServerList.serverGroups, this));

        findViewById(R.id.constraintBack).setOnClickListener(new ListBackListener(this));
    }

    /**
     * A tapped country opens its servers; a tapped server is the pick.
     */
    @Override
    public void onItemSelected(int pos) {
        if (binding.recyclerView.getAdapter() instanceof CountryAdapter) {
            binding.recyclerView.setAdapter(new ServerAdapter(ServerList.serverGroups, this, pos));
            return;
        }
        AppPreferences.prefsEditor.putString("Key", UsageMonitor.selectedServerName);
        AppPreferences.prefsEditor.putString("country_name", UsageMonitor.selectedCountryName);
        AppPreferences.prefsEditor.commit();

        setResult(14, new Intent(UsageMonitor.selectedServerName));
        finish();
    }
}
