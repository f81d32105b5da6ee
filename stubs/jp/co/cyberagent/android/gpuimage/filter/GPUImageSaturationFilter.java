// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageSaturationFilter, keeping its saturation.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Mixes each colour with its grey by the saturation: 0.0 (grey) to 2.0; 1.0 leaves the image as it is.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSaturation() {
        return saturation;
    }
}
