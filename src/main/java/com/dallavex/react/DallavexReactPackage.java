/*
 * Gives React Native this app's seven native modules, each built on the React context it is
 * handed, and no native views.
 */
package com.dallavex.react;

import com.dallavex.react.modules.ReactDalbeliaManager;
import com.dallavex.react.modules.ReactNativeAppInfo;
import com.dallavex.react.modules.ReactNativeManager;
import com.dallavex.react.modules.ReactOneKeyShare;
import com.dallavex.react.modules.ReactRestarter;
import com.dallavex.react.modules.ReactVideoPlayerControllerManager;
import com.dallavex.react.modules.ReactWeChatManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own bridge modules, which MainApplication hands to React Native.
 */
public class DallavexReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new module instances on the given context, so the modules belong to
        // that React context alone; the list cannot grow or shrink.
        return Arrays.<NativeModule>asList(
                new ReactNativeManager(reactContext),
                new ReactNativeAppInfo(reactContext),
                new ReactDalbeliaManager(reactContext),
                new ReactOneKeyShare(reactContext),
                new ReactRestarter(reactContext),
                new ReactVideoPlayerControllerManager(reactContext),
                new ReactWeChatManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable empty list, since this package adds no native view types.
        return Collections.emptyList();
    }
}
