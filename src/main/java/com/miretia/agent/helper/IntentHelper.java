/*
 * Navigation helpers. One closes an activity and reports cancellation to its caller. The other
 * shows a network-error dialog: one choice restarts at the splash screen, the other closes every
 * task of the app.
 */
package com.miretia.agent.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.SplashActivity;

import java.util.List;

public class IntentHelper {
    public static void goBack(Activity activity) {
        // The activity's own launch intent goes back as result data, together with
        // RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
        activity.finish();
    }

    public static void badInternetRestart(final Activity activity) {
        // An activity that is already finishing gets no dialog.
        if (activity.isFinishing()) {
            return;
        }
        PromptHelperB.showFailDialog(activity, activity.getString(R.string.net_error_is_login), null, activity.getString(com.example.zxing.R.string.sure), new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                // Starts the splash screen again and finishes only this activity; other activities
                // on the stack stay.
                Intent intent = new Intent(activity, SplashActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void dialogInnerBack() {
                ActivityManager activityManager = (ActivityManager) activity.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
                // Finishing every task of this app also removes it from recents, so the whole app
                // closes rather than one screen.
                List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
                for (ActivityManager.AppTask appTask : appTaskList) {
                    appTask.finishAndRemoveTask();
                }
            }
        });
    }
}
