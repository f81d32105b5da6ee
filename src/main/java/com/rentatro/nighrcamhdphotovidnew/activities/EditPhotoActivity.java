/*
 * Photo editor screen that loads the image at the "path" extra as a downscaled bitmap, shows it in
 * a GPUImageView and runs it through a chain of brightness, contrast, saturation and hue filters,
 * with one seek bar driving whichever tool is selected. Each tool's current value lives in a float
 * field: selectTool maps that value onto the seek bar range, and onProgressChanged maps it back
 * before applyFilters rebuilds the chain. Crop sends the path to CropActivity and, on return,
 * swaps in the shared PreviewState bitmap. Save writes the filtered image to the pictures folder,
 * records the file, and closes the screen, on even save counts through the interstitial ad path.
 * Click and seek listeners are attached only once the bitmap has loaded, because the filters they
 * use are created at that point.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import app.consent.AdRequestFactory;
import app.util.scale.ScreenScaler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.R;
import app.listeners.AdUtils;
import app.listeners.EditPhotoAdCallback;
import app.listeners.EditPhotoBackClickListener;
import app.gallery.ImageStore;
import app.gallery.PreviewState;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EditPhotoActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static and shared by every instance. When it equals "0" (ignoring case), saveCount is set
     * back to 0 before the parity test, so every save takes the ad path.
     */
    public static String adFlag = "1";
    /**
     * Counts saves across all instances of this screen and is incremented after each save's ad
     * handling. Its parity picks the path: 0 gives the ad path, 1 closes the screen directly, 2
     * gives the ad path again.
     */
    public static int saveCount = 0;
    /**
     * Ranges from -1.0 to 1.0, mapped from seek bar progress 0 to 20. The neutral value is 0.
     */
    public float brightnessValue;
    public GPUImageBrightnessFilter brightnessFilter;
    public ImageView brightnessIcon;
    public RelativeLayout brightnessButton;
    public RelativeLayout backButton;
    /**
     * Ranges from 0.0 to 4.0, mapped from progress 0 to 40. The neutral value is 1.0.
     */
    public float contrastValue;
    public GPUImageContrastFilter contrastFilter;
    public ImageView contrastIcon;
    public RelativeLayout contrastButton;
    public RelativeLayout cropButton;
    /**
     * Replaced by a new group each time applyFilters runs.
     */
    public GPUImageFilterGroup filterGroup;
    public ImageView hueIcon;
    public RelativeLayout hueButton;
    /**
     * Whole degrees from 0 to 360, equal to the seek bar progress.
     */
    public float hueValue;
    public GPUImageHueFilter hueFilter;
    public GPUImageView gpuImageView;
    public ImageView cropIcon;
    /**
     * Shared by the crop and save buttons. A click on either one within 2000 ms of the last
     * accepted crop or save click is ignored.
     */
    public long lastClickTime = 0;
    public ImageView refreshButton;
    public String photoPath;
    public ImageView saturationIcon;
    /**
     * Ranges from 0.0 to 2.0, mapped from progress 0 to 20. The neutral value is 1.0.
     */
    public float saturationValue;
    public GPUImageSaturationFilter saturationFilter;
    public RelativeLayout saturationButton;
    public ImageView saveButton;
    public SeekBar seekBar;
    /**
     * onClick sets 0 for brightness, 1 for contrast, 2 for saturation and 3 for hue. Both
     * selectTool and onProgressChanged branch on this value.
     */
    public int selectedTool = 0;
    /**
     * Assigned only after the bitmap has loaded. The save callback reads it.
     */
    public ImageStore photoStore;

    /**
     * Clears every icon's selected state, then highlights the chosen tool and sets the bar's
     * maximum and progress from that tool's stored value. The crop icon is never selected here.
     * When reset is true, the tool returns to its neutral value and that value is pushed into its
     * filter. The group itself is not rebuilt here.
     */
    public final void selectTool(int tool, boolean reset) {
        this.brightnessIcon.setSelected(false);
        this.contrastIcon.setSelected(false);
        this.saturationIcon.setSelected(false);
        this.hueIcon.setSelected(false);
        this.cropIcon.setSelected(false);
        switch (tool) {
            case 1:
                this.contrastIcon.setSelected(true);
                // A maximum of 40 with a divisor of 10 gives contrast from 0.0 to 4.0 in steps of
                // 0.1. For example, a contrast of 1.5 shows as progress 15.
                this.seekBar.setMax(40);
                if (reset) {
                    this.contrastValue = 1.0f;
                    this.contrastFilter.setContrast(1.0f);
                }
                this.seekBar.setProgress((int) (this.contrastValue * 10.0f));
                break;
            case 2:
                this.saturationIcon.setSelected(true);
                this.seekBar.setMax(20);
                if (reset) {
                    this.saturationValue = 1.0f;
                    this.saturationFilter.setSaturation(1.0f);
                }
                this.seekBar.setProgress((int) (this.saturationValue * 10.0f));
                break;
            case 3:
                this.hueIcon.setSelected(true);
                // Hue uses the progress directly as degrees, with no scaling.
                this.seekBar.setMax(360);
                if (reset) {
                    this.hueValue = 0.0f;
                    this.hueFilter.setHue(this.hueValue);
                }
                this.seekBar.setProgress((int) this.hueValue);
                break;
            // Tool 0, and any value other than 1 to 3, lands here.
            default:
                this.brightnessIcon.setSelected(true);
                this.seekBar.setMax(20);
                if (reset) {
                    this.brightnessValue = 0.0f;
                    this.brightnessFilter.setBrightness(this.brightnessValue);
                }
                // The offset of 10 puts neutral brightness 0 at the middle of the 0 to 20 bar. For
                // example, a brightness of -0.5 gives -5 + 10 = 5.
                this.seekBar.setProgress(((int) (this.brightnessValue * 10.0f)) + 10);
                break;
        }
    }

    /**
     * Builds a fresh group that always applies brightness, then contrast, then saturation, then
     * hue, and installs it on the view. All four filters must already exist; they are first
     * created in onResourceReady.
     */
    public final void applyFilters() {
        LinkedList<GPUImageFilter> filters = new LinkedList<>();
        filters.add(this.brightnessFilter);
        filters.add(this.contrastFilter);
        filters.add(this.saturationFilter);
        filters.add(this.hueFilter);
        this.filterGroup = new GPUImageFilterGroup(filters);
        this.gpuImageView.setFilter(this.filterGroup);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 comes from the crop button. The cropped image is read from
        // PreviewState.previewBitmap, and only when the returned intent has its "image" extra set
        // to true.
        if (requestCode == 101 && data.getBooleanExtra("image", false)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.gpuImageView.getLayoutParams();
            params.height = PreviewState.previewBitmap.getHeight();
            params.width = PreviewState.previewBitmap.getWidth();
            // The view is sized to the bitmap in pixels and centred.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.gpuImageView.requestLayout();
            // The old image is dropped before the cropped bitmap is set. The stored tool values
            // are not reset here.
            this.gpuImageView.getGPUImage().deleteImage();
            this.gpuImageView.getGPUImage().setImage(PreviewState.previewBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen at once, skipping the ad handling that runs after a save.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The four tool buttons store the tool and refresh the bar without resetting its value.
        // Crop and save are debounced through lastClickTime.
        if (v.equals(this.brightnessButton)) {
            this.selectedTool = 0;
            selectTool(0, false);
        } else if (v.equals(this.contrastButton)) {
            this.selectedTool = 1;
            selectTool(1, false);
        } else if (v.equals(this.saturationButton)) {
            this.selectedTool = 2;
            selectTool(2, false);
        } else if (v.equals(this.hueButton)) {
            this.selectedTool = 3;
            selectTool(3, false);
        } else if (v.equals(this.cropButton)) {
            // If the click falls inside the 2000 ms window, it is dropped through the return below
            // without updating lastClickTime.
            if (SystemClock.elapsedRealtime() - this.lastClickTime >= 2000) {
                this.lastClickTime = SystemClock.elapsedRealtime();
                Intent cropIntent = new Intent(this, CropActivity.class);
                // CropActivity receives the file path, not the filtered bitmap shown on screen.
                cropIntent.putExtra("path", this.photoPath);
                startActivityForResult(cropIntent, 101);
                return;
            }
            return;
        } else if (v.equals(this.refreshButton)) {
            // Resets only the currently selected tool to its neutral value. The other three keep
            // their adjustments.
            selectTool(this.selectedTool, true);
        } else if (v.equals(this.saveButton)) {
            if (SystemClock.elapsedRealtime() - this.lastClickTime >= 2000) {
                this.lastClickTime = SystemClock.elapsedRealtime();
                // The timestamp has one-second resolution. The 2-second debounce keeps two saves
                // from one screen from getting the same name.
                String fileName = "Edit_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
                // The filtered render is written into a pictures folder named after app_name.
                // Everything after the save happens in the callback, which may run after this
                // method has returned.
                this.gpuImageView.saveToPictures(getResources().getString(R.string.app_name), fileName, new ExitListener() {
                    @Override
                    public void onPictureSaved(Uri uri) {
                        // Flags PreviewState so other screens can see that a new picture is ready.
                        PreviewState.previewReady = true;
                        // When PhotoEditActivity is active, the store's list is replaced by just
                        // the new file and PhotoViewActivity opens at position 0. Otherwise the
                        // file is added through addPicture.
                        if (PhotoEditActivity.isActive) {
                            // The path is rebuilt from ImageStore.getFolderPath and the same file
                            // name, rather than taken from the returned uri.
                            File file = new File(ImageStore.getFolderPath(EditPhotoActivity.this), fileName);
                            EditPhotoActivity.this.photoStore.paths.clear();
                            if (EditPhotoActivity.this.photoStore.paths == null) {
                                EditPhotoActivity.this.photoStore.paths = new ArrayList<>();
                            }
                            EditPhotoActivity.this.photoStore.paths.add(file.getAbsolutePath());
                            Intent addIntent = new Intent(EditPhotoActivity.this.getApplicationContext(), PhotoViewActivity.class);
                            addIntent.putExtra("pos", 0);
                            EditPhotoActivity.this.startActivity(addIntent);
                        } else {
                            EditPhotoActivity.this.photoStore.addPicture(new File(ImageStore.getFolderPath(EditPhotoActivity.this), fileName), EditPhotoActivity.this);
                        }
                        // The adFlag check must run before the parity test below, since it can
                        // force the count to even.
                        if (EditPhotoActivity.adFlag.equalsIgnoreCase("0")) {
                            EditPhotoActivity.saveCount = 0;
                        }
                        // An interstitial is shown on every second save.
                        if (EditPhotoActivity.saveCount % 2 == 0) {
                            try {
                                // First case: a preloaded AdUtils.interstitialAd exists and the
                                // unit id isn't "11". skipAppOpenAd stays true while the ad is up
                                // and is cleared again when it is dismissed or fails.
                                if (AdUtils.interstitialAd != null && !SplashActivity.fullscreenEditPhoto.equalsIgnoreCase("11")) {
                                    MyApplication.skipAppOpenAd = true;
                                    // Both the dismiss and failure handlers queue a new preload
                                    // and close the screen. Only a dismissal counts toward
                                    // adDismissCount.
                                    AdUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            MyApplication.skipAppOpenAd = false;
                                            AdUtils.adDismissCount++;
                                            AdUtils.loadInterstitialAd(EditPhotoActivity.this.getApplicationContext());
                                            EditPhotoActivity.this.finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            MyApplication.skipAppOpenAd = false;
                                            AdUtils.loadInterstitialAd(EditPhotoActivity.this.getApplicationContext());
                                            EditPhotoActivity.this.finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Clears the shared static once the ad is on screen,
                                            // so the same ad object is never shown again.
                                            AdUtils.interstitialAd = null;
                                        }
                                    });
                                    // Within the adTimeoutMillis window, ads are shown only while
                                    // adDismissCount is below adFrequency; past that cap the
                                    // screen just closes. Outside the window the count resets and
                                    // the window restarts now.
                                    if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime < AdUtils.adTimeoutMillis) {
                                        if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                            AdUtils.interstitialAd.show(EditPhotoActivity.this);
                                        } else {
                                            MyApplication.skipAppOpenAd = false;
                                            AdUtils.loadInterstitialAd(EditPhotoActivity.this.getApplicationContext());
                                            EditPhotoActivity.this.finish();
                                        }
                                    } else {
                                        AdUtils.adDismissCount = 0;
                                        AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                        AdUtils.interstitialAd.show(EditPhotoActivity.this);
                                    }
                                } else if (SplashActivity.fullscreenEditPhoto.equalsIgnoreCase("11") || !SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                    AdUtils.loadInterstitialAd(EditPhotoActivity.this.getApplicationContext());
                                    EditPhotoActivity.this.finish();
                                } else {
                                    // Otherwise an ad is loaded on demand behind a progress dialog
                                    // that cannot be cancelled. The dialog uses the same window
                                    // and cap test as the load result, so it appears only when the
                                    // ad would actually be shown.
                                    final ProgressDialog dialog = new ProgressDialog(EditPhotoActivity.this);
                                    dialog.setCancelable(false);
                                    dialog.setMessage("Showing Ads...");
                                    if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime < AdUtils.adTimeoutMillis) {
                                        if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                            dialog.show();
                                        }
                                    } else {
                                        dialog.show();
                                    }
                                    // The unit id comes from SplashActivity.fullscreenEditPhoto.
                                    // The callback is an AdLoadCallback, so the code inside it can
                                    // reach this ExitListener through parent.
                                    InterstitialAd.load(EditPhotoActivity.this, SplashActivity.fullscreenEditPhoto, AdRequestFactory.buildAdRequest(EditPhotoActivity.this), new AdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(InterstitialAd interstitialAd) {
                                            // EditPhotoAdCallback receives this load callback and,
                                            // through its parent field, the ExitListener and its
                                            // activity.
                                            interstitialAd.setFullScreenContentCallback(new EditPhotoAdCallback(this));
                                            MyApplication.skipAppOpenAd = true;
                                            if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime < AdUtils.adTimeoutMillis) {
                                                if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                                    interstitialAd.show(EditPhotoActivity.this);
                                                } else {
                                                    MyApplication.skipAppOpenAd = false;
                                                    AdUtils.loadInterstitialAd(EditPhotoActivity.this.getApplicationContext());
                                                    EditPhotoActivity.this.finish();
                                                }
                                            } else {
                                                AdUtils.adDismissCount = 0;
                                                AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                                interstitialAd.show(EditPhotoActivity.this);
                                            }
                                            // The dialog is closed after the show-or-close
                                            // decision, in every case.
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError adError) {
                                            // On a load failure, the dialog is closed, a preload
                                            // is queued and the screen closes, so a save never
                                            // leaves the user stuck on this screen.
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            AdUtils.loadInterstitialAd(EditPhotoActivity.this.getApplicationContext());
                                            EditPhotoActivity.this.finish();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                AdUtils.loadInterstitialAd(EditPhotoActivity.this.getApplicationContext());
                                EditPhotoActivity.this.finish();
                            }
                        } else {
                            // On an odd count, the screen closes with no ad.
                            EditPhotoActivity.this.finish();
                        }
                        // Runs as soon as the branches above return, even while an ad is still
                        // loading or showing. The next save therefore already sees the updated
                        // count.
                        EditPhotoActivity.saveCount++;
                    }
                });
            }
        }
    }

    /**
     * Save-completed listener of the save button: adds the saved file to the store (or opens the
     * viewer on it), then closes the screen, every second save after an interstitial.
     */
    public abstract class ExitListener implements GPUImageView.OnPictureSavedListener {
        /**
         * Exposes the enclosing activity to code that holds only the listener.
         */
        public EditPhotoActivity activity = EditPhotoActivity.this;

        /** Load callback of the interstitial shown after a save. EditPhotoAdCallback reads parent. */
        public abstract class AdLoadCallback extends InterstitialAdLoadCallback {
            /**
             * The listener that created this callback. EditPhotoAdCallback reads this field.
             */
            public ExitListener parent = ExitListener.this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the path extra and binds every view first; the image loads asynchronously
        // afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        this.photoPath = getIntent().getStringExtra("path");
        this.backButton = (RelativeLayout) findViewById(R.id.btnBack);
        this.saveButton = (ImageView) findViewById(R.id.btnSave);
        this.gpuImageView = (GPUImageView) findViewById(R.id.edit_image_v);
        this.brightnessButton = (RelativeLayout) findViewById(R.id.btnBrightness);
        this.contrastButton = (RelativeLayout) findViewById(R.id.btnContrast);
        this.saturationButton = (RelativeLayout) findViewById(R.id.btnSaturation);
        this.hueButton = (RelativeLayout) findViewById(R.id.btnHue);
        this.cropButton = (RelativeLayout) findViewById(R.id.btnCrop);
        this.brightnessIcon = (ImageView) findViewById(R.id.bright_iv);
        this.contrastIcon = (ImageView) findViewById(R.id.cont_iv);
        this.saturationIcon = (ImageView) findViewById(R.id.sat_iv);
        this.hueIcon = (ImageView) findViewById(R.id.hue_iv);
        this.cropIcon = (ImageView) findViewById(R.id.crop_iv);
        this.refreshButton = (ImageView) findViewById(R.id.btnRefresh);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Screen metrics must be set up before any applySize call. The sizes given below are on a
        // 1080-wide design scale.
        ScreenScaler.initMetrics(this);
        ScreenScaler.applySize(findViewById(R.id.topbar), 1080, 150, true);
        ScreenScaler.applySize(findViewById(R.id.backyy), 90, 90, false);
        ScreenScaler.applySize(findViewById(R.id.layButtons), 1080, 200, true);
        ScreenScaler.applySize(findViewById(R.id.ccccc), 1080, 100, true);

        ScreenScaler.applySize(this.refreshButton, 64, 64, false);
        ScreenScaler.applySize(this.saveButton, 90, 90, false);
        ScreenScaler.applySize(findViewById(R.id.bbbbb), 3, 100, false);
        ScreenScaler.applySize(this.cropIcon, 160, 160, false);
        ScreenScaler.applySize(this.brightnessIcon, 160, 160, false);
        ScreenScaler.applySize(this.contrastIcon, 160, 160, false);
        ScreenScaler.applySize(this.saturationIcon, 160, 160, false);
        ScreenScaler.applySize(this.hueIcon, 160, 160, false);

        // The 480 by 480 override makes Glide decode a downscaled copy of the file. The view is
        // then sized to that bitmap's pixels, not to the original photo.
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().override(480, 480).load(this.photoPath);
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                EditPhotoActivity editPhotoActivity = EditPhotoActivity.this;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editPhotoActivity.gpuImageView.getLayoutParams();
                params.height = bitmap.getHeight();
                params.width = bitmap.getWidth();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                editPhotoActivity.gpuImageView.requestLayout();
                editPhotoActivity.gpuImageView.getGPUImage().deleteImage();
                editPhotoActivity.gpuImageView.getGPUImage().setImage(bitmap);
                // All four values return to neutral and each filter is created fresh before
                // applyFilters and selectTool run, because both of those use the filters.
                editPhotoActivity.brightnessValue = 0.0f;
                editPhotoActivity.contrastValue = 1.0f;
                editPhotoActivity.saturationValue = 1.0f;
                editPhotoActivity.hueValue = 0.0f;
                editPhotoActivity.brightnessFilter = new GPUImageBrightnessFilter(editPhotoActivity.brightnessValue);
                editPhotoActivity.contrastFilter = new GPUImageContrastFilter(editPhotoActivity.contrastValue);
                editPhotoActivity.saturationFilter = new GPUImageSaturationFilter(editPhotoActivity.saturationValue);
                editPhotoActivity.hueFilter = new GPUImageHueFilter(editPhotoActivity.hueValue);
                editPhotoActivity.applyFilters();
                // With reset set to true, the bar starts at the neutral position for the current
                // tool, which is brightness when the screen opens.
                editPhotoActivity.selectTool(editPhotoActivity.selectedTool, true);
                // Listeners are registered only here, so clicks and bar moves made before the
                // image loads do nothing.
                editPhotoActivity.backButton.setOnClickListener(new EditPhotoBackClickListener(editPhotoActivity));
                editPhotoActivity.saveButton.setOnClickListener(editPhotoActivity);
                editPhotoActivity.brightnessButton.setOnClickListener(editPhotoActivity);
                editPhotoActivity.contrastButton.setOnClickListener(editPhotoActivity);
                editPhotoActivity.saturationButton.setOnClickListener(editPhotoActivity);
                editPhotoActivity.hueButton.setOnClickListener(editPhotoActivity);
                editPhotoActivity.cropButton.setOnClickListener(editPhotoActivity);
                editPhotoActivity.refreshButton.setOnClickListener(editPhotoActivity);
                editPhotoActivity.seekBar.setOnSeekBarChangeListener(editPhotoActivity);

                // The singleton store is fetched last. The save callback uses it.
                editPhotoActivity.photoStore = ImageStore.getInstance();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar2, int progress, boolean fromUser) {
        if (fromUser) {
            int i = this.selectedTool;
            if (i == 0) {
                this.brightnessValue = (((float) progress) / 10.0f) - 1.0f;
                this.brightnessFilter.setBrightness(this.brightnessValue);
            } else if (i == 1) {
                this.contrastValue = ((float) progress) / 10.0f;
                this.contrastFilter.setContrast(this.contrastValue);
            } else if (i == 2) {
                this.saturationValue = ((float) progress) / 10.0f;
                this.saturationFilter.setSaturation(this.saturationValue);
            } else {
                this.hueValue = (float) progress;
                this.hueFilter.setHue(this.hueValue);
            }
        }
        // Runs for every progress change, including ones set in code by selectTool, and builds a
        // new filter group each time.
        applyFilters();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar2) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar2) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
