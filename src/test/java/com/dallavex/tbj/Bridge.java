package com.dallavex.tbj;

import com.dallavex.react.DallavexReactPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays React Native's bridge, whose JS engine can't load on the JVM: it takes the packages that
 * MainApplication's ReactNativeHost hands React Native and creates the app's own modules with the
 * given context, by name, as the bridge registers them.
 */
public final class Bridge {
    private Bridge() {
    }

    @SuppressWarnings("unchecked")
    public static Map<String, NativeModule> modules(ReactApplicationContext context) throws Exception {
        ReactNativeHost host = ((MainApplication) context.getApplicationContext()).getReactNativeHost();
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        Map<String, NativeModule> modules = new LinkedHashMap<>();
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
            if (reactPackage instanceof DallavexReactPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    modules.put(module.getName(), module);
                }
            }
        }
        return modules;
    }
}
