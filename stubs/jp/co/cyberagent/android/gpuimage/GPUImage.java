// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImage, the renderer; it keeps the image and the filter, takes the camera's preview frames and draws nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The renderer of a GPUImageView. It keeps the image (setImage, deleteImage) and the filter
 * (setFilter), takes the camera's preview frames (setUpCamera; turning and mirroring them would be
 * GL work) and draws nothing.
 * <p>
 * When a frame is rendered (the stand-in's rule). The library renders frames on its GL thread;
 * each frame initialises the filter once (ifNeedInit) and calls its onDraw, which first runs the
 * tasks queued with runOnDraw (a GPUImageFilterGroup runs its own, then each filter's, in list
 * order). Here a frame is a task posted to the main looper, and one is posted after setFilter,
 * setImage, deleteImage, setUpCamera, and after each preview frame of the camera:
 * setUpCamera makes this renderer the camera's preview callback and starts the preview (under
 * Robolectric, ShadowCamera.invokePreviewCallback delivers a preview frame). Requests made while
 * a frame is waiting share that frame. So a runOnDraw task runs at the first frame after it is
 * queued: with a camera, after the next camera frame.
 */
public class GPUImage {
    private static final int NO_TEXTURE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** A frame: no texture, and no vertex buffers, as nothing is drawn. */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            framePending = false;
            GPUImageFilter current = filter;
            current.ifNeedInit();
            current.onDraw(NO_TEXTURE, null, null);
        }
    };

    /** The filter applied; GPUImageView hands it out. */
    GPUImageFilter filter = new GPUImageFilter();
    /** The image shown; GPUImageView saves it. */
    Bitmap image;
    private volatile boolean framePending;

    GPUImage() {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
        requestRender();
    }

    public void deleteImage() {
        this.image = null;
        requestRender();
    }

    /** Shows the camera's preview; turning it by degrees and mirroring it would be GL work. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera previewCamera) {
                requestRender();
            }
        });
        camera.startPreview();
        requestRender();
    }

    /** Posts a frame to the main looper, unless one is already waiting there. */
    private void requestRender() {
        if (!framePending) {
            framePending = true;
            mainHandler.post(frame);
        }
    }
}
