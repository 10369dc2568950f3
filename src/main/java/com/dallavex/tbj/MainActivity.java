package com.dallavex.tbj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactActivity;

/**
 * The launcher: React Native's root view with a splash view over it, shown from the start until
 * JavaScript hides it through NativeManager.hideLoadingView.
 */
public class MainActivity extends ReactActivity {
    private static MainActivity instance;
    private View splash;

    /**
     * The live activity, or null before the first one is created and after it is destroyed.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected String getMainComponentName() {
        return "tbj";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        TextView splashText = new TextView(this);
        splashText.setText(R.string.app_name);
        splashText.setTextSize(32);
        splashText.setTextColor(Color.WHITE);
        splashText.setGravity(Gravity.CENTER);
        splashText.setBackgroundColor(0xffee6723);
        splash = splashText;
        addContentView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startService(new Intent(this, MainService.class));
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The bridge calls this from its own thread, so the change is made on the UI thread.
     */
    public void hideSplash() {
        setSplashVisibility(View.GONE);
    }

    public void showSplash() {
        setSplashVisibility(View.VISIBLE);
    }

    private void setSplashVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                splash.setVisibility(visibility);
            }
        });
    }
}
