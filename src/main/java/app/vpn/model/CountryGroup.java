package app.vpn.model;

import android.graphics.drawable.Drawable;

/**
 * One access key of a country, as PEPE_MainActivity reads it from the key1 lists; the random
 * server pick draws from these.
 */
public class CountryGroup {
    public String countryName;
    public String city;
    public String accessKey;
    public Drawable flag;

    public CountryGroup(String countryName, String city, String accessKey, Drawable flag) {
        this.countryName = countryName;
        this.city = city;
        this.accessKey = accessKey;
        this.flag = flag;
    }
}
