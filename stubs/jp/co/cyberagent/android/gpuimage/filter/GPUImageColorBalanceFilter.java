// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageColorBalanceFilter, keeping its three colour shifts.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Shifts the colours of the shadows, midtones and highlights apart: each shift is {red, green,
 * blue}, each part -1.0 to 1.0; all zero (the start) leaves the image as it is. The library
 * spells the shadows setter "setShowdows"; its getter here is spelt the same.
 */
public class GPUImageColorBalanceFilter extends GPUImageFilter {
    private static final int SHADOWS_LOCATION = 0;
    private static final int MIDTONES_LOCATION = 1;
    private static final int HIGHLIGHTS_LOCATION = 2;

    private float[] showdows = {0.0f, 0.0f, 0.0f};
    private float[] midtones = {0.0f, 0.0f, 0.0f};
    private float[] highlights = {0.0f, 0.0f, 0.0f};

    public GPUImageColorBalanceFilter() {
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setShowdows(showdows);
        setMidtones(midtones);
        setHighlights(highlights);
    }

    public void setShowdows(float[] showdows) {
        this.showdows = showdows;
        setFloatVec3(SHADOWS_LOCATION, showdows);
    }

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
        setFloatVec3(MIDTONES_LOCATION, midtones);
    }

    public void setHighlights(float[] highlights) {
        this.highlights = highlights;
        setFloatVec3(HIGHLIGHTS_LOCATION, highlights);
    }

    public float[] getShowdows() {
        return showdows;
    }

    public float[] getHighlights() {
        return highlights;
    }
}
