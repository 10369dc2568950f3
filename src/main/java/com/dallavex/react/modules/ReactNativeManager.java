/*
 * Bridges JavaScript calls to Android actions under the module name NativeManager. Camera and
 * gallery picking go to ReactMediaHelper, while splash and restart go to the MainActivity and
 * MainService singletons. The remaining methods build intents and start them from the React
 * application context. That context is not an activity, so every started intent carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires for launches made outside an activity.
 */
package com.dallavex.react.modules;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dallavex.react.Helper.ReactMediaHelper;
import com.dallavex.tbj.MainActivity;
import com.dallavex.tbj.MainService;

public class ReactNativeManager extends ReactContextBaseJavaModule {
    private ReactMediaHelper mediaHelper;
    private ReactApplicationContext mReactContext;

    public ReactNativeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        mediaHelper = new ReactMediaHelper(reactContext);
    }

    @Override
    public String getName() {
        return "NativeManager";
    }


    @ReactMethod
    public void openCamera(Callback callback) {
        mediaHelper.openCamera(callback);
    }

    @ReactMethod
    public void openPhotoGallery(Callback callback) {
        mediaHelper.openPhotoGallery(callback);
    }

    @ReactMethod
    public void callTo(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The call starts only when CALL_PHONE is already granted. Otherwise the method returns
        // without asking for the permission and without telling JavaScript.
        if (ActivityCompat.checkSelfPermission(mReactContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            mReactContext.startActivity(intent);
        }
    }

    @ReactMethod
    public void mailTo(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        // Only the recipient is filled in, so the subject and body go out blank.
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mReactContext.startActivity(intent);
    }

    @ReactMethod
    public void hideLoadingView() {
        MainActivity.getInstance().hideSplash();
    }
    @ReactMethod
    public void showLoadingView() {
        MainActivity.getInstance().showSplash();
    }

    @ReactMethod
    public void isInstalled (String packageName, Callback callback) {
        PackageManager packageManager = mReactContext.getPackageManager();
        // Starts as installed and flips to false only when the lookup throws
        // NameNotFoundException, so the callback always receives a boolean.
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        callback.invoke(installed);
    }

    @ReactMethod public void openApplication(String packageName) {
        if(packageName.indexOf("://") != -1) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mReactContext.startActivity(intent);
        } else {
            Intent intent = mReactContext.getPackageManager().getLaunchIntentForPackage(packageName);
            // no launch intent when the package is not installed
            if (intent == null) {
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mReactContext.startActivity(intent);
        }
    }

    @ReactMethod public void openAppStore(String url) {
        String marketUrl = "market://details?id=" + url;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mReactContext.startActivity(intent);
    }

    @ReactMethod public void restart() {
        // The MainService instance performs the restart; this method only forwards the call and
        // logs it.
        MainService.getInstance().restartApp();
        Log.e("1121", "restart");
    }
}
