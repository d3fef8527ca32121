/*
 * Builds the settings screen: it shows the app version and routes taps to the about and disclaimer
 * pages, profile editing, the password screen, cache clearing and logout. Views are looked up and
 * wired in onActivityCreated, but only when the saved state has no isConflict flag set. Two
 * listeners split the work: an inner one opens the two web pages in HtmlShowActivity, and the
 * fragment itself handles the rest. Logout clears two preference files before restarting the main
 * activity.
 */
package com.miretia.agent.mine.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.activity.MainActivity;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.mine.UpdateInfoActivity;
import com.miretia.agent.mine.UpdatePasswordActivity;
import com.miretia.agent.utils.CommonUtil;
import com.example.baselibrary.independent.FileManager;

public class SettingsFragment extends Fragment implements OnClickListener {


    private TextView act_mine_version_number;
    private Button logoutBtn;
    private LinearLayout act_mine_about_us;
    private LinearLayout act_mine_disclaimer;
    private LinearLayout act_mine_personal_date;
    private LinearLayout act_mine_housing;
    private LinearLayout act_mine_clean_cache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout's root are not
        // applied from a container.
        return inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the statistics service to send its logs on app start before any other setup,
        // including the early return below.
        StatService.setSendLogStrategy(getActivity(),
                SendStrategyEnum.APP_START, 1, false);

        // With isConflict saved as true the method stops here, so every view field stays null and
        // no tap on this screen does anything.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("isConflict", false))
            return;

        act_mine_version_number = (TextView) getView().findViewById(
                R.id.act_mine_version_number);
        act_mine_about_us = (LinearLayout) getView().findViewById(R.id.act_mine_about_us);
        act_mine_disclaimer = (LinearLayout) getView().findViewById(
                R.id.act_mine_disclaimer);
        act_mine_personal_date = (LinearLayout) getView().findViewById(
                R.id.act_mine_personal_date);
        act_mine_housing = (LinearLayout) getView().findViewById(
                R.id.act_mine_housing);
        act_mine_clean_cache = (LinearLayout) getView().findViewById(
                R.id.act_mine_clean_cache);
        logoutBtn = (Button) getView().findViewById(R.id.btn_logout);

        // If the version lookup fails, getVersion returns null and the label reads Vnull.
        act_mine_version_number.setText("V" + getVersion());

        act_mine_about_us.setOnClickListener(listener);
        act_mine_disclaimer.setOnClickListener(listener);

        logoutBtn.setOnClickListener(this);
        act_mine_housing.setOnClickListener(this);
        act_mine_clean_cache.setOnClickListener(this);
        act_mine_personal_date.setOnClickListener(this);
    }

    // 关于我们、免责说明点击监听
    OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.act_mine_about_us:// 关于我们
                    // Both pages open the same activity, which takes a title in the type extra and
                    // the page to load in the url extra.
                    Intent in = new Intent(getActivity(), HtmlShowActivity.class);
                    in.putExtra("type", getResources().getString(R.string.about_us));
                    in.putExtra("url", "http://m.listing.example/about/about_us.html");
                    startActivity(in);
                    break;
                case R.id.act_mine_disclaimer:// 免责说明
                    Intent intent = new Intent(getActivity(), HtmlShowActivity.class);
                    intent.putExtra("type", getResources().getString(R.string.disclaimer));
                    intent.putExtra("url", "http://m.listing.example/about/mzsm.html");
                    startActivity(intent);
                    break;
            }
        }
    };

    /*
     * 显示时隐藏标题栏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The cast requires the host activity to be a BaseActivity; each time the fragment is
        // shown it asks the host to hide its title bar.
        if (!hidden) {
            ((BaseActivity)getActivity()).hideTitleView(true);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 返回当前程序版本名
     */
    private String getVersion() {
        String versionName = null;
        // Any exception, including a package not being found, is printed and leaves versionName
        // null.
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_mine_personal_date:
                startActivity(new Intent(getContext(), UpdateInfoActivity.class));
                break;
            case R.id.act_mine_housing:
                // Started with request code 1, so a result from that screen comes back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(getContext(), UpdatePasswordActivity.class), 1);
                break;
            case R.id.act_mine_clean_cache:
                // Shows a confirmation dialog; only its sure button deletes anything, and the back
                // button does nothing.
                PromptHelperB.showFailDialog(getActivity(), getString(R.string.is_clean_chache), "", getString(R.string.sure), new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        // getExternalFilesDir gives the app-specific agency_im folder on external
                        // storage, creating it if needed.
                        FileManager.deleteFile(getActivity().getExternalFilesDir("agency_im"));
                        PromptHelper.displayMessage(getActivity(), getString(R.string.clean_success));
                    }

                    @Override
                    public void dialogInnerBack() {

                    }
                });
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    /**
     * 退出登录，清除本地记录并返回主界面
     *
     */
    public void logout() {
        SharedPreferences sp = getActivity().getSharedPreferences(
                "SELECTION_LIST", android.content.Context.MODE_PRIVATE);
        // commit writes synchronously, so both preference files are empty before the main activity
        // starts.
        sp.edit().clear().commit();
        SharedPreferences tel_num = getActivity().getSharedPreferences(
                "TEL_NUM", android.content.Context.MODE_PRIVATE);
        tel_num.edit().clear().commit();

        Intent intent = new Intent(getActivity(),
                MainActivity.class);
        intent.putExtra("logout", "0");
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above a MainActivity already in
        // the task before it receives this intent with the logout extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CommonUtil.logout(1,getActivity());
        getActivity().startActivity(intent);
    }
}
