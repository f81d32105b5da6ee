// Stand-in for the native tun2socks/shadowsocks packet engine (native code in real life, not served): it takes the VPN interface's file descriptor and the proxy server, and keeps the engine's state; it moves no packets.
package tun2socks.engine;

import java.io.FileDescriptor;

/**
 * One running engine: the tunnel interface it reads and the shadowsocks server it would forward
 * to. connect() starts it, disconnect() stops it; nothing is sent to the server, so an engine
 * never fails after it started.
 */
public class PacketEngine {
    public final FileDescriptor tun;
    public final String host;
    public final int port;
    public final String password;
    public final String method;
    private volatile boolean connected;

    private PacketEngine(FileDescriptor tun, String host, int port, String password, String method) {
        this.tun = tun;
        this.host = host;
        this.port = port;
        this.password = password;
        this.method = method;
    }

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
        PacketEngine engine = new PacketEngine(tun, host, port, password, method);
        engine.connected = true;
        return engine;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
