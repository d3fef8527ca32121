// Stand-in for the Baidu mobile statistics SDK's SendStrategyEnum (not served): when the statistics would be sent.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START,
    ONCE_A_DAY,
    SET_TIME_INTERVAL
}
