/*
 * Static country and server group lists shared across screens; click listeners index serverGroups
 * by position.
 */
package app.vpn;

import java.util.ArrayList;

import app.vpn.model.CountryGroup;
import app.vpn.model.ServerGroup;

public class ServerList {
    public static ArrayList<CountryGroup> countryGroups = new ArrayList<>();
    public static ArrayList<ServerGroup> serverGroups = new ArrayList<>();
}
