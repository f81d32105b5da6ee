// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageGammaFilter, keeping its gamma.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Raises each colour channel to the power of the gamma: 0.0 to 3.0; 1.0 leaves the image as it is.
 */
public class GPUImageGammaFilter extends GPUImageFilter {
    private static final int GAMMA_LOCATION = 0;

    private float gamma;

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setGamma(gamma);
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
        setFloat(GAMMA_LOCATION, gamma);
    }
}
