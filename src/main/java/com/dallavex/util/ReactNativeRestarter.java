package com.dallavex.util;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * Reloads React Native: the app's ReactInstanceManager builds its React context anew.
 */
public class ReactNativeRestarter {
    private final ReactApplicationContext context;

    public ReactNativeRestarter(ReactApplicationContext context) {
        this.context = context;
    }

    public void restart() {
        // The instance manager may only be driven from the UI thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactApplication application = (ReactApplication) context.getApplicationContext();
                application.getReactNativeHost().getReactInstanceManager()
                        .recreateReactContextInBackground();
            }
        });
    }
}
