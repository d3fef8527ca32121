/*
 * Shows a prompt telling the user which permission to turn on, and on confirm opens this app's
 * page in the system settings app. onCreate draws the window edge to edge under transparent system
 * bars, createContentView supplies the layout, and initView binds both buttons and the title view.
 * setData writes to tvPermissionTitle, so it must be called after initView has run.
 */
package com.miretia.agent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.application.MyApp;

public class NewGpsPermissionDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView cancle;
    private TextView sure;
    private TextView tvPermissionTitle;

    public NewGpsPermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window!=null){
            // This flag is required for the bar colors set below to take effect. The layout flags
            // let the content extend beneath the status and navigation bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected View createContentView(ViewGroup dialogRootView) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_gps_permission, null, false);
    }

    @Override
    protected void initView() {
        cancle = findViewById(R.id.cancle);
        sure = findViewById(R.id.sure);
        tvPermissionTitle = findViewById(R.id.tv_permission_title);
        cancle.setOnClickListener(view -> {
            dismiss();
        });
        // Dismisses first, then opens the application-details settings screen, using a "package"
        // URI built from this app's package name. FLAG_ACTIVITY_NEW_TASK is needed because the
        // activity is started from the application object returned by MyApp.getInstance(), not
        // from an Activity.
        sure.setOnClickListener(view -> {
            dismiss();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", MyApp.getInstance().getPackageName(), null));
            MyApp.getInstance().startActivity(intent);
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Maps a permission key to a title asking the user to enable it in settings. For example,
     * "CAMERA" gives the camera prompt and "CAMERA_WRITE_EXTERNAL_STORAGE" gives the combined
     * camera-and-storage prompt. A null or unlisted key falls through to the generic
     * related-permissions text.
     */
    public void setData(String str) {
        if("CALL_PHONE".equals(str)){
            tvPermissionTitle.setText("请到设置中开启电话权限");
        }else if("CAMERA_WRITE_EXTERNAL_STORAGE".equals(str)){
            tvPermissionTitle.setText("请到设置中开启相机与手机存储权限");
        }else if("CAMERA".equals(str)){
            tvPermissionTitle.setText("请到设置中开启相机权限");
        }else if("WRITE_EXTERNAL_STORAGE".equals(str)){
            tvPermissionTitle.setText("请到设置中开启手机存储权限");
        }else if("ACCESS_FINE_LOCATION".equals(str)){
            tvPermissionTitle.setText("请到设置中开启定位权限");
        }else if("RECORD_AUDIO".equals(str)){
            tvPermissionTitle.setText("请到设置中开启录音权限");
        }else{
            tvPermissionTitle.setText("请到设置中开启相关权限");
        }
    }

}
