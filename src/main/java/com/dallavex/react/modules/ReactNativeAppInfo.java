/*
 * Exposes app and device facts to JavaScript as constants of the NativeAppInfo module. React
 * Native reads getConstants when it sets the module up. The package version comes from a
 * PackageManager lookup of the app's own package, and the other values come from EnvConfig and
 * android.os.Build.
 */
package com.dallavex.react.modules;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dallavex.tbj.EnvConfig;

import java.util.HashMap;
import java.util.Map;

public class ReactNativeAppInfo extends ReactContextBaseJavaModule {
    private Context context;
    public ReactNativeAppInfo(ReactApplicationContext ctx) {
        super(ctx);
        context = ctx;
    }

    @Override
    public String getName() {
        return "NativeAppInfo";
    }

    @Override
    public Map<String, Object> getConstants() {
        PackageManager packageManager = context.getPackageManager();

        int versionCode = 0;
        String versionName = "";
        // Looking up the app's own package should succeed. If it throws NameNotFoundException, the
        // map still goes out with versionCode 0 and the initial version name.
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, Object> envs = new HashMap<>();
        envs.put("VERSION_CODE", versionCode);
        envs.put("VERSION_NAME", versionName);
        envs.put("ENV", EnvConfig.ENV);
        envs.put("devices", Build.MODEL);
        envs.put("SYS_VERSION", Build.VERSION.RELEASE);
        envs.put("DEVICE_NAME", Build.PRODUCT);
        // The value stored under this key is the integer API level, such as 28.
        envs.put("SYS_NAME", Build.VERSION.SDK_INT);

        return envs;
    }
}
