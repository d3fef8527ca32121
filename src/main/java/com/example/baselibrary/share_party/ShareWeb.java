/*
 * Holds the title, description, link and image for sharing a web page.
 */
package com.example.baselibrary.share_party;

import com.example.baselibrary.R;

public class ShareWeb {
    /**分享标题*/
    public String webTitle;
    /**分享的描述*/
    public String webDesc;
    /**分享的连接*/
    public String webLinks;
    /**本地图片路径*/
    public String imagePath;
    public int isDel = 0;
    /** 自带图片标识，没有特别说明，则使用该图标 */
    public int imageid = R.drawable.maifangtong_share;

    public ShareWeb(){}


    /**
     * Copies every field except isDel, which keeps its default of 0.
     */
    public ShareWeb(ShareWeb web){
        this.webTitle = web.webTitle;
        this.webDesc = web.webDesc;
        this.webLinks = web.webLinks;
        this.imageid = web.imageid;
        this.imagePath = web.imagePath;
    }
}
