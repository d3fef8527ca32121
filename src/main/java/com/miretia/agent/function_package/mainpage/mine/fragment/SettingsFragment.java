/*
 * Builds the settings screen: it inflates the layout, then in onActivityCreated looks up each row,
 * shows the app version and wires clicks. Rows for web pages and login history go to
 * linkClickListener. Logout, cache clean-up, password, profile, agreements, filing and account
 * closing go to the fragment's own onClick. Each click either starts another activity or, for
 * logout and clean-up, calls helper code, and nothing is kept between clicks.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.activity.SDKActivity;
import com.miretia.agent.function_package.mainpage.mine.JjrMarkActivity;
import com.miretia.agent.function_package.mainpage.mine.UpdatePasswordActivity;
import com.miretia.agent.function_package.mainpage.mine.UpdatePersonInfoActivity;
import com.miretia.agent.function_package.mainpage.mine.account.AccountCloseActivity;
import com.miretia.agent.function_package.tool.DataCleanManager;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Looked up in onActivityCreated; they stay null if that method returns early.
     */
    private Button logoutBtn;
    private TextView act_mine_version_number;
    private LinearLayout act_mine_about_us, act_mine_disclaimer, ll_filing, act_mine_personal_date, act_mine_housing,
            act_mine_clean_cache, serviceAgreement, privacyAgreement,loginHistory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the layout's own root parameters
        // apply.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state has isConflict set to true, nothing is looked up or wired, so every
        // row stays inert.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }
        act_mine_version_number = (TextView) getView().findViewById(R.id.act_mine_version_number);
        act_mine_about_us = (LinearLayout) getView().findViewById(R.id.act_mine_about_us);
        act_mine_disclaimer = (LinearLayout) getView().findViewById(R.id.act_mine_disclaimer);
        ll_filing = (LinearLayout) getView().findViewById(R.id.ll_filing);
        act_mine_personal_date = (LinearLayout) getView().findViewById(R.id.act_mine_personal_date);
        act_mine_housing = (LinearLayout) getView().findViewById(R.id.act_mine_housing);
        act_mine_clean_cache = (LinearLayout) getView().findViewById(R.id.act_mine_clean_cache);
        logoutBtn = (Button) getView().findViewById(R.id.btn_logout);
        serviceAgreement = (LinearLayout) getView().findViewById(R.id.act_mine_service_agreement);
        privacyAgreement = (LinearLayout) getView().findViewById(R.id.act_mine_privacy_agreement);
        loginHistory = (LinearLayout) getView().findViewById(R.id.mine_login_history_layout);

        // getVersion returns null on failure, which concatenates to the text "Vnull".
        act_mine_version_number.setText("V" + getVersion());
        act_mine_about_us.setOnClickListener(linkClickListener);
        act_mine_disclaimer.setOnClickListener(linkClickListener);
        loginHistory.setOnClickListener(linkClickListener);
        logoutBtn.setOnClickListener(this);
        act_mine_housing.setOnClickListener(this);
        act_mine_clean_cache.setOnClickListener(this);
        ll_filing.setOnClickListener(this);
        act_mine_personal_date.setOnClickListener(this);
        serviceAgreement.setOnClickListener(this);
        privacyAgreement.setOnClickListener(this);
        // The close-account row is not kept in a field because it only needs a listener.
        getView().findViewById(R.id.account_close_layout).setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hides the host's title each time the fragment becomes visible; the host must be a
        // BaseActivity or the cast throws.
        if (!hidden) {
            ((BaseActivity) getActivity()).hideTitleView(true);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Reads versionName from this app's own package info; any exception is printed and turns into
     * null.
     */
    private String getVersion() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.btn_logout:
                // 退出登录
                UserHelper.postCID(getActivity(), "#", "");
                PromptHelper.logout(getActivity());
                break;
            case R.id.act_mine_clean_cache:
                // Only the sure button does work; dialogInnerBack is empty, so backing out changes
                // nothing.
                PromptHelperB.showFailDialog(getActivity(), getString(R.string.is_clean_chache), "", getString(com.example.zxing.R.string.sure), new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        //清除缓存数据;
                        String agreement = getActivity().getSharedPreferences("agreement", Context.MODE_PRIVATE).getString("permission", "");
                        // commit writes synchronously, so the version preferences are empty before
                        // the application data is cleaned.
                        getActivity().getSharedPreferences("version", Context.MODE_PRIVATE).edit().clear().commit();
                        DataCleanManager.cleanApplicationData(getActivity());
                        // Also removes the app's external files directory named agency_im.
                        FileManager.deleteFile(getActivity().getExternalFilesDir("agency_im"));
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.clean_success));
                        getActivity().getSharedPreferences("agreement", Context.MODE_PRIVATE).edit().putString("permission", agreement).commit(); //清除缓存后，不能提示用户协议权限
                    }

                    @Override
                    public void dialogInnerBack() {

                    }
                });
                break;
            case R.id.act_mine_housing:
                // Started with request code 1 so a result can come back to this fragment.
                startActivityForResult(new Intent(getContext(), UpdatePasswordActivity.class), 1);
                break;
            case R.id.act_mine_personal_date:
                // Profile editing starts without a request code, unlike the password screen.
                startActivity(new Intent(getContext(), UpdatePersonInfoActivity.class));
                break;
            // The service terms and privacy policy cases open SDKActivity with the same extras
            // except title and url; the braces keep each case's intent variable local.
            case R.id.act_mine_service_agreement: {
                Intent intent = new Intent(getActivity(), SDKActivity.class);
                intent.putExtra("title", "卖房通用户服务协议");
                intent.putExtra("jty", "1");
                intent.putExtra("url", "https://static.realty.example/html/mftprotocol.html");
                intent.putExtra("share", "2");
                startActivity(intent);
            }
            break;
            case R.id.act_mine_privacy_agreement: {
                Intent intent = new Intent(getActivity(), SDKActivity.class);
                intent.putExtra("title", "卖房通隐私政策");
                intent.putExtra("jty", "1");
                intent.putExtra("url", "https://static.realty.example/html/mftPrivacy.html");
                intent.putExtra("share", "2");
                startActivity(intent);
            }
            break;
            case R.id.ll_filing: {
                Log.e("TAG", "备案号点击事件");
                // Unlike the two agreement cases, only url and title are passed here.
                Intent intent = new Intent(getActivity(), SDKActivity.class);
                intent.putExtra("url", "https://beian.miit.gov.cn/#/Integrated/recordQuery");
                intent.putExtra("title", "ICP/IP地址/域名信息备案管理系统");
                startActivity(intent);
            }
            break;
            case R.id.account_close_layout:
                startActivity(new Intent(getActivity(), AccountCloseActivity.class));
                break;
        }
    }

    /**
     * Handles the web-page rows and login history; as a field it exists before onActivityCreated
     * attaches it.
     */
    View.OnClickListener linkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.act_mine_about_us: {
                    Intent intent = new Intent(getActivity(), HtmlShowActivity.class);
                    // The localized page name goes in the type extra, passed along with the url.
                    intent.putExtra("type", getResources().getString(R.string.about_us));
                    intent.putExtra("url", "https://m.realty.example/static/aboutmft.htm");
                    startActivity(intent);
                }
                break;
                case R.id.act_mine_disclaimer: {
                    Intent intent = new Intent(getActivity(), HtmlShowActivity.class);
                    intent.putExtra("type", getResources().getString(R.string.disclaimer));
                    intent.putExtra("url", "https://m.realty.example/about/mzsm.html");
                    startActivity(intent);
                }
                break;
                // Opens JjrMarkActivity with no extras.
                case R.id.mine_login_history_layout:
                    Log.e("TAG", "注销账号点击事件");
                    Intent intent=new Intent(getActivity(), JjrMarkActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    };

    /**
     * Both lifecycle overrides only call the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
