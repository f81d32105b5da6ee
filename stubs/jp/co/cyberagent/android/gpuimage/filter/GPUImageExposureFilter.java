// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageExposureFilter, keeping its exposure.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Multiplies the colours by 2 to the power of the exposure: -10.0 to 10.0; 0.0 leaves the image as it is.
 */
public class GPUImageExposureFilter extends GPUImageFilter {
    private float exposure;

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public float getExposure() {
        return exposure;
    }
}
