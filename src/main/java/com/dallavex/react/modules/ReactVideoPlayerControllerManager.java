/*
 * Registers a native module named RCTViderController that declares no methods or constants of its
 * own, so JavaScript sees only the module name.
 */
package com.dallavex.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactVideoPlayerControllerManager extends ReactContextBaseJavaModule {
    public ReactVideoPlayerControllerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RCTViderController";
    }
}
