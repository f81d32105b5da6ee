package com.rentatro.nighrcamhdphotovidnew.croping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window over the picture of a CropImageView. The window is a rectangle in this view's
 * pixels that always stays inside the picture's bounds; the user moves it by dragging inside it
 * and resizes it by dragging an edge or a corner. With a fixed aspect ratio every resize keeps
 * aspectRatioX : aspectRatioY.
 */
public class CropOverlayView extends View {
    /** Edges of the window a drag moves; a corner is two of them, MOVE is the whole window. */
    static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    /** True once initCropWindow has placed a window. */
    public boolean initializedCropWindow;

    /** The crop window, in this view's pixels. */
    final RectF cropWindow = new RectF();
    /** The part of the picture the window may cover, in this view's pixels. */
    final RectF bounds = new RectF();
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    boolean fixedAspectRatio;
    /** Told when the window changes; the CropImageView that holds this overlay. */
    CropImageView owner;

    private final float touchRadius;
    private final float minSize;
    private int dragEdges;
    private float lastX, lastY;
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropOverlayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 42 * density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
    }

    public void setAspectRatioX(int aspectRatioX) {
        this.aspectRatioX = aspectRatioX;
        if (fixedAspectRatio && initializedCropWindow) {
            initCropWindow();
            invalidate();
        }
    }

    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = aspectRatioY;
        if (fixedAspectRatio && initializedCropWindow) {
            initCropWindow();
            invalidate();
        }
    }

    /**
     * Places the largest window the bounds hold, centred: of the aspect ratio when it is fixed,
     * otherwise the whole bounds.
     */
    public void initCropWindow() {
        cropWindow.set(bounds);
        if (fixedAspectRatio) {
            shrinkToRatio();
        }
        initializedCropWindow = true;
    }

    /** Tells the CropImageView that the window changed; inProgress is true while a drag goes on. */
    public void callOnCropWindowChanged(boolean inProgress) {
        if (owner != null) {
            owner.onCropWindowChanged(inProgress);
        }
    }

    /**
     * Brings the window back inside the bounds after the picture moved under it: it is cut to
     * the bounds and, with a fixed ratio, shrunk about its centre to the ratio.
     */
    void fitWindowToBounds() {
        if (!cropWindow.intersect(bounds)) {
            initCropWindow();
        } else if (fixedAspectRatio) {
            shrinkToRatio();
        }
    }

    /** Shrinks the window about its centre to the largest one of the fixed aspect ratio. */
    private void shrinkToRatio() {
        float ratio = (float) aspectRatioX / aspectRatioY;
        float width = cropWindow.width();
        float height = width / ratio;
        if (height > cropWindow.height()) {
            height = cropWindow.height();
            width = height * ratio;
        }
        float cx = cropWindow.centerX(), cy = cropWindow.centerY();
        cropWindow.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initializedCropWindow) {
            return;
        }
        RectF w = cropWindow;
        // Everything outside the window is dimmed.
        canvas.drawRect(0, 0, getWidth(), w.top, dimPaint);
        canvas.drawRect(0, w.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, w.top, w.left, w.bottom, dimPaint);
        canvas.drawRect(w.right, w.top, getWidth(), w.bottom, dimPaint);
        canvas.drawRect(w, borderPaint);
        float arm = Math.min(touchRadius, Math.min(w.width(), w.height()) / 3);
        canvas.drawLine(w.left, w.top, w.left + arm, w.top, cornerPaint);
        canvas.drawLine(w.left, w.top, w.left, w.top + arm, cornerPaint);
        canvas.drawLine(w.right, w.top, w.right - arm, w.top, cornerPaint);
        canvas.drawLine(w.right, w.top, w.right, w.top + arm, cornerPaint);
        canvas.drawLine(w.left, w.bottom, w.left + arm, w.bottom, cornerPaint);
        canvas.drawLine(w.left, w.bottom, w.left, w.bottom - arm, cornerPaint);
        canvas.drawLine(w.right, w.bottom, w.right - arm, w.bottom, cornerPaint);
        canvas.drawLine(w.right, w.bottom, w.right, w.bottom - arm, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !initializedCropWindow) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = edgesAt(x, y);
                lastX = x;
                lastY = y;
                if (dragEdges == 0) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges == MOVE) {
                    moveWindow(x - lastX, y - lastY);
                } else if (dragEdges != 0) {
                    resizeWindow(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                callOnCropWindowChanged(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragEdges != 0) {
                    dragEdges = 0;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    invalidate();
                    callOnCropWindowChanged(false);
                }
                return true;
        }
        return false;
    }

    /** Which edges a touch at (x, y) grabs: those within touchRadius, else MOVE inside, else 0. */
    int edgesAt(float x, float y) {
        RectF w = cropWindow;
        boolean inX = x > w.left - touchRadius && x < w.right + touchRadius;
        boolean inY = y > w.top - touchRadius && y < w.bottom + touchRadius;
        if (!inX || !inY) {
            return 0;
        }
        int edges = 0;
        if (Math.abs(x - w.left) < touchRadius) {
            edges |= LEFT;
        } else if (Math.abs(x - w.right) < touchRadius) {
            edges |= RIGHT;
        }
        if (Math.abs(y - w.top) < touchRadius) {
            edges |= TOP;
        } else if (Math.abs(y - w.bottom) < touchRadius) {
            edges |= BOTTOM;
        }
        if (edges == 0 && w.contains(x, y)) {
            edges = MOVE;
        }
        return edges;
    }

    /** Shifts the window by (dx, dy), stopping at the bounds. */
    void moveWindow(float dx, float dy) {
        RectF w = cropWindow;
        dx = Math.max(bounds.left - w.left, Math.min(dx, bounds.right - w.right));
        dy = Math.max(bounds.top - w.top, Math.min(dy, bounds.bottom - w.bottom));
        w.offset(dx, dy);
    }

    /**
     * Moves the grabbed edges to the touch. The edges facing them stay put; with a fixed ratio an
     * edge drag resizes the other side about the window's centre line, and a corner drag keeps
     * the larger of its two sizes.
     */
    void resizeWindow(float x, float y) {
        RectF w = cropWindow;
        boolean horizontal = (dragEdges & (LEFT | RIGHT)) != 0;
        boolean vertical = (dragEdges & (TOP | BOTTOM)) != 0;
        // Anchor of each side: the opposite edge for a grabbed side, the centre for the other.
        float ax = (dragEdges & LEFT) != 0 ? w.right : (dragEdges & RIGHT) != 0 ? w.left : w.centerX();
        float ay = (dragEdges & TOP) != 0 ? w.bottom : (dragEdges & BOTTOM) != 0 ? w.top : w.centerY();
        // Room the window has from its anchor on each side.
        float maxWidth = (dragEdges & LEFT) != 0 ? ax - bounds.left : (dragEdges & RIGHT) != 0
                ? bounds.right - ax : 2 * Math.min(ax - bounds.left, bounds.right - ax);
        float maxHeight = (dragEdges & TOP) != 0 ? ay - bounds.top : (dragEdges & BOTTOM) != 0
                ? bounds.bottom - ay : 2 * Math.min(ay - bounds.top, bounds.bottom - ay);
        float width = horizontal ? Math.abs(x - ax) : w.width();
        float height = vertical ? Math.abs(y - ay) : w.height();
        // A drag past the anchor stops at the smallest window instead of turning it over.
        if (((dragEdges & LEFT) != 0 && x > ax) || ((dragEdges & RIGHT) != 0 && x < ax)) {
            width = 0;
        }
        if (((dragEdges & TOP) != 0 && y > ay) || ((dragEdges & BOTTOM) != 0 && y < ay)) {
            height = 0;
        }
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (horizontal && vertical) {
                width = Math.max(width, height * ratio);
            } else if (vertical) {
                width = height * ratio;
            }
            width = Math.max(width, Math.max(minSize, minSize * ratio));
            width = Math.min(width, Math.min(maxWidth, maxHeight * ratio));
            height = width / ratio;
        } else {
            width = Math.min(Math.max(width, minSize), maxWidth);
            height = Math.min(Math.max(height, minSize), maxHeight);
        }
        float left = (dragEdges & LEFT) != 0 ? ax - width : (dragEdges & RIGHT) != 0 ? ax : ax - width / 2;
        float top = (dragEdges & TOP) != 0 ? ay - height : (dragEdges & BOTTOM) != 0 ? ay : ay - height / 2;
        w.set(left, top, left + width, top + height);
    }
}
