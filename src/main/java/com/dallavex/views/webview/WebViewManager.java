/*
 * Thin wrapper around one MyWebView that forwards URL loads and back navigation; instances come
 * only from createMananger.
 */
package com.dallavex.views.webview;

public class WebViewManager {
    private MyWebView mWeb;

    private WebViewManager(MyWebView web){
        mWeb = web;
    }


    public static WebViewManager createMananger(MyWebView web){
        return new WebViewManager(web);
    }

    public void loadUrl(String url){
        mWeb.loadUrl(url);
    }
    public void goBack(){
        mWeb.goBack();
    }

}
