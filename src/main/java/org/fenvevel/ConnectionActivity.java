/*
 * A VPN connection screen. onCreate checks and sizes its views, reads the device's own IP address,
 * starts a SpeedMonitor and attaches the tap listeners. A connect or disconnect request goes
 * through toggleConnection, which calls a JavaScript function in PEPE_MainActivity's webView and
 * then has changeConnectionMsg poll isVpnConnected until the VPN state flips. At that point it
 * updates the views and opens the next screen, after an interstitial ad in the connect case. The
 * static context, timerView and progressDialog are shared state, and isVpnConnected only works
 * after onCreate has set context.
 */
package org.fenvevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

import app.consent.AdRequestFactory;
import app.vpn.AdDismissCallback;
import app.vpn.BackClickListener;
import app.vpn.ScreenHelper;
import app.vpn.ServerSelectClickListener;
import app.vpn.StartupTask;
import app.vpn.UsageMonitor;
import app.vpn.check.StatusChecker;
import app.vpn.speed.SpeedListener;
import app.vpn.speed.SpeedMonitor;
import app.vpn.ui.connection.databinding.ActivityConnectionBinding;
import app.ui.actions.LandingConnectListener;
import app.resources.ViewUtils;

import org.fenvevel.android.client.ConnectionDetailActivity;
import org.fenvevel.android.client.DisConnectionActivity;
import org.fenvevel.android.client.PEPE_MainActivity;
import org.fenvevel.android.client.R;

/**
 * The annotation allows literal strings to be set on TextViews. The String field connectionState,
 * compared by exact text, decides which way a toggle goes, and a Handler on the main thread
 * carries each polling loop.
 */
