// Stand-in for the NetEase NERTC call kit's group call screen (not served): the one-to-one call screen's stand-in,
// listing the members invited ("invent_userIds") and offering hang-up; no other party is ever in the stand-in call cloud.
package com.netease.yunxin.nertc.ui.team;

import com.netease.yunxin.nertc.ui.NERTCVideoCallActivity;

public class TeamG2Activity extends NERTCVideoCallActivity {
}
