package com.dallavex.views.webview;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.facebook.react.uimanager.ThemedReactContext;

/**
 * A WebView whose pages run JavaScript and reach React Native through the "JsObject" interface:
 * a page script calls JsObject.invoke(type, msg).
 */
public class MyWebView extends WebView {
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MyWebView(ThemedReactContext context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsObject(context), "JsObject");
    }
}
