/*
 * Runs WeChat login for JavaScript and returns the result through a stored callback.
 * sendAuthRequest saves the callback, registers the shared IWXAPI and sends a SendAuth request
 * with the given scope. handleIntent takes a reply intent together with its WXEntryActivity,
 * registers this module as that activity's WeChatEventListener and lets the SDK dispatch the
 * reply. The response is handled in onResp, which answers the saved callback. The static instance,
 * context and api fields let code outside the React bridge reach this module through getInstance.
 */
package com.dallavex.react.modules;

import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dallavex.tbj.wxapi.WXEntryActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReactWeChatManager extends ReactContextBaseJavaModule implements WXEntryActivity.WeChatEventListener {

    private static final String REACT_CLASS = "RCTWeChatManager";

    /**
     * Created once by registerApi and then shared. The first app id registered wins, so a
     * sendAuthRequest with "wxB" after one with "wxA" still uses the api built for "wxA".
     */
    private static IWXAPI api = null;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static ReactApplicationContext context;

    public static ReactWeChatManager wxChatManager;

    public Callback callback = null;

    private static final String ERR_OK = "0";
    private static final String ERR_USER_CANCEL = "1";
    private static final String ERR_AUTH_DENIED = "2";

    public ReactWeChatManager(ReactApplicationContext reactContext) {
        super(reactContext);
        wxChatManager = this;
        context = reactContext;
    }

    public static ReactWeChatManager getInstance() {
        // Registers with APP_ID before returning, so handleIntent, which uses api directly, has an
        // instance even if JavaScript never sent a request. This relies on the constructor having
        // already set context.
        registerApi(APP_ID);
        return wxChatManager;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();

        constants.put("ERR_OK", ERR_OK);
        constants.put("ERR_USER_CANCEL", ERR_USER_CANCEL);
        constants.put("ERR_AUTH_DENIED", ERR_AUTH_DENIED);

        return Collections.unmodifiableMap(constants);
    }

    public void handleIntent(Intent data, WXEntryActivity wxActivity) {
        // The listener is added before the SDK handles the intent so that the dispatched response
        // can reach onResp.
        wxActivity.addListener(this);
        api.handleIntent(data, wxActivity);
    }

    public IWXAPI getIWXAPI() {
        return ReactWeChatManager.api;
    }

    // 微信登录
    public void sendAuthReq(String scope) {
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        ReactWeChatManager.api.sendReq(req);
    }

    private static void registerApi(String appId) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if(ReactWeChatManager.api == null) {
            ReactWeChatManager.api = WXAPIFactory.createWXAPI(context, appId, false);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        WritableMap response = Arguments.createMap();

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only the success case carries a code, and it is read by casting to
                // SendAuth.Resp, so this path assumes the reply answers an auth request. Cancel
                // and denial send an empty code, and any other error code leaves the map with
                // neither key.
                response.putString("code", ((SendAuth.Resp) resp).code);
                response.putString("status", ERR_OK);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                response.putString("code", "");
                response.putString("status", ERR_USER_CANCEL);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                response.putString("code", "");
                response.putString("status", ERR_AUTH_DENIED);
                break;
        }


        // Clearing after invoking ensures each request is answered only once. A reply that no
        // request waits for is dropped.
        if (callback != null) {
            callback.invoke(response);
        }
        callback = null;
    }

    @ReactMethod
    public void sendAuthRequest(String appId, String scope, Callback callback) {
        this.callback = callback;
        registerApi(appId);
        sendAuthReq(scope);
    }

    @ReactMethod
    public void isWXAppInstalled(String appId, Callback callback) {
        this.callback = callback;
        registerApi(appId);
        // Answers at once with the SDK's boolean and does not wait for onResp.
        callback.invoke(ReactWeChatManager.api.isWXAppInstalled());
    }
}
