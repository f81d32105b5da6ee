// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageContrastFilter, keeping its contrast.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Spreads the colours away from mid grey by the contrast: 0.0 to 4.0; 1.0 leaves the image as it is.
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getContrast() {
        return contrast;
    }
}
