/*
 * Hosts a Cordova web view as the launch screen of a VPN client. On creation it stores itself in
 * static fields, prepares shared preferences and a progress dialog, loads the launch page and asks
 * Firestore for the server list. The fetched documents fill ServerList.countryGroups and
 * ServerList.serverGroups, setKey picks the server that UsageMonitor records, and then either the
 * next screen starts at once or a WebViewLoadWatcher is scheduled. toggleConnection drives the
 * page's JavaScript toggle, and onActivityResult reacts to the result of a started activity by
 * toggling, moving on or retrying. Most state sits in public static fields that the helper
 * runnables can read.
 */
package org.fenvevel.android.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.vpn.AppPreferences;
import app.vpn.ConnectionState;
import app.vpn.ServerList;
import app.vpn.StartupRunnable;
import app.vpn.UsageMonitor;
import app.vpn.model.CountryGroup;
import app.vpn.model.ServerEntry;
import app.vpn.model.ServerGroup;
import app.ui.actions.ConnectionMonitor;
import app.ui.actions.WebViewLoadWatcher;
import app.resources.ViewUtils;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.fenvevel.ConnectionActivity;

public class PEPE_MainActivity extends CordovaActivity
{
    /**
     * Set in onCreate; isVpnConnected returns false until then, and the toasts and setKey use it
     * as their context.
     */
    public static Context context;
    /**
     * Holds connectionState as it was when toggleConnection last sent the toggle to the page.
     */
    public static String lastStatus = "";
    public static ArrayList<ServerEntry> serverList = new ArrayList<>();
    /**
     * This class only reads it; the exact text "Connected" selects the disconnect path in
     * toggleConnection.
     */
    public static String connectionState = "";
    /**
     * Time in milliseconds of the last toggle request; reset to 0 on the disconnect path and when
     * no network is available.
     */
    public static long lastToggleTime = 0;
    public static String progressMessage = "Loading";
    public static CordovaWebView webView;
    /**
     * Created in onCreate; toggleConnection shows it without a null check, so it needs a created
     * instance.
     */
    public static ProgressDialog progressDialog = null;
    public static PEPE_MainActivity instance;
    public static boolean created = false;

    public static long splashDelay = 2500;
    public static long retryDelay = 1500;
    /**
     * With 0, onActivityResult never retries: for retryCount 0 the test 0 < 0 is false, so the
     * first failure goes to the fallback screens.
     */
    public static int maxRetries = 0;
    /**
     * fetchAccessKeys gives this a fresh list for each parsed entry, so each ServerGroup keeps its
     * own list; afterwards it refers to the last entry's addresses.
     */
    public static ArrayList<String> serverAddresses = new ArrayList<>();
    /**
     * Server key chosen by setKey, either at random or from the saved preferences.
     */
    public static String accessKey = null;

    public Handler handler = null;
    public Handler startHandler = null;

    public FirebaseFirestore firebaseFirestore;

    public long connectTimeout = 15000;
    /**
     * Grows by one on each non-OK result in onActivityResult and is compared with maxRetries.
     */
    public int retryCount = 0;
    /**
     * Set once the web view has finished loading the page; WebViewLoadWatcher waits for it.
     */
    public boolean pageLoaded = false;

