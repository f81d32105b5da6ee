package app.listeners;

import android.hardware.Camera;

/**
 * Auto-focus callback of the tap-to-focus listener; the result is not used, so one shared
 * instance does nothing.
 */
public final class FocusCallback implements Camera.AutoFocusCallback {
    public static final FocusCallback INSTANCE = new FocusCallback();

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
