/*
 * Polls every 500 ms until the activity's page has loaded. After the splash delay it passes the
 * access key to the page's customMethod script. It then opens the app screen if a VPN is already
 * up, or schedules VpnStartupTask after the retry delay.
 */
package app.ui.actions;

import android.os.Handler;

import org.fenvevel.android.client.PEPE_MainActivity;

public class WebViewLoadWatcher implements Runnable {
    public final PEPE_MainActivity activity;
    public final Handler handler;

    public WebViewLoadWatcher(PEPE_MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Polls every 500 ms until the page has loaded.
        // removeCallbacksAndMessages(null) then cancels this poll and every other pending message
        // on the same handler.
        this.handler.postDelayed(this, 500);
        if (this.activity.pageLoaded) {
            this.handler.removeCallbacksAndMessages(null);
            // new Handler() binds to the calling thread's looper and replaces the activity's
            // handler field; the delayed step below is posted on it.
            this.activity.handler = new Handler();
            this.activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The work is routed through runOnUiThread because WebView calls must happen
                    // on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PEPE_MainActivity.webView.loadUrl("javascript:customMethod('" + PEPE_MainActivity.accessKey + "')");
                            if (PEPE_MainActivity.isVpnConnected()) {
                                activity.startAppActivity();
                                return;
                            }
                            new Handler().postDelayed(new app.ui.actions.VpnStartupTask(activity), PEPE_MainActivity.retryDelay);
                        }
                    });
                }
            }, PEPE_MainActivity.splashDelay);
        }
    }
}
