/*
 * Process-wide static fields holding a preview bitmap, a timer value and a ready flag.
 */
package app.gallery;

import android.graphics.Bitmap;

public class PreviewState {
    public static Bitmap previewBitmap;
    public static int timerSeconds;
    public static boolean previewReady;
}
