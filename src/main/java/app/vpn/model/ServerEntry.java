package app.vpn.model;

/**
 * One row of ServerListAdapter. keyFull is the access key, whose IPv4 host the row shows; name,
 * city and the flag image's address (loaded with Glide) fill the rest of the row.
 */
public class ServerEntry {
    public String keyFull;
    public String name;
    public String city;
    public String flagUrl;
    public boolean selected;
}
