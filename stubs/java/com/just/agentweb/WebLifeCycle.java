// Stand-in for AgentWeb's WebLifeCycle (com.just.agentweb): passes a screen's pause, resume and destroy on to its WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.destroy();
    }
}
