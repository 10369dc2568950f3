/*
 * A LinearLayout that holds one MyWebView filling its whole area and passes page loads to it,
 * either by URL or as an HTML string.
 */
package com.dallavex.views.webview;

import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.uimanager.ThemedReactContext;

public class WebViewLayout extends LinearLayout{
    private LayoutInflater inflater;
    public MyWebView webView;
    private LinearLayout wrapper;

    public int tag;

    public WebViewLayout(ThemedReactContext context) {
        super(context);
        init(context);
    }

    public WebViewLayout(ThemedReactContext context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewLayout(ThemedReactContext context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init(ThemedReactContext context){

        // Every constructor runs this, so webView is non-null as soon as the layout exists and can
        // be loaded right away.
        webView = new MyWebView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, lp);
    }

    public void loadUrl(String url){
        webView.loadUrl(url);
    }

    public void loadHtml(String html){
        // Relative links and the page origin resolve against the fixed base URL, while about:blank
        // is the history entry recorded for this load.
        webView.loadDataWithBaseURL("http://app.example", html, "text/html", "UTF-8", "about:blank");
    }

}
