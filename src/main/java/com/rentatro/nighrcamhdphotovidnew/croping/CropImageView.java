package com.rentatro.nighrcamhdphotovidnew.croping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a bitmap to crop, with a CropOverlayView on top. The picture is fitted into the view
 * through the image matrix after its rotation and flips, then scaled by zoom about the view's
 * centre and shifted by the zoom offsets. getCroppedImageAsync cuts the window out of the
 * rotated and flipped bitmap and reports it to the OnCropImageCompleteListener.
 */
public class CropImageView extends FrameLayout {

    /** Told when getCroppedImageAsync has the cropped bitmap. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop. */
    public static class CropResult {
        private final Bitmap bitmap;

        public CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /** Auto-zoom never goes past this scale. */
    private static final float MAX_ZOOM = 4;

    public float zoom = 1;
    public float zoomOffsetX;
    public float zoomOffsetY;
    public int degreesRotated;
    /** The rotation a new bitmap starts at, which the reset of the Original button returns to. */
    public int initialDegreesRotated;
    public boolean flipHorizontally;
    public boolean flipVertically;
    public CropOverlayView cropOverlayView;

    private final ImageView imageView;
    private Bitmap bitmap;
    private boolean autoZoomEnabled;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    /** Bitmap pixels to the upright (rotated and flipped) picture, whose corner is at 0,0. */
    private final Matrix orientMatrix = new Matrix();
    /** The upright picture to view pixels: a scale and a shift. */
    private final Matrix displayMatrix = new Matrix();
    /** Bitmap pixels to view pixels, the two above one after the other. */
    private final Matrix imageMatrix = new Matrix();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        cropOverlayView.owner = this;
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows bitmap unrotated, unflipped and unzoomed, with a new crop window. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        zoom = 1;
        zoomOffsetX = 0;
        zoomOffsetY = 0;
        degreesRotated = initialDegreesRotated;
        flipHorizontally = false;
        flipVertically = false;
        applyImageMatrix(getWidth(), getHeight(), false, false);
        cropOverlayView.initCropWindow();
        cropOverlayView.invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.onCropImageCompleteListener = listener;
    }

    /**
     * With auto-zoom on, a window left smaller than half the view zooms the picture in on it, and
     * a window grown past about two thirds of the view zooms back out.
     */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    /** Fixes the window to aspectRatioX : aspectRatioY and places the largest such window. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        cropOverlayView.fixedAspectRatio = true;
        cropOverlayView.setAspectRatioX(aspectRatioX);
        cropOverlayView.setAspectRatioY(aspectRatioY);
    }

    /** A change of the fixed state places a new window, of the ratio or of the whole picture. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        if (cropOverlayView.fixedAspectRatio != fixedAspectRatio) {
            cropOverlayView.fixedAspectRatio = fixedAspectRatio;
            if (cropOverlayView.initializedCropWindow) {
                cropOverlayView.initCropWindow();
                cropOverlayView.invalidate();
            }
        }
    }

    /** Turns the picture to degrees (any multiple of 90, negative too); the window turns with it. */
    public void setRotatedDegrees(int degrees) {
        if (degreesRotated != degrees) {
            degreesRotated = degrees;
            applyImageMatrix(getWidth(), getHeight(), true, false);
        }
    }

    /**
     * Builds the image matrix for a view of width x height (the picture's own size while the view
     * has none) from the rotation, flips, zoom and offsets, and gives the overlay the picture's
     * bounds. With center the crop window is carried with the picture, so it stays on the same
     * part of it; otherwise it only stays inside the new bounds. This view does not animate.
     */
    public void applyImageMatrix(float width, float height, boolean center, boolean animate) {
        if (bitmap == null) {
            return;
        }
        Matrix oldImageMatrix = new Matrix(imageMatrix);
        RectF bounds = buildMatrices(width, height);
        imageView.setImageMatrix(imageMatrix);
        cropOverlayView.bounds.set(bounds);
        if (cropOverlayView.initializedCropWindow) {
            if (center) {
                Matrix carry = new Matrix();
                oldImageMatrix.invert(carry);
                carry.postConcat(imageMatrix);
                carry.mapRect(cropOverlayView.cropWindow);
            }
            cropOverlayView.fitWindowToBounds();
        }
        cropOverlayView.invalidate();
    }

