/*
 * Tells whether the device has a camera with a given facing by scanning camera ids in order
 * through the legacy android.hardware.Camera API.
 */
package app.camera;

import android.hardware.Camera;

public class CameraProviderImpl implements CameraChecker.CameraProvider {
    public boolean hasCameraFacing(int facing) {
        int numCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();

        int cameraId = -1;
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        // The id stays -1 when nothing matches, so a device with zero cameras returns false.
        return cameraId != -1;
    }

}
