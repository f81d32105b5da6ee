/*
 * Countdown that drives the splash screen. Each tick stores the whole seconds left in the
 * activity, and once that number drops below thresholdSeconds the tick leaves the splash through
 * one of three exits and cancels the timer. Leaving means openMainScreen when
 * SplashActivity.fromStart is false and openStartActivity otherwise. An app-open ad shown through
 * MyApplication's appOpenAdManager always ends in openStartActivity. onFinish is the fallback when
 * no tick exit fired, and each path clears MyApplication.skipAppOpenAd before navigating.
 */
package app.listeners;

import android.app.Application;
import android.os.CountDownTimer;

import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

public class SplashCountDownTimer extends CountDownTimer {

    public final SplashActivity activity;
    /**
     * Compared with secondsLeft using strict less-than, so a threshold of 3 fires only at 2
     * seconds or fewer.
     */
    public final long thresholdSeconds;

    public SplashCountDownTimer(SplashActivity host, long millis, long interval, long thresh) {
        super(millis, interval);
        activity = host;
        thresholdSeconds = thresh;
    }

    @Override
    public void onFinish() {
        // Zero marks the countdown as over for any code that reads secondsLeft.
        activity.secondsLeft = 0L;

        Application app = activity.getApplication();
        // The instanceof check guards the cast. Without a MyApplication there is no app-open ad
        // manager, so the splash is left at once.
        if (!(app instanceof MyApplication)) {
            MyApplication.skipAppOpenAd = false;
            if (!SplashActivity.fromStart) {
                activity.openMainScreen();
            } else {
                SplashActivity.openStartActivity(activity);
            }
        } else {
            MyApplication myApp = (MyApplication) app;
            // Navigation happens only inside onAdFinished, which always goes to openStartActivity
            // whatever fromStart holds.
            myApp.appOpenAdManager.showAdIfAvailable(activity, new MyApplication.OnAdFinishedListener() {
                @Override
                public void onAdFinished() {
                    MyApplication.skipAppOpenAd = false;
                    SplashActivity.openStartActivity(activity);
                }
            });
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division plus one. 2500 ms gives 2 + 1 = 3, and 1999 ms gives 1 + 1 = 2, so with
        // thresholdSeconds 3 the exits become possible once fewer than 2000 ms remain.
        activity.secondsLeft = (millisUntilFinished / 1000L) + 1L;

        // First exit: SplashActivity.isAdInProgress reports no ad, so the splash is left without
        // showing one.
        if (activity.secondsLeft < thresholdSeconds
                && !SplashActivity.isAdInProgress(activity)) {
            MyApplication.skipAppOpenAd = false;
            if (!SplashActivity.fromStart) {
                activity.openMainScreen();
            } else {
                SplashActivity.openStartActivity(activity);
            }
            cancel();
            return;
        }

        // Second exit: an app-open ad is flagged as showing, and the flag is reset before leaving.
        // These casts require the application to be a MyApplication, and any other class throws
        // ClassCastException.
        if (activity.secondsLeft < thresholdSeconds
                && ((MyApplication) activity.getApplication()).appOpenAdManager.isShowing) {
            MyApplication.skipAppOpenAd = false;
            ((MyApplication) activity.getApplication()).appOpenAdManager.isShowing = false;
            if (!SplashActivity.fromStart) {
                activity.openMainScreen();
            } else {
                SplashActivity.openStartActivity(activity);
            }
            cancel();
            return;
        }

        // Third exit: an app-open ad is ready, so it is shown and navigation waits for
        // onAdFinished. If none of the three conditions holds, ticks continue until onFinish.
        if (activity.secondsLeft < thresholdSeconds
                && ((MyApplication) activity.getApplication()).appOpenAdManager.isAdAvailable()) {
            Application app = activity.getApplication();

            if (!(app instanceof MyApplication)) {
                MyApplication.skipAppOpenAd = false;
                if (!SplashActivity.fromStart) {
                    activity.openMainScreen();
                } else {
                    SplashActivity.openStartActivity(activity);
                }
            } else {
                MyApplication myApp = (MyApplication) app;
                myApp.appOpenAdManager.showAdIfAvailable(activity, new MyApplication.OnAdFinishedListener() {
                    @Override
                    public void onAdFinished() {
                        MyApplication.skipAppOpenAd = false;
                        SplashActivity.openStartActivity(activity);
                    }
                });
            }
            // cancel stops further ticks and also suppresses onFinish, so only one exit runs.
            cancel();
        }
    }
}
