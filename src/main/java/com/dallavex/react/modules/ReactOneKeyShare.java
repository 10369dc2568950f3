/*
 * Collects share content field by field from JavaScript and shows the OnekeyShare sheet with it.
 * JavaScript calls the setters in any order to fill the shared fields, then calls show. show
 * copies every field into a new OnekeyShare, displays it and resets the fields, so values do not
 * carry over into the next share.
 */
package com.dallavex.react.modules;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ReactOneKeyShare extends ReactContextBaseJavaModule {
    private static final String REACT_CLASS = "RCTOneKeyShare";
    private Context context;
    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String comment;
    private String  site;
    private String siteUrl;

    public ReactOneKeyShare(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        this.context = reactApplicationContext;
        // Every field starts as an empty string, so show has a value to pass for any field
        // JavaScript did not set.
        reset();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void setTitle(String title) {
        this.title = title;
    }

    @ReactMethod
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    @ReactMethod
    public void setText(String text) {
        this.text = text;
    }

    @ReactMethod
    public void setUrl(String url) {
        this.url = url;
    }

    @ReactMethod
    public void setComment(String comment) {
        this.comment = comment;
    }

    @ReactMethod
    public  void setSite(String site) {
        this.site = site;
    }

    @ReactMethod
    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    @ReactMethod
    public void setImagePath(String path) {
        this.imagePath = path;
    }

    private void reset() {
        this.title = "";
        this.titleUrl = "";
        this.text = "";
        this.url = "";
        this.comment = "";
        this.site = "";
        this.siteUrl = "";
        this.imagePath = "";
    }

    @ReactMethod
    public void show () {
        // Logs all fields separated by commas before showing, with an extra empty slot between
        // comment and site.
        Log.d(REACT_CLASS, title +","+ titleUrl +","+ text +","+ imagePath +","+ url +","+ comment + ",," + site + "," + siteUrl);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(text);
        // The stored path goes to setImageUrl, so whatever JavaScript passes to setImagePath is
        // used as the image URL.
        oks.setImageUrl(imagePath);
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(site);
        oks.setSiteUrl(siteUrl);
        oks.show(context);
        reset();
    }


}
