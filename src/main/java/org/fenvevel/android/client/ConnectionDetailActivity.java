/*
 * Shows the server the user picked, by its country name and flag, with live download and upload
 * speeds. onCreate inflates the layout, checks that every view exists, wraps them in a binding,
 * starts a SpeedMonitor and sizes the views for the screen. The lifecycle methods share the
 * binding and speedMonitor fields: onResume attaches speedListener so each speed callback updates
 * the two text views, onPause detaches it, and onDestroy stops the monitor. onDestroy relies on
 * onCreate having set handler and speedMonitor.
 */
package org.fenvevel.android.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.UsageMonitor;
import app.util.scale.ScreenScaler;
import app.vpn.speed.SpeedListener;
import app.vpn.speed.SpeedMonitor;
import app.ui.actions.ConnectionDetailBackListener;
import app.vpn.ui.actions.binding.ConnectionDetailBinding;
import app.resources.ViewUtils;

public class ConnectionDetailActivity extends AppCompatActivity {


    /**
     * Created in onCreate; onDestroy clears its whole queue by passing a null token.
     */
    public Handler handler;

    /* Upload & Download speed calculator */
    public SpeedMonitor speedMonitor;

    public long startTime;
    /**
     * Built in onCreate only after every view passes the null check, so code that reads it later,
     * including the speed listener, can use each view without checking it.
     */
    public ConnectionDetailBinding binding;
    /**
     * Set to the activity in onCreate and used to look up the flag drawable.
     */
    public Context context;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated with no parent and attachToRoot false, so the root gets its layout params when
        // setContentView adds it.
        View view = getLayoutInflater().inflate(R.layout.activity_connection_detail, null, false);
        ConstraintLayout constraintBack = view.findViewById(R.id.constraintBack);
        ConstraintLayout constraintDetail = view.findViewById(R.id.constraintDetail);
        ConstraintLayout constraintLayout = view.findViewById(R.id.constraintLayout);
        ImageView downloadIc = view.findViewById(R.id.downloadIc);
        ConstraintLayout downloadLayout = view.findViewById(R.id.downloadLayout);
        ImageView imgFlag = view.findViewById(R.id.imgFlag);
        ImageView imgRightSign = view.findViewById(R.id.imgRightSign);
        ImageView imvBack = view.findViewById(R.id.imv_back);
        TextView titleTv = view.findViewById(R.id.titleTv);
        ConstraintLayout topBar = view.findViewById(R.id.topBar);
        TextView txtDownloadSpeed = view.findViewById(R.id.txtDownloadSpeed);
        TextView txtServerName = view.findViewById(R.id.txtServerName);
        TextView txtUploadSpeed = view.findViewById(R.id.txtUploadSpeed);
        ImageView uploadIc = view.findViewById(R.id.uploadIc);
        ConstraintLayout uploadLayout = view.findViewById(R.id.uploadLayout);

