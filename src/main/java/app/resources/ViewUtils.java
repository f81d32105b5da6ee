package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import org.fenvevel.android.client.R;

/**
 * Flag drawables by country name and the speed text of the VPN screens.
 */
public class ViewUtils {

    /**
     * The flag of a country: the drawable "flag_" plus the name in lower case, each run of other
     * characters than letters and digits turned into "_" ("United States" gives
     * flag_united_states). A country without a flag of its own gets earth_icon. No Context comes
     * with the name, so the id is looked up by name in the generated R.drawable.
     */
    public static int getDrawableId(String countryName) {
        if (countryName != null) {
            String name = "flag_" + countryName.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
            try {
                return R.drawable.class.getField(name).getInt(null);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // no flag of its own
            }
        }
        return R.drawable.earth_icon;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A speed in bytes per second as display text with one decimal, e.g. 1536 gives "1.5 KB/s";
     * with inBits the value is shown in bits ("12.0 Kb/s").
     */
    public static String parseSpeed(double value, boolean inBits) {
        double speed = inBits ? value * 8 : value;
        String[] units = inBits ? new String[]{"b/s", "Kb/s", "Mb/s", "Gb/s"} : new String[]{"B/s", "KB/s", "MB/s", "GB/s"};
        int unit = 0;
        while (speed >= 1024 && unit < units.length - 1) {
            speed /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", speed, units[unit]);
    }
}
