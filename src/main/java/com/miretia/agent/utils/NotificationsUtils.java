package com.miretia.agent.utils;

/**
 * The same helper as {@link com.miretia.agent.function_package.tool.NotificationsUtils} under its
 * older name (isNotificationEnabled, toNotificationSetting).
 */
public class NotificationsUtils extends com.miretia.agent.function_package.tool.NotificationsUtils {
}
