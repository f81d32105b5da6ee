/*
 * Static helpers that fold repeated call sequences into one call. Most build strings by appending
 * their arguments to a new or caller-supplied StringBuilder. Others write a log message or a
 * protobuf length prefix, map numbers linearly, read a binder from a Parcel or size views through
 * ScreenScaler. No method keeps state between calls.
 */
package app.util;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzciz;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.protobuf.BinaryWriter;
import com.rentatro.nighrcamhdphotovidnew.activities.MainActivity;

import org.xmlpull.v1.XmlPullParser;

import app.util.scale.ScreenScaler;

public class AppHelpers {

    public static StringBuilder joinToBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder joinThreeToBuilder(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * The capacity only presizes the builder and never truncates the message; prefix "Retries: "
     * with 3 logs "Retries: 3" at warn level under tag.
     */
    public static void logWarning(int initialCapacity, String prefix, int value, String tag) {
        Log.w(tag, new StringBuilder(initialCapacity).append(prefix).append(value).toString());
    }

    /**
     * Integer.toHexString treats value as unsigned and adds no 0x prefix, so 255 appends "ff" and
     * -1 appends "ffffffff" before the suffix.
     */
    public static void appendHex(int value, StringBuilder builder, String suffix) {
        builder.append(Integer.toHexString(value));
        builder.append(suffix);
    }

    public static void logDebug(zzgi logger, String message) {
        logger.zzaz().zzd().zza(message);
    }

    public static void logInfo(zzgi logger, String message) {
        logger.zzaz().zzj().zza(message);
    }

    public static void logError(zzgi logger, String message) {
        logger.zzaz().zzk().zza(message);
    }

    /**
     * startPosition must be the getTotalBytesWritten() value taken before the payload was written,
     * so a start of 12 and a total of 20 writes length 8. BinaryWriter fills its buffer back to
     * front, so writing the length before the tag puts the tag first in the output.
     */
    public static void endLengthDelimited(BinaryWriter writer, int startPosition, int lengthTag, int dataTag) {
        writer.writeVarint32(writer.getTotalBytesWritten() - startPosition);
        writer.writeTag(lengthTag, dataTag);
    }

    /**
     * String.valueOf turns null into "null", so a null s counts as four characters; ("abc", 2)
     * gives 5.
     */
    public static int lengthPlus(String s, int add) {
        return String.valueOf(s).length() + add;
    }

    public static void appendWithChar(StringBuilder sb, String s, char c, String s2) {
        sb.append(s);
        sb.append(c);
        sb.append(s2);
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * The message and cause go only to zzciz.zzh, and the returned RemoteException carries
     * neither. It is returned, not thrown, so the caller decides whether to throw it.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        zzciz.zzh(message, cause);
        return new RemoteException();
    }

    /**
     * Sizes the given view and then a second view looked up in activity by id, and returns only
     * the view for resultViewId; an id absent from the layout makes findViewById give null.
     */
    public static View configureViews(View view, int viewWidth, int viewHeight, boolean viewUseWidth,
                                      MainActivity activity, int secondViewId, int secondWidth, int secondHeight, boolean secondUseWidth, int resultViewId) {
        ScreenScaler.applySize(view, viewWidth, viewHeight, viewUseWidth);
        ScreenScaler.applySize(activity.findViewById(secondViewId), secondWidth, secondHeight, secondUseWidth);
        return activity.findViewById(resultViewId);
    }

    /**
     * The parcel is recycled before returning, so the caller must not use it after this call.
     */
    public static IObjectWrapper readBinderWrapper(android.os.Parcel in) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(in.readStrongBinder());
        in.recycle();
        return wrapper;
    }

    /**
     * zzh.zzh receives instance.name(), count and the list before the element is fetched; an index
     * outside the list makes List.get throw IndexOutOfBoundsException.
     */
    public static Object getListItem(zzbl instance, int count, java.util.List list, int index) {
        zzh.zzh(instance.name(), count, list);
        return list.get(index);
    }

    public static String concatWithCapacity(int initialCapacity, String prefix, int value) {
        return new StringBuilder(initialCapacity).append(prefix).append(value).toString();
    }

    /**
     * Maps value linearly: (5, 1, 2, 10) gives (5 - 1) * 2 + 10 = 18.
     */
    public static float scaleOffset(float value, float inMin, float inRange, float outMin) {
        return (value - inMin) * inRange + outMin;
    }

    /**
     * Same mapping with division: (5, 1, 2, 10) gives 12. A zero inRange yields infinity, or NaN
     * when value equals inMin, because float division does not throw.
     */
    public static float divideOffset(float value, float inMin, float inRange, float outMin) {
        return (value - inMin) / inRange + outMin;
    }

    public static String buildMixedString(int initialCapacity, String a, int b, String c, int d) {
        return new StringBuilder(initialCapacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String buildLongString(int initialCapacity, String a, long b, String c) {
        return new StringBuilder(initialCapacity).append(a).append(b).append(c).toString();
    }

    public static String buildPairString(int initialCapacity, String a, String b) {
        return new StringBuilder(initialCapacity).append(a).append(b).toString();
    }

    public static String buildTripleString(int initialCapacity, String a, String b, String c) {
        return new StringBuilder(initialCapacity).append(a).append(b).append(c).toString();
    }

    public static String buildQuadString(int initialCapacity, String a, String b, String c, String d) {
        return new StringBuilder(initialCapacity).append(a).append(b).append(c).append(d).toString();
    }

    /**
     * Appends the view's own text form with its adapter, layout manager and context, then returns
     * everything in builder, including any text already there.
     */
    public static java.lang.String appendExceptionLabel(androidx.recyclerview.widget.RecyclerView recyclerView, java.lang.StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String concatInt(String s, int value) {
        return s + value;
    }

    /**
     * Because a is a String, + concatenates left to right, so ("x", 1, "y", 2) gives "x1y2" rather
     * than a sum.
     */
    public static String concatIntsAndStrings(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    public static String concatLong(String s, long value) {
        return s + value;
    }

    public static String concatUri(String s, android.net.Uri uri) {
        return s + uri;
    }

    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String concatFragment(String a, androidx.fragment.app.Fragment f, String b) {
        return a + f + b;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    public static String concatTriple(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The append helpers below change the caller's builder and return its whole contents, not just
     * the part they appended.
     */
    public static String appendIntAndBuild(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendPairAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendTripleAndBuild(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendQuadAndBuild(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String from) {
        sb.append(parser.getPositionDescription());
        sb.append(from);
        return sb.toString();
    }

    public static StringBuilder newMixedBuilder(int initialCapacity, String a, int b, String c, int d) {
        return new StringBuilder(initialCapacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newQuadBuilder(int initialCapacity, String a, String b, String c, String d) {
        return new StringBuilder(initialCapacity).append(a).append(b).append(c).append(d);
    }

    /**
     * Multiplies before dividing to keep precision: (10, 3, 4, 1) gives 30 / 4 = 7, plus 1 = 8.
     * Division truncates toward zero, a zero denominator throws ArithmeticException, and value *
     * numerator can overflow int.
     */
    public static int ratioOffset(int value, int numerator, int denominator, int offset) {
        return (value * numerator) / denominator + offset;
    }

    public static StringBuilder newBuilderFrom(String from) {
        return new StringBuilder().append(from);
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

}
