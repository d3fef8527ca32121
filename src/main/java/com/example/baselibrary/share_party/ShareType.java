package com.example.baselibrary.share_party;

/**
 * Share targets; QQ covers both friends and QQ Zone.
 */
public enum ShareType {
    WEIXIN,//微信好友分享
    WEIXIN_CIRCLE,//微信朋友圈分享
    QQ,//qq好友分享，qq空间分享也在这里
    OTHER//其他
}
