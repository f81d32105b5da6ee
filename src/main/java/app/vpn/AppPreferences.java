/*
 * Wraps one shared SharedPreferences and its editor in static getters and one setter. Both fields
 * must be assigned before any call, or each method throws NullPointerException. Getters return a
 * fixed default when a key is absent, and setAutoConnect writes with a blocking commit.
 */
package app.vpn;

import android.content.SharedPreferences;

public class AppPreferences {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public static String getKey(){
        return prefs.getString("Key", null);
    }

    public static String getCountryName(){
        return prefs.getString("country_name", null);
    }

    public static Boolean isAutoConnect(){
        return prefs.getBoolean("auto_connect", false);
    }

    public static String getDataUsage(){
        return prefs.getString("data_usage", "0.0");
    }

    public static void setAutoConnect(boolean autoConnect){
        prefsEditor.putBoolean("auto_connect", autoConnect);
        prefsEditor.commit();
    }

    public static String getDate(){
        return prefs.getString("date", "12/12/12");
    }
}
