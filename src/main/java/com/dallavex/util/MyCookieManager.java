/*
 * Wraps the WebView CookieManager in one process-wide instance that accepts cookies from
 * construction on. Cookies are written as single key=value pairs per URL and flushed through
 * CookieSyncManager. Stored cookies for a URL can be read back as a key-to-value map.
 */
package com.dallavex.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashMap;

public class MyCookieManager {
    private CookieManager cookieManager;
    private static MyCookieManager instance;

    private MyCookieManager(Context context) {
        CookieSyncManager.createInstance(context);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }
    /**
     * Lazy singleton: the context matters only on the first call, because later calls return the
     * existing instance and ignore their argument. There is no synchronisation, so concurrent
     * first calls could each construct one.
     */
    public static MyCookieManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyCookieManager(context);
        }
        return instance;
    }

    public void removeAllCookie() {
        cookieManager.removeAllCookie();
    }

    public void removeSessionCookie() {
        cookieManager.removeSessionCookie();
    }

    public void setAcceptCookie(Boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    public void setCookie(String url, String key, String value) {
        String cookie = key + "=" + value;
        cookieManager.setCookie(url, cookie);
    }


    public void syncCookie() {
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Splits the cookie header on "; " into a map. For example "a=1; b=x=y; c" gives a→1, b→x=y
     * and c→"". A repeated key keeps its last value. A URL with no cookies returns an empty map,
     * not null.
     */
    public HashMap<String, String> cookiesFroURL (String url) {
        HashMap<String, String> cookieJar = new HashMap<String, String>();
        if(cookieManager.getCookie(url) != null) {
            String[] slices = cookieManager.getCookie(url).split("; ");
            for(int i = 0; i < slices.length; i++) {
                // split only at the first '=', values may contain '=' themselves
                String[] pair = slices[i].split("=", 2);
                String key = pair[0];
                String value = pair.length > 1 ? pair[1] : "";
                cookieJar.put(key, value);
            }
        }
        return cookieJar;
    }

}
