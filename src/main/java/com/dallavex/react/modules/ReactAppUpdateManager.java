package com.dallavex.react.modules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dallavex.tbj.MainApplication;

import java.io.File;

/**
 * Hands a downloaded update to the system installer.
 */
public class ReactAppUpdateManager {
    /**
     * Opens the installer for the APK at apkPath, on a new task, as the caller may be no activity.
     */
    public static void install(Context context, String apkPath) {
        Uri uri = FileProvider.getUriForFile(context, MainApplication.FILE_PROVIDER, new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
