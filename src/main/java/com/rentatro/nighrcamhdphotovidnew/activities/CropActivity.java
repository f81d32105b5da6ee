/*
 * Shows the image named by the "path" intent extra in a crop view, lets the user pick a crop ratio
 * or rotate and flip it, and returns the outcome to the caller. onCreate binds and sizes the
 * views, makes the activity the click handler for every control except back, selects crop mode
 * with the Original ratio, and loads the bitmap through Glide. onClick then routes each tap by
 * comparing the view against the bound fields. Saving starts an asynchronous crop whose bitmap
 * arrives in onCropImageComplete, which hands it over and finishes the activity with result code
 * 101.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import app.listeners.CropBackClickListener;
import app.listeners.CropBackListener;
import app.gallery.PreviewState;
import app.util.scale.ScreenScaler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rentatro.nighrcamhdphotovidnew.R;
import com.rentatro.nighrcamhdphotovidnew.croping.CropImageView;
import com.rentatro.nighrcamhdphotovidnew.croping.CropOverlayView;

public class CropActivity extends AppCompatActivity
        implements View.OnClickListener, CropImageView.OnCropImageCompleteListener {

    /**
     * These view fields are null until onCreate binds them, so onClick and the clear helpers must
     * only run after setContentView and the lookups below.
     */
    public ImageView rotateButton;
    public ImageView cropButton;
    public RelativeLayout backButton;
    public ImageView saveButton;
    public RelativeLayout oneByOneButton;
    public RelativeLayout fourByThreeButton;
    public RelativeLayout originalButton;
    public RelativeLayout threeByTwoButton;
    public RelativeLayout sixteenByNineButton;

    /**
     * The five ratio labels carry the selected highlight; at most one is selected at a time
     * because every ratio branch clears all five first.
     */
    public TextView label1x1;
    public TextView label4x3;
    public TextView labelOriginal;
    public TextView label3x2;
    public TextView label16x9;

    /**
     * Two option panels share the bottom area; clearModeSelection hides both before one is shown
     * again.
     */
    public LinearLayout cropOptionsLayout;
    public LinearLayout rotateOptionsLayout;

    //rotate
    public ImageView rotateLeftButton;
    public ImageView rotateRightButton;
    public ImageView flipHorizontalButton;
    public ImageView flipVerticalButton;

    public CropImageView cropImageView;
    public String imagePath;

    /**
     * Each flag picks the orientation the next tap on its ratio button applies, then flips.
     * Original does not reset these flags, so a ratio resumes its alternation where it stopped.
     */
    public boolean isLandscape43 = true;
    public boolean isLandscape32 = true;
    public boolean isLandscape169 = true;
    /**
     * Running rotation total in degrees, changed by 90 per rotate tap and never wrapped. Two left
     * taps give -180, then a right tap gives -90.
     */
    public int rotationDegrees = 0;

    /**
     * Time of the last accepted save tap, on the elapsedRealtime clock, so it is unaffected by
     * changes to the wall clock.
     */
    public long lastClickTime = 0;

    /**
     * Deselects every ratio label, so the caller can then highlight exactly one.
     */
    public final void clearRatioSelection() {
        label1x1.setSelected(false);
        label4x3.setSelected(false);
        labelOriginal.setSelected(false);
        label3x2.setSelected(false);
        label16x9.setSelected(false);
    }

    /**
     * Leaves neither mode button selected and both panels gone, so the caller shows just one
     * panel.
     */
    public final void clearModeSelection() {
        cropButton.setSelected(false);
        rotateButton.setSelected(false);
        cropOptionsLayout.setVisibility(View.GONE);
        rotateOptionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("image", false);
        setResult(101, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each control is matched by reference against the bound fields. A view that matches none
        // of them does nothing.
        if (v.equals(saveButton)) {

            // Taps within 2000 ms of the last accepted one are dropped, so a single crop is
            // started. With an accepted tap at 10000 ms, a tap at 11500 is ignored and one at
            // 12000 goes through, since 2000 is not less than 2000.
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            // The result does not come back here. It arrives later in onCropImageComplete, through
            // the listener set once the bitmap has loaded.
            cropImageView.getCroppedImageAsync();
        }
        //crop what to perform
        else if (v.equals(cropButton)) {
            clearModeSelection();
            cropButton.setSelected(true);
            cropOptionsLayout.setVisibility(View.VISIBLE);
        }
        //rotate what to perform
        else if (v.equals(rotateButton)) {
            clearModeSelection();
            rotateButton.setSelected(true);
            rotateOptionsLayout.setVisibility(View.VISIBLE);
        }

        //when 1 by 1 is clicked what to perform
        else if (v.equals(oneByOneButton)) {
            clearRatioSelection();
            label1x1.setSelected(true);
            cropImageView.setAspectRatio(1, 1);
        }

        //when 4 by 3 is clicked what to perform
        else if (v.equals(fourByThreeButton)) {
            clearRatioSelection();
            label4x3.setSelected(true);

            // The first tap applies 4:3 and flips the flag, the second applies 3:4, the third 4:3
            // again. The label text follows the ratio just applied.
            if (isLandscape43) {
                label4x3.setText("4:3");
                cropImageView.setAspectRatio(4, 3);
            } else {
                label4x3.setText("3:4");
                cropImageView.setAspectRatio(3, 4);
            }
            isLandscape43 = !isLandscape43;
        }
        //when original is clicked what to perform
        else if (v.equals(originalButton)) {
            clearRatioSelection();
            labelOriginal.setSelected(true);

            // Resets zoom, pan, rotation and flips to their initial state, and the rotation
            // total with them, so the next rotate tap turns one step from there.
            rotationDegrees = 0;
            cropImageView.zoom = 1;
            cropImageView.zoomOffsetX = 0.0F;
            cropImageView.zoomOffsetY = 0.0F;
            cropImageView.degreesRotated = cropImageView.initialDegreesRotated;
            cropImageView.flipHorizontally = false;
            cropImageView.flipVertically = false;
            cropImageView.applyImageMatrix(cropImageView.getWidth(), cropImageView.getHeight(), false, false);
            CropOverlayView cropOverlayView = cropImageView.cropOverlayView;

            // The crop window is rebuilt, redrawn and reported only if it already exists. Before
            // the first layout there is nothing to reset.
            if (cropOverlayView.initializedCropWindow) {
                cropOverlayView.initCropWindow();
                cropOverlayView.invalidate();
                cropOverlayView.callOnCropWindowChanged(false);
            }

            // Setting 1:1 and then unfixing the ratio lets the window take any shape. The 1:1
            // values only matter if a fixed ratio is turned on again.
            cropImageView.cropOverlayView.setAspectRatioX(1);
            cropImageView.cropOverlayView.setAspectRatioY(1);
            cropImageView.setFixedAspectRatio(false);
        }
        //when 3 by 2 is clicked what to perform
        else if (v.equals(threeByTwoButton)) {
            clearRatioSelection();
            label3x2.setSelected(true);

            if (isLandscape32) {
                label3x2.setText("3:2");
                cropImageView.setAspectRatio(3, 2);
            } else {
                label3x2.setText("2:3");
                cropImageView.setAspectRatio(2, 3);
            }
            isLandscape32 = !isLandscape32;
        }
        //when 16 by 9 is clicked what to perform
        else if (v.equals(sixteenByNineButton)) {
            clearRatioSelection();
            label16x9.setSelected(true);

            if (isLandscape169) {
                label16x9.setText("16:9");
                cropImageView.setAspectRatio(16, 9);
            } else {
                label16x9.setText("9:16");
                cropImageView.setAspectRatio(9, 16);
            }

            isLandscape169 = !isLandscape169;
        }
        //left rotation
        else if (v.equals(rotateLeftButton)) {
            // The whole accumulated total is passed on, not the 90 degree step, so the view
            // receives the absolute angle.
            rotationDegrees -= 90;
            cropImageView.setRotatedDegrees(rotationDegrees);
        }
        //right rotation
        else if (v.equals(rotateRightButton)) {
            rotationDegrees += 90;
            cropImageView.setRotatedDegrees(rotationDegrees);
        } else if (v.equals(flipHorizontalButton)) {
            // Toggling the flag alone does not redraw. The matrix has to be rebuilt from the
            // view's current size for the flip to show.
            cropImageView.flipHorizontally = !cropImageView.flipHorizontally;
            cropImageView.applyImageMatrix(cropImageView.getWidth(), cropImageView.getHeight(), true, false);
        } else if (v.equals(flipVerticalButton)) {
            cropImageView.flipVertically = !cropImageView.flipVertically;
            cropImageView.applyImageMatrix(cropImageView.getWidth(), cropImageView.getHeight(), true, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);

        cropImageView = (CropImageView) findViewById(R.id.img_to_crop);
        cropButton = (ImageView) findViewById(R.id.crop_crop);
        rotateButton = (ImageView) findViewById(R.id.crop_rotate);

        backButton = (RelativeLayout) findViewById(R.id.crop_back);
        saveButton = (ImageView) findViewById(R.id.crop_save);

        oneByOneButton = (RelativeLayout) findViewById(R.id.one_x_one);
        fourByThreeButton = (RelativeLayout) findViewById(R.id.four_x_three);
        originalButton = (RelativeLayout) findViewById(R.id.original);
        threeByTwoButton = (RelativeLayout) findViewById(R.id.three_x_two);
        sixteenByNineButton = (RelativeLayout) findViewById(R.id.sixteen_x_nine);

        label1x1 = (TextView) findViewById(R.id.crop_1x1);
        label4x3 = (TextView) findViewById(R.id.crop_4x3);
        labelOriginal = (TextView) findViewById(R.id.crop_origin);
        label3x2 = (TextView) findViewById(R.id.crop_3x2);
        label16x9 = (TextView) findViewById(R.id.crop_16x9);

        cropOptionsLayout = (LinearLayout) findViewById(R.id.crop_bottom_2);
        rotateOptionsLayout = (LinearLayout) findViewById(R.id.crop_bottom_3);

        rotateLeftButton = (ImageView) findViewById(R.id.rotate_left);
        rotateRightButton = (ImageView) findViewById(R.id.rotate_right);
        flipHorizontalButton = (ImageView) findViewById(R.id.flip_hr);
        flipVerticalButton = (ImageView) findViewById(R.id.flip_vr);



        // Metrics are set up once, before the applySize calls that size each view from the width
        // and height figures given. Bottom bars pass true as the last argument and the other views
        // pass false.
        ScreenScaler.initMetrics(this);

        ScreenScaler.applySize(findViewById(R.id.topbar), 1080, 150, false);
        ScreenScaler.applySize(findViewById(R.id.backyy), 90, 90, false);

        ScreenScaler.applySize(findViewById(R.id.crop_bottom), 1080, 200, true);
        ScreenScaler.applySize(cropOptionsLayout, 1080, 100, true);
        ScreenScaler.applySize(rotateOptionsLayout, 1080, 100, true);

        ScreenScaler.applySize(cropButton, 160, 160, false);
        ScreenScaler.applySize(rotateButton, 160, 160, false);
        ScreenScaler.applySize(label1x1, 150, 60, false);
        ScreenScaler.applySize(label4x3, 150, 60, false);
        ScreenScaler.applySize(labelOriginal, 150, 60, false);
        ScreenScaler.applySize(label3x2, 150, 60, false);
        ScreenScaler.applySize(label16x9, 150, 60, false);
        ScreenScaler.applySize(rotateLeftButton, 70, 70, false);
        ScreenScaler.applySize(rotateRightButton, 70, 70, false);
        ScreenScaler.applySize(flipHorizontalButton, 70, 70, false);
        ScreenScaler.applySize(flipVerticalButton, 70, 70, false);

        backButton.setOnClickListener(new CropBackClickListener(this));
        backButton.setOnClickListener(new CropBackListener(this));

        saveButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        oneByOneButton.setOnClickListener(this);
        fourByThreeButton.setOnClickListener(this);
        originalButton.setOnClickListener(this);
        threeByTwoButton.setOnClickListener(this);
        sixteenByNineButton.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);

        // The starting state is crop mode with the Original label highlighted, which matches the
        // crop view before any ratio is set.
        clearRatioSelection();
        clearModeSelection();

        cropOptionsLayout.setVisibility(View.VISIBLE);
        cropButton.setSelected(true);
        labelOriginal.setSelected(true);

        // If the extra is missing, imagePath is null and is still passed to Glide below.
        imagePath = getIntent().getStringExtra("path");

        // Load the image as a bitmap scaled to 480x480 and hand it to the crop view
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(imagePath).override(
                480, 480);
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The crop-complete listener and auto zoom are attached only after the bitmap
                // arrives, together with the image itself.
                cropImageView.setImageBitmap(bitmap);
                cropImageView.setOnCropImageCompleteListener(CropActivity.this);
                cropImageView.setAutoZoomEnabled(true);
            }

            // Nothing is released here, so the crop view keeps the bitmap it was given after Glide
            // clears the target.
            @Override
            public void onLoadCleared(Drawable drawable) {

            }
        });
    }

    /**
     * The cropped bitmap goes back to the editor through PreviewState.previewBitmap, with
     * "image" set to true and the same result code 101 that back uses.
     */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // The bitmap is shared through a static field rather than the intent, and the caller reads
        // it once "image" is true.
        PreviewState.previewBitmap = result.getBitmap();
        setResult(101, new Intent().putExtra("image", true));
        finish();
    }
}
