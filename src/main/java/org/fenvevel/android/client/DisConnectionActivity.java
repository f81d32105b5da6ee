/*
 * Shows the disconnection screen: onCreate inflates its layout, checks that each of six views
 * exists, wraps them in a binding, wires the back button and sizes the views for the screen. No
 * state is kept apart from the binding.
 */
package org.fenvevel.android.client;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.util.scale.ScreenScaler;
import app.ui.actions.DisconnectionBackListener;
import app.vpn.ui.actions.binding.DisConnectionBinding;

public class DisConnectionActivity extends AppCompatActivity {

    public long startTime;

    /**
     * Assigned in onCreate only after all six views pass the null check.
     */
    public DisConnectionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated without a parent, so setContentView supplies the root's layout params.
        View view = getLayoutInflater().inflate(R.layout.activity_dis_connection, null, false);
        ConstraintLayout constraintBack = view.findViewById(R.id.constraintBack);
        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView imvBack = view.findViewById(R.id.imv_back);
        TextView text = view.findViewById(R.id.text);
        TextView titleTv = view.findViewById(R.id.titleTv);
        ConstraintLayout topBar = view.findViewById(R.id.topBar);

        /* every view of the layout is required, report the first missing one */
        int missingId = 0;
        // Only the first missing view, in declaration order, is named in the exception.
        if (constraintBack == null) {
            missingId = R.id.constraintBack;
        } else if (imageView == null) {
            missingId = R.id.imageView;
        } else if (imvBack == null) {
            missingId = R.id.imv_back;
        } else if (text == null) {
            missingId = R.id.text;
        } else if (titleTv == null) {
            missingId = R.id.titleTv;
        } else if (topBar == null) {
            missingId = R.id.topBar;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The layout root must be a ConstraintLayout or this cast fails.
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new DisConnectionBinding(root, constraintBack, imageView, imvBack, text, titleTv, topBar);
        setContentView(root);
        // The back button's listener is given this activity.
        binding.imvBack.setOnClickListener(new DisconnectionBackListener(DisConnectionActivity.this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The metrics are read before any sizing call; the text view gets a 919 by 595 area and
        // 230 as its second margin value.
        ScreenScaler.initMetrics(DisConnectionActivity.this);
        ScreenScaler.applySize(binding.topBar, 1080, 150, true);
        ScreenScaler.applySize(binding.imvBack, 150, 150, true);
        ScreenScaler.applySize(binding.imageView, 70, 70, true);
        ScreenScaler.applySize(binding.text, 919, 595, true);
        ScreenScaler.applyMargins(binding.text, 0, 230, 0, 0);
        ScreenScaler.applyMargins(binding.titleTv, 0, 80, 0, 0);
    }
}
