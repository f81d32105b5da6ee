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
        Videoplay act = activity;

        // Ignores taps within 2000 ms of the last accepted one, stored in mLastShareClickTime, so
        // onBackPressed cannot run twice from a double tap.
        if (SystemClock.elapsedRealtime() - act.mLastShareClickTime < 2000L) {
            return;
        }
        act.mLastShareClickTime = SystemClock.elapsedRealtime();

        act.onBackPressed();
    }
}
