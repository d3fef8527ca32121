/*
 * Wraps the given media object in a WeChat message, lets the subclass add fields through addParam,
 * then sends it for the given scene, all inside the constructor.
 */
package com.example.baselibrary.share_party;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class ShareWeChatBase {

    private WXMediaMessage msg = new WXMediaMessage();

    public ShareWeChatBase(WXMediaMessage.IMediaObject mediaObject, IWXAPI api, int wxSceneSession){
        msg.mediaObject = mediaObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = wxSceneSession;
        // addParam runs inside this constructor, before subclass field initializers, so
        // implementations can rely only on their arguments and static state.
        addParam(msg,req);
        api.sendReq(req);
    }

    /**增加其他附属参数*/
    public abstract void addParam(WXMediaMessage msg,SendMessageToWX.Req req);
}
