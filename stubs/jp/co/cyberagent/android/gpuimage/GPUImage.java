// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImage, the renderer; it keeps the image, the camera and the filter and draws nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The renderer of a GPUImageView. It keeps the image (setImage, deleteImage), the camera with its
 * rotation and mirroring (setUpCamera) and the filter (setFilter), and draws nothing.
 * <p>
 * When a frame is rendered (the stand-in's rule). The library renders frames on its GL thread;
 * each frame initialises the filter once (ifNeedInit) and calls its onDraw, which first runs the
 * tasks queued with runOnDraw (a GPUImageFilterGroup runs its own, then each filter's, in list
 * order). Here a frame is a task posted to the main looper, and one is posted after setFilter,
 * setImage, deleteImage, setUpCamera, requestRender, and after each preview frame of the camera:
 * setUpCamera makes this renderer the camera's preview callback and starts the preview (under
 * Robolectric, ShadowCamera.invokePreviewCallback delivers a preview frame). Requests made while
 * a frame is waiting share that frame. So a runOnDraw task runs at the first frame after it is
 * queued: with a camera, after the next camera frame.
 */
public class GPUImage {
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] TEXTURE_NO_ROTATION = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    private static final int NO_TEXTURE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FloatBuffer cubeBuffer = floatBuffer(CUBE);
    private final FloatBuffer textureBuffer = floatBuffer(TEXTURE_NO_ROTATION);
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            framePending = false;
            GPUImageFilter current = filter;
            current.ifNeedInit();
            cubeBuffer.position(0);
            textureBuffer.position(0);
            current.onDraw(NO_TEXTURE, cubeBuffer, textureBuffer);
        }
    };

    private GPUImageFilter filter = new GPUImageFilter();
    /** The image shown; GPUImageView saves it. */
    Bitmap image;
    private Camera camera;
    private int cameraDegrees;
    private boolean flipHorizontal;
    private boolean flipVertical;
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

    /** Shows the camera's preview, turned by degrees and mirrored as asked. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        this.cameraDegrees = degrees;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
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
    public void requestRender() {
        if (!framePending) {
            framePending = true;
            mainHandler.post(frame);
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
