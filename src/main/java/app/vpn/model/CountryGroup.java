package app.vpn.model;

import android.graphics.drawable.Drawable;

/**
 * One access key of a country, as PEPE_MainActivity reads it from the key1 lists; the random
 * server pick draws from these. The city and flag given are not kept: nothing reads them.
 */
public class CountryGroup {
    public String countryName;
    public String accessKey;

    public CountryGroup(String countryName, String city, String accessKey, Drawable flag) {
        this.countryName = countryName;
        this.accessKey = accessKey;
    }
}
