/*
 * Shows a countdown confirmation dialog for a phone number and, when the user confirms, opens the
 * dialer with the number filled in through ACTION_DIAL, which does not place the call itself.
 */
package com.miretia.agent.function_package.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.baselibrary.independent.PromptHelperB;

public class PhoneUtil {
    /**
     * Shows the contact name above the number; confirming dials phoneNum exactly as given.
     */
    public static void getTel(final Activity context, final String fName, final String phoneNum) {
        PromptHelperB.showCountDownDialog(context, "自动转接\n\n" + fName + "\n" + phoneNum, new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                context.startActivity(intent);
            }

            @Override
            public void dialogInnerBack() {
            }
        });
    }

    public static void getTel(final Activity context, final String phoneNum) {
        PromptHelperB.showCountDownDialog(context, "呼叫" + phoneNum, new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                if (!TextUtils.isEmpty(phoneNum)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                        // "转" becomes ",,", two dialer pauses, so "1234转56" dials 1234, waits,
                        // then sends 56 as an extension.
                        Uri data = Uri.parse("tel:" + phoneNum.replace("转", ",,"));
                        intent.setData(data);
                        context.startActivity(intent);
                }
            }

            @Override
            public void dialogInnerBack() {
            }
        });
    }
}
