/*
 * Runs a camera screen that opens a camera into a GPUImageView preview, passes the frames through
 * one of four filter chains, and takes photos or records video. The inner CameraHolder owns the
 * open Camera: onResume opens it and onPause releases it, and onResume also rebuilds whichever
 * chain the selected flags of the thermal and effect buttons point to. Clicks all funnel into
 * onClick, which changes mode fields such as timerSeconds, photoMode and flashMode and then calls
 * the apply methods or startCapturing. Seek bars feed exposure, saturation and zoom through
 * onProgressChanged. The recording flag and clock are shared by startCapturing, the
 * recordTimerTick runnable and the lifecycle methods.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import app.util.scale.ScreenScaler;
import app.camera.CameraChecker;
import app.camera.CameraProviderImpl;
import app.camera.ColorBandFilter;
import app.gallery.ImageStore;
import app.gallery.PreviewState;
import app.listeners.BrightnessToggleListener;
import app.listeners.CameraTouchFocusListener;
import app.listeners.PhotoPickedListener;
import app.listeners.ZoomToggleListener;
import app.nightvision.core.recorder.RecordingFilter;
import app.nightvision.core.recorder.StartRecordingTask;
import app.nightvision.core.recorder.StopRecordingTask;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.rentatro.nighrcamhdphotovidnew.R;
import com.rentatro.nighrcamhdphotovidnew.widgets.VerticalSeekBar;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The activity is the click and seek listener for most of its own views, so onClick and
 * onProgressChanged tell the source apart by comparing the passed view with each field in turn.
 */
