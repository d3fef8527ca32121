/*
 * Binds listing maps to the rows of a RecyclerView and handles taps on those rows. Each row shows
 * a picture, name and price, at most three flag labels, at most two feature tags, and badges that
 * are hidden when the stored "recommend" preference is "norecommend". Tapping the row opens
 * DetailActivity. The report button sends a logged-out user to login. For a logged-in user it
 * calls a member-auth endpoint, and the returned authentication status picks a guide dialog, an
 * ID-card dialog or the report screen. The adapter is also the ID-card dialog's listener, so
 * confirming that dialog opens the identity screen.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.NewHouseActivity;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentNewHouseAdapter extends RecyclerView.Adapter<FragmentNewHouseAdapter.MyViewHolder> implements HomeOcrIdCardDialog.OnDialogClickListener {
    /**
     * Used to inflate rows, start activities, send requests and build dialogs; the logged-out
     * report path casts it to Activity, so it must be one there.
     */
    private Context context;
    /**
     * Held by reference: getItemCount reads it directly, so a caller that changes the list must
     * notify the adapter.
     */
    private List<Map<String, Object>> dataTemp;
    private String isrecommend;//精准推荐
    /**
     * dip4 and dip5 are dimension resources truncated to whole pixels, used only for feature tag
     * padding and margin.
     */
    private int dip4;
    private int dip5;

    public FragmentNewHouseAdapter(Context context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
        dip4 = (int) MyApp.mContext.getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) MyApp.mContext.getResources().getDimension(R.dimen.dip_5);
        SharedPreferences sp = MyApp.mContext.getSharedPreferences("recommend", Activity.MODE_PRIVATE);
        // Read once here, so a later change to this preference takes effect only for an adapter
        // built after it.
        isrecommend = sp.getString("isrecommend", "");
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    @Override
    public FragmentNewHouseAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 此处对应的布局即为每条Item的布局
        View view = LayoutInflater.from(context).inflate(
                com.miretia.agency_im.R.layout.normal_house_home_list_pbl, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Holders are recycled, so every view whose visibility depends on the row is set on both
     * branches of each check; otherwise a previous row's state would show through.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // 给每条Item上的组件赋值
        final Map<String, Object> map = dataTemp.get(position);
        holder.adapter_new_house_report.setVisibility(View.INVISIBLE);
        holder.adapter_new_house_report_back.setVisibility(View.INVISIBLE);
        holder.adapter_new_house_pic.isAngle(true, true, true, true);
        // Concatenating with "" turns a missing cover into the text "null" rather than a null
        // argument.
        DownloadPictureHelper.downCirclePic(context, map.get("picCover") + "", holder.adapter_new_house_pic);//楼盘图片
        // These casts throw ClassCastException if the map holds a non-String value; id and status
        // use concatenation instead and accept any type.
        final String projectName = (String) map.get("projectName");//楼盘
        final String regionName = (String) map.get("regionName");//区域
        final String projectId = map.get("id") + "";//楼盘
        final String price = (String) map.get("price");
        final String zcTel = (String) map.get("onsiteTel");//置业顾问打电话

        Log.e("TAG", "-----" + projectName + map.get("picCover"));
        final String advancePayValue = (String) map.get("advancePayValue");//预付情况
        final String mainPush = (String) map.get("mainPush");//主推
        final String exclusiveMethod = (String) map.get("exclusiveMethod");//独家
        final String highCommission = (String) map.get("highCommission");//极速高佣


        // The block is hidden only for the exact value "无"; any other value, including null, keeps
        // it visible.
        holder.rlAdvancePayValue.setVisibility("无".equals(advancePayValue) ? View.GONE : View.VISIBLE);
        holder.tvAdvancePayValue.setText(advancePayValue);
        // A badge shows only when its field is not "0" and the preference is not "norecommend"; a
        // missing field counts as not "0", so it shows.
        if ("0".equals(mainPush)) {
            holder.ivHotPush.setVisibility(View.GONE);
        } else {
            if ("norecommend".equals(isrecommend)) {
                holder.ivHotPush.setVisibility(View.GONE);
            } else {
                holder.ivHotPush.setVisibility(View.VISIBLE);
            }
        }
        if ("0".equals(exclusiveMethod)) {
            holder.ivSole.setVisibility(View.GONE);
        } else {
            if ("norecommend".equals(isrecommend)) {
                holder.ivSole.setVisibility(View.GONE);
            } else {
                holder.ivSole.setVisibility(View.VISIBLE);
            }
        }
        if ("0".equals(highCommission)) {
            // This label uses INVISIBLE, keeping its space in the layout, while the two icon
            // badges above use GONE.
            holder.tvVeryHeight.setVisibility(View.INVISIBLE);
        } else {
            if ("norecommend".equals(isrecommend)) {
                holder.tvVeryHeight.setVisibility(View.INVISIBLE);
            } else {
                holder.tvVeryHeight.setVisibility(View.VISIBLE);
            }
        }


        final String issy = (String) map.get("issy");
        final String isxzj = (String) map.get("isxzj");
        final String ispz = (String) map.get("ispz");
        final String isyf = (String) map.get("isyf");
        final String isbs = (String) map.get("isbs");
        final String isgy = (String) map.get("isgy");
        final String isIdCardNum = (String) map.get("isIdCardNum");//是否需要报证件号
        String features = (String) map.get("features");//特色标签,逗号分隔

        // Each visiableType call sees the count from the previous one, so call order sets
        // priority: if ispz, isyf, issy and isgy are all "1", the first three show and houseGy is
        // hidden because the count is already 3.
        int type = 0;//标记已显示项数(最多显示3项)
        type = visiableType(type, ispz, holder.housePz);
        type = visiableType(type, isyf, holder.houseYf);
        type = visiableType(type, issy, holder.houseSy);
        type = visiableType(type, isgy, holder.houseGy);
        type = visiableType(type, isbs, holder.houseBs);
        type = visiableType(type, isxzj, holder.houseXzj);

        String[] split = null;
        if (!TextUtils.isEmpty(features)) {
            // Entries are not trimmed, so a label with a surrounding space matches no case below.
            split = features.split(",");
        }
        // 最多显示2个已知特色标签
        if (split != null) {
            // Splitting "," yields an empty array because trailing empty strings are dropped, so
            // this branch hides the container too.
            if (split.length > 0) {
                holder.fitment.setVisibility(View.VISIBLE);
                // Clears tags left by the row this recycled holder showed before.
                holder.fitment.removeAllViews();

                for (int i = 0; i < split.length; i++) {
                    // Only the six labels in the switch add a view, and unknown entries do not
                    // count toward the cap of 2: if the first, third and fourth entries are known
                    // and the second is not, the first and third are shown.
                    if (holder.fitment.getChildCount() >= 2) {
                        break;
                    }

                    switch (split[i]) {
                        case "低价房":
                            createFeatureText(context, holder.fitment, "低价房");
                            break;
                        case "低首付":
                            createFeatureText(context, holder.fitment, "低首付");
                            break;
                        case "品牌房":
                            createFeatureText(context, holder.fitment, "品牌房");
                            break;
                        case "学区房":
                            createFeatureText(context, holder.fitment, "学区房");
                            break;
                        case "精装修":
                            createFeatureText(context, holder.fitment, "精装修");
                            break;
                        case "地铁沿线":
                            createFeatureText(context, holder.fitment, "地铁沿线");
                            break;
                    }
                }
                // Hidden when no entry matched a known label.
                if (holder.fitment.getChildCount() == 0) {
                    holder.fitment.setVisibility(View.GONE);

                }
            } else {
                holder.fitment.setVisibility(View.GONE);
            }
        } else {
            holder.fitment.setVisibility(View.GONE);
        }

        holder.adapter_new_house_price.setText(price);
        holder.adapter_new_house_projectName.setText(projectName);

        // A status of "0" later blocks reporting in jumpLogic; a missing status becomes "null" and
        // does not.
        final String status = map.get("status") + "";//带看逻辑

        //点击事件
        holder.adapter_new_house_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("projectName", projectName);
                intent.putExtra("projectId", projectId);
                intent.putExtra("region", regionName);
                intent.putExtra("isIdCardNum", isIdCardNum);
                context.startActivity(intent);
            }
        });
        holder.adapter_new_house_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a login, the login screen is opened with the project id and region, and
                // the current screen is finished.
                if (UserHelper.isLoggedInBefore(context)) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("sessionId", UserHelper.getSessionId(context));
                    // UrlType.ACCOUNT_LIMITS_INFO is passed as the type so that the success
                    // callback takes its only handled branch.
                    httpLimitsInfo("https://api.house-platform.example/apiv1/base/checkMemberAuth", paramsMap, UrlType.ACCOUNT_LIMITS_INFO, status, projectName, regionName, projectId, isIdCardNum, zcTel);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId", projectId);
                    bundle.putString("region", regionName);
                    CodeLoginActivity.startLogin(context, NewHouseActivity.class, bundle);
                    ((Activity) context).finish();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataTemp.size();
    }

    /**
     * Shows the view only when judge is exactly "1" and fewer than three flags are already shown,
     * returning the count plus one; otherwise it hides the view and returns the count unchanged,
     * so null or "0" hides it.
     */
    public int visiableType(int type, String judge, View typeName) {
        if ("1".equals(judge) && type < 3) {
            ++type;
            typeName.setVisibility(View.VISIBLE);
        } else {
            typeName.setVisibility(View.GONE);
        }
        return type;
    }

    /**
     * Looks up each child view once per inflated row so binds reuse the references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        RoundAngleImageView adapter_new_house_pic;
        TextView adapter_new_house_projectName;
        TextView adapter_new_house_price;
        LinearLayout adapter_new_house_ll;
        TextView adapter_new_house_report;
        TextView adapter_new_house_report_back;
        private TextView housePz;
        private TextView houseYf;
        private TextView houseSy;
        private TextView houseGy;
        private TextView houseBs;
        private TextView houseXzj;
        private LinearLayout fitment;
        private RelativeLayout rlAdvancePayValue;
        private TextView tvAdvancePayValue;
        private ImageView ivHotPush;
        private ImageView ivSole;
        private TextView tvVeryHeight;

        public MyViewHolder(View itemView) {
            super(itemView);
            adapter_new_house_pic = (RoundAngleImageView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_pic);
            adapter_new_house_projectName = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_projectName);
            adapter_new_house_price = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_price);
            adapter_new_house_ll = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_ll);
            adapter_new_house_report = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_report);
            adapter_new_house_report_back = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_report_back);
            housePz = itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_pz);
            houseYf = itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_yf);
            houseSy = itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_sy);
            houseGy = itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_gy);
            houseBs = itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_bs);
            houseXzj = itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_xzj);
            fitment = itemView.findViewById(com.miretia.agency_im.R.id.adapter_fitment_type);
            rlAdvancePayValue = itemView.findViewById(com.miretia.agency_im.R.id.rl_advancePayValue);
            tvAdvancePayValue = itemView.findViewById(com.miretia.agency_im.R.id.tv_advancePayValue);
            ivHotPush = itemView.findViewById(com.miretia.agency_im.R.id.iv_hot_push);
            ivSole = itemView.findViewById(com.miretia.agency_im.R.id.iv_sole);
            tvVeryHeight = itemView.findViewById(com.miretia.agency_im.R.id.tv_height_price);
        }
    }

    /**
     * Builds one feature tag with text size 9 in the default unit (scaled pixels), horizontal
     * padding dip4 and right margin dip5, and appends it to viewGroup, which raises the child
     * count checked in onBindViewHolder.
     */
    private TextView createFeatureText(Context context, ViewGroup viewGroup, String str) {
        TextView tv = new TextView(context);
        tv.setTextSize(9);
        tv.setText(str);
        tv.setPadding(dip4, 0, dip4, 0);
        tv.setTextColor(Color.parseColor("#1F6CB9"));
        tv.setBackgroundColor(Color.parseColor("#F4FAFF"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dip5;
        viewGroup.addView(tv, lp);

        return tv;
    }


    /**
     * 校验用户认证状态
     */
    private void httpLimitsInfo(String methodName, Map<String, Object> vars, final int type, final String status, final String projectName, final String region, final String projectId, final String isIdCardNum, final String zcTel) {
        // With no context, no request is sent and the tap does nothing.
        if (context == null) {
            return;
        }
        RequestHelper.httpRequire(context, vars, methodName, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {

                if (type == UrlType.ACCOUNT_LIMITS_INFO) {
                    // Assumes the response has a "content" map; its authenticationStatus is passed
                    // through PromptHelperB.removeZero before the comparisons below.
                    String authenticationStatus = PromptHelperB.removeZero(String.valueOf(((Map) result.get("content")).get("authenticationStatus")));
                    SharedPreferences sharedPreferences = context.getSharedPreferences("idcard_guide", Context.MODE_PRIVATE);
                    // Nothing in this adapter writes this flag, so until it equals "is_seen",
                    // status "10" shows the guide dialog instead of reporting.
                    String isRead = sharedPreferences.getString("isRead", "");
                    if (authenticationStatus != null && "10".equals(authenticationStatus)) {
                        if (isRead.equals("is_seen")) {
                            jumpLogic(status, projectName, region, projectId, isIdCardNum, zcTel);
                        } else {
                            idCardGuideDialog();
                        }
                    } else if (authenticationStatus != null && "0".equals(authenticationStatus) || "2".equals(authenticationStatus)) {
                        ocrIdCardDialog();
                    } else {
                        jumpLogic(status, projectName, region, projectId, isIdCardNum, zcTel);
                    }
                }
            }

            @Override
            public void doFail(int errorCode) {
            }
        }, false);
    }

    /**
     * 跳转报备
     */
    private void jumpLogic(String status, String projectName, String regionName, String projectId, String isIdCardNum, String zcTel) {
        // Only status "0" is refused, with a prompt; every other value opens the report screen
        // with the row's data.
        if ("0".equals(status)) {
            PromptHelperB.displayMessage(context, "对不起,该项目不能进行报备");
        } else {
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("projectName", projectName);
            intent.putExtra("region", regionName);
            // The report screen receives the project id under "baoProjectid", not the "projectId"
            // key used for the detail screen.
            intent.putExtra("baoProjectid", projectId);
            intent.putExtra("isIdCardNum", isIdCardNum);
            intent.putExtra("zcTel", zcTel);
            context.startActivity(intent);
        }
    }

    //身份认证
    private void ocrIdCardDialog() {
        HomeOcrIdCardDialog dl = new HomeOcrIdCardDialog(context);
        dl.show();
        // The listener is set after show; the confirm button then calls onSureClickListener on
        // this adapter.
        dl.setOnDialogClickListener(this);
    }

    @Override
    public void onSureClickListener() {
        // Confirming the ID-card dialog opens the identity verification screen.
        Intent intent = new Intent(context, GoIdentityActivity.class);
        context.startActivity(intent);
    }


    private void idCardGuideDialog() {
        IdCardGuideDialog idCardGuideDialog = new IdCardGuideDialog(context);
        // setData is called before show so the dialog is filled before it appears.
        idCardGuideDialog.setData();
        idCardGuideDialog.show();
    }
}
