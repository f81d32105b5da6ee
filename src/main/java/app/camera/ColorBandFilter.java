/*
 * Recolors each pixel by its brightness along a blue, yellow, red ramp, as a GPUImage filter built
 * from inline shaders.
 */
package app.camera;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ColorBandFilter extends GPUImageFilter {
    public ColorBandFilter() {
        // The vertex shader passes position and texture coordinate through. The fragment shader
        // averages r, g and b into lum, picks segment ix 0 below 0.5 and 1 otherwise, then mixes
        // colors[ix] and colors[ix+1] by (lum - ix*0.5)/0.5. For lum 0.25 that is halfway from
        // blue to yellow, (0.5, 0.5, 0.5). For lum 0.75 it is halfway from yellow to red, (1.0,
        // 0.5, 0.0). Lum 1.0 gives pure red, and alpha is always 1.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec3 tc = vec3(1.0, 0.0, 0.0);\n" +
                "\n" +
                "    lowp vec3 pixcol = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                "    lowp vec3 colors[3];\n" +
                "    colors[0] = vec3(0.0, 0.0, 1.0);\n" +
                "    colors[1] = vec3(1.0, 1.0, 0.0);\n" +
                "    colors[2] = vec3(1.0, 0.0, 0.0);\n" +
                "    mediump float lum = (pixcol.r + pixcol.g + pixcol.b) / 3.0;\n" +
                "    int ix = (lum < 0.5)? 0:1;\n" +
                "    tc = mix(colors[ix], colors[ix + 1], (lum - float(ix) * 0.5) / 0.5);\n" +
                "\n" +
                "    gl_FragColor = vec4(tc, 1.0);\n" +
                "}");
    }
    @Override
    public void onInit() {
        super.onInit();
        GLES20.glGetUniformLocation(getProgram(),
                "intensity");
        GLES20.glGetUniformLocation(getProgram(),
                "filterColor");
    }


    /**
     * The parent's post-init hook is replaced by an empty body, so nothing runs here once the
     * program is ready.
     */
    @Override
    public void onInitialized() {

    }
}
