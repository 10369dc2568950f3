/*
 * Runs ReactAppUpdateManager.install with the stored context and APK path on an AsyncTask worker
 * thread, then returns null, so onPostExecute receives no result.
 */
package com.dallavex.util;

import android.content.Context;
import android.os.AsyncTask;

import com.dallavex.react.modules.ReactAppUpdateManager;

public class InstallTask extends AsyncTask {

    public Context context;
    public String apkPath;

    public InstallTask(Context context, String apkPath) {
        this.context = context;
        this.apkPath = apkPath;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        ReactAppUpdateManager.install(this.context, this.apkPath);
        return null;
    }
}
