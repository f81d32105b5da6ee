// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageColorBalanceFilter, keeping its three colour shifts.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Shifts the colours of the shadows, midtones and highlights apart: each shift is {red, green,
 * blue}, each part -1.0 to 1.0; all zero (the start) leaves the image as it is. The library
 * spells the shadows setter "setShowdows"; its getter here is spelt the same.
 */
public class GPUImageColorBalanceFilter extends GPUImageFilter {
    private float[] showdows = {0.0f, 0.0f, 0.0f};
    private float[] midtones = {0.0f, 0.0f, 0.0f};
    private float[] highlights = {0.0f, 0.0f, 0.0f};

    public GPUImageColorBalanceFilter() {
    }

    public void setShowdows(float[] showdows) {
        this.showdows = showdows;
    }

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
    }

    public void setHighlights(float[] highlights) {
        this.highlights = highlights;
    }

    public float[] getShowdows() {
        return showdows;
    }

    public float[] getHighlights() {
        return highlights;
    }
}
