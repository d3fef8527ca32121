// Stand-in for the NetEase IM UIKit's ModuleProxy (not served): what a chat action may ask of its chat screen.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);
}
