package com.dallavex.tbj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallavex.react.modules.ReactWeChatManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The activity WeChat starts with its reply. The SDK reads the reply from the intent and hands it
 * to onResp, which passes it on to the listeners.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface WeChatEventListener {
        void onResp(BaseResp resp);
    }

    // A set, because every intent adds the module again and a reply must reach it once.
    private final Set<WeChatEventListener> listeners = new LinkedHashSet<>();

    public void addListener(WeChatEventListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A reply that comes before React Native made the module (the app's process was ended
        // while WeChat was in front) has no login waiting for it.
        if (ReactWeChatManager.wxChatManager == null) {
            finish();
            return;
        }
        ReactWeChatManager.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ReactWeChatManager.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        for (WeChatEventListener listener : listeners) {
            listener.onResp(resp);
        }
        finish();
    }
}
