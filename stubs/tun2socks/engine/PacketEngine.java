// Stand-in for the native tun2socks/shadowsocks packet engine (native code in real life, not served): it takes the VPN interface's file descriptor and the proxy server, and keeps the engine's state; it moves no packets.
package tun2socks.engine;

import java.io.FileDescriptor;

/**
 * One running engine on a tunnel interface, forwarding to a shadowsocks server. connect() starts
 * it, disconnect() stops it; nothing is sent to the server, so an engine never fails after it
 * started.
 */
public class PacketEngine {
    private volatile boolean connected = true;

    /**
     * Starts an engine on the interface's descriptor. A descriptor that is not valid, an empty host, a port
     * outside 1..65535 or a missing password or method is refused with IllegalArgumentException.
     */
    public static PacketEngine connect(FileDescriptor tun, String host, int port, String password, String method) {
        if (tun == null || !tun.valid()) {
            throw new IllegalArgumentException("bad tunnel file descriptor");
        }
        if (host == null || host.isEmpty() || port < 1 || port > 65535) {
            throw new IllegalArgumentException("bad server address: " + host + ":" + port);
        }
        if (password == null || method == null || method.isEmpty()) {
            throw new IllegalArgumentException("missing password or cipher method");
        }
        return new PacketEngine();
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
