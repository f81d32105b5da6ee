package app.vpn.model;

/**
 * One row of ServerListAdapter; selected marks the chosen server.
 */
public class ServerEntry {
    public boolean selected;
}
