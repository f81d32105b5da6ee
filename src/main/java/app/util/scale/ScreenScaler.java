/*
 * Scales pixel sizes and margins from a 1080×1920 reference layout to the current screen, using
 * static screen dimensions set by initMetrics.
 */
package app.util.scale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ScreenScaler
{
    /**
     * Both stay 0 until initMetrics runs, and until then every scaled value is 0.
     */
    public static int screenHeight;
    public static int screenWidth;

    public static void initMetrics(Context context)
    {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int scaleHeight(int value)
    {
        // Multiplying before dividing keeps precision in integer math, and the result is
        // truncated. For example, 51 on a 1600 px tall screen gives 51×1600/1920 = 42.
        return value * screenHeight / 1920;
    }

    public static int scaleWidth(int value)
    {
        return value * screenWidth / 1080;
    }

    public static void applyMargins(View view, int left, int top, int right, int bottom)
    {
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(scaleWidth(left), scaleHeight(top), scaleWidth(right), scaleHeight(bottom));
    }

    public static void applySize(View view, int width, int height, boolean useWidth)
    {
        // Both sides use the same ratio, which keeps the aspect ratio; useWidth picks the width
        // ratio instead of the height ratio.
        if (useWidth) {
            view.getLayoutParams().height = scaleWidth(height);
            view.getLayoutParams().width = scaleWidth(width);
        } else {
            view.getLayoutParams().height = scaleHeight(height);
            view.getLayoutParams().width = scaleHeight(width);
        }
    }
}
