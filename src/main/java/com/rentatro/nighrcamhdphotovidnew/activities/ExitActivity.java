package com.rentatro.nighrcamhdphotovidnew.activities;

import app.listeners.AdUtils;
import app.listeners.ExitGlideListener;
import app.listeners.ExitViewToggleClickListener;
import app.util.scale.ScreenScaler;
import app.vpn.AppPreferences;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.rentatro.nighrcamhdphotovidnew.R;

import java.util.List;

import org.fenvevel.android.client.PEPE_MainActivity;

/**
 * Exit screen with a five-star rating prompt, a rate button, a later button and an exit image. The
 * later button and the exit image both close every activity in the task.
 */
public class ExitActivity extends AppCompatActivity {
    public ImageView exitImage;
    public long lastClickTime = 0;
    public ImageView star1, star2, star3, star4, star5;
    public ConstraintLayout starContainer;
    public ImageView submitButton, laterButton;
    public int rating;
    public ImageView rateGif;

    /**
     * Builds a non-cancelable dialog with a transparent window and a custom layout. setContentView
     * follows show() because the dialog's own setup on first show would otherwise replace the
     * layout. A BadTokenException from show() is swallowed, and the dialog is still returned.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialoglay);
        return progressDialog;
    }
    /**
     * Stores the rating and sets stars 1..rating to the pressed image and the rest to unpressed.
     * For example, 3 lights stars 1-3. 0 clears all five, and any value above 5 lights all five.
     */
    public final void updateStars(int rating) {
        this.rating = rating;
        star1.setImageResource(rating >= 1 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
        star2.setImageResource(rating >= 2 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
        star3.setImageResource(rating >= 3 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
        star4.setImageResource(rating >= 4 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
        star5.setImageResource(rating == 5 ? R.drawable.new_rate_press_star : R.drawable.new_rate_unpress_star);
    }

    /**
     * Request 101 is the store launch from the submit button. Submit has already reset rating to
     * 0, so on return all stars are redrawn unpressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101)
            updateStars(this.rating);
    }

    /**
     * Shared handler for the submit, later and star views. Any other id falls to the star branch,
     * counts as 0 and clears the stars.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ivSubmit) {
            // Without a selected star this only shows a toast, and rate_count is left untouched.
            if (rating == 0) {
                Toast.makeText(this, "Please rate first to submit", Toast.LENGTH_SHORT).show();
                return;
            } else if (rating <= 5) {
                Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                // NO_HISTORY keeps the store page off the back stack once it is left. NEW_DOCUMENT
                // with MULTIPLE_TASK opens it in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivityForResult(intent, 101);
                } catch (ActivityNotFoundException e) {
                    // Without a market handler, the same listing opens as a web page. An exception
                    // from this call is not caught.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())), 101);
                }

                // Cleared after launching, so the returning result shows empty stars.
                rating = 0;
            }
            // Any rated submit resets the rate_count preference to 0.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("rate_count", 0).apply();
        } else if (view.getId() == R.id.ivLater) {
            // Taps within 3000 ms of the last one are ignored. lastClickTime is shared with the
            // exit image listener, so a tap on either control blocks the other.
            if (SystemClock.elapsedRealtime() - lastClickTime < 3000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            String COUNTRY_CODE = "";
            // Splits COUNTRY_CODE into 2-character chunks, which the device country code is then
            // checked against.
            List<String> myList = AdUtils.splitIntoChunks(COUNTRY_CODE, 2);
            String countryCode = AdUtils.getCountryCode(getApplicationContext());
            // With no country code the activity closes at once, and hasMatch keeps its
            // previous value.
            if (countryCode != null) {
                try {
                    // The match is stored on SplashActivity, so it outlives this screen.
                    SplashActivity.hasMatch = myList.contains(countryCode);
                } catch (Exception ignored) {
                }
                // For a listed country the client connection is toggled off before closing
                if (SplashActivity.hasMatch) {
                    ProgressDialog progressDialog = createProgressDialog(ExitActivity.this);
                    progressDialog.show();
                    try {
                        // autoConnect is cleared first. The toggle script runs only when
                        // isVpnConnected() is true, so a disconnected client is not switched on.
                        AppPreferences.setAutoConnect(false);
                        boolean state = PEPE_MainActivity.isVpnConnected();
                        if (state)
                            PEPE_MainActivity.webView.loadUrl("javascript:customConnectionToggle()");
                        // Closing waits 3000 ms with the dialog covering the wait. The dialog is
                        // dismissed before finishAffinity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        finishAffinity();
                                    }
                                });
                            }
                        }, 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finishAffinity();
                }
            } else {
                finishAffinity();
            }
        } else {
            int count = 0;
            // Star n sets a rating of n.
            if (view.getId() == R.id.s1) {
                count = 1;
            } else if (view.getId() == R.id.s2) {
                count = 2;
            } else if (view.getId() == R.id.s3) {
                count = 3;
            } else if (view.getId() == R.id.s4) {
                count = 4;
            } else if (view.getId() == R.id.s5) {
                count = 5;
            }
            updateStars(count);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        exitImage = findViewById(R.id.ic_exit);

        ScreenScaler.screenWidth = getResources().getDisplayMetrics().widthPixels;
        ScreenScaler.screenHeight = getResources().getDisplayMetrics().heightPixels;

        ScreenScaler.applySize(this.exitImage, 500, 120, false);

        // Runs the same close path as the later button, including the shared 3000 ms debounce.
        exitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 3000) return;
                lastClickTime = SystemClock.elapsedRealtime();

                String COUNTRY_CODE = "";

                List<String> myList = AdUtils.splitIntoChunks(COUNTRY_CODE, 2);
                String countryCode = AdUtils.getCountryCode(getApplicationContext());
                if (countryCode != null) {
                    try {
                        SplashActivity.hasMatch = myList.contains(countryCode);
                    } catch (Exception ignored) {
                    }
                    if (SplashActivity.hasMatch) {
                        ProgressDialog progressDialog = createProgressDialog(ExitActivity.this);
                        progressDialog.show();
                        try {
                            AppPreferences.setAutoConnect(false);
                            boolean state = PEPE_MainActivity.isVpnConnected();
                            if (state)
                                PEPE_MainActivity.webView.loadUrl("javascript:customConnectionToggle()");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            finishAffinity();
                                        }
                                    });
                                }
                            }, 3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        finishAffinity();
                    }
                } else {
                    finishAffinity();
                }

            }
        });
        submitButton = (ImageView) findViewById(R.id.ivSubmit);
        laterButton = (ImageView) findViewById(R.id.ivLater);
        starContainer = (ConstraintLayout) findViewById(R.id.starContainer);
        star1 = (ImageView) findViewById(R.id.s1);
        star2 = (ImageView) findViewById(R.id.s2);
        star3 = (ImageView) findViewById(R.id.s3);
        star4 = (ImageView) findViewById(R.id.s4);
        star5 = (ImageView) findViewById(R.id.s5);

        // All seven views go through onClick, which tells them apart by id.
        star1.setOnClickListener(this::onClick);
        star2.setOnClickListener(this::onClick);
        star3.setOnClickListener(this::onClick);
        star4.setOnClickListener(this::onClick);
        star5.setOnClickListener(this::onClick);
        submitButton.setOnClickListener(this::onClick);
        laterButton.setOnClickListener(this::onClick);


        rateGif = findViewById(R.id.rate_gif);
        Glide.with(this)
                .asGif()
                .load(R.drawable.exitrate)
                .listener(new ExitGlideListener(this))
                .into(rateGif);

        rateGif.setOnClickListener(new ExitViewToggleClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
