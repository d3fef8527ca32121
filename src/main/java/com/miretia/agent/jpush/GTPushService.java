/*
 * Registers the push SDK's PushService for this app, adding nothing to it.
 */
package com.miretia.agent.jpush;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService
{

}
