/*
 * Boots the app the way the launcher would and checks what appears: MainActivity built from the
 * manifest's launch intent, React Native's root view with a visible splash text over it,
 * MainService started, and the app's module names in registration order.
 */
package com.dallavex.tbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/**
 * Starts the app as Android does, from the manifest's launcher, and prints what it shows; the
 * README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashOverReactAndRegistersTheModules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity the manifest marks as the launcher; a manifest without one gives
        // null here, and the build below then fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start and resume, so the views and any started services are in
        // place before the checks run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertSame(activity, MainActivity.getInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(ReactRootView.class, content.getChildAt(0).getClass());
        // The last child of the content frame is drawn on top, so the splash covers the root view.
        TextView splash = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Takes the first queued service start; if no service was started, the call chain fails on
        // null.
        assertEquals(MainService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Set<String> modules = Bridge.modules(new ReactApplicationContext(app)).keySet();

        System.out.println("Started " + launch.getComponent().getClassName()
                + "; on screen: the splash \"" + splash.getText() + "\" over React Native's root view");
        System.out.println("Modules the app registers: " + modules);
        // Compares the key set's string form, so both the names and their order matter; the order
        // comes from Bridge's insertion-ordered map.
        assertEquals("[NativeManager, NativeAppInfo, DalbeliaManager, RCTOneKeyShare, RCTRestarter,"
                + " RCTViderController, RCTWeChatManager]", modules.toString());
    }
}
