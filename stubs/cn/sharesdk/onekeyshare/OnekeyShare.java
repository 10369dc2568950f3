/*
 * Stand-in for the share SDK's one-key share dialog (cn.sharesdk.onekeyshare.OnekeyShare), which no
 * package registry serves. It holds the members ReactOneKeyShare calls, and show() shares through
 * Android's own share chooser instead of the SDK's platforms.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    /**
     * The chooser signs in to nothing, so there is no single sign-on to turn off.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * Opens the share chooser: the title as subject, the text and comment followed by each distinct
     * link and the site's name, and the image when there is one.
     */
    public void show(Context context) {
        Set<String> lines = new LinkedHashSet<>();
        for (String line : new String[]{text, comment, url, titleUrl, site, siteUrl}) {
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", lines));
        if (!TextUtils.isEmpty(imageUrl)) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        }
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
