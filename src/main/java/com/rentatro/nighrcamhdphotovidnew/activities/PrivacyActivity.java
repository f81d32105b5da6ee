package com.rentatro.nighrcamhdphotovidnew.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.rentatro.nighrcamhdphotovidnew.R;

/**
 * Shows the privacy policy page (privacy_link) in a web view. MyApplication shows no app open ad
 * over this screen; back closes it.
 */
public class PrivacyActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        webView = findViewById(R.id.privacy_web);
        // The page and any page it leads to stay inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.privacy_link));
    }
}
