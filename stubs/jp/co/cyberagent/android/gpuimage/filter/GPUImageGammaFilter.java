// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageGammaFilter, keeping its gamma.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Raises each colour channel to the power of the gamma: 0.0 to 3.0; 1.0 leaves the image as it is.
 */
public class GPUImageGammaFilter extends GPUImageFilter {
    private final float gamma;

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }
}
