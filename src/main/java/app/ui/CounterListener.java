/*
 * Counts finished app-open ads by adding one to the static AdUtils.adDismissCount each time one
 * finishes; the manager passed in is not kept.
 */
package app.ui;

import app.listeners.AdUtils;

import com.rentatro.nighrcamhdphotovidnew.MyApplication;

public class CounterListener implements MyApplication.OnAdFinishedListener {
    public CounterListener(MyApplication.AppOpenAdManager appOpenAdManager) {
    }

    @Override
    public void onAdFinished() {
        AdUtils.adDismissCount++;
    }
}
