/*
 * Bridge object whose invoke method, marked for JavaScript access, forwards each type and message
 * pair to the stored context's React WebViewJsModule.
 */
package com.dallavex.views.webview;

import android.webkit.JavascriptInterface;

import com.facebook.react.uimanager.ThemedReactContext;
import com.dallavex.react.JSModule.WebViewJsModule;

public class JsObject{
    private ThemedReactContext context;

    public JsObject(ThemedReactContext context) {
        this.context = context;
    }
    @JavascriptInterface
    public void invoke(String type, String msg) {
      context.getJSModule(WebViewJsModule.class).invoke(type, msg);
    }
}