    public static Boolean isVpnConnected()
    {
        if (context!=null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without a context or a VPN network it answers false.
            NetworkInfo vpn = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            // isConnectedOrConnecting also counts a tunnel that is still coming up, and callers
            // then go to startAppActivity instead of waiting.
            return vpn != null && vpn.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Both directions end in the page's customConnectionToggle function; this method only decides
     * whether to call it and what the dialog says.
     */
    public void toggleConnection() {
        lastToggleTime = System.currentTimeMillis();
        if (connectionState.equals("Connected")) {
            lastToggleTime = 0;
            progressMessage = "Please Wait";
        } else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, which counts as
            // offline here.
            boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
            if (!isConnected) {
                Toast.makeText(context, "Check your internet connection.", Toast.LENGTH_SHORT).show();
                lastToggleTime = 0;
                return;
            }
        }
        // The JavaScript call goes before the dialog is shown, and the toggle itself runs inside
        // the web page.
        webView.loadUrl("javascript:customConnectionToggle()");
        progressDialog.setMessage(progressMessage);
        progressDialog.show();
        lastStatus = connectionState;
    }

    /**
     * Reads every document of the vpn_accessKey collection asynchronously, so the lists are filled
     * only when a listener runs. On success both lists are rebuilt from scratch, so a second call
     * replaces them rather than appending. On failure they keep their old contents.
     */
    public final void fetchAccessKeys() {
        firebaseFirestore.collection("vpn_accessKey")
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    if (!queryDocumentSnapshots.isEmpty()) {
                        List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();
                        ServerList.countryGroups = new ArrayList<>();
                        ServerList.serverGroups = new ArrayList<>();
                        for (DocumentSnapshot document : list) {
                            // Entries are separated by "&&"; each entry is a country name followed by its keys, separated by "#/#".
                            String key1List = document.getString("key1");
                            // For example, "A#/#k1#/#k2&&B#/#k3" gives two entries; the first
                            // yields CountryGroups for k1 and k2 under "A" and one ServerGroup "A"
                            // holding [k1, k2].
                            String[] key1 = key1List.split("&&");
                            for (String s : key1) {
                                serverAddresses = new ArrayList<>();
                                String[] key = s.split("#/#");
                                // The icon is looked up from the country name in key[0] and shared
                                // by every group built from this entry.
                                Drawable drawable = ViewUtils.getDrawable(context, ViewUtils.getDrawableId(key[0]));

                                for (int i = 0; i < key.length; i++) {
                                    // Index 0 is the country name, so only indices 1 and up are
                                    // keys.
                                    if (i != 0) {
                                        serverAddresses.add(key[i]);
                                        ServerList.countryGroups.add(new CountryGroup(key[0], "serverCity", key[i], drawable));
                                    }
                                }

                                ServerList.serverGroups.add(new ServerGroup(key[0], serverAddresses, drawable));
                            }
                            // key2 entries become ServerGroups only and add no CountryGroup, so
                            // setKey's random pick never lands on them.
                            String key2List = document.getString("key2");
                            String[] key2 = key2List.split("&&");
                            for (String s : key2) {
                                serverAddresses = new ArrayList<>();
                                String[] key = s.split("#/#");
                                Drawable drawable = ViewUtils.getDrawable(context, ViewUtils.getDrawableId(key[0]));
                                for (int j = 0; j < key.length; j++) {
                                    if (j != 0) {
                                        serverAddresses.add(key[j]);
                                    }
                                }
                                ServerList.serverGroups.add(new ServerGroup(key[0], serverAddresses, drawable));
                            }
                        }
                    } else {
                        Toast.makeText(context, "No data found in Database", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every successful query, even an empty one; commit writes
                    // synchronously.
                    AppPreferences.prefsEditor.putString("default_name", "Canada");
                    AppPreferences.prefsEditor.commit();
                    // With an empty result the lists are not reset and keep what they held before;
                    // an empty list makes setKey fall back to the saved key.
                    setKey(context);

                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        // The cdvStartInBackground extra sends the task to the back, but the steps
                        // below still run.
                        if (bundle.getBoolean("cdvStartInBackground", false)) {
                            moveTaskToBack(true);
                        }
                    }

                    if (isVpnConnected()) {
                        startAppActivity();
                    } else {
                        handler = new Handler();
                        // Kept in a field so that onDestroy can cancel the pending watcher.
                        handler.postDelayed(new WebViewLoadWatcher(PEPE_MainActivity.this, handler), 500);
                    }

                })
                .addOnFailureListener(e -> {
                    Toast.makeText(context, "Fail to get the data.", Toast.LENGTH_SHORT).show();
                    // A failed query does not stop the flow: startAppActivity still runs with the
                    // lists unchanged.
                    startAppActivity();
                });
    }