    /** Sets the three matrices and returns the visible part of the picture, in view pixels. */
    private RectF buildMatrices(float width, float height) {
        orientMatrix.reset();
        orientMatrix.postRotate(degreesRotated);
        orientMatrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        RectF upright = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        orientMatrix.mapRect(upright);
        orientMatrix.postTranslate(-upright.left, -upright.top);
        float uprightWidth = upright.width();
        float uprightHeight = upright.height();

        if (width <= 0 || height <= 0) {
            width = uprightWidth;
            height = uprightHeight;
        }
        float scale = Math.min(width / uprightWidth, height / uprightHeight) * zoom;
        displayMatrix.setScale(scale, scale);
        displayMatrix.postTranslate((width - uprightWidth * scale) / 2 + zoomOffsetX,
                (height - uprightHeight * scale) / 2 + zoomOffsetY);

        imageMatrix.set(orientMatrix);
        imageMatrix.postConcat(displayMatrix);

        RectF bounds = new RectF(0, 0, uprightWidth, uprightHeight);
        displayMatrix.mapRect(bounds);
        bounds.intersect(0, 0, width, height);
        return bounds;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyImageMatrix(w, h, true, false);
    }

    /** Called by the overlay; once a drag ends, auto-zoom may zoom in or out on the window. */
    void onCropWindowChanged(boolean inProgress) {
        if (inProgress || !autoZoomEnabled || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        RectF window = cropOverlayView.cropWindow;
        float newZoom = zoom;
        if (window.width() < getWidth() * 0.5f && window.height() < getHeight() * 0.5f) {
            newZoom = Math.min(MAX_ZOOM, zoom * Math.min(getWidth() * 0.64f / window.width(),
                    getHeight() * 0.64f / window.height()));
        } else if (zoom > 1 && (window.width() > getWidth() * 0.65f || window.height() > getHeight() * 0.65f)) {
            newZoom = Math.max(1, zoom * Math.min(getWidth() * 0.51f / window.width(),
                    getHeight() * 0.51f / window.height()));
        }
        if (newZoom == zoom) {
            return;
        }
        // The picture point under the window's centre is brought to the view's centre.
        float[] point = {window.centerX(), window.centerY()};
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        inverse.mapPoints(point);
        Matrix oldImageMatrix = new Matrix(imageMatrix);
        zoom = newZoom;
        zoomOffsetX = 0;
        zoomOffsetY = 0;
        buildMatrices(getWidth(), getHeight());
        imageMatrix.mapPoints(point);
        zoomOffsetX = getWidth() / 2f - point[0];
        zoomOffsetY = getHeight() / 2f - point[1];
        if (zoom == 1) {
            zoomOffsetX = 0;
            zoomOffsetY = 0;
        }
        // The window is carried from where it was before the zoom.
        imageMatrix.set(oldImageMatrix);
        applyImageMatrix(getWidth(), getHeight(), true, false);
    }

    /**
     * Crops in a runnable posted to the main thread: the bitmap is rotated and flipped as shown,
     * the window is mapped back to its pixels, and that part is reported to the listener.
     */
    public void getCroppedImageAsync() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = getCroppedImage();
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(CropImageView.this, new CropResult(cropped));
                }
            }
        });
    }

    /** The window's part of the rotated and flipped bitmap; null with no bitmap. */
    private Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), orientMatrix, true);
        RectF rect = new RectF(cropOverlayView.cropWindow);
        Matrix inverse = new Matrix();
        displayMatrix.invert(inverse);
        inverse.mapRect(rect);
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int right = Math.min(upright.getWidth(), Math.round(rect.right));
        int bottom = Math.min(upright.getHeight(), Math.round(rect.bottom));
        return Bitmap.createBitmap(upright, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }
}
