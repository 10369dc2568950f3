/*
 * Tests the web view layout and the web view manager against a React context whose mocked bridge
 * returns a mocked JavaScript module. The layout test checks URL and HTML loads and that a
 * page-side call on the registered "JsObject" reaches that module. The manager test checks going
 * back through a history filled in by hand.
 */
package com.dallavex.views.webview;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dallavex.react.JSModule.WebViewJsModule;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private final WebViewJsModule js = mock(WebViewJsModule.class);
    private ThemedReactContext context;

    @Before
    public void createContext() {
        Application app = RuntimeEnvironment.getApplication();
        // The bridge's part: its catalyst instance hands out the JavaScript module.
        CatalystInstance bridge = mock(CatalystInstance.class, RETURNS_DEEP_STUBS);
        doReturn(js).when(bridge).getJSModule(WebViewJsModule.class);
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // Attaching the mock bridge is what makes the context's JavaScript module lookups return
        // js.
        reactContext.initializeWithInstance(bridge);
        context = new ThemedReactContext(reactContext, app);
    }

    @Test
    public void layoutLoadsPagesAndAPageScriptReachesJavaScript() {
        WebViewLayout layout = new WebViewLayout(context);
        ShadowWebView web = shadowOf(layout.webView);
        layout.loadUrl("http://app.example/a");
        assertEquals("http://app.example/a", web.getLastLoadedUrl());
        layout.loadHtml("<p>hi</p>");
        assertEquals("<p>hi</p>", web.getLastLoadDataWithBaseURL().data);
        // The expected base URL is the scheme and host of the page loaded just before, without its
        // path.
        assertEquals("http://app.example", web.getLastLoadDataWithBaseURL().baseUrl);

        ((JsObject) web.getJavascriptInterface("JsObject")).invoke("share", "{\"id\":1}");
        // The call above must arrive at the JavaScript module with its name and JSON text
        // unchanged.
        verify(js).invoke("share", "{\"id\":1}");
    }

    @Test
    public void managerLoadsAndGoesBack() {
        MyWebView web = new MyWebView(context);
        WebViewManager manager = WebViewManager.createMananger(web);
        // Robolectric has no web engine; the test records each page in the history as one would.
        manager.loadUrl("http://app.example/1");
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        manager.loadUrl("http://app.example/2");
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        manager.goBack();
        // getOriginalUrl reads the current history entry, which is page 1 after one step back.
        assertEquals("http://app.example/1", web.getOriginalUrl());
    }
}
