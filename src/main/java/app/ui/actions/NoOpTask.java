/*
 * Runnable whose constructor ignores its activity argument and whose run does nothing.
 */
package app.ui.actions;

import org.fenvevel.android.client.ListActivity;

/** No-op task. */
public class NoOpTask implements Runnable {
  public NoOpTask(ListActivity activity) {}
  @Override public void run() {}
}
