/*
 * Handles touches on the camera preview by putting the camera into auto focus mode and starting a
 * new focus pass, whose result goes to FocusCallback.INSTANCE.
 */
package app.listeners;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.MainActivity;

public final class CameraTouchFocusListener implements View.OnTouchListener {
    public final @SuppressWarnings("InstanceVariableOfConcreteClass") MainActivity activity;

    // Restarts auto focus on the camera when the preview is touched.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any failure, including a null camera in cameraHolder, is caught and only printed.
        try {
            Camera camera = activity.cameraHolder.camera;
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            // The mode is changed only when it is not already auto, but setParameters is called
            // either way.
            if (!parameters.getFocusMode().contentEquals("auto")) {
                parameters.setFocusMode("auto");
            }
            camera.cancelAutoFocus();
            camera.setParameters(parameters);
            // The preview is restarted before autoFocus is requested.
            camera.startPreview();
            camera.autoFocus(FocusCallback.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public CameraTouchFocusListener(MainActivity activity) {
        this.activity = activity;
    }
}
