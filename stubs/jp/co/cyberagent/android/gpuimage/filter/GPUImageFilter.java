// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageFilter, the base filter; it keeps its draw queue and draws nothing.
package jp.co.cyberagent.android.gpuimage.filter;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One filter of a GPUImage chain. With no GL nothing is compiled or drawn: the shaders are not
 * used, there is no program (getProgram() is 0), and a filter keeps its values in fields. A task
 * given to runOnDraw waits for the filter's next onDraw, which the GPUImage renderer calls on
 * every frame it renders (GPUImage says when that is); the renderer also initialises the filter
 * once, on its first frame (onInit, then onInitialized).
 */
public class GPUImageFilter {
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private boolean isInitialized;

    public GPUImageFilter() {
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    public void ifNeedInit() {
        if (!isInitialized) {
            onInit();
            isInitialized = true;
            onInitialized();
        }
    }

    /** Where the shaders would be compiled into a program; with no GL there is nothing to do. */
    public void onInit() {
    }

    /** Runs after onInit; the library's filters push their values to the program here. */
    public void onInitialized() {
    }

    /** The GL program; 0, as no program is compiled here. */
    public int getProgram() {
        return 0;
    }

    /** One frame: runs the queued runOnDraw tasks, then would draw (it draws nothing). */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
    }

    protected void runPendingOnDrawTasks() {
        while (true) {
            Runnable task;
            synchronized (runOnDraw) {
                task = runOnDraw.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    /** Queues the task to run at the start of the next onDraw. */
    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }
}
