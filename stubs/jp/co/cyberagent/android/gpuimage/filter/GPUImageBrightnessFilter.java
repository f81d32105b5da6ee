// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageBrightnessFilter, keeping its brightness.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Adds the brightness to each colour channel: -1.0 to 1.0; 0.0 leaves the image as it is.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getBrightness() {
        return brightness;
    }
}
