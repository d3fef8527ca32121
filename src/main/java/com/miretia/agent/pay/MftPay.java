package com.miretia.agent.pay;

import android.content.Context;

import com.example.baselibrary.independent.PromptHelperB;

import java.util.Map;

/**
 * Payment of an order (stick time, recharge, dynamic VIP) through Alipay (payType 1) or WeChat
 * (payType 2). Stand-in: no payment channel is linked in this build, so every payment answers
 * unpaid; nothing here marks an order as paid.
 */
public class MftPay {

    private final Context context;
    private final int payType;
    private final String money;
    private final String body;

    public MftPay(Context context, int payType, String money, String body) {
        this.context = context;
        this.payType = payType;
        this.money = money;
        this.body = body;
    }

    /**
     * Starts paying the order described by params; kind tells the order (0 stick, 1 recharge,
     * 2 dynamic VIP). Answers unpaid.
     */
    public void start(Map<String, Object> params, int kind) {
        PromptHelperB.displayMessage(context, "支付未完成");
    }
}
