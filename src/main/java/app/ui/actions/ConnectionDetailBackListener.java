/*
 * Handles the back button on the connection detail screen, dropping taps that come within 1500 ms
 * of the last accepted one and otherwise running the activity's normal back handling.
 */
package app.ui.actions;

import android.os.SystemClock;
import android.view.View;

import org.fenvevel.android.client.ConnectionDetailActivity;

/** Click handler: back in ConnectionDetailActivity. */
public final class ConnectionDetailBackListener implements View.OnClickListener {
  public final ConnectionDetailActivity activity;

  public ConnectionDetailBackListener(ConnectionDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    long now = SystemClock.elapsedRealtime();
    // elapsedRealtime is monotonic, so wall-clock changes cannot shorten or stretch the debounce
    // window.
    if (now - this.activity.startTime < 1500) return;
    this.activity.startTime = android.os.SystemClock.elapsedRealtime();
    this.activity.onBackPressed();
  }
}
