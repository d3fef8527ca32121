// Stand-in for the NetEase signalling SDK's InvitedEvent (not served): someone calls this account. The app's handlers
// read nothing of it, and no other party is ever in the stand-in call cloud, so none is ever made.
package com.netease.nimlib.sdk.avsignalling.event;

import java.io.Serializable;

public class InvitedEvent implements Serializable {
}
