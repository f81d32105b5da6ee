/*
 * Tests Videoplay, the player opened with a file path in the "pathname" extra. setUp roots
 * external storage at the parent of the public Pictures folder and creates an empty clip under
 * "Night Camera"; the share test expects that file to map to a FileProvider URI. setUp also resets
 * the static ad counters and moves the system clock 3 s forward. Playback, seeking and mute are
 * driven through ShadowVideoView and the AudioManager. The last test preloads an interstitial
 * through AdUtils to check that back shows it on the first leave but not the next.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import app.listeners.AdUtils;

import com.google.android.gms.ads.MobileAds;
import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoplayTest {
    File clip;

    @Before
    public void setUp() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The storage root becomes the folder that holds Pictures, so the clip lies inside
        // external storage.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        clip = new File(pictures, "Night Camera/clip.mp4");
        clip.getParentFile().mkdirs();
        // An empty file is enough; the duration is set by hand in the first test.
        clip.createNewFile();
        SplashActivity.fullscreenVideoPlayback = "11";
        Videoplay.adClickCount = 0;
        Videoplay.resetFlag = "1";
        AdUtils.interstitialAd = null;
        // One chained assignment zeroes both.
        AdUtils.adDismissCount = AdUtils.lastAdTime = 0;
        // the share and back guards count 2 s from 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    @After
    public void tearDown() {
        MobileAds.setFillForTesting(false);
    }

    ActivityController<Videoplay> build() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Videoplay.class).putExtra("pathname", clip.getAbsolutePath());
        // setup runs create, start and resume, so the video has already started when a test gets
        // the activity.
        return Robolectric.buildActivity(Videoplay.class, intent).setup();
    }

    Videoplay open() {
        return build().get();
    }

    static String text(Videoplay activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays pathname; once prepared the times show; play/pause, seek, mute and share work; back leaves. */
    @Test
    public void playsPausesSeeksAndMutes() {
        Videoplay activity = open();
        ShadowVideoView video = shadowOf(activity.videoView);
        // The VideoView gets the raw path string, not a content URI.
        assertEquals(clip.getAbsolutePath(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // 3,725,000 ms is 3725 s, that is 1 h 2 min 5 s, shown as "01:02:05"; under an hour only
        // minutes and seconds show, as "01:05" below.
        video.setDuration(3725000);
        // Calling the prepared listener by hand fills in the total time.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("01:02:05", text(activity, R.id.total));

        // The same button toggles: the first click pauses, the second resumes.
        activity.findViewById(R.id.pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        activity.findViewById(R.id.pause).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        seekBar.setProgress(65000);
        // The stop-tracking callback seeks the video to the bar's progress, 65000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(65000, activity.videoView.getCurrentPosition());
        // The current-time label is refreshed by the activity's clock loop, so a second of looper
        // time passes before it reads 01:05 (65 s).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("01:05", text(activity, R.id.current));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        activity.findViewById(R.id.mute).performClick();
        // Mute acts on the device's STREAM_MUSIC, not only on this player; the next test checks
        // that leaving lifts it.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.mute).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // Share sends the file through the FileProvider with read permission; back then leaves.
        activity.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The authority is the package name, and the app_pictures root stands for the clip's
        // folder, so only the file name follows it.
        assertEquals(Uri.parse("content://com.rentatro.nighrcamhdphotovidnew/app_pictures/clip.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Three more seconds put back past its 2 s guard counted from the share click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Leaving the player lifts its mute from the device and ends the clock's loop. */
    @Test
    public void leavingLiftsTheMuteAndEndsTheClock() {
        ActivityController<Videoplay> controller = build();
        Videoplay activity = controller.get();
        activity.findViewById(R.id.mute).performClick();
        activity.findViewById(R.id.btnBack).performClick();
        // Running the rest of the lifecycle after back is what triggers the activity's cleanup.
        controller.pause().stop().destroy();
        // Two idle seconds let any leftover tick run; a zero next-task time means nothing is still
        // queued.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Back shows the preloaded interstitial and leaves when it closes; the next back leaves at once. */
    @Test
    public void backShowsAnAdEveryOtherTime() {
        SplashActivity.fullscreenVideoPlayback = "video";
        MobileAds.setFillForTesting(true);
        // Loads the interstitial before any player opens, so the first back finds one ready.
        AdUtils.loadInterstitialAd(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Videoplay first = open();
        first.onBackPressed();
        ShadowLooper.idleMainLooper();
        // While the ad shows, the activity stays open; it finishes only when the ad is dismissed.
        assertFalse(first.isFinishing());
        assertTrue(MobileAds.dismissShowingAdForTesting());
        assertTrue(first.isFinishing());

        Videoplay second = open();
        second.onBackPressed();
        // The next back takes the other turn: it finishes at once and no ad is showing.
        assertTrue(second.isFinishing());
        assertFalse(MobileAds.dismissShowingAdForTesting());
    }
}
