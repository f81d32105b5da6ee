/*
 * Handles the back button on the list screen, ignoring taps within 1500 ms of the last accepted
 * one and otherwise running the activity's normal back handling.
 */
package app.ui.actions;

import android.os.SystemClock;
import android.view.View;

import org.fenvevel.android.client.ListActivity;

/**
 * Encapsulates ListActivity back button logic.
 */
public final class ListBackListener implements View.OnClickListener {
    public final ListActivity activity;

    public ListBackListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so clock changes cannot affect the debounce.
        if (now - this.activity.lastClickTime < 1500) return;
        this.activity.lastClickTime = android.os.SystemClock.elapsedRealtime();
        this.activity.onBackPressed();
    }
}
