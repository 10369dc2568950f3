package com.dallavex.tbj;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of MainApplication, found by its name. SoLoader can't load
 * native libraries on the JVM; its test mode makes SoLoader.init a no-op.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
