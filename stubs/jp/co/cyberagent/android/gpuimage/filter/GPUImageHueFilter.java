// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageHueFilter, keeping its hue.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Turns the hue by an angle in degrees (the shader takes it in radians); 0 leaves the image as it is.
 */
public class GPUImageHueFilter extends GPUImageFilter {
    private static final int HUE_LOCATION = 0;

    private float hue;

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setHue(hue);
    }

    public void setHue(float hue) {
        this.hue = hue;
        setFloat(HUE_LOCATION, hue % 360.0f * (float) Math.PI / 180.0f);
    }

    public float getHue() {
        return hue;
    }
}
