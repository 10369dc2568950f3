package com.dallavex.react.modules;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dallavex.react.Helper.ReactDalbeliaHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts Dalbelia scans and returns the recognition text to JavaScript through the activity result.
 */
public class ReactDalbeliaManager extends ReactContextBaseJavaModule implements ActivityEventListener {
    private ReactDalbeliaHelper dalbelia;
    private Callback callback;

    public ReactDalbeliaManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering as an activity listener is what lets onActivityResult see the scanner's
        // reply.
        reactContext.addActivityEventListener(this);
        dalbelia = new ReactDalbeliaHelper(reactContext);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The scan request is the only one this module answers. Every other code is ignored.
            case ReactDalbeliaHelper.REQUEST_SCAN:
                // A scan that returns no data never invokes the callback, nor does a reply that no
                // scan waits for.
                if (data != null && callback != null) {
                    String result = data.getStringExtra("recogResult");
                    callback.invoke(result);
                    callback = null;
                }
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public String getName() {
        return "DalbeliaManager";
    }

    /**
     * Document type ids that JavaScript passes to startScan as mainId.
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        constants.put("ID_CARD_ONE", 1);
        constants.put("ID_CARD_BACK", 3);
        constants.put("ID_CARD_FORE", 2);
        constants.put("ID_CARD_TEMP", 4);
        constants.put("DRIVER_LICENSE", 5);
        constants.put("TRAVEL_LICENSE", 6);

        return Collections.unmodifiableMap(constants);
    }

    @ReactMethod
    public void startScan(int mainId, Callback callback) {
        // Only the latest callback is kept. A result from an earlier scan goes to the newest
        // caller.
        this.callback = callback;
        dalbelia.startScan(mainId);
    }
}