@SuppressLint("SetTextI18n")
public class ConnectionActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate. isVpnConnected and the flag lookup after a connect read it.
     */
    public static Context context;

    /**
     * Copied from connectionState at the end of each toggleConnection that gets past its network
     * check.
     */
    public String lastState = "";
    /**
     * The connect poll sets this to "Connected", and showDisconnected and the reconnect path set
     * it to "Disconnected". toggleConnection() compares it exactly with "Connected", so the empty
     * starting value counts as not connected.
     */
    public String connectionState = "";
    /**
     * Created in onCreate, given the speed listener in onResume and stopped in onDestroy.
     */
    public SpeedMonitor timer;
    public static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Set in onCreate to this screen's timer text view.
     */
    public static TextView timerView;
    public long lastTimestamp = 0;
    public long timeoutMillis = 7000;
    public boolean autoConnect = true;
    public int readingReset = 0;
    public long reset_reference = 0;

    /**
     * Created in onCreate, and it cannot be dismissed by a touch outside it.
     */
    public static ProgressDialog progressDialog;
    public WifiManager wifiManager;
    /**
     * The device address found in onCreate. showDisconnected shows it again. It is null when
     * getLocalIpAddress finds no address.
     */
    public String ipAddress;
    public ActivityConnectionBinding binding;
    public String currentDate;
    /** Time of the last accepted connect tap (LandingConnectListener). */
    public long lastClickTime;


    /**
     * This reads the static context, so it needs onCreate to have assigned it first. It reports a
     * connection that is still being set up as connected, and no VPN network as not connected.
     */
    public static Boolean isVpnConnected() {
        ConnectivityManager mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = mCM.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return network != null && network.isConnectedOrConnecting();
    }

    public static boolean isActive;
    public String statusText = "";
    public Handler pollHandler = null;
    /**
     * SpeedMonitor may call this away from the main thread. The speeds are therefore formatted
     * first and the views are changed inside runOnUiThread, because Android views may only be
     * touched on the main thread.
     */
    public SpeedListener speedListener = new SpeedListener() {
        @Override
        public void onSpeedChanged(double downloadSpeed, double uploadSpeed) {
            final String downloadText = ViewUtils.parseSpeed(downloadSpeed, false);
            final String uploadText = ViewUtils.parseSpeed(uploadSpeed, false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.txtDownloadSpeed.setText(downloadText);
                    binding.txtUploadSpeed.setText(uploadText);
                }
            });
        }
    };

    // Drops trailing characters until the rest is a dotted IPv4 address
    public static String extractIpAddress(String ipAddress) {
        // Each octet alternative covers 0–255: one or two digits, a leading 0 or 1 with two more
        // digits (000–199), 200–249, or 250–255.
        String octet = "(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])";
        Pattern ipaddressPattern = Pattern.compile(octet + "\\." + octet + "\\." + octet + "\\." + octet);
        if (ipAddress == null ? false : ipaddressPattern.matcher(ipAddress).matches()) {
            return ipAddress;
        }
        return extractIpAddress(ipAddress.substring(0, ipAddress.length() - 1));
    }

    /**
     * Returns the first non-loopback IPv4 address, in the order the interfaces and their addresses
     * are listed. It returns null when there is none or when listing the interfaces throws
     * SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A disconnect is chosen only when connectionState is exactly "Connected". Anything else
     * starts a connect.
     */
    public final void toggleConnection() {
        toggleConnection(connectionState.equals("Connected"));
    }

    /** A tap while the system reports the VPN down (LandingConnectListener). */
    public final void connectVpn() {
        toggleConnection(false);
    }

    /** A tap while the system reports the VPN up (LandingConnectListener). */
    public final void disconnectVpn() {
        toggleConnection(true);
    }

    /**
     * The button is disabled first so repeated taps cannot start a second toggle. A connect with
     * no active connected network turns the button back on and returns before any JavaScript call
     * or poll.
     */
    public final void toggleConnection(boolean disconnecting) {
        binding.connectButton.setEnabled(false);

        // This is the connect text by default. A disconnect replaces it just below, and the text
        // later picks the direction of the poll.
        statusText = "Connecting...";
        final long current = System.currentTimeMillis();

        if (disconnecting) {
            statusText = "Disconnecting....";
            binding.connectionState.setText("Disconnecting....");
        } else {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the connect path checks the network. A disconnect goes ahead even with no
            // active network.
            if (!(manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected())) {
                binding.connectButton.setEnabled(true);
                return;
            }
        }

        // The poll starts before the JavaScript call, so its first check is 1500 ms after the
        // request.
        changeConnectionMsg(statusText);
        // The same JavaScript function is called for both directions. Only statusText tells the
        // poll which outcome to wait for.
        PEPE_MainActivity.webView.loadUrl("javascript:customConnectionToggle()");

        lastState = connectionState;
    }

    /**
     * Only the exact text "Disconnecting...." (four dots) waits for the VPN to go down. Any other
     * text waits for it to come up. The new Handler belongs to the calling thread's looper. It
     * first checks after 1500 ms, then every 1000 ms.
     */
    public final void changeConnectionMsg(final String newStatusText) {
        binding.connectButton.setEnabled(false);

        pollHandler = new Handler();
        if (newStatusText.equals("Disconnecting....")) {
            binding.connectionState.setText("Disconnecting....");
            // Poll until the VPN reports it is down
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isVpnConnected()) {
                        // The VPN is down. The view is reset, the poll stops, the timer text goes
                        // back to zero and DisConnectionActivity is opened.
                        showDisconnected();

                        pollHandler.removeCallbacksAndMessages(null);
                        // A null pollHandler tells onDestroy that no poll is pending.
                        pollHandler = null;
                        binding.timerText.setText("00:00:00");

                        Intent intent = new Intent(ConnectionActivity.this, DisConnectionActivity.class);
                        startActivity(intent);

                    } else {
                        // The same runnable is posted again until the VPN reports it is down.
                        pollHandler.postDelayed(this, 1000);
                    }
                }
            }, 1500);
        } else {
            // Poll until the VPN reports it is up
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVpnConnected()) {

                        String str = UsageMonitor.selectedServerName;
                        String ip = str.substring(str.lastIndexOf("@") + 1, UsageMonitor.selectedServerName.lastIndexOf(".") + 4);
                        String myString = extractIpAddress(ip);

                        binding.ipAddress.setText(" " + myString);
                        // With this state set, the next toggleConnection() takes the disconnect
                        // branch.
                        connectionState = "Connected";
                        binding.connectionState.setText("Connected");


                        binding.connectedLayout.setVisibility(View.VISIBLE);
                        binding.timerText.setVisibility(View.VISIBLE);
                        binding.disconnectedLayout.setVisibility(View.GONE);
                        binding.selectedServer.setText(UsageMonitor.selectedCountryName);

                        // The flag drawable is looked up through ViewUtils from the selected
                        // country name, using the static context.
                        binding.flag.setImageDrawable(ViewUtils.getDrawable(context, ViewUtils.getDrawableId(UsageMonitor.selectedCountryName)));


                        binding.detailsLayout.setVisibility(View.VISIBLE);
                        binding.connectButton.setEnabled(true);
                        // Clears any runnable still queued on this handler before the loop ends.
                        pollHandler.removeCallbacksAndMessages(null);
                        pollHandler = null;
                        UsageMonitor.startTimer(ConnectionActivity.this);

                        try {

                            // The server's protocol code is used as the ad unit id. When it equals
                            // "11" no ad is loaded and the detail screen opens at once.
                            String conAdmob = UsageMonitor.serverProtocolCode;
                            if (!conAdmob.equalsIgnoreCase("11")) {
                                InterstitialAd.load(ConnectionActivity.this, conAdmob, AdRequestFactory.buildAdRequest(ConnectionActivity.this), new AdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        // Here "this" is the AdLoadCallback, not the activity.
                                        // AdDismissCallback reaches the screen through the
                                        // callback's activity field.
                                        interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this));
                                        interstitialAd.show(ConnectionActivity.this);
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // A failed load leads to the same steps as the no-ad
                                        // branch: ScreenHelper preloads an ad, then
                                        // ConnectionDetailActivity opens.
                                        ScreenHelper.loadInterstitialAd(getApplicationContext());

                                        Intent intent = new Intent(ConnectionActivity.this, ConnectionDetailActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                ScreenHelper.loadInterstitialAd(getApplicationContext());

                                Intent intent = new Intent(ConnectionActivity.this, ConnectionDetailActivity.class);
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            ScreenHelper.loadInterstitialAd(getApplicationContext());

                            Intent intent = new Intent(ConnectionActivity.this, ConnectionDetailActivity.class);
                            startActivity(intent);
                        }
                        // Returning here stops the runnable from posting itself again once
                        // connected.
                        return;
                    }
                    // Not up yet, so the runnable checks again in one second.
                    pollHandler.postDelayed(this, 1000);
                }
            }, 1500);
        }
    }

    /** The disconnected look, with the button usable (the disconnect poll, StatusChecker). */
    public final void showDisconnected() {
        binding.connectionState.setText("Tap to Connect");
        connectionState = "Disconnected";
        binding.connectButton.setEnabled(true);
        // Shows the device address from onCreate again in place of the server address.
        binding.ipAddress.setText(ipAddress);
        binding.selectedServer.setText("Auto Select Server");
        binding.disconnectedLayout.setVisibility(View.VISIBLE);
        binding.connectedLayout.setVisibility(View.GONE);
        binding.detailsLayout.setVisibility(View.GONE);
        binding.flag.setImageResource(R.drawable.earth_icon);
    }

    /**
     * Load callback of the interstitial after a connect; AdDismissCallback reads activity.
     */
    public class AdLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Set to the enclosing screen when the callback is constructed.
         */
        public ConnectionActivity activity = ConnectionActivity.this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            toggleConnection();
        }
        if (resultCode == 14) {

            binding.connectionState.setText("Reconnecting...");
            if (isVpnConnected()) {
                // A VPN that is still up is first told to disconnect through JavaScript.
                PEPE_MainActivity.webView.loadUrl("javascript:customDisconnect()");
            }

            String conFrg = data.getAction();
            if (conFrg != null) {
                // Keep the value inside the JavaScript string literal
                conFrg = conFrg.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
            }
            // A null action is concatenated as the text null, giving customForgot('null').
            PEPE_MainActivity.webView.loadUrl("javascript:customForgot('" + conFrg + "')");

            // After 2000 ms the state is forced to "Disconnected", so toggleConnection() takes the
            // connect branch whatever the earlier state was.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectionState = "Disconnected";
                    statusText = "Connecting...";
                    toggleConnection();
                }
            }, 2000);
        }
    }

    /**
     * Holds the StartupTask posted 500 ms after onCreate. onDestroy clears it.
     */
    public Handler initHandler1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inflate the layout and look up its views; a missing view aborts with its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_connection, null, false);
        // Tracks the id being looked up, so the exception at the end can name the view that was
        // missing.
        int missingId;
        // Any break leaves this block and reaches the throw after it. Only a complete lookup
        // reaches the return at the block's end.
        bindViews:
        {
            missingId = R.id.connectButton;
            ConstraintLayout connectButton = view.findViewById(missingId);
            if (connectButton == null) break bindViews;
            missingId = R.id.connectedLayout;
            ConstraintLayout connectedLayout = view.findViewById(missingId);
            if (connectedLayout == null) break bindViews;
            missingId = R.id.connectionState;
            TextView connectionStateView = view.findViewById(missingId);
            if (connectionStateView == null) break bindViews;
            missingId = R.id.constraintBack;
            ConstraintLayout constraintBack = view.findViewById(missingId);
            if (constraintBack == null) break bindViews;
            missingId = R.id.detailsLayout;
            ConstraintLayout detailsLayout = view.findViewById(missingId);
            if (detailsLayout == null) break bindViews;
            missingId = R.id.disconnectedLayout;
            ConstraintLayout disconnectedLayout = view.findViewById(missingId);
            if (disconnectedLayout == null) break bindViews;
            missingId = R.id.downloadIc;
            ImageView downloadIc = view.findViewById(missingId);
            if (downloadIc == null) break bindViews;
            missingId = R.id.downloadLayout;
            ConstraintLayout downloadLayout = view.findViewById(missingId);
            if (downloadLayout == null) break bindViews;
            missingId = R.id.flag;
            ImageView flag = view.findViewById(missingId);
            if (flag == null) break bindViews;
            missingId = R.id.img_connected;
            ImageView imgConnected = view.findViewById(missingId);
            if (imgConnected == null) break bindViews;
            missingId = R.id.img_disConnected;
            ImageView imgDisConnected = view.findViewById(missingId);
            if (imgDisConnected == null) break bindViews;
            missingId = R.id.imv_back;
            ImageView imvBack = view.findViewById(missingId);
            if (imvBack == null) break bindViews;
            missingId = R.id.imvInnerAnimation;
            LottieAnimationView imvInnerAnimation = view.findViewById(missingId);
            if (imvInnerAnimation == null) break bindViews;
            missingId = R.id.imvOuterAnimation;
            LottieAnimationView imvOuterAnimation = view.findViewById(missingId);
            if (imvOuterAnimation == null) break bindViews;
            missingId = R.id.ipAddress;
            TextView ipAddressView = view.findViewById(missingId);
            if (ipAddressView == null) break bindViews;
            missingId = R.id.ipAddressText;
            TextView ipAddressText = view.findViewById(missingId);
            if (ipAddressText == null) break bindViews;
            missingId = R.id.nextImage;
            ImageView nextImage = view.findViewById(missingId);
            if (nextImage == null) break bindViews;
            missingId = R.id.selected_server;
            TextView selectedServer = view.findViewById(missingId);
            if (selectedServer == null) break bindViews;
            missingId = R.id.server_select_bar;
            ConstraintLayout serverSelectBar = view.findViewById(missingId);
            if (serverSelectBar == null) break bindViews;
            missingId = R.id.timerText;
            TextView timerText = view.findViewById(missingId);
            if (timerText == null) break bindViews;
            missingId = R.id.titleTv;
            TextView titleTv = view.findViewById(missingId);
            if (titleTv == null) break bindViews;
            missingId = R.id.topBar;
            ConstraintLayout topBar = view.findViewById(missingId);
            if (topBar == null) break bindViews;
            missingId = R.id.txtDownloadSpeed;
            TextView txtDownloadSpeed = view.findViewById(missingId);
            if (txtDownloadSpeed == null) break bindViews;
            missingId = R.id.txtUploadSpeed;
            TextView txtUploadSpeed = view.findViewById(missingId);
            if (txtUploadSpeed == null) break bindViews;
            missingId = R.id.uploadIc;
            ImageView uploadIc = view.findViewById(missingId);
            if (uploadIc == null) break bindViews;
            missingId = R.id.uploadLayout;
            ConstraintLayout uploadLayout = view.findViewById(missingId);
            if (uploadLayout == null) break bindViews;

            // The inflated layout root must be a ConstraintLayout, or this cast throws.
            ConstraintLayout root = (ConstraintLayout) view;
            // The arguments follow the order of the binding's constructor. The root comes first,
            // then each view checked above.
            binding = new ActivityConnectionBinding(root, connectButton, connectedLayout, connectionStateView,
                    constraintBack, detailsLayout, disconnectedLayout, downloadIc, downloadLayout, flag,
                    imgConnected, imgDisConnected, imvBack, imvInnerAnimation, imvOuterAnimation, ipAddressView,
                    ipAddressText, nextImage, selectedServer, serverSelectBar, timerText, titleTv, topBar,
                    txtDownloadSpeed, txtUploadSpeed, uploadIc, uploadLayout);

            setContentView(root);

            // The screen size is loaded before any applyLayoutSize or scale call below. Each call
            // passes a width and then a height to ScreenHelper.
            ScreenHelper.loadScreenSize(ConnectionActivity.this);
            ScreenHelper.applyLayoutSize(binding.topBar, 1080, 155, true);
            ScreenHelper.applyLayoutSize(binding.constraintBack, 150, 150, true);
            ScreenHelper.applyLayoutSize(binding.imvBack, 70, 70, true);

            ScreenHelper.applyLayoutSize(binding.disconnectedLayout, 737, 737, false);
            ScreenHelper.applyLayoutSize(binding.imgDisConnected, 535, 535, true);
            ScreenHelper.applyLayoutSize(binding.imgConnected, 535, 535, true);
            ScreenHelper.applyLayoutSize(binding.imvOuterAnimation, 640, 640, true);

            ScreenHelper.applyLayoutSize(binding.imvInnerAnimation, 535, 535, true);
            // Set Layout width Height
            ScreenHelper.applyLayoutSize(binding.downloadLayout, 456, 241, true);
            ScreenHelper.applyLayoutSize(binding.downloadIc, 309, 70, true);
            ScreenHelper.applyLayoutSize(binding.uploadLayout, 456, 241, true);
            ScreenHelper.applyLayoutSize(binding.uploadIc, 245, 70, true);
            ScreenHelper.applyLayoutSize(binding.serverSelectBar, 952, 188, true);
            ScreenHelper.applyLayoutSize(binding.flag, 106, 106, true);
            ScreenHelper.applyLayoutSize(binding.nextImage, 68, 68, true);

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.serverSelectBar.getLayoutParams();

            // Only the bottom margin is non-zero: 100, scaled by ScreenHelper.
            marginParams.setMargins(ScreenHelper.scaleWidth(0), ScreenHelper.scaleHeight(0),
                    ScreenHelper.scaleWidth(0), ScreenHelper.scaleHeight(100));

            // The static timerView points to this screen's timer text.
            timerView = findViewById(R.id.timerText);

            StatusChecker tCheck = new StatusChecker(ConnectionActivity.this);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


            // Stays true until onDestroy.
            isActive = true;

            // Today's date as four-digit year, month and day joined by hyphens.
            currentDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();

            binding.imvOuterAnimation.playAnimation();
            binding.imvInnerAnimation.playAnimation();


            // This must be set before the StartupTask and the tap listeners attached below can
            // call isVpnConnected.
            ConnectionActivity.context = this;
            boolean connectedToNetwork = false;
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // The network counts only when an active network exists and is both available and
            // connected.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                connectedToNetwork = true;
            }
            if (connectedToNetwork && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                wifiManager.startScan();

                WifiInfo wifiInf = wifiManager.getConnectionInfo();

                int ip = wifiInf.getIpAddress();

                // WifiInfo gives the address as an int with the first octet in the low byte. For
                // example, 0x0100A8C0 gives 192.168.0.1. Locale.US keeps the digits ASCII.
                ipAddress = String.format(Locale.US, "%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
            } else {
                // Not on Wi-Fi, or no network: the first non-loopback IPv4 address, or null.
                ipAddress = getLocalIpAddress();
            }

            binding.ipAddress.setText(ipAddress);

            timer = new SpeedMonitor(SpeedMonitor.Mode.ALL);
            // Message 1 starts the monitor's handler. onDestroy removes the same message.
            timer.handler.sendEmptyMessage(1);
            timer.startTime = SystemClock.elapsedRealtime();

            initHandler1 = new Handler();
            // The startup task runs 500 ms after onCreate unless onDestroy removes it first.
            initHandler1.postDelayed(new StartupTask(this), 500);
            // LandingConnectListener receives the screen. It records lastClickTime and calls
            // connectVpn or disconnectVpn.
            binding.connectButton.setOnClickListener(new LandingConnectListener(this));

            binding.serverSelectBar.setOnClickListener(new ServerSelectClickListener(this));

            progressDialog = new ProgressDialog(ConnectionActivity.this);
            progressDialog.setCanceledOnTouchOutside(false);

            binding.constraintBack.setOnClickListener(new BackClickListener(this));
            return;
        }
        // Reached only through a break. The message gives the resource name of the first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The time the screen left the foreground.
        lastTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        lastTimestamp = System.currentTimeMillis();
        // Speed updates reach the views again after each resume.
        timer.listener = this.speedListener;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;

        // pollHandler is null when no connect or disconnect poll is pending.
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
        // A startup task not yet run is dropped with the screen.
        initHandler1.removeCallbacksAndMessages(null);
        // Stops the monitor's message loop and resets its byte counters to -1.
        timer.handler.removeMessages(1);
        timer.stop();
        timer.lastRxBytes = -1;
        timer.lastTxBytes = -1;
    }
}
