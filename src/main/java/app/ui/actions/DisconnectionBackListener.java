/*
 * Handles the back button on the disconnection screen, ignoring taps within 1500 ms of the last
 * accepted one and otherwise running the activity's normal back handling.
 */
package app.ui.actions;

import android.os.SystemClock;
import android.view.View;

import org.fenvevel.android.client.DisConnectionActivity;

/** Click handler: back in DisConnectionActivity. */
public final class DisconnectionBackListener implements View.OnClickListener {
  public final DisConnectionActivity activity;

  public DisconnectionBackListener(DisConnectionActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    long now = SystemClock.elapsedRealtime();
    // elapsedRealtime is monotonic, so the debounce is unaffected by wall-clock changes.
    if (now - this.activity.startTime < 1500) return;
    this.activity.startTime = android.os.SystemClock.elapsedRealtime();
    this.activity.onBackPressed();
  }
}
