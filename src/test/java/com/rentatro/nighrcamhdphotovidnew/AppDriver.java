package com.rentatro.nighrcamhdphotovidnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.apache.cordova.CordovaActivity;
import org.fenvevel.android.client.PEPE_MainActivity;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plays the device and the outside world for a run of the app under Robolectric: serves the remote
 * config (srv_link) and the privacy page on this machine, holds the Firestore documents, reports the
 * SIM country and the system VPN state, finishes page loads for the web view, and follows every
 * activity the app opens, as Android would, from the launcher SplashActivity on.
 */
public final class AppDriver {
    /** The port of srv_link and privacy_link in res/values/strings.xml. */
    public static final int PORT = 8765;

    public final Map<String, String> served = new LinkedHashMap<>();
    public final List<Activity> opened = new ArrayList<>();
    /** Each activity shown, in order, a returning one again. */
    public final List<Class<?>> shown = new ArrayList<>();
    public final Map<Activity, ActivityController<? extends Activity>> controllers = new LinkedHashMap<>();
    public boolean print;
    HttpServer server;

    public AppDriver(String simCountry, String config, String accessKeys) throws IOException {
        if (config != null) {
            served.put("/" + RuntimeEnvironment.getApplication().getPackageName() + "V1.txt", config);
        }
        served.put("/privacy.html", "<html><body>Privacy policy</body></html>");
        File docs = Files.createTempDirectory("firestore").toFile();
        if (accessKeys != null) {
            new File(docs, "vpn_accessKey").mkdirs();
            Files.write(new File(docs, "vpn_accessKey/servers.json").toPath(), accessKeys.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("firestore.dir", docs.getAbsolutePath());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(simCountry);
        setVpn(false);
    }

    /**
     * Android starts the activity that startActivityIfNeeded names when it is not on top; Robolectric
     * does not record that call, so this shadow hands it on as a started activity.
     */
    @Implements(Activity.class)
    public static class ShadowStartIfNeeded extends ShadowActivity {
        @RealObject Activity real;

        @Implementation
        protected boolean startActivityIfNeeded(Intent intent, int requestCode) {
            real.startActivity(intent);
            return true;
        }
    }

    /** The system's VPN network as the device reports it. */
    public static void setVpn(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Serves the config and page on localhost; without this call the server is down. */
    public AppDriver serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            String body = served.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Starts the launcher activity and follows the app until an activity of the given class opens,
     * letting the main looper run 100 ms of app time per step.
     */
    public <T extends Activity> T launchUntil(Class<T> target, long timeoutMillis) throws InterruptedException {
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            for (Activity a : opened) {
                if (target.isInstance(a)) {
                    return target.cast(a);
                }
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
            }
            Thread.sleep(1);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) {
        if (intent.getComponent() == null) {
            // A system screen (the VPN consent dialog): the user accepts it.
            ShadowVpnService.setPrepareResult(null);
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, null);
            return;
        }
        for (Activity a : opened) {
            // REORDER_TO_FRONT brings the running instance back instead of a new one.
            if (a.getClass().getName().equals(intent.getComponent().getClassName()) && !a.isFinishing()
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                pauseTop();
                controllers.get(a).start().resume();
                opened.remove(a);
                opened.add(a);
                report(a);
                return;
            }
        }
        pauseTop();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            controllers.put(activity, controller);
            opened.add(activity);
            if (activity instanceof CordovaActivity) {
                // The web engine finishes loading the launch page.
                WebView webView = (WebView) PEPE_MainActivity.webView.getView();
                String url = PEPE_MainActivity.webView.getUrl();
                shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
                shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            }
            report(activity);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    void pauseTop() {
        if (top() != null) {
            controllers.get(top()).pause().stop();
        }
    }

    void report(Activity activity) {
        shown.add(activity.getClass());
        if (print) {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + activity.getClass().getSimpleName() + " " + texts);
        }
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
