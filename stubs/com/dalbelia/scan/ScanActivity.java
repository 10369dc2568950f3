/*
 * Stand-in for the document scanner (a camera and a recognition engine), which can't be had here.
 * It answers the request at once: its "recogResult" names the document type it was asked for, as
 * no engine reads a document.
 */
package com.dalbelia.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScanActivity extends Activity {
    /** The document type to scan, one of DalbeliaManager's constants. */
    public static final String EXTRA_MAIN_ID = "nMainID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mainId = getIntent().getIntExtra(EXTRA_MAIN_ID, 0);
        setResult(RESULT_OK, new Intent().putExtra("recogResult", "nMainID=" + mainId));
        finish();
    }
}