public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Holds the one Camera this screen has open, plus the id it cycles through. It is an inner
     * class so it can reach the activity's gpuImageView, zoomSeek and window. cameraId starts at
     * the back-facing id and is kept across release, so onResume reopens the camera the user last
     * switched to.
     */
    public class CameraHolder {
        public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        public Camera camera;

        private CameraHolder() {
        }

        /**
         * Opens the camera, sets its focus mode and preview size, and hands it to GPUImage with an
         * orientation and a mirror flag. Failures while setting parameters are only logged, so the
         * preview still starts with driver defaults. A failure to open or attach is also logged
         * and leaves the preview off. Rotation is looked up with this.cameraId rather than
         * requestedId; every caller here passes cameraId, so the two agree.
         */
        public final void startPreview(int requestedId) {
            try {
                camera = openCamera(requestedId);
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    // Continuous-picture focus is set only when the driver lists it; otherwise the
                    // camera keeps its current mode.
                    if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                        parameters.setFocusMode("continuous-picture");
                    }
                    // Takes whichever size the driver lists first. The list order is up to the
                    // device, and the choice is not checked against the 9:16 ratio the view uses.
                    Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
                    parameters.setPreviewSize(size.width, size.height);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rotate the preview to match the display and mirror front-facing cameras
                int rotation = MainActivity.this.getWindowManager().getDefaultDisplay().getRotation();
                // Maps the display rotation constant to degrees; ROTATION_0 leaves 0.
                int degrees = 0;
                if (rotation == Surface.ROTATION_90) {
                    degrees = 90;
                } else if (rotation == Surface.ROTATION_180) {
                    degrees = 180;
                } else if (rotation == Surface.ROTATION_270) {
                    degrees = 270;
                }
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(this.cameraId, info);
                // Worked cases: a back camera mounted at 90 with the display at 0 gives (90 - 0 +
                // 360) % 360 = 90. A front camera mounted at 270 with the display at 90 gives (270
                // + 90) % 360 = 0. The added 360 keeps the back-camera result non-negative when
                // degrees is larger than the mount angle.
                int displayOrientation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? (info.orientation + degrees) % 360
                        : (info.orientation - degrees + 360) % 360;
                Camera.CameraInfo facingInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(this.cameraId, facingInfo);
                // Only front-facing cameras are mirrored horizontally; the last argument leaves
                // vertical flipping off.
                boolean flipHorizontal = facingInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                MainActivity.this.gpuImageView.getGPUImage().setUpCamera(camera, displayOrientation, flipHorizontal, false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Releases the camera so the next startPreview can open one. The zoom slider is reset
         * first, while the camera is still open, so if it was not already at 0 the change callback
         * that setProgress fires can still apply zoom 0 to it. Afterwards camera is null, which
         * the flash branch of onClick checks before writing parameters.
         */
        public void releaseCamera() {
            try {
                MainActivity.this.zoomSeek.setProgress(0);
                if (this.camera != null) {
                    // Clearing the preview callback before release stops further frames from being
                    // delivered to it.
                    this.camera.setPreviewCallback(null);
                    this.camera.release();
                    this.camera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Moves to the next camera id in system numbering and restarts the preview on it. With two
         * cameras the id goes 0, 1, 0. With one camera it stays 0 and the same camera is reopened.
         * With none, swapCamButton is hidden and nothing is opened.
         */
        public void switchCamera() {
            try {
                if (Camera.getNumberOfCameras() == 0) {
                    MainActivity.this.swapCamButton.setVisibility(View.GONE);
                } else {
                    // startPreview overwrites the camera field, so without this release the old
                    // Camera would stay open with no reference left to close it.
                    releaseCamera();
                    try {
                        this.cameraId = (this.cameraId + 1) % Camera.getNumberOfCameras();
                        // Example: screenWidth 1080 gives screenHeight 1920, so the ratio set is
                        // 1080 / 1920 = 0.5625.
                        MainActivity.this.gpuImageView.setRatio((float) MainActivity.this.screenWidth / MainActivity.this.screenHeight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startPreview(this.cameraId);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        /**
         * Sets the focus mode for photo or video. An unsupported mode is skipped, but the
         * parameters are still written back. Focus areas are cleared only where the device
         * supports any, so earlier areas do not carry into the new mode. With no camera open, the
         * resulting exception is caught and logged.
         */
        public void setCameraFocusMode(String focusMode) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                if (parameters.getSupportedFocusModes().contains(focusMode)) {
                    parameters.setFocusMode(focusMode);
                }
                if (parameters.getMaxNumFocusAreas() > 0) {
                    parameters.setFocusAreas(null);
                }
                this.camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the requested id. If that throws, it shows a toast on the UI thread and falls back
         * to id 0. The fallback open has no guard here, so if it also throws, the exception
         * reaches startPreview's catch and no camera is assigned. cameraId keeps the requested
         * value even when id 0 was opened.
         */
        public final Camera openCamera(int id) {
            try {
                return Camera.open(id);
            } catch (Exception e) {
                e.printStackTrace();
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Front Camera Not Supported on this device", Toast.LENGTH_SHORT).show();
                    }
                });
                return Camera.open(0);
            }
        }
    }

    /**
     * Builds the screen once: it sizes and binds the views, wires the listeners, sets the seek
     * ranges, and creates the filters and recorder that the apply methods chain together. No
     * filter chain is installed here; onResume installs one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScreenScaler.initMetrics(this);

        ScreenScaler.applySize(findViewById(R.id.top_bar), 1080, 150, false);
        ScreenScaler.applySize(findViewById(R.id.back), 90, 90, false);
        ScreenScaler.applySize(findViewById(R.id.cam_flash), 90, 90, false);
        ScreenScaler.applySize(findViewById(R.id.back_ll), 150, 150, false);
        ScreenScaler.applySize(findViewById(R.id.flash_ll), 150, 150, false);
        ScreenScaler.applySize(findViewById(R.id.btnBgLayout), 120, 780, false);
        ScreenScaler.applySize(findViewById(R.id.flip_cam), 80, 80, false);
        ScreenScaler.applySize(findViewById(R.id.brightnessButton), 80, 80, false);
        ScreenScaler.applySize(findViewById(R.id.zoomInOut), 80, 80, false);
        ScreenScaler.applySize(findViewById(R.id.delay_cam), 80, 80, false);
        ScreenScaler.applySize(findViewById(R.id.green_cam), 80, 80, false);
        ScreenScaler.applySize(findViewById(R.id.thermal), 80, 80, false);
        ScreenScaler.applySize(findViewById(R.id.reset_cam), 80, 80, false);
        ScreenScaler.applySize(findViewById(R.id.BrightnessLayout), 1080, 100, false);
        ScreenScaler.applySize(findViewById(R.id.zoomSeekLayout), 80, 400, false);
        ScreenScaler.applySize(findViewById(R.id.swap_cam), 120, 120, false);
        ScreenScaler.applySize(findViewById(R.id.capture), 150, 150, false);
        ScreenScaler.applySize(findViewById(R.id.bottom_bar), 1080, 200, false);
        ScreenScaler.applySize(findViewById(R.id.cardBg), 115, 115, false);
        ScreenScaler.applySize(findViewById(R.id.gallery_bg), 120, 120, false);
        ScreenScaler.applySize(findViewById(R.id.bottom_bar_3), 1080, 90, false);
        ScreenScaler.applySize(findViewById(R.id.d_off), 130, 60, false);
        ScreenScaler.applySize(findViewById(R.id.d_3), 130, 60, false);
        ScreenScaler.applySize(findViewById(R.id.d_10), 130, 60, false);
        ScreenScaler.applySize(findViewById(R.id.d_15), 130, 60, false);
        ScreenScaler.applySize(findViewById(R.id.d_20), 130, 60, false);
        ScreenScaler.applySize(findViewById(R.id.d_25), 130, 60, false);
        ScreenScaler.applySize(findViewById(R.id.d_30), 130, 60, false);
        ScreenScaler.applySize(findViewById(R.id.thermal_opts), 1080, 120, false);
        ScreenScaler.applySize(findViewById(R.id.thermal_a), 220, 80, false);
        ScreenScaler.applySize(findViewById(R.id.thermal_b), 220, 80, false);
        ScreenScaler.applySize(findViewById(R.id.thermal_off), 220, 80, false);
        ScreenScaler.applySize(findViewById(R.id.record_img), 30, 30, false);


        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.onBackPressed();
            }
        });

        // The same store instance supplies the paths list that startCapturing prepends to and that
        // the gallery branch of onClick checks.
        mediaStore = ImageStore.getInstance();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        // Height is derived from the width as a 16:9 portrait height, not read from the display:
        // 1080 gives 1080 * 16 / 9 = 1920. Integer division truncates, so 720 gives 1280 and 1000
        // gives 1777.
        screenHeight = (screenWidth * 16) / 9;

        brightnessButton = (ImageView) findViewById(R.id.brightnessButton);
        brightnessLayout = (LinearLayout) findViewById(R.id.BrightnessLayout);
        zoomInOutButton = (ImageView) findViewById(R.id.zoomInOut);
        zoomSeekLayout = (LinearLayout) findViewById(R.id.zoomSeekLayout);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimageview);
        flashButton = (ImageView) findViewById(R.id.cam_flash);
        flipCamButton = (ImageView) findViewById(R.id.flip_cam);
        galleryButton = (ImageView) findViewById(R.id.gallery_img);
        colorButton = (ImageView) findViewById(R.id.color_cam);
        effectButton = (ImageView) findViewById(R.id.green_cam);
        swapCamButton = (ImageView) findViewById(R.id.swap_cam);
        resetButton = (ImageView) findViewById(R.id.reset_cam);
        timerButton = (ImageView) findViewById(R.id.delay_cam);
        captureButton = (ImageView) findViewById(R.id.capture);
        thermalOptionsLayout = (LinearLayout) findViewById(R.id.thermal_opts);
        thermalButton = (ImageView) findViewById(R.id.thermal);
        thermalAButton = (TextView) findViewById(R.id.thermal_a);
        thermalBButton = (TextView) findViewById(R.id.thermal_b);
        thermalOffButton = (TextView) findViewById(R.id.thermal_off);
        timerOptionsLayout = (LinearLayout) findViewById(R.id.bottom_bar_3);
        timerOffText = (TextView) findViewById(R.id.d_off);
        timer3Text = (TextView) findViewById(R.id.d_3);
        timer10Text = (TextView) findViewById(R.id.d_10);
        timer15Text = (TextView) findViewById(R.id.d_15);
        timer20Text = (TextView) findViewById(R.id.d_20);
        timer25Text = (TextView) findViewById(R.id.d_25);
        timer30Text = (TextView) findViewById(R.id.d_30);
        brightSeek = (SeekBar) findViewById(R.id.bright_seek);
        zoomSeek = (VerticalSeekBar) findViewById(R.id.zoom_seek);
        contrastSeek = (VerticalSeekBar) findViewById(R.id.contrast_seek);
        zoomText = (TextView) findViewById(R.id.zoom_tv);
        videoTimerText = (TextView) findViewById(R.id.video_timer);
        recordingTimerLayout = (LinearLayout) findViewById(R.id.recording_timer);
        recordIndicator = (ImageView) findViewById(R.id.record_img);
        delayTimerText = (TextView) findViewById(R.id.delay_timer);

        // These option bars start hidden; the timer and thermal buttons toggle them.
        thermalOptionsLayout.setVisibility(View.GONE);
        timerOptionsLayout.setVisibility(View.GONE);
        recordingTimerLayout.setVisibility(View.GONE);

        brightnessButton.setOnClickListener(new BrightnessToggleListener(this));
        zoomInOutButton.setOnClickListener(new ZoomToggleListener(this));
        // Ranges and starting values are set before the listeners are attached below, so these
        // calls do not reach onProgressChanged, where brightnessFilter would still be null.
        contrastSeek.setMax(20);
        // Brightness progress 0..200 maps to exposure -10..10 in onProgressChanged, with 100
        // meaning 0. Saturation progress 0..20 maps to 0.0..2.0, with 10 meaning 1.0.
        brightSeek.setMax(100 * 2);
        contrastSeek.setProgress(10);
        brightSeek.setProgress(1 * 100);

        thermalButton.setOnClickListener(this);
        timerButton.setOnClickListener(this);
        flipCamButton.setOnClickListener(this);
        swapCamButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        thermalAButton.setOnClickListener(this);
        thermalBButton.setOnClickListener(this);
        thermalOffButton.setOnClickListener(this);
        timerOffText.setOnClickListener(this);
        timer3Text.setOnClickListener(this);
        timer10Text.setOnClickListener(this);
        timer15Text.setOnClickListener(this);
        timer20Text.setOnClickListener(this);
        timer25Text.setOnClickListener(this);
        timer30Text.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);

        zoomSeek.setOnSeekBarChangeListener(this);
        contrastSeek.setOnSeekBarChangeListener(this);
        brightSeek.setOnSeekBarChangeListener(this);
        galleryButton.setOnClickListener(this);
        // Shows the newest stored item on the gallery button, if reload finds any.
        loadLastThumbnail();
        cameraSupport = new CameraChecker(this);
        // The camera is opened in onResume, which always follows, and released in onPause.
        cameraHolder = new CameraHolder();
        // The flip button stays only when both a front-facing and a back-facing camera are
        // present.
        if (!((CameraProviderImpl) cameraSupport.cameraProvider).hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                || !((CameraProviderImpl) cameraSupport.cameraProvider).hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
            flipCamButton.setVisibility(View.GONE);
        }
        // Read once here; the flash branch of onClick only shows a toast when this is false.
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Neutral starting values: exposure 0 and saturation 1.0 match the seek bars' starting
        // progress of 100 and 10, and brightnessValue and contrastValue mirror them.
        brightnessFilter = new GPUImageExposureFilter(0.0f);
        contrastFilter = new GPUImageSaturationFilter(1.0f);
        // This single recorder filter is added to every chain the apply methods build. Switching
        // modes therefore keeps it in the pipeline, where its queued start and stop tasks can
        // still run.
        recorder = new RecordingFilter();
        brightnessValue = 0.0f;
        contrastValue = 1.0f;
    }

    /**
     * Loads the item at index 0 into the gallery button, but only when reload reports success;
     * otherwise the button keeps its current image. It runs from both onCreate and onResume.
     */
    public final void loadLastThumbnail() {
        if (mediaStore.reload(this)) {
            Glide.with(this).load(mediaStore.getPath(0)).into(galleryButton);
        }
    }

    /**
     * Hides the thermal bar and resets its icon. The selected flags of the thermal options are
     * left alone, because onResume reads them.
     */
    public final void hideThermalOptions() {
        thermalOptionsLayout.setVisibility(View.GONE);
        thermalButton.setImageResource(R.drawable.thermal_unpressed);
    }

    /**
     * Hides the timer bar and turns every option's text white. timerSeconds and the option
     * backgrounds are not touched, so the chosen delay and its highlight stay.
     */
    public final void resetTimerOptions() {
        timerOptionsLayout.setVisibility(View.GONE);
        int white = getResources().getColor(R.color.white);
        timer3Text.setTextColor(white);
        timer10Text.setTextColor(white);
        timer15Text.setTextColor(white);
        timer20Text.setTextColor(white);
        timer25Text.setTextColor(white);
        timer30Text.setTextColor(white);
        timerOffText.setTextColor(white);
    }

    public CameraHolder cameraHolder;
    public CameraChecker cameraSupport;
    private final static String TAG = "CameraActivity";
    public RecordingFilter recorder;
    public GPUImageExposureFilter brightnessFilter;
    public GPUImageSaturationFilter contrastFilter;
    public GPUImageFilterGroup filterGroup;
    /**
     * Current exposure and saturation. They are kept in step with brightSeek and contrastSeek
     * through the progress mappings in onProgressChanged.
     */
    public float brightnessValue, contrastValue;
    /**
     * timerSeconds is the capture delay in seconds, 0 for none; onPause saves it to PreviewState
     * and onResume reads it back. flashMode is 0 for off and 1 for torch. screenWidth and
     * screenHeight hold the display width and its derived 16:9 height.
     */
    public int timerSeconds = 0, screenWidth, screenHeight, flashMode = 0;
    /**
     * photoMode makes startCapturing take a photo rather than record video. recording is true from
     * the time the start task is queued until the stop task is queued.
     */
    public boolean hasFlash, photoMode = true, frontCamera = false, recording = false;
    public static Uri lastImageUri;
    public ImageView backButton, thermalButton, flashButton, flipCamButton, galleryButton, colorButton, effectButton, swapCamButton, resetButton,
            timerButton, captureButton, zoomInOutButton, brightnessButton, recordIndicator;
    public LinearLayout thermalOptionsLayout, timerOptionsLayout, recordingTimerLayout, brightnessLayout, zoomSeekLayout;
    public TextView thermalAButton, thermalBButton, thermalOffButton, timerOffText, timer3Text, timer10Text, timer15Text,
            timer20Text, timer25Text, timer30Text, zoomText, videoTimerText, delayTimerText;
    public GPUImageView gpuImageView;
    public VerticalSeekBar contrastSeek, zoomSeek;
    public String videoPath;
    public SeekBar brightSeek;
    /**
     * Milliseconds shown on the recording clock: recordTimerTick adds 500 on each run, and the
     * stop path resets it to 0.
     */
    public long elapsedRecordMillis = 0;
    public ImageStore mediaStore;
    /**
     * One timestamp is shared by every debounced button, so a press on any of them blocks all the
     * others for 2000 ms. For example, a capture at 10,000 ms makes a gallery tap at 11,500 ms
     * return early.
     */
    public long lastClickTime;
    /**
     * The last delayed-capture countdown started, kept so onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Acts on a capture press. With timer 0 it takes a photo, or starts or stops a recording
     * depending on recording. With a non-zero timer it stops a running recording at once;
     * otherwise it starts a countdown that calls back in with timer 0. The countdown length comes
     * from the timerSeconds field, which is also what onClick passes as timer, so the two agree.
     */
    public final void startCapturing(boolean isPhoto, int timer) {
        if (timer == 0) {
            if (isPhoto) {
                // The photo is named by local time to the second, with a fixed US locale so the
                // digits stay ASCII. saveToPictures writes it under a Pictures folder named after
                // the app and reports back to the listener.
                String picPath = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
                gpuImageView.saveToPictures(getResources().getString(R.string.app_name), picPath, new PhotoPickedListener(this, picPath));
                return;
            }
            Log.i(TAG, "startCapturing: 1");
            if (!recording) {
                Log.i(TAG, "startCapturing: 2");
                // Set first, then cleared again below if no file can be made.
                recording = true;
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        getString(R.string.app_name));
                File file = null;
                // The file is built only if the folder exists or can be created; without it no
                // recording starts.
                if (dir.exists() || dir.mkdirs()) {
                    file = new File(dir.getPath() + File.separator +
                            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
                }
                if (file == null) {
                    recording = false;
                    return;
                }

                videoPath = file.getAbsolutePath();
                // runOnDraw queues the start task to run on GPUImage's render thread at the next
                // drawn frame. The recorder gets the 9:16 size derived in onCreate, and the video
                // goes to the same app-named Pictures folder as photos.
                recorder.runOnDraw(new StartRecordingTask(recorder, videoPath, screenWidth, screenHeight));

                // Controls that would change the camera, filter or screen are disabled for the
                // whole recording; the stop path re-enables the same set.
                resetButton.setVisibility(View.GONE);
                thermalOptionsLayout.setVisibility(View.GONE);
                galleryButton.setEnabled(false);
                timerButton.setEnabled(false);
                colorButton.setEnabled(false);
                effectButton.setEnabled(false);
                thermalButton.setEnabled(false);
                swapCamButton.setEnabled(false);
                flipCamButton.setEnabled(false);

                // The first clock tick comes 500 ms after the start.
                uiHandler.postDelayed(recordTimerTick, 500);
            } else {
                Log.i(TAG, "startCapturing: 3");
                recording = false;
                // The stop task also runs on a later drawn frame, not before this method returns.
                recorder.runOnDraw(new StopRecordingTask(recorder));
                resetButton.setVisibility(View.VISIBLE);
                galleryButton.setEnabled(true);
                timerButton.setEnabled(true);
                colorButton.setEnabled(true);
                effectButton.setEnabled(true);
                thermalButton.setEnabled(true);
                swapCamButton.setEnabled(true);
                flipCamButton.setEnabled(true);
                uiHandler.removeCallbacks(recordTimerTick);
                videoTimerText.setText("00:00");
                // The indicator is forced visible because the blink may have left it hidden.
                recordIndicator.setVisibility(View.VISIBLE);
                elapsedRecordMillis = 0;
                Glide.with(this).load(videoPath).into(galleryButton);
                // The new video goes to index 0 of the store's list, the slot loadLastThumbnail
                // reads. This also makes the list non-empty, which the gallery check in onClick
                // requires.
                mediaStore.paths.add(0, new File(videoPath).getAbsolutePath());
            }
        } else {
            Log.i(TAG, "startCapturing: 4");
            // With a delay set, pressing capture during a recording stops it at once; the delay
            // only applies to starting.
            if (recording) {
                recording = false;
                recorder.runOnDraw(new StopRecordingTask(recorder));
                resetButton.setVisibility(View.VISIBLE);
                galleryButton.setEnabled(true);
                timerButton.setEnabled(true);
                colorButton.setEnabled(true);
                effectButton.setEnabled(true);
                thermalButton.setEnabled(true);
                swapCamButton.setEnabled(true);
                flipCamButton.setEnabled(true);
                uiHandler.removeCallbacks(recordTimerTick);
                videoTimerText.setText("00:00");
                recordIndicator.setVisibility(View.VISIBLE);
                elapsedRecordMillis = 0;
                Glide.with(this).load(videoPath).into(galleryButton);
                mediaStore.paths.add(0, new File(videoPath).getAbsolutePath());
            } else {
                Log.i(TAG, "startCapturing: 5");
                delayTimerText.setVisibility(View.VISIBLE);
                // The count lives in a one-element array because the anonymous timer can only
                // capture effectively final locals. onTick shows the value and then lowers it, so
                // a 3 s delay shows 3 first and counts down from there.
                final int[] secondsLeft = {timerSeconds};
                // Capture is disabled during the countdown so a second press cannot start another
                // timer; onFinish enables it again.
                captureButton.setEnabled(false);
                countDownTimer = new CountDownTimer(timerSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        delayTimerText.setText(String.valueOf(secondsLeft[0]));
                        secondsLeft[0]--;
                    }

                    @Override
                    public void onFinish() {
                        delayTimerText.setVisibility(View.GONE);
                        // Re-enters with timer 0, which takes the photo or toggles recording
                        // according to isPhoto and the current recording flag.
                        startCapturing(isPhoto, 0);
                        captureButton.setEnabled(true);
                    }
                }.start();
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * the ticks run where views can be changed.
     */
    public final Handler uiHandler = new Handler(Looper.myLooper());
    // Updates the recording clock and blinks the record indicator every half second
    public final Runnable recordTimerTick = new Runnable() {
        @Override
        public void run() {
            // Formats mm:ss under an hour and hh:mm:ss from then on, taking the remainder of each
            // unit. For example, 65,000 ms has 0 hours and gives 01:05. 3,725,000 ms has 1 hour,
            // 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, giving 01:02:05.
            videoTimerText.setText(TimeUnit.MILLISECONDS.toHours(elapsedRecordMillis) == 0
                    ? String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(elapsedRecordMillis) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(elapsedRecordMillis)),
                    TimeUnit.MILLISECONDS.toSeconds(elapsedRecordMillis) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(elapsedRecordMillis))
            )
                    : String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(elapsedRecordMillis),
                    TimeUnit.MILLISECONDS.toMinutes(elapsedRecordMillis) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(elapsedRecordMillis)),
                    TimeUnit.MILLISECONDS.toSeconds(elapsedRecordMillis) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(elapsedRecordMillis))
            ));
            // Flips visibility on each run, so the indicator blinks with a one-second period.
            recordIndicator.setVisibility(recordIndicator.getVisibility() == View.VISIBLE
                    ? View.INVISIBLE
                    : View.VISIBLE);
            // The count grows by the post interval on each run, so the shown time is 500 ms times
            // the number of runs, and the seconds change on every second run.
            elapsedRecordMillis += 500;
            // The tick re-posts itself, so it runs until removeCallbacks is called on stop or pause.
            uiHandler.postDelayed(recordTimerTick, 500);
        }
    };

    /**
     * Builds the green effect chain: a colour balance that pushes shadows, midtones and highlights
     * toward green, then exposure, the recorder and a gamma of 1.0. Brightness is reset to 0
     * first. The seek bar is then moved to the matching progress, 0 * 10 + 100 = 100, so the
     * slider and the filter agree.
     */
    public final void applyEffectFilter() {
        LinkedList<GPUImageFilter> linkedList = new LinkedList<>();
        brightnessValue = 0;
        brightnessFilter.setExposure(0);

        GPUImageColorBalanceFilter greenFilter = new GPUImageColorBalanceFilter();

        greenFilter.setHighlights(new float[]{0.0f, 1.0f, 0.0f});

        greenFilter.setShowdows(new float[]{0.0f, 0.5f, 0.0f});

        greenFilter.setMidtones(new float[]{0.0f, 1.0f, 0.0f});

        linkedList.add(greenFilter);
        linkedList.add(brightnessFilter);
        linkedList.add(recorder);
        // A gamma of 1.0 leaves pixel values unchanged.
        linkedList.add(new GPUImageGammaFilter(1.0f));

        // A new group is built and installed on every call. The exposure, saturation and recorder
        // objects are reused across groups, so their settings carry over from one mode to the
        // next.
        filterGroup = new GPUImageFilterGroup(linkedList);
        gpuImageView.setFilter(filterGroup);
        brightSeek.setProgress((int) (brightnessValue * 10) + 100);
    }

    /**
     * Chain for plain colour: exposure, saturation, then the recorder. Exposure keeps its current
     * value. contrastValue is reset to 1, and moving the seek bar to progress 10 reaches
     * onProgressChanged, which sets saturation 1.0 on the filter whenever the bar was elsewhere.
     */
    public final void applyNormalFilter() {
        contrastValue = 1;
        LinkedList<GPUImageFilter> linkedList = new LinkedList<>();
        linkedList.add(brightnessFilter);
        linkedList.add(contrastFilter);
        linkedList.add(recorder);
        filterGroup = new GPUImageFilterGroup(linkedList);
        gpuImageView.setFilter(filterGroup);
        contrastSeek.setProgress((int) (contrastValue * 10));
    }

    /**
     * Thermal A chain: ColorBandFilter, exposure reset to 0, gamma 1.0, then the recorder. There
     * is no saturation stage, so saturation changes have no effect in this mode.
     */
    public final void applyThermalAFilter() {
        brightnessValue = 0;
        brightnessFilter.setExposure(0);
        LinkedList<GPUImageFilter> linkedList = new LinkedList<>();
        linkedList.add(new ColorBandFilter());
        linkedList.add(brightnessFilter);
        linkedList.add(new GPUImageGammaFilter(1.0f));
        linkedList.add(recorder);
        filterGroup = new GPUImageFilterGroup(linkedList);
        gpuImageView.setFilter(filterGroup);
        brightSeek.setProgress((int) (brightnessValue * 10) + 100);
    }

    /**
     * Thermal B chain: ColorBandFilter, then saturation 0, exposure 0, the recorder and gamma 1.0.
     * Saturation 0 removes the colour from ColorBandFilter's output. Both values are set on the
     * filters directly and mirrored on the sliders as progress 100 and 0.
     */
    public final void applyThermalBFilter() {
        brightnessValue = 0;
        contrastValue = 0;
        LinkedList<GPUImageFilter> linkedList = new LinkedList<>();
        linkedList.add(new ColorBandFilter());
        contrastFilter.setSaturation(contrastValue);
        brightnessFilter.setExposure(brightnessValue);
        linkedList.add(contrastFilter);
        linkedList.add(brightnessFilter);
        linkedList.add(recorder);
        linkedList.add(new GPUImageGammaFilter(1.0f));
        filterGroup = new GPUImageFilterGroup(linkedList);

        gpuImageView.setFilter(filterGroup);
        brightSeek.setProgress((int) (brightnessValue * 10) + 100);
        contrastSeek.setProgress((int) (contrastValue * 10));
    }

    /**
     * Dispatches on the clicked view. Effect, colour, the 30 s and 25 s timer options, the
     * capture-mode swap, timer, capture and gallery are debounced through lastClickTime and return
     * early within 2000 ms of the last debounced press. The other branches run on every click.
     */
    @Override
    public void onClick(View view) {
        if (effectButton.equals(view)) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            // The current icon gives the state: if it is the unpressed drawable the effect is
            // turned on, otherwise off. The constant-state comparison works because drawables
            // loaded from the same resource share one constant state.
            if (effectButton.getDrawable().getConstantState() == getResources().getDrawable(
                    R.drawable.effect_unpressed).getConstantState()) {
                effectButton.setImageResource(R.drawable.effect_pressed);
                hideThermalOptions();
                // Turning the effect on also selects thermal off and hides the saturation slider.
                // onResume's flag checks then rebuild this effect chain after a pause.
                thermalOffButton.setSelected(true);
                effectButton.setSelected(true);
                colorButton.setSelected(false);
                contrastSeek.setVisibility(View.GONE);
                applyEffectFilter();
                return;
            }
            // Turning it off falls back to plain colour with the colour button selected.
            effectButton.setImageResource(R.drawable.effect_unpressed);
            hideThermalOptions();
            thermalOffButton.setSelected(true);
            effectButton.setSelected(false);
            colorButton.setSelected(true);
            applyNormalFilter();
        } else if (colorButton.equals(view))
        {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();


            hideThermalOptions();
            thermalOffButton.setSelected(true);
            effectButton.setSelected(false);
            colorButton.setSelected(true);
            applyNormalFilter();
        } else if (timer30Text.equals(view))
        {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();



        // Each timer option sets the delay, closes the bar, highlights only its own background and
        // resets the timer icon. The seven branches differ only in the number and in which
        // background is pressed.
        timerSeconds = 30;
            resetTimerOptions();
            timerOffText.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer3Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer10Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer15Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer20Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer25Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer30Text.setBackgroundResource(R.drawable.time_btn_pressed);
            timerButton.setImageResource(R.drawable.timer_unpressed);
        } else if (timer25Text.equals(view))
        {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();


        timerSeconds = 25;
            resetTimerOptions();
            timerOffText.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer3Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer10Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer15Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer20Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer25Text.setBackgroundResource(R.drawable.time_btn_pressed);
            timer30Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timerButton.setImageResource(R.drawable.timer_unpressed);
        } else if (timer20Text.equals(view))
        {
            timerSeconds = 20;
            resetTimerOptions();
            timerOffText.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer3Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer10Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer15Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer20Text.setBackgroundResource(R.drawable.time_btn_pressed);
            timer25Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer30Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timerButton.setImageResource(R.drawable.timer_unpressed);
        } else if (timer15Text.equals(view))
        {
            timerSeconds = 15;
            resetTimerOptions();
            timerOffText.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer3Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer10Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer15Text.setBackgroundResource(R.drawable.time_btn_pressed);
            timer20Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer25Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer30Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timerButton.setImageResource(R.drawable.timer_unpressed);
        } else if (timer10Text.equals(view))
        {
            timerSeconds = 10;
            resetTimerOptions();
            timerOffText.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer3Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer10Text.setBackgroundResource(R.drawable.time_btn_pressed);
            timer15Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer20Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer25Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer30Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timerButton.setImageResource(R.drawable.timer_unpressed);
        } else if (timer3Text.equals(view))
        {
            timerSeconds = 3;
            resetTimerOptions();
            timerOffText.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer3Text.setBackgroundResource(R.drawable.time_btn_pressed);
            timer10Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer15Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer20Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer25Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer30Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timerButton.setImageResource(R.drawable.timer_unpressed);
        } else if (timerOffText.equals(view))
        {
            timerSeconds = 0;
            resetTimerOptions();
            timerOffText.setBackgroundResource(R.drawable.time_btn_pressed);
            timer3Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer10Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer15Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer20Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer25Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timer30Text.setBackgroundResource(R.drawable.time_btn_unpressed);
            timerButton.setImageResource(R.drawable.timer_unpressed);
        } else if (thermalOffButton.equals(view))
        {
            // Each thermal option marks itself selected and the other two not; onResume uses these
            // flags to pick which chain to rebuild.
            thermalAButton.setBackgroundResource(R.drawable.thermal_a_unpressed);
            thermalOffButton.setBackgroundResource(R.drawable.thermal_off_pressed);
            thermalBButton.setBackgroundResource(R.drawable.thermal_b_unpressed);

            thermalOffButton.setSelected(true);
            thermalAButton.setSelected(false);
            thermalBButton.setSelected(false);


            hideThermalOptions();
        contrastSeek.setVisibility(View.GONE);
        applyNormalFilter();
    } else if (thermalAButton.equals(view))
    {
        thermalAButton.setBackgroundResource(R.drawable.thermal_a_pressed);
        thermalOffButton.setBackgroundResource(R.drawable.thermal_off_unpressed);
        thermalBButton.setBackgroundResource(R.drawable.thermal_b_unpressed);


        thermalOffButton.setSelected(false);
        thermalAButton.setSelected(true);
        thermalBButton.setSelected(false);


        hideThermalOptions();
        contrastSeek.setVisibility(View.GONE);
        applyThermalAFilter();
    } else if (thermalBButton.equals(view))
    {
        thermalAButton.setBackgroundResource(R.drawable.thermal_a_unpressed);
        thermalOffButton.setBackgroundResource(R.drawable.thermal_off_unpressed);
        thermalBButton.setBackgroundResource(R.drawable.thermal_b_pressed);


        thermalOffButton.setSelected(false);
        thermalAButton.setSelected(false);
        thermalBButton.setSelected(true);


        hideThermalOptions();
        contrastSeek.setVisibility(View.GONE);
        applyThermalBFilter();
    } else if (flashButton.equals(view))
    {
        // The mode flips before the flash check. 0 maps to off and 1 to torch, and the setting is
        // written only when a camera is open.
        this.flashMode = this.flashMode != 0 ? 0 : 1;
        if (!this.hasFlash) {
            Toast.makeText(this, "Sorry, your device doesn't support flash light!", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (this.cameraHolder.camera != null) {
                    Camera.Parameters param = this.cameraHolder.camera.getParameters();
                    param.setFlashMode(this.flashMode == 0 ? "off" : "torch");
                    this.cameraHolder.camera.setParameters(param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.flashButton.setImageResource(this.flashMode == 0 ? R.drawable.flash_off : R.drawable.flash_on);
        }
    } else if (swapCamButton.equals(view))
    {
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

            // Toggles between photo and video capture. The focus mode follows the capture type,
            // and the recording clock is shown only in video mode.
            this.photoMode = !this.photoMode;
            if (this.photoMode) {
                this.cameraHolder.setCameraFocusMode("continuous-picture");
                this.recordingTimerLayout.setVisibility(View.GONE);
            } else {
                this.cameraHolder.setCameraFocusMode("continuous-video");
                this.recordingTimerLayout.setVisibility(View.VISIBLE);
            }
            // The capture and swap icons follow the new mode.
            this.captureButton.setImageResource(this.photoMode
                    ? R.drawable.capture_state
                    : R.drawable.record_state);
            this.swapCamButton.setImageResource(this.photoMode
                    ? R.drawable.video
                    : R.drawable.camera);
        } else if (flipCamButton.equals(view))
        {
            try {
                // frontCamera is only toggled here; which camera opens comes from switchCamera's
                // id cycle.
                this.frontCamera = !this.frontCamera;
                this.cameraHolder.switchCamera();
            } catch (Exception e2) {
                Log.e(TAG, "switchCamera Crash : ", e2);
            }
        } else if (timerButton.equals(view))
        {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

                // Opening the timer bar closes the brightness and thermal bars and resets their
                // icons, so only one option bar shows at a time. The timer icon is then toggled by
                // comparing its drawable with the pressed one.
                findViewById(R.id.BrightnessLayout).setVisibility(View.GONE);
            brightnessButton.setImageResource(R.drawable.brightness_unpressed);
            findViewById(R.id.thermal_opts).setVisibility(View.GONE);
            thermalButton.setImageResource(R.drawable.thermal_unpressed);
            timerOptionsLayout.setVisibility(timerOptionsLayout.getVisibility() != View.VISIBLE
                    ? View.VISIBLE
                    : View.GONE);
            if (timerButton.getDrawable().getConstantState() == getResources().getDrawable(
                    R.drawable.timer_pressed).getConstantState()) {
                timerButton.setImageResource(R.drawable.timer_unpressed);
            } else {
                timerButton.setImageResource(R.drawable.timer_pressed);
            }
        } else if (thermalButton.equals(view))
        {
            // Mirrors the timer branch: it closes the brightness and timer bars, then toggles the
            // thermal icon and bar.
            findViewById(R.id.BrightnessLayout).setVisibility(View.GONE);
            brightnessButton.setImageResource(R.drawable.brightness_unpressed);
            findViewById(R.id.bottom_bar_3).setVisibility(View.GONE);
            timerButton.setImageResource(R.drawable.timer_unpressed);
            if (thermalButton.getDrawable().getConstantState() == getResources().getDrawable(
                    R.drawable.thermal_pressed).getConstantState()) {
                thermalButton.setImageResource(R.drawable.thermal_unpressed);
            } else {
                thermalButton.setImageResource(R.drawable.thermal_pressed);
            }
            thermalOptionsLayout.setVisibility(thermalOptionsLayout.getVisibility() != View.VISIBLE
                    ? View.VISIBLE:
                    View.GONE);
        } else if (resetButton.equals(view))
    {
        // Resets exposure to 0 and returns to the plain chain with the effect off. contrastSeek is
        // first set from the current contrastValue; applyNormalFilter then sets it to 1.0 and
        // progress 10.
        brightnessValue = 0;
        brightnessFilter.setExposure(0);
        brightSeek.setProgress((int) (brightnessValue * 10) + 100);
        contrastSeek.setProgress((int) (contrastValue * 10));
        effectButton.setImageResource(R.drawable.effect_unpressed);
        hideThermalOptions();
        thermalOffButton.setSelected(true);
        effectButton.setSelected(false);
        colorButton.setSelected(true);
        applyNormalFilter();
    } else if (captureButton.equals(view))
    {
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

            // Passes the current mode and delay; startCapturing decides between a photo, a
            // recording toggle and a countdown.
            startCapturing(this.photoMode, this.timerSeconds);
        } else if (galleryButton.equals(view))
        {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            // The gallery opens only when the store lists at least one item.
            if (mediaStore.paths.size() == 0) {
                Toast.makeText(this, "Please First Capture Image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Starts the gallery with this class's name in the from extra and then finishes this
            // screen.
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("from", MainActivity.class.getName());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Applies slider changes whether they come from the user or from setProgress calls in this
     * class, since fromUser is not checked. The apply and reset methods rely on this to push
     * values into the filters.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.equals(brightSeek)) {
            // Example: progress 150 gives 150 / 10 - 10 = 5.0 exposure; 0 gives -10.0 and 200
            // gives 10.0.
            brightnessValue = (((float) progress) / 10) - 10;
            brightnessFilter.setExposure(brightnessValue);
        } else if (seekBar.equals(contrastSeek)) {
            // Example: progress 5 gives saturation 0.5, and 20 gives 2.0.
            contrastValue = progress / 10.0f;
            contrastFilter.setSaturation(contrastValue);
        } else if(seekBar.equals(zoomSeek)) {
            try {
                // progress is used as a zoom index up to getMaxZoom, which onResume sets as the
                // bar's max. getZoomRatios holds hundredths, so a ratio of 150 at that index shows
                // "x 1.5". With no camera open, the exception is caught and only logged.
                Camera.Parameters params = this.cameraHolder.camera.getParameters();
                params.setZoom(progress);
                this.cameraHolder.camera.setParameters(params);
                this.zoomText.setText(String.format(Locale.US, "x %.1f", params.getZoomRatios().get(progress) / 100.0f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the delay, refreshes the thumbnail, reopens the camera and rebuilds the filter
     * chain from the buttons' selected flags. Thermal off with effect selected gives the effect
     * chain, thermal A or B gives its own chain, and anything else gives the plain chain. Zoom is
     * set up only after the camera is open, because it reads that camera's parameters.
     */
    @Override
    public void onResume() {
        super.onResume();
        // PreviewState keeps the delay across a pause; onPause stored it there.
        timerSeconds = PreviewState.timerSeconds;
        loadLastThumbnail();
        cameraHolder.startPreview(cameraHolder.cameraId);
        // Closes the timer bar on return.
        resetTimerOptions();

        if (thermalOffButton.isSelected()) {
            if (effectButton.isSelected()) {
                applyEffectFilter();
            } else {
                applyNormalFilter();
            }
        } else if (thermalAButton.isSelected()) {
            applyThermalAFilter();
        } else if (thermalBButton.isSelected()) {
            applyThermalBFilter();
        } else {
            applyNormalFilter();
        }
        try {
            Camera.Parameters params = cameraHolder.camera.getParameters();
            // Without zoom support the slider is hidden. With it, the bar's max becomes the
            // highest zoom index, which onProgressChanged uses directly.
            if (!params.isZoomSupported()) {
                zoomSeek.setVisibility(View.GONE);
            }
            if (params.isZoomSupported()) {
                zoomSeek.setMax(params.getMaxZoom());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new touch-focus listener is attached on each resume, replacing the previous one.
        gpuImageView.setOnTouchListener(new CameraTouchFocusListener(this));
        // A recording goes on after a return, and so does its clock, which onPause stopped.
        if (recording) {
            uiHandler.postDelayed(recordTimerTick, 500);
        }
    }


    /**
     * Releases the camera, stores the delay for the next onResume and stops the recording clock. A
     * running recording is not stopped here; only its clock pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        cameraHolder.releaseCamera();
        PreviewState.timerSeconds = timerSeconds;
        uiHandler.removeCallbacks(recordTimerTick);
    }

    @Override
    public void onDestroy() {
        // A recording still going when the screen goes is closed, so its file is complete, and a
        // capture countdown no longer fires.
        if (recording) {
            recorder.stopRecording();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