        /* every view of the layout is required, report the first missing one */
        int missingId = 0;
        // The checks run in declaration order and stop at the first null, so only one view is
        // reported; if both imgFlag and titleTv are missing, the message names imgFlag.
        if (constraintBack == null) {
            missingId = R.id.constraintBack;
        } else if (constraintDetail == null) {
            missingId = R.id.constraintDetail;
        } else if (constraintLayout == null) {
            missingId = R.id.constraintLayout;
        } else if (downloadIc == null) {
            missingId = R.id.downloadIc;
        } else if (downloadLayout == null) {
            missingId = R.id.downloadLayout;
        } else if (imgFlag == null) {
            missingId = R.id.imgFlag;
        } else if (imgRightSign == null) {
            missingId = R.id.imgRightSign;
        } else if (imvBack == null) {
            missingId = R.id.imv_back;
        } else if (titleTv == null) {
            missingId = R.id.titleTv;
        } else if (topBar == null) {
            missingId = R.id.topBar;
        } else if (txtDownloadSpeed == null) {
            missingId = R.id.txtDownloadSpeed;
        } else if (txtServerName == null) {
            missingId = R.id.txtServerName;
        } else if (txtUploadSpeed == null) {
            missingId = R.id.txtUploadSpeed;
        } else if (uploadIc == null) {
            missingId = R.id.uploadIc;
        } else if (uploadLayout == null) {
            missingId = R.id.uploadLayout;
        }
        // Zero means no view was missing, because Android never gives a resource a zero ID.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new ConnectionDetailBinding(root, constraintBack, constraintDetail, constraintLayout,
                downloadIc, downloadLayout, imgFlag, imgRightSign, imvBack, titleTv,
                topBar, txtDownloadSpeed, txtServerName, txtUploadSpeed, uploadIc,
                uploadLayout);
        setContentView(root);

        context = this;
        handler = new Handler();
        speedMonitor = new SpeedMonitor(SpeedMonitor.Mode.ALL);
        /* start speed monitoring */
        speedMonitor.handler.sendEmptyMessage(1);
        speedMonitor.startTime = SystemClock.elapsedRealtime();

        binding.txtServerName.setText(UsageMonitor.selectedCountryName);
        // The flag uses the same country name as the text above, mapped to a drawable ID by
        // ViewUtils.getDrawableId.
        binding.imgFlag.setImageDrawable(ViewUtils.getDrawable(context, ViewUtils.getDrawableId(UsageMonitor.selectedCountryName)));


        binding.imvBack.setOnClickListener(new ConnectionDetailBackListener(ConnectionDetailActivity.this));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The metrics are read first so that the sizing and margin calls below use this screen's
        // measurements; every call passes true as its last argument.
        ScreenScaler.initMetrics(ConnectionDetailActivity.this);
        ScreenScaler.applySize(binding.topBar, 1080, 150, true);
        ScreenScaler.applySize(binding.imvBack, 150, 150, true);
        ScreenScaler.applySize(binding.downloadIc, 70, 70, true);
        ScreenScaler.applySize(binding.downloadLayout, 952, 188, true);
        ScreenScaler.applySize(binding.imgFlag, 106, 106, true);
        ScreenScaler.applySize(binding.imgRightSign, 68, 68, true);
        ScreenScaler.applySize(binding.constraintDetail, 456, 241, true);
        ScreenScaler.applySize(binding.uploadLayout, 309, 70, true);
        ScreenScaler.applySize(binding.constraintLayout, 456, 241, true);
        ScreenScaler.applySize(binding.uploadIc, 245, 70, true);
        // constraintDetail and constraintLayout have the same 456 by 241 size and differ only in
        // the third margin value, 50 against 0.
        ScreenScaler.applyMargins(binding.constraintDetail, 0, 80, 50, 0);
        ScreenScaler.applyMargins(binding.constraintLayout, 0, 80, 0, 0);
    }

    @Override
    public void onDestroy() {
        // The parent's teardown runs first, then the handler queue and the monitor are cleared.
        super.onDestroy();
        /* remove pending callbacks and messages */
        handler.removeCallbacksAndMessages(null);

        /* stop speed monitoring */
        // Removing message 1 stops the monitoring that sendEmptyMessage(1) started in onCreate.
        speedMonitor.handler.removeMessages(1);
        speedMonitor.stop();
        // Both byte counters are set to -1 after stop(), so a later start of this monitor does
        // not reuse this session's last counts.
        speedMonitor.lastRxBytes = -1L;
        speedMonitor.lastTxBytes = -1L;
    }

        /* upload/download speed listener */
        public SpeedListener speedListener = new SpeedListener() {
            @Override
            public void onSpeedChanged(double downloadSpeed, double uploadSpeed) {
                final String downloadStr = ViewUtils.parseSpeed(downloadSpeed, false);
                final String uploadStr = ViewUtils.parseSpeed(uploadSpeed, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.txtDownloadSpeed.setText(downloadStr);
                        binding.txtUploadSpeed.setText(uploadStr);
                    }
                });
            }
        };

        @Override
        public void onPause() {
            // Clearing the listener stops UI updates while the screen is hidden, but the monitor
            // itself keeps running until onDestroy.
            super.onPause();

            // remove listener if in another page
            speedMonitor.listener = null;
        }

        @Override
        public void onResume() {
            // onResume also runs after onCreate, so the listener is attached the first time the
            // screen is shown, not only when the user comes back to it.
            super.onResume();

            // set upload/download speed listener
            speedMonitor.listener = speedListener;
        }
}
