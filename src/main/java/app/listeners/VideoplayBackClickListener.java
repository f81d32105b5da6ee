package app.listeners;

import android.os.SystemClock;
import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.Videoplay;

public final class VideoplayBackClickListener implements View.OnClickListener {

    public final Videoplay activity;

    public VideoplayBackClickListener(Videoplay host) {
        activity = host;
    }

    @Override
    public final void onClick(View view) {
        // Ignores taps within 2000 ms of the last accepted one, stored in lastClickTime, so
        // onBackPressed cannot run twice from a double tap.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 2000L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        activity.onBackPressed();
    }
}
