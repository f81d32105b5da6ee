package org.fenvevel.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

import app.vpn.IVpnTunnelService;
import app.vpn.ServerEntry;
import app.vpn.storage.OutlinePrefs;

import org.fenvevel.OutlinePlugin;
import org.fenvevel.android.client.R;

import tun2socks.engine.PacketEngine;

/**
 * The VPN itself. A tunnel establishes the VPN interface for its server and runs the packet
 * engine on the interface's descriptor; while it runs the service is in the foreground. One
 * tunnel runs at a time. Its binder is an IVpnTunnelService.Stub. Started with "autostart" =
 * true (VpnServiceStarter, after a boot) it restarts the tunnel saved in OutlinePrefs.
 */
public class VpnTunnelService extends VpnService {

    /** Results of startTunnel. */
    public static final int NO_ERROR = 0;
    public static final int ILLEGAL_SERVER_CONFIGURATION = 1;
    public static final int VPN_START_FAILURE = 2;

    /** The running tunnel, its interface and its engine; all null while none runs. */
    public ServerEntry tunnel;
    public ParcelFileDescriptor tunInterface;
    public PacketEngine engine;

    /**
     * Each method does what its name says; a tunnel is named by its id, the entry's serverAddress.
     */
    public final IVpnTunnelService.Stub binder = new IVpnTunnelService.Stub() {
        @Override
        public int startTunnel(ServerEntry serverEntry) {
            return establishTunnel(serverEntry);
        }

        /** The ordinal of the tunnel's OutlinePlugin.ConnectionStatus. */
        @Override
        public int getTunnelState(String tunnelId) {
            return (isRunning(tunnelId) ? OutlinePlugin.ConnectionStatus.CONNECTED
                    : OutlinePlugin.ConnectionStatus.DISCONNECTED).ordinal();
        }

        @Override
        public boolean isTunnelActive(String tunnelId) {
            return isRunning(tunnelId);
        }

        /** A running tunnel leaves out this app's own traffic, whatever the second value. */
        @Override
        public boolean isAppExcluded(String packageName, int userId) {
            synchronized (VpnTunnelService.this) {
                return tunnel != null && packageName.equals(getPackageName());
            }
        }

        @Override
        public void stopTunnel(String tunnelId) {
            synchronized (VpnTunnelService.this) {
                if (isRunning(tunnelId)) {
                    tearDownTunnel();
                    stopSelf();
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE for its own callbacks; everyone else gets the
        // tunnel interface.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("autostart", false)) {
            // Started with startForegroundService: the notification goes up before anything else.
            startForeground(1, buildNotification("Reconnecting..."));
            if (establishTunnel(new OutlinePrefs(this).load()) != NO_ERROR) {
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Replaces any running tunnel with this one. The interface takes a private address and the
     * default route, this app's own traffic stays outside, and the engine runs on the interface.
     */
    public synchronized int establishTunnel(ServerEntry entry) {
        tearDownTunnel();

        Builder builder = new Builder();
        try {
            builder.setSession(entry.serverLabel)
                    .setMtu(1500)
                    .addAddress(interfaceAddress(), 24)
                    .addRoute(InetAddress.getByAddress(new byte[4]), 0);
        } catch (UnknownHostException e) {
            return VPN_START_FAILURE;
        }
        try {
            builder.addDisallowedApplication(getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // null when the app is not (or no longer) the prepared VPN: the user has not allowed it
        ParcelFileDescriptor established = builder.establish();
        if (established == null) {
            return VPN_START_FAILURE;
        }
        try {
            engine = PacketEngine.connect(established.getFileDescriptor(), entry.serverDetails.host, entry.serverDetails.port,
                    entry.serverDetails.password, entry.serverDetails.method);
        } catch (IllegalArgumentException e) {
            closeInterface(established);
            return ILLEGAL_SERVER_CONFIGURATION;
        }
        tunInterface = established;
        tunnel = entry;

        startForeground(1, buildNotification("Connected: " + entry.serverLabel));
        // Started as well as bound, so the tunnel outlives the screens that bound the service.
        startService(new Intent(this, VpnTunnelService.class));
        return NO_ERROR;
    }

    public synchronized boolean isRunning(String tunnelId) {
        return tunnel != null && tunnel.serverAddress.equals(tunnelId) && engine.isConnected();
    }

    /**
     * Stops the engine, closes the interface (which takes the VPN down) and leaves the
     * foreground.
     */
    public synchronized void tearDownTunnel() {
        if (tunnel == null) {
            return;
        }
        engine.disconnect();
        closeInterface(tunInterface);
        engine = null;
        tunInterface = null;
        tunnel = null;
        stopForeground(true);
    }

    public static void closeInterface(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A private 10.x.y.1 address with x and y drawn at random, so the interface seldom meets a
     * subnet the device already uses.
     */
    public static InetAddress interfaceAddress() throws UnknownHostException {
        Random random = new Random();
        return InetAddress.getByAddress(new byte[]{10, (byte) random.nextInt(256), (byte) random.nextInt(256), 1});
    }

    public Notification buildNotification(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("vpn_tunnel", "VPN",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, "vpn_tunnel")
                .setSmallIcon(R.drawable.earth_icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    /**
     * The user took the VPN away (settings, or another VPN app): the tunnel stops and is not
     * restored after a boot.
     */
    @Override
    public void onRevoke() {
        tearDownTunnel();
        new OutlinePrefs(this).setConnectionStatus(OutlinePlugin.ConnectionStatus.DISCONNECTED);
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        tearDownTunnel();
        super.onDestroy();
    }
}
