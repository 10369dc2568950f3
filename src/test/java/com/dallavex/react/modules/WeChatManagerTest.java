/*
 * Checks the WeChat module's install check and login against the real SDK. For the install check,
 * the test installs a package named com.tencent.mm between two calls. For login, reply builds a
 * WXEntryActivity and calls its onResp directly with a login response of the given error code and
 * code. answers records the first argument of every callback. A second test clears the module's
 * statics to show that the entry closes at once when React Native has not made the module.
 */
package com.dallavex.react.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dallavex.tbj.Bridge;
import com.dallavex.tbj.wxapi.WXEntryActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat login through the real SDK. WeChat itself is a sign-in service that can't run here: the
 * test installs its package and hands WXEntryActivity the reply that the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatManagerTest {
    private final List<Object> answers = new ArrayList<>();

    private void reply(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // onResp passes the response to the entry's listeners, then finishes the activity.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void loginRepliesReachTheCallbackAndInstallIsChecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReactWeChatManager weChat =
                (ReactWeChatManager) Bridge.modules(new ReactApplicationContext(app)).get("RCTWeChatManager");
        // Answers false before WeChat's package is installed and true after.
        weChat.isWXAppInstalled("wx-app", args -> answers.add(args[0]));
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChatApp);
        weChat.isWXAppInstalled("wx-app", args -> answers.add(args[0]));
        assertEquals("[false, true]", answers.toString());
        answers.clear();

        // createMap is mocked to return a JavaOnlyMap, a plain Java map whose printed form the
        // final assert compares.
        try (MockedStatic<Arguments> arguments = mockStatic(Arguments.class)) {
            arguments.when(Arguments::createMap).thenAnswer(invocation -> new JavaOnlyMap());
            weChat.sendAuthRequest("wx-app", "snsapi_userinfo", args -> answers.add(args[0]));
            Intent sent = shadowOf(app).getNextStartedActivity();
            // The auth request is sent to WeChat's package.
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            reply(BaseResp.ErrCode.ERR_OK, "CODE-1");

            // A second login is answered with a cancel; the reply that follows finds no login
            // waiting.
            weChat.sendAuthRequest("wx-app", "snsapi_userinfo", args -> answers.add(args[0]));
            reply(BaseResp.ErrCode.ERR_USER_CANCEL, null);
            // A reply with no login waiting is dropped.
            reply(BaseResp.ErrCode.ERR_OK, "CODE-2");
        }
        // Two answers: success with the code and status 0, then the cancel with an empty code and
        // status 1.
        assertEquals("[{code=CODE-1, status=0}, {code=, status=1}]", answers.toString());
    }

    @Test
    public void aReplyBeforeReactNativeMadeTheModuleClosesTheEntry() {
        // So it is when the app's process was ended while WeChat was in front.
        ReactWeChatManager.wxChatManager = null;
        // With both statics null, onCreate finds no module and finishes before handling the
        // intent.
        ReactWeChatManager.context = null;
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
