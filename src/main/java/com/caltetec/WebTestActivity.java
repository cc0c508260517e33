package com.caltetec;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import common.CommonMethods;

/**
 * Shows the user's visiting card page, pref "Link" as the theme screens store it, in a WebView
 * with JavaScript on, as card_scan.Defaultthemesfragment does.
 */
public class WebTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_default_themes);
        WebView webview = findViewById(R.id.webview);
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(new CommonMethods().getPrefsData(this, "Link", "0"));
    }
}
