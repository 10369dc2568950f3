/*
 * Runs the modules under Robolectric the way the bridge would. createModules gives each test a
 * fresh module map and a resumed plain activity, so modules can start requests for a result from
 * it. Each test calls one module method, then checks the intent that was started, feeds a result
 * back through the React context's onActivityResult, or reads what callbacks recorded. Callbacks
 * are references to answer, which appends each call's first argument to answers, so order and
 * content are checked against the list's printed form.
 */
package com.dallavex.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.dalbelia.scan.ScanActivity;
import com.dallavex.tbj.Bridge;
import com.dallavex.tbj.MainActivity;
import com.dallavex.tbj.MainService;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The bridge modules, created from the app's package and called as JavaScript would.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {
    private Application app;
    private ReactApplicationContext context;
    /**
     * Module instances keyed by module name, rebuilt before every test.
     */
    private Map<String, NativeModule> modules;
    private Activity activity;
    /**
     * First argument of every callback call, in call order; JUnit makes a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void createModules() throws Exception {
        app = RuntimeEnvironment.getApplication();
        context = new ReactApplicationContext(app);
        modules = Bridge.modules(context);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes activity the context's current activity, which the media and scan helpers start
        // their requests from.
        context.onHostResume(activity);
    }

    private ReactNativeManager nativeManager() {
        return (ReactNativeManager) modules.get("NativeManager");
    }

    /**
     * Only args[0] is kept, so a callback that answers with several values is checked on its first
     * alone.
     */
    private void answer(Object... args) {
        answers.add(args[0]);
    }

    /**
     * Takes and removes the oldest recorded started intent, or returns null when none is left, so
     * each expected start needs its own call.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loadingViewHidesAndShowsTheSplashFromTheBridgeThread() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The splash was added last with addContentView, so it is the content frame's last child.
        View splash = content.getChildAt(content.getChildCount() - 1);

        // Calls hideLoadingView off the main thread, as the bridge does; after join, idling the
        // main looper runs the posted visibility change before the check.
        Thread bridge = new Thread(() -> nativeManager().hideLoadingView());
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.getVisibility());
        nativeManager().showLoadingView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.getVisibility());
    }

    @Test
    public void cameraAnswersWithThePhotoFileAndACancelAnswersNothing() {
        // Camera and gallery requests are started from the resumed activity, so they are read from
        // that activity's shadow together with their request code.
        nativeManager().openCamera(this::answer);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a FileProvider content URI, never a file path.
        assertEquals("content", output.getScheme());

        // A cancelled result returns before any callback call, so nothing is recorded.
        context.onActivityResult(activity, request.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(answers.isEmpty());
        // The camera result needs no data intent, because the path comes from the file chosen in
        // openCamera.
        context.onActivityResult(activity, request.requestCode, Activity.RESULT_OK, null);
        String path = (String) answers.get(0);
        assertTrue(path, path.startsWith(app.getExternalFilesDir(null).getPath()) && path.endsWith(".jpg"));
        // Ties the answered path to the file whose URI the camera was told to write.
        assertTrue(output.getPath().endsWith(path));
    }

    @Test
    public void galleryAnswersWithThePickedImage() {
        nativeManager().openPhotoGallery(this::answer);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());

        // As with the camera, a cancel answers nothing.
        context.onActivityResult(activity, request.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(answers.isEmpty());
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        context.onActivityResult(activity, request.requestCode, Activity.RESULT_OK, picked);
        // The picked URI's string is answered as it came.
        assertEquals("[content://media/external/images/media/7]", answers.toString());
    }

    @Test
    public void callsOnlyWithThePermission() {
        // Without CALL_PHONE granted, no call is started.
        nativeManager().callTo("10086");
        assertNull(nextStarted());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        nativeManager().callTo("10086");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is turned into a tel: URI.
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void mailOpensAMailToIntent() {
        nativeManager().mailTo("a@b.cn");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address is turned into a mailto: URI.
        assertEquals("mailto:a@b.cn", mail.getDataString());
    }

    @Test
    public void isInstalledAnswersForInstalledAndMissingPackages() {
        // The test app's own package is installed and the made-up one isn't, so the answers are
        // true, then false.
        nativeManager().isInstalled(app.getPackageName(), this::answer);
        nativeManager().isInstalled("com.example.missing", this::answer);
        assertEquals("[true, false]", answers.toString());
    }

    @Test
    public void openApplicationOpensSchemesAndInstalledAppsOnly() {
        // A string with a scheme opens as a URI, a known package name opens that app's launch
        // activity, and an unknown package starts nothing.
        nativeManager().openApplication("weixin://dl/scan");
        assertEquals("weixin://dl/scan", nextStarted().getDataString());
        nativeManager().openApplication(app.getPackageName());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        nativeManager().openApplication("com.example.missing");
        assertNull(nextStarted());
    }

    @Test
    public void appStoreOpensTheMarketPage() {
        nativeManager().openAppStore("com.dallavex.tbj");
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A market details URI keyed by the package name.
        assertEquals("market://details?id=com.dallavex.tbj", store.getDataString());
    }

    @Test
    public void restartStartsTheLauncherOnAFreshTask() {
        // restart goes through MainService.getInstance, so a service has to be created first.
        Robolectric.buildService(MainService.class).create();
        nativeManager().restart();
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only the two flags under test, so any other flags on the intent don't
        // matter.
        assertEquals(flags, restart.getFlags() & flags);
    }

    @Test
    public void appInfoReportsTheManifestVersionEnvAndDevice() {
        Map<String, Object> constants = ((ReactNativeAppInfo) modules.get("NativeAppInfo")).getConstants();
        // Version values come from the test build's manifest, ENV from EnvConfig; SYS_NAME carries
        // the SDK level as an int and devices the model.
        assertEquals(1, constants.get("VERSION_CODE"));
        assertEquals("1.0.0", constants.get("VERSION_NAME"));
        assertEquals("production", constants.get("ENV"));
        assertEquals(Build.MODEL, constants.get("devices"));
        assertEquals(Build.VERSION.SDK_INT, constants.get("SYS_NAME"));
    }

    @Test
    public void scanAnswersWithTheScannersTextOnlyForRequestSix() {
        // A scanner's reply that no scan waits for (none started yet, or one already answered) is
        // dropped.
        context.onActivityResult(activity, 6, Activity.RESULT_OK, new Intent());
        ((ReactDalbeliaManager) modules.get("DalbeliaManager")).startScan(2, this::answer);
        // 6 is ReactDalbeliaHelper.REQUEST_SCAN.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6, request.requestCode);
        // Runs the scanner activity from the request intent; its result intent is the reply fed
        // back below.
        Activity scanner = Robolectric.buildActivity(ScanActivity.class, request.intent).setup().get();
        Intent reply = shadowOf(scanner).getResultIntent();

        // A reply under another request code and a request-6 result with no data intent are both
        // ignored.
        context.onActivityResult(activity, 5, Activity.RESULT_OK, reply);
        context.onActivityResult(activity, 6, Activity.RESULT_OK, null);
        assertTrue(answers.isEmpty());
        // The scanner's own result code with its reply answers once; the repeat finds no scan
        // waiting and is dropped, leaving one answer, the text the scanner returned for main id 2.
        context.onActivityResult(activity, 6, shadowOf(scanner).getResultCode(), reply);
        context.onActivityResult(activity, 6, shadowOf(scanner).getResultCode(), reply);
        assertEquals("[nMainID=2]", answers.toString());
    }

    @Test
    public void shareShowsTheChooserWithTheFieldsThenStartsEmpty() {
        // Setters store fields on the module, and show uses them.
        ReactOneKeyShare share = (ReactOneKeyShare) modules.get("RCTOneKeyShare");
        share.setTitle("Title");
        share.setText("Text");
        share.setUrl("http://a.cn/x");
        share.setImagePath("/sdcard/a.png");
        share.show();
        // The started intent is a chooser whose wrapped send intent sits under EXTRA_INTENT.
        Intent sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Title", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Text and URL are joined with a newline.
        assertEquals("Text\nhttp://a.cn/x", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The image path is parsed into a URI exactly as given.
        assertEquals(Uri.parse("/sdcard/a.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // After a show, the fields are cleared, so a second show sends empty text and no stream.
        share.show();
        sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void restarterReloadsTheAppsReactInstanceManager() throws Exception {
        // Every ReactInstanceManager constructed inside the block is a mock, so the one the host
        // builds is the first constructed.
        try (MockedConstruction<ReactInstanceManager> managers = mockConstruction(ReactInstanceManager.class)) {
            ((ReactRestarter) Bridge.modules(context).get("RCTRestarter")).restart();
            // restart posts to the UI thread, so the looper is idled before the verify.
            shadowOf(Looper.getMainLooper()).idle();
            verify(managers.constructed().get(0)).recreateReactContextInBackground();
        }
    }
}
