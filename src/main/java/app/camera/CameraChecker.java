/*
 * Exposes a CameraProvider field that construction always fills with a new CameraProviderImpl.
 */
package app.camera;

import android.content.Context;

public class CameraChecker {

    public interface CameraProvider {
    }

    public final CameraProvider cameraProvider;


    public CameraChecker(Context context) {

        this.cameraProvider = new CameraProviderImpl();

    }


}
