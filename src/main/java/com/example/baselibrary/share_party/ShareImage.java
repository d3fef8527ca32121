/*
 * An image to share, given as a local path or a bitmap, with a bundled drawable as the default
 * icon.
 */
package com.example.baselibrary.share_party;

import android.graphics.Bitmap;

import com.example.baselibrary.R;

public class ShareImage {

    /**分享的图片本地路径*/
    public String imagePath;
    /**本地图片*/
    public Bitmap bitmap;
    public int isDel = 0;
    /** 自带图片标识，没有特别说明，则使用该图标 */
    public int imageid = R.drawable.maifangtong_share;
}
