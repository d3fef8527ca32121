/*
 * A plain holder with public, mutable fields. The four- and seven-argument constructors go through
 * the three-argument one, so layout, image and url are set in one place. The empty and
 * two-argument forms leave the views null, so code reading layout or image must handle null.
 */
package com.miretia.agent.bean;

import android.view.View;
import android.widget.ImageView;

/**
 * One page of an image pager: the page view and its image view, the picture url, and for video or
 * panorama pages the target url or id, title and page type ("spkf" video, "swqj" panorama ...).
 */
public class PagerKeeper {

    public View layout;
    public ImageView image;
    public ImageView video;
    public String url;
    public String otherUrl;
    public String otherId;
    public String title;
    public String type;

    public PagerKeeper() {
    }

    public PagerKeeper(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public PagerKeeper(View layout, ImageView image, String url) {
        this.layout = layout;
        this.image = image;
        this.url = url;
    }

    public PagerKeeper(View layout, ImageView image, String url, ImageView video) {
        // The video view is set only through this form; the others leave it null.
        this(layout, image, url);
        this.video = video;
    }

    public PagerKeeper(View layout, ImageView image, String url, String otherUrl, String otherId,
                       String title, String type) {
        this(layout, image, url);
        this.otherUrl = otherUrl;
        this.otherId = otherId;
        this.title = title;
        this.type = type;
    }
}
