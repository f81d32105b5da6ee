// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageFilterGroup, a chain of filters applied in list order.
package jp.co.cyberagent.android.gpuimage.filter;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * A chain of filters. Initialising the group initialises each filter; each frame runs the group's
 * own runOnDraw tasks, then each filter's frame in list order.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : filters) {
            filter.ifNeedInit();
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        for (GPUImageFilter filter : filters) {
            filter.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }
}
