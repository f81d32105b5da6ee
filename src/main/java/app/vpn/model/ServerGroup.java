package app.vpn.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A country with its access keys; the server list shows one row per group, then its servers.
 */
public class ServerGroup {
    public String name;
    public ArrayList<String> servers;
    public Drawable flag;

    public ServerGroup(String name, ArrayList<String> servers, Drawable flag) {
        this.name = name;
        this.servers = servers;
        this.flag = flag;
    }
}
