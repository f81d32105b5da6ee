/*
 * Plays one video, whose path arrives in the "pathname" extra, with pause, seek, mute and share
 * controls and a once-a-second progress display. startProgressUpdates copies the position and
 * duration from the VideoView into the time labels and seek bar, and runs again once the media is
 * prepared. The mute button toggles the device's music stream, and onDestroy unmutes it if the
 * screen closes while muted. Back press may show an interstitial before finishing, using the same
 * AdUtils counters and time window as the other screens, and every other press skips the ad.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import app.consent.AdRequestFactory;
import app.listeners.AdUtils;
import app.listeners.VideoplayAdCallback;
import app.listeners.VideoplayBackClickListener;
import app.listeners.VideoplayToggleClickListener;
import app.util.scale.ScreenScaler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.R;

import java.io.File;
import java.net.URLConnection;

public class Videoplay extends AppCompatActivity {
    /**
     * Static count of back presses: even values try an interstitial and odd ones just finish. It
     * is not reset in onCreate, so it carries across player screens.
     */
    public static int adClickCount = 0;
    public ImageView more;
    public ImageView share;
    public ConstraintLayout cl1;
    public RelativeLayout btnBack;
    /**
     * Position and duration in milliseconds as reported by the VideoView. They are held as doubles
     * and cast back to int for the seek bar and seekTo.
     */
    public double currentPosition = 0.0d;
    public double duration = 0.0d;
    /**
     * Time of the last accepted share tap; a tap less than 2000 ms later is ignored.
     */
    public long lastClickTime = 0;
    public TextView currentText;
    public TextView totalText;
    public ImageView pauseButton;
    public ImageView muteButton;
    public SeekBar seekBar;
    public VideoView videoView;
    /**
     * Records what the mute button last did; onDestroy uses it to undo the mute.
     */
    public boolean isMuted = false;
    public String videoPath;
    /**
     * Set to "0", it clears adClickCount on each back press, so every press takes the ad branch.
     */
    public static String resetFlag = "1";

    /**
     * Seeds the labels and the seek bar range from the VideoView, then schedules a runnable one
     * second later. The duration may not be known before the media is prepared, so onPrepared
     * calls this again. Each call schedules a runnable of its own.
     */
    public void startProgressUpdates() {
        this.currentPosition = this.videoView.getCurrentPosition();
        this.duration = this.videoView.getDuration();
        this.totalText.setText(formatTime((long) this.duration));
        this.currentText.setText(formatTime((long) this.currentPosition));
        // The max is the duration in milliseconds, so progress values and seekTo positions use the
        // same unit.
        this.seekBar.setMax((int) this.duration);
        // Bound to the calling thread's Looper, so the runnable runs on the thread that called
        // this method.
        final Handler handler = new Handler();
        // Refreshes the elapsed time and seek bar once per second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Videoplay videoplay = Videoplay.this;
                    videoplay.currentPosition = videoplay.videoView.getCurrentPosition();
                    videoplay.currentText.setText(Videoplay.this.formatTime((long) videoplay.currentPosition));
                    videoplay.seekBar.setProgress((int) videoplay.currentPosition);
                    // The runnable reschedules only after a successful update and while the
                    // screen lives. An IllegalStateException ends that loop.
                    if (!isDestroyed()) {
                        handler.postDelayed(this, 1000);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and shows hours only when there are
     * any. For 3725000 ms: hours = 3725000/3600000 = 1, minutes = (3725000/60000 = 62) % 60 = 2,
     * seconds = (3725000 % 60000 = 5000)/1000 = 5, giving "01:02:05"; 125000 ms gives "02:05". The
     * value is narrowed to int first, and any remainder under a second is dropped.
     */
    public String formatTime(long millis) {
        int time = (int) millis;
        int hours = time / 3600000;
        int minutes = (time / 60000) % 60;
        int seconds = (time % 60000) / 1000;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * The on-demand interstitial's load callback. VideoplayAdCallback reaches the player through
     * activity.
     */
    public abstract class AdLoadCallback extends InterstitialAdLoadCallback {
        public Videoplay activity = Videoplay.this;
    }

    /**
     * Leaves the player, possibly behind an interstitial. Each path either calls finish() here or
     * leaves it to an ad callback.
     */
    @Override
    public void onBackPressed() {
        if (resetFlag.equalsIgnoreCase("0")) {
            adClickCount = 0;
        }
        // An interstitial is only tried on every other back press
        if (adClickCount % 2 == 0) {
            try {
                // The shared preloaded ad is used unless fullscreenVideoPlayback is "11".
                if (AdUtils.interstitialAd != null && !SplashActivity.fullscreenVideoPlayback.equalsIgnoreCase("11")) {
                    // Raised before the shared ad is shown, and lowered in the paths that finish
                    // without it.
                    MyApplication.skipAppOpenAd = true;
                    // Attached before show, so both a dismissal and a failed show still finish the
                    // player and queue the next preload.
                    AdUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.skipAppOpenAd = false;
                            AdUtils.loadInterstitialAd(Videoplay.this.getApplicationContext());
                            Videoplay.this.finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The shared ad is cleared once it is on screen so it can't be shown
                            // twice; a new one is loaded on dismissal or failure.
                            AdUtils.interstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.skipAppOpenAd = false;
                            // Only dismissed ads count toward adFrequency.
                            AdUtils.adDismissCount++;
                            AdUtils.loadInterstitialAd(Videoplay.this.getApplicationContext());
                            Videoplay.this.finish();
                        }
                    });
                    // Once adTimeoutMillis have passed since the window began, the count and the
                    // window restart and the ad shows. Inside the window, the ad shows only while
                    // fewer than adFrequency ads have been dismissed. With adFrequency 3, once
                    // three are dismissed, later presses in that window finish without one.
                    if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime >= AdUtils.adTimeoutMillis) {
                        AdUtils.adDismissCount = 0;
                        AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                        AdUtils.interstitialAd.show(this);
                    } else if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                        AdUtils.interstitialAd.show(this);
                    } else {
                        MyApplication.skipAppOpenAd = false;
                        AdUtils.loadInterstitialAd(getApplicationContext());
                        finish();
                    }
                } else if (SplashActivity.fullscreenVideoPlayback.equalsIgnoreCase("11") || !SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                    AdUtils.loadInterstitialAd(getApplicationContext());
                    finish();
                } else {
                    // The dialog can't be cancelled; it stays up until one of the load callbacks
                    // dismisses it.
                    final ProgressDialog showAdDialog = new ProgressDialog(this);
                    showAdDialog.setCancelable(false);
                    showAdDialog.setMessage("Showing Ads...");
                    // The dialog is shown only if the window and frequency test would let the ad
                    // appear, so a load whose ad will be skipped doesn't block the screen.
                    if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime >= AdUtils.adTimeoutMillis) {
                        showAdDialog.show();
                    } else if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                        showAdDialog.show();
                    }
                    // fullscreenVideoPlayback is passed as the ad unit for this load.
                    InterstitialAd.load(this, SplashActivity.fullscreenVideoPlayback, AdRequestFactory.buildAdRequest(this), new AdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            if (showAdDialog.isShowing()) {
                                showAdDialog.dismiss();
                            }
                            AdUtils.loadInterstitialAd(Videoplay.this.getApplicationContext());
                            Videoplay.this.finish();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // VideoplayAdCallback receives the load callback itself, not the
                            // activity.
                            interstitialAd.setFullScreenContentCallback(new VideoplayAdCallback(this));
                            MyApplication.skipAppOpenAd = true;
                            // The test is repeated now that loading has finished, since time has
                            // passed since the dialog check.
                            if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime >= AdUtils.adTimeoutMillis) {
                                AdUtils.adDismissCount = 0;
                                AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                interstitialAd.show(Videoplay.this);
                            } else if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                interstitialAd.show(Videoplay.this);
                            } else {
                                MyApplication.skipAppOpenAd = false;
                                AdUtils.loadInterstitialAd(Videoplay.this.getApplicationContext());
                                Videoplay.this.finish();
                            }
                            if (showAdDialog.isShowing()) {
                                showAdDialog.dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // An exception thrown while setting up the show or the load falls back to a
                // preload and finish. Failures inside the later callbacks fall outside this try.
                AdUtils.loadInterstitialAd(getApplicationContext());
                finish();
            }
        } else {
            // Odd presses leave without an ad and without queuing a preload.
            finish();
        }
        // Counted at once, before any ad result comes back.
        adClickCount++;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen is requested before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videoplay);
        // The same extra serves as the VideoView URI here and as a file path in the share handler.
        this.videoPath = getIntent().getStringExtra("pathname");
        Log.e("TAG", "onCreate: " + this.videoPath);
        this.videoView = (VideoView) findViewById(R.id.videoview);
        MediaPlayer mediaPlayer = new MediaPlayer();
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.pauseButton = (ImageView) findViewById(R.id.pause);
        this.seekBar = (SeekBar) findViewById(R.id.seekbar);
        this.currentText = (TextView) findViewById(R.id.current);
        this.totalText = (TextView) findViewById(R.id.total);
        this.more = (ImageView) findViewById(R.id.more);
        this.share = (ImageView) findViewById(R.id.share);
        this.muteButton = (ImageView) findViewById(R.id.mute);
        this.cl1 = (ConstraintLayout) findViewById(R.id.cl1);
        this.btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        // ScreenScaler is initialised with this activity before the sizing calls.
        ScreenScaler.initMetrics(this);
        ScreenScaler.applySize(findViewById(R.id.backyy), 90, 90, false);
        ScreenScaler.applySize(findViewById(R.id.btn_lay), 120, 260, false);
        ScreenScaler.applySize(this.cl1, 1080, 100, true);
        ScreenScaler.applySize(this.pauseButton, 36, 42, false);
        ScreenScaler.applySize(this.more, 80, 80, false);
        ScreenScaler.applySize(this.muteButton, 80, 80, false);
        ScreenScaler.applySize(this.share, 80, 80, false);
        // Any exception while setting the URI or starting playback is printed, and onCreate
        // carries on, so the controls are still wired.
        try {
            new MediaController(this).setAnchorView(this.videoView);
            this.videoView.setVideoURI(Uri.parse(this.videoPath));
            this.videoView.requestFocus();
            // VideoView accepts start() before the media is prepared and begins playback once it
            // is ready.
            this.videoView.start();
            this.pauseButton.setImageResource(R.drawable.pause);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This first run uses whatever position and duration the VideoView reports now.
        startProgressUpdates();
        // Taps on the video itself go to VideoplayToggleClickListener.
        this.videoView.setOnClickListener(new VideoplayToggleClickListener(this));
        this.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A share tap less than 2000 ms after the last accepted one is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                File file = new File(videoPath);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The package name is used as the authority. FileProvider throws
                // IllegalArgumentException unless a provider under that authority covers the
                // file's path.
                Uri uri = FileProvider.getUriForFile(Videoplay.this, Videoplay.this.getPackageName(), file);
                // The flag lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type is guessed from the file name's extension.
                intent.setType(URLConnection.guessContentTypeFromName(file.getName()));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                Videoplay.this.startActivity(Intent.createChooser(intent, "Share File"));
            }
        });
        this.muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMuted) {
                    // This mutes and unmutes the device's music stream, not only this video.
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    muteButton.setImageResource(R.drawable.unmute_unpressed);
                    isMuted = false;
                    return;
                }
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                muteButton.setImageResource(R.drawable.mute_pressed);
                isMuted = true;
            }
        });
        this.btnBack.setOnClickListener(new VideoplayBackClickListener(this));
        this.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon follows the state: it shows play while paused and pause while playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    pauseButton.setImageResource(R.drawable.play);
                    return;
                }
                videoView.start();
                pauseButton.setImageResource(R.drawable.pause);
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Only the icon changes at completion; the progress runnable keeps running.
                pauseButton.setImageResource(R.drawable.play);
            }
        });
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Recomputes the duration and the seek bar max now that the media is prepared.
                startProgressUpdates();
            }
        });
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking waits until the drag ends, so there is one seekTo per drag. Progress is
                // already in milliseconds because the max is the duration.
                currentPosition = seekBar.getProgress();
                videoView.seekTo((int) currentPosition);
            }
        });
        this.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    pauseButton.setImageResource(R.drawable.play);
                    return;
                }
                videoView.start();
                pauseButton.setImageResource(R.drawable.pause);
            }
        });
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                currentPosition = seekBar.getProgress();
                videoView.seekTo((int) currentPosition);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The mute button mutes the device's music stream, so it is lifted when the screen goes.
        if (isMuted) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        super.onDestroy();
    }
}