    /**
     * With auto-connect off it always picks a random CountryGroup. With it on, it keeps the saved
     * key and country when a key is saved and picks at random otherwise. If the random pick fails,
     * for example because nextInt(0) throws IllegalArgumentException on an empty list,
     * UsageMonitor gets the saved key and country and accessKey keeps its previous value.
     */
    private static void setKey(Context context) {
        if (!AppPreferences.isAutoConnect()) {
            try {
                Random r = new Random();
                // nextInt(size) yields 0 to size-1; with three groups, 0, 1 or 2.
                int nameIndex = r.nextInt(ServerList.countryGroups.size());
                accessKey = ServerList.countryGroups.get(nameIndex).accessKey;
                UsageMonitor.selectedServerName =ServerList.countryGroups.get(nameIndex).accessKey;
                UsageMonitor.selectedCountryName =ServerList.countryGroups.get(nameIndex).countryName;

            } catch (NullPointerException | IndexOutOfBoundsException e) {
                UsageMonitor.selectedServerName =AppPreferences.getKey();
                UsageMonitor.selectedCountryName =AppPreferences.getCountryName();
            } catch (Exception e) {
                UsageMonitor.selectedServerName =AppPreferences.getKey();
                UsageMonitor.selectedCountryName =AppPreferences.getCountryName();
            }
        } else {
            // The assignment stores the saved key in accessKey even when it is null, and only then
            // tests it.
            if ((accessKey = AppPreferences.getKey()) != null) {
                UsageMonitor.selectedServerName =AppPreferences.getKey();
                UsageMonitor.selectedCountryName =AppPreferences.getCountryName();
            } else {
                try {
                    Random r = new Random();
                    int nameIndex = r.nextInt(ServerList.countryGroups.size());
                    accessKey = ServerList.countryGroups.get(nameIndex).accessKey;
                    UsageMonitor.selectedServerName =ServerList.countryGroups.get(nameIndex).accessKey;
                    UsageMonitor.selectedCountryName =ServerList.countryGroups.get(nameIndex).countryName;

                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    UsageMonitor.selectedServerName =AppPreferences.getKey();
                    UsageMonitor.selectedCountryName =AppPreferences.getCountryName();
                } catch (Exception e) {
                    UsageMonitor.selectedServerName =AppPreferences.getKey();
                    UsageMonitor.selectedCountryName =AppPreferences.getCountryName();
                }
            }
        }
    }

