package com.dallavex.react.Helper;

import android.content.Intent;

import com.dalbelia.scan.ScanActivity;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Starts the document scanner for a result with request code 6, which ReactDalbeliaManager
 * answers; the scanner replies with the recognised text under "recogResult".
 */
public class ReactDalbeliaHelper {
    public static final int REQUEST_SCAN = 6;

    private final ReactApplicationContext context;

    public ReactDalbeliaHelper(ReactApplicationContext context) {
        this.context = context;
    }

    /**
     * mainId is the document type, one of DalbeliaManager's constants.
     */
    public void startScan(int mainId) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(ScanActivity.EXTRA_MAIN_ID, mainId);
        context.getCurrentActivity().startActivityForResult(intent, REQUEST_SCAN);
    }
}
