// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage; a GL renderer, and there is no GL here): GPUImageFilter, the base filter; it keeps its shaders, its draw queue and its values and draws nothing.
package jp.co.cyberagent.android.gpuimage.filter;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * One filter of a GPUImage chain. With no GL nothing is compiled or drawn: there is no program
 * (getProgram() is 0), and a uniform's location is its index among the filter's own uniforms.
 * A task given to runOnDraw waits for the filter's next onDraw, which the GPUImage renderer calls
 * on every frame it renders (GPUImage says when that is); the renderer also initialises the filter
 * once, on its first frame (onInit, then onInitialized).
 */
public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + " \n"
            + "varying vec2 textureCoordinate;\n"
            + " \n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + " \n"
            + "uniform sampler2D inputImageTexture;\n"
            + " \n"
            + "void main()\n"
            + "{\n"
            + "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    /** The value last set for each uniform location, as the program would hold it. */
    private final Map<Integer, float[]> uniforms = new HashMap<>();
    private boolean isInitialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    private void init() {
        onInit();
        isInitialized = true;
        onInitialized();
    }

    public void ifNeedInit() {
        if (!isInitialized) {
            init();
        }
    }

    /** Where the shaders would be compiled into a program; with no GL there is nothing to do. */
    public void onInit() {
    }

    /** Runs after onInit; filters push their values to their uniforms here. */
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

    protected void setFloat(int location, float floatValue) {
        uniforms.put(location, new float[]{floatValue});
    }

    protected void setFloatVec3(int location, float[] arrayValue) {
        uniforms.put(location, arrayValue.clone());
    }
}