    /**
     * Picks the next screen from the "mehisRepeat" value in "bdcPref" and from the "from" extra of
     * the launching intent. When the value is "1" and no VPN is up, it calls fetchAccessKeys
     * instead, which runs this method again on success once a VPN is up, or on failure. The target
     * activities are looked up by class name, and a missing class only prints its stack trace.
     */
    public final void startAppActivity() {

         // Goes through the static instance, which onCreate sets before any path can reach this
         // method.
         SharedPreferences sp = instance.getSharedPreferences("bdcPref", MODE_PRIVATE);
         // A missing value defaults to "0", and the match ignores case.
         if (sp.getString("mehisRepeat","0").equalsIgnoreCase("1")){
             if (isVpnConnected()){
                     try {
                         if("SplashActivity".equalsIgnoreCase(getIntent().getStringExtra("from"))){
                             Intent webActivity = new Intent(instance, Class.forName("com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity"));
                             // REORDER_TO_FRONT brings an existing instance of the target forward
                             // instead of stacking a new one.
                             webActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                             Log.e(TAG, "startAppActivity: splash " );
                             // commit writes synchronously, so the "isFromVpnFinish" value is
                             // stored before the activity starts.
                             instance.getSharedPreferences("bdcPref",MODE_PRIVATE).edit().putString("isFromVpnFinish","1").commit();
                             instance.startActivityIfNeeded(webActivity, 0);
                         }
                         else {
                             Intent webActivity = new Intent(instance, Class.forName("com.rentatro.nighrcamhdphotovidnew.notification.PFPE_WebActivity"));
                             webActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                             Log.e(TAG, "startAppActivity: other activity " );
                             instance.getSharedPreferences("bdcPref",MODE_PRIVATE).edit().putString("isFromVpnFinish","1").commit();
                             instance.startActivityIfNeeded(webActivity, 0);
                         }
                     } catch (ClassNotFoundException e) {
                         e.printStackTrace();
                     }
             }else {
                 fetchAccessKeys();

             }
        }
        else {
            try {
                // Calling equalsIgnoreCase on the literal means a missing "from" extra compares as
                // false instead of throwing.
                if("SplashActivity".equalsIgnoreCase(getIntent().getStringExtra("from"))){
                    Intent webActivity = new Intent(instance, Class.forName("com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity"));
                    webActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    instance.getSharedPreferences("bdcPref",MODE_PRIVATE).edit().putString("isFromVpnFinish","1").commit();
                    instance.startActivityIfNeeded(webActivity, 0);
                }
                else {
                    Intent webActivity = new Intent(instance, Class.forName("com.rentatro.nighrcamhdphotovidnew.notification.PFPE_WebActivity"));
                    webActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Log.e(TAG, "startAppActivity: else other activity " );
                    instance.getSharedPreferences("bdcPref",MODE_PRIVATE).edit().putString("isFromVpnFinish","1").commit();
                    instance.startActivityIfNeeded(webActivity, 0);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A RESULT_OK result toggles the VPN when auto-connect is on and otherwise moves on through
     * startAppActivity. Any other result retries startAppActivity while retryCount is below
     * maxRetries; otherwise it opens the splash activity or ConnectionActivity directly.
     * retryCount grows after either branch.
     */
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
                if(AppPreferences.isAutoConnect()){
                    toggleConnection();
                }
                else {
                    startAppActivity();
                }
        } else {
            if(retryCount<maxRetries){
                startAppActivity();
            }
           else {
                try {
                    if("SplashActivity".equalsIgnoreCase(getIntent().getStringExtra("from"))){
                        Intent webActivity = new Intent(instance, Class.forName("com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity"));
                        webActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        instance.getSharedPreferences("bdcPref",MODE_PRIVATE).edit().putString("isFromVpnFinish","1").commit();
                        instance.startActivityIfNeeded(webActivity, 0);
                    }
                    else {
                        // ConnectionActivity is referenced directly, so only the splash branch can
                        // throw ClassNotFoundException.
                        Intent webActivity = new Intent(PEPE_MainActivity.this, ConnectionActivity.class);
                        webActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        instance.getSharedPreferences("bdcPref",MODE_PRIVATE).edit().putString("isFromVpnFinish","1").commit();
                        instance.startActivityIfNeeded(webActivity, 0);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            retryCount++;
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is intentionally ignored.
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // The statics are set first because isVpnConnected, setKey and startAppActivity reach
        // the activity through them.
        instance=this;
        context=this;
        created=true;

        // ConnectionState.handler is static, so StartupRunnable is posted only on the first
        // creation in a process, 1000 ms later.
        if (ConnectionState.handler==null) {
            ConnectionState.handler=new Handler();
            ConnectionState.handler.postDelayed(new StartupRunnable(this),1000);
        }

        // AppPreferences must be set up before fetchAccessKeys, because its success listener and
        // setKey use prefsEditor and the saved key.
        AppPreferences.prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        AppPreferences.prefsEditor = AppPreferences.prefs.edit();

        progressDialog = new ProgressDialog(PEPE_MainActivity.this, R.style.AppCompatAlertDialogStyle);

        progressDialog.setCanceledOnTouchOutside(false);

        startHandler = new Handler();
        // ConnectionMonitor first runs 500 ms after creation; onDestroy cancels it through
        // startHandler.
        startHandler.postDelayed(new ConnectionMonitor(PEPE_MainActivity.this), 500);
        loadUrl(launchUrl);
        // Cordova's loadUrl creates appView if it does not exist yet, so the copy has to come
        // after it.
        webView = appView;
        firebaseFirestore = FirebaseFirestore.getInstance();
        // Goes last, so firebaseFirestore, the preferences and the dialog are all ready when the
        // listeners run.
        fetchAccessKeys();
    }

    /**
     * Cordova reports "onPageFinished" here when the launch page has loaded.
     */
    @Override
    public Object onMessage(String id, Object data)
    {
        if ("onPageFinished".equals(id)) {
            pageLoaded = true;
        }
        // The super call keeps Cordova's own handling for every message, including
        // "onPageFinished".
        return super.onMessage(id, data);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Clearing both handlers keeps a pending watcher or monitor from running after the
        // activity is destroyed.
        if (handler!=null) handler.removeCallbacksAndMessages(null);
        if (startHandler!=null) startHandler.removeCallbacksAndMessages(null);
    }
}
