package app.vpn.check;

import org.fenvevel.ConnectionActivity;

/**
 * Made by ConnectionActivity.onCreate and not kept. The activity argument is ignored: the screen
 * follows the VPN's state through its own polls and StartupTask.
 */
public class StatusChecker {
    public StatusChecker(ConnectionActivity activity) {}
}
