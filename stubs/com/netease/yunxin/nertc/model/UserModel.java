// Stand-in for the NetEase NERTC call kit's UserModel (not served): a user of a call.
package com.netease.yunxin.nertc.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String imAccid;
    public String nickname;
    public String avatar;
    public long g2Uid;
}
