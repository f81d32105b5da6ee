package org.fenvevel.android.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions.ConnectionStatusPoller;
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

    public static final int RESULT_SERVER = 14;

    public static ProgressDialog progressDialog;
    /** "Connected" or "Disconnected" as of the last ConnectionStatusPoller run. */
    public static String connectionStatus = "";

    public Handler handler;
    public Context context;
    public long lastClickTime;
    public ActivityListBinding binding;
    /** The country whose servers are shown, or -1 while the countries are shown. */
    public int countryIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = getLayoutInflater().inflate(R.layout.activity_list, null, false);
        binding = new ActivityListBinding((ConstraintLayout) view,
                (ConstraintLayout) view.findViewById(R.id.constraintBack),
                (ImageView) view.findViewById(R.id.imv_back),
                (RecyclerView) view.findViewById(R.id.recyclerView),
                (TextView) view.findViewById(R.id.titleTv),
                (ConstraintLayout) view.findViewById(R.id.topBar));
        setContentView(binding.root);
        context = this;

        // The row holders scale their views in 1080x1920 units.
        ScreenHelper.loadScreenSize(this);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new CountryAdapter(ServerList.serverGroups, this));

        binding.constraintBack.setOnClickListener(new ListBackListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        handler = new Handler();
        handler.postDelayed(new ConnectionStatusPoller(this), 500);
    }

    /**
     * A tapped country opens its servers; a tapped server is the pick.
     */
    @Override
    public void onItemSelected(int pos) {
        if (countryIndex == -1) {
            countryIndex = pos;
            binding.recyclerView.setAdapter(new ServerAdapter(ServerList.serverGroups, this, pos));
            return;
        }
        AppPreferences.prefsEditor.putString("Key", UsageMonitor.selectedServerName);
        AppPreferences.prefsEditor.putString("country_name", UsageMonitor.selectedCountryName);
        AppPreferences.prefsEditor.commit();

        setResult(RESULT_SERVER, new Intent(UsageMonitor.selectedServerName));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
