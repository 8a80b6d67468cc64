/*
 * Shows one web page in a full-screen WebView with JavaScript enabled and UTF-8 as the default
 * text encoding. The caller supplies the page address as the "url" intent extra.
 */
package com.briritia.farfor;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import ru.farfor.R;

public class WebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);//инфлейтим xml нашего layaout
        // The caller must put the address under the "url" extra; without it this is null.
        String url = getIntent().getStringExtra("url");
        WebView myWebView = (WebView) findViewById(R.id.webview);
        myWebView.getSettings().setDefaultTextEncodingName("utf-8");
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setVerticalScrollBarEnabled(true);
        myWebView.setHorizontalScrollBarEnabled(true);
        myWebView.loadUrl(url);
    }
}
