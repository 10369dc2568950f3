/*
 * Exposes a restart call to JavaScript as the RCTRestarter module. Each call goes to one
 * ReactNativeRestarter, which is created with the React context and reused for every restart.
 */
package com.dallavex.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dallavex.util.ReactNativeRestarter;

public class ReactRestarter extends ReactContextBaseJavaModule {
    private ReactNativeRestarter restarter;
    public ReactRestarter(ReactApplicationContext reactContext) {
        super(reactContext);
        restarter = new ReactNativeRestarter(reactContext);
    }

    @Override
    public String getName() {
        return "RCTRestarter";
    }

    @ReactMethod
    public void restart () {
        restarter.restart();
    }
}
