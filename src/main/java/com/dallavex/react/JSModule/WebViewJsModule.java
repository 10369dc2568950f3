package com.dallavex.react.JSModule;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * The JavaScript module that receives what a web page's script sends through JsObject.invoke.
 */
public interface WebViewJsModule extends JavaScriptModule {
    void invoke(String type, String msg);
}
