// Stand-in for ShareSDK's OnekeyShare (one-click share dialog): show() hands the title and link to
// the system share sheet (an ACTION_SEND chooser). The image, comment and site settings have no
// place there and are dropped.
package com.jay.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void disableSSOWhenAuthorize() {
    }

    /** Opens the chooser with subject = title and text = "title link" (link: url, else titleUrl). */
    public void show(Context context) {
        String link = url != null ? url : titleUrl;
        String text = title == null ? link : link == null ? title : title + " " + link;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
