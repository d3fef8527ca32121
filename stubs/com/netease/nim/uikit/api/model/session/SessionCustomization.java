// Stand-in for the NetEase IM UIKit's SessionCustomization (not served): the actions of a chat's "more" panel.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
