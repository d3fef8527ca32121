/*
 * Binds project maps into cards with a cover image, name, price, advance-payment row, badge icons
 * and tag views, and wires two clicks on each card. A card tap opens DetailActivity with the
 * project's name, id, region and isIdCardNum. A report tap sends a logged-out user to
 * CodeLoginActivity with the id and region and finishes the current activity. For a logged-in user
 * it calls httpLimitsInfo, whose success handler shows the guide dialog or the OCR ID-card dialog,
 * or calls jumpLogic, which opens ReportActivity unless the status is "0". The adapter is the OCR
 * dialog's listener, so that dialog's confirm button opens GoIdentityActivity.
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.miretia.agent.activity.HiNewHouseActivity;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目列表、适配器
 */
public class HiNewHouseAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder>
        implements HomeOcrIdCardDialog.OnDialogClickListener {


    /**
     * Activity used to inflate rows, read resources and preferences, build dialogs and start
     * activities; it is also finished after a login redirect.
     */
    private Activity context;
    /**
     * Backing rows, each a map of server fields keyed by name; the list is held as passed, and a
     * null list yields zero items.
     */
    private List<Map<String, Object>> dataTemp;
    /**
     * Pixel sizes read once in init and reused by createFeatureText: dip4 for horizontal padding
     * and dip5 for the right margin.
     */
    private int dip4, dip5;

    public HiNewHouseAdapter(Activity context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
        init(context);
    }

    private void init(Context context) {
        // getDimension returns pixels as a float; the cast truncates toward zero.
        dip4 = (int) context.getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
    }

    @Override
    public int getHeaderViewCount() {
        // Header and footer counts are zero; the matching create methods return null and the bind
        // methods are empty.
        return 0;
    }

    @Override
    public int getItemViewCount() {
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.adapter_new_house, null);
        return new CommentListHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder hold, int position) {
        // Most fields are cast straight to String, so a missing key gives null. Id, status and
        // picCover are concatenated with "" instead, so any type prints and null becomes the text
        // "null".
        final Map<String, Object> map = dataTemp.get(position);
        final CommentListHolder holder = (CommentListHolder) hold;
        // All four corners are rounded before the cover image is loaded into the view.
        holder.adapter_new_house_pic.isAngle(true, true, true, true);
        DownloadPictureHelper.downCirclePic(context, "" + map.get("picCover"), holder.adapter_new_house_pic);
        final String projectName = (String) map.get("projectName");
        final String region = (String) map.get("regionName");
        final String projectId = "" + map.get("id");
        final String price = (String) map.get("price");
        final String zcTel = (String) map.get("onsiteTel");
        final String advancePayValue = (String) map.get("advancePayValue");
        final String mainPush = (String) map.get("mainPush");
        final String exclusiveMethod = (String) map.get("exclusiveMethod");
        // 是否高佣：0表示否、1表示是
        final String highCommission = (String) map.get("highCommission");

        // 为“无”时隐藏
        if ("无".equals(advancePayValue)) {
            // Only the exact value "无" hides the row; null or any other text shows it, and the
            // text is set in both cases.
            holder.rlAdvancePayValue.setVisibility(View.GONE);
        } else {
            holder.rlAdvancePayValue.setVisibility(View.VISIBLE);
        }
        holder.tvAdvancePayValue.setText(advancePayValue);

        // 是否主推：
        if ("0".equals(mainPush)) {
            // Only "0" hides the hot-push icon; null from a missing key, or any other value, shows
            // it.
            holder.ivHotPush.setVisibility(View.GONE);
        } else {
            holder.ivHotPush.setVisibility(View.VISIBLE);
        }

        // 是否独家:0为不独家,1为独家
        if ("0".equals(exclusiveMethod)) {
            // Same rule as above: any value other than "0" shows the exclusive icon.
            holder.ivSole.setVisibility(View.GONE);
        } else {
            holder.ivSole.setVisibility(View.VISIBLE);
        }

        // 是否高佣：0表示否、1表示是
        if ("0".equals(highCommission)) {
            // INVISIBLE rather than GONE keeps the space of the high-commission label in the
            // layout, unlike the other badges.
            holder.tvVeryHeight.setVisibility(View.INVISIBLE);
        } else {
            holder.tvVeryHeight.setVisibility(View.VISIBLE);
        }

        // 特色标签，最多显示3个
        final String issy = (String) map.get("issy");
        final String isxzj = (String) map.get("isxzj");
        final String ispz = (String) map.get("ispz");
        final String isyf = (String) map.get("isyf");
        final String isbs = (String) map.get("isbs");
        final String isgy = (String) map.get("isgy");
        // 是否实名认证房屋编号
        final String isIdCardNum = (String) map.get("isIdCardNum");
        // A comma-separated string handled after the six flags, in its own container.
        final String features = (String) map.get("features");
        // Each call feeds the running count of shown flags to the next, in the fixed order pz, yf,
        // sy, gy, bs, xzj. Example: with all six at "1", pz, yf and sy show (count 0→1→2→3), and
        // gy, bs and xzj are hidden.
        int i = visiableType(0, ispz, holder.housePz);
        int ii = visiableType(i, isyf, holder.houseYf);
        int iii = visiableType(ii, issy, holder.houseSy);
        int iiii = visiableType(iii, isgy, holder.houseGy);
        int iiiii = visiableType(iiii, isbs, holder.houseBs);
        int iiiiii = visiableType(iiiii, isxzj, holder.houseXzj);
        String[] featureArray = null;
        // A null or empty string leaves featureArray null, and the else branch below hides the
        // container.
        if (!TextUtils.isEmpty(features)) {
            featureArray = features.split(",");
        }
        if (featureArray != null && featureArray.length > 0) {
            holder.fitment.setVisibility(View.VISIBLE);
            // Tag views are rebuilt on every bind because a recycled holder may still carry
            // another row's tags.
            holder.fitment.removeAllViews();
            for (int j = 0; j < featureArray.length; j++) {
                // Stops once two tags are in the container. Example: "学区房,精装修,低首付" adds 学区房 and
                // 精装修, then breaks before 低首付.
                if (holder.fitment.getChildCount() >= 2) {
                    break;
                }
                // Only these six exact words create a tag; any other entry, including one with a
                // leading space after a comma, is skipped and does not count toward the limit.
                switch (featureArray[j]) {
                    case "品牌房":
                        createFeatureText(context, holder.fitment, "品牌房");
                        break;
                    case "低价房":
                        createFeatureText(context, holder.fitment, "低价房");
                        break;
                    case "学区房":
                        createFeatureText(context, holder.fitment, "学区房");
                        break;
                    case "精装修":
                        createFeatureText(context, holder.fitment, "精装修");
                        break;
                    case "低首付":
                        createFeatureText(context, holder.fitment, "低首付");
                        break;
                    case "地铁沿线":
                        createFeatureText(context, holder.fitment, "地铁沿线");
                        break;
                }
            }
            // When no entry matched, the container is hidden rather than left empty.
            if (holder.fitment.getChildCount() == 0) {
                holder.fitment.setVisibility(View.GONE);
            }
        } else {
            holder.fitment.setVisibility(View.GONE);
        }
        holder.adapter_new_house_price.setText(price);
        holder.adapter_new_house_projectName.setText(projectName);
        // Captured here for the report click, where jumpLogic refuses status "0".
        final String status2 = "" + map.get("status");
        // The listeners capture this row's final values, so each bind replaces the listener left
        // on a recycled holder.
        holder.adapter_new_house_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);

                intent.putExtra("projectName", projectName);
                intent.putExtra("projectId", projectId);
                intent.putExtra("region", region);
                intent.putExtra("isIdCardNum", isIdCardNum);
                context.startActivity(intent);
            }
        });
        holder.adapter_new_house_report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When logged out, the bundle carries projectId and region into the login flow;
                // this activity is finished, and no request is made.
                if (!UserHelper.isLoggedInBefore(context)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId", projectId);
                    bundle.putString("region", region);
                    CodeLoginActivity.startLogin(context, HiNewHouseActivity.class, bundle);
                    context.finish();
                    return;
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("sessionId", UserHelper.getSessionId(context));
                    // Passes 136 as the type; the success handler acts only on that value.
                    httpLimitsInfo("https://api.house-agent.example/apiv1/base/checkMemberAuth", params, 136,
                            status2, projectName, region, projectId, isIdCardNum, zcTel);
                }
            }
        });
    }


    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * view tree again.
     */
    public class CommentListHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView adapter_new_house_pic;
        TextView adapter_new_house_projectName;
        TextView adapter_new_house_price;
        LinearLayout adapter_new_house_ll;
        TextView adapter_new_house_report;
        private final TextView housePz;
        private final TextView houseYf;
        private final TextView houseSy;
        private final TextView houseGy;
        private final TextView houseBs;
        private final TextView houseXzj;
        private final LinearLayout fitment;
        private RelativeLayout rlAdvancePayValue;
        private TextView tvAdvancePayValue;
        private ImageView ivHotPush;
        private ImageView ivSole;
        private TextView tvVeryHeight;

        public CommentListHolder(View item) {
            super(item);
            adapter_new_house_pic = (RoundAngleImageView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_pic);
            adapter_new_house_projectName = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_projectName);
            adapter_new_house_price = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_price);
            adapter_new_house_ll = (LinearLayout) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_ll);
            adapter_new_house_report = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_report);
            housePz = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_pz);
            houseYf = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_yf);
            houseSy = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_sy);
            houseGy = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_gy);
            houseBs = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_bs);
            houseXzj = (TextView) item.findViewById(com.miretia.agency_im.R.id.adapter_new_house_xzj);
            fitment = (LinearLayout) item.findViewById(com.miretia.agency_im.R.id.adapter_fitment_type);
            rlAdvancePayValue = (RelativeLayout) item.findViewById(com.miretia.agency_im.R.id.rl_advancePayValue);
            tvAdvancePayValue = (TextView) item.findViewById(com.miretia.agency_im.R.id.tv_advancePayValue);
            ivHotPush = (ImageView) item.findViewById(com.miretia.agency_im.R.id.iv_hot_push);
            ivSole = (ImageView) item.findViewById(com.miretia.agency_im.R.id.iv_sole);
            tvVeryHeight = (TextView) item.findViewById(com.miretia.agency_im.R.id.tv_height_price);
        }
    }

    /**
     * Shows view and returns textcount + 1 only when tag is "1" and fewer than three are already
     * counted; otherwise it hides view and returns the count unchanged.
     */
    public int visiableType(int textcount, String tag, View view) {
        int count = textcount;
        if ("1".equals(tag) && count < 3) {
            count += 1;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return count;
    }




    /**
     * Builds one tag: 9sp red text on a pink background with dip4 horizontal padding, appended at
     * the end of container with a dip5 right margin.
     */
    private TextView createFeatureText(Context context, ViewGroup container, String featureText) {
        TextView textView = new TextView(context);
        textView.setTextSize(9);
        textView.setText(featureText);
        textView.setPadding(dip4, 0, dip4, 0);
        textView.setTextColor(Color.parseColor("#e60012"));
        textView.setBackgroundColor(Color.parseColor("#fef3f4"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dip5;
        container.addView(textView, params);
        return textView;
    }

    private void httpLimitsInfo(String url, Map<String, Object> params, final int type, final String status, final String projectName,
                                final String region, final String projectId, final String isIdCardNum, final String zcTel) {

        // With no context, no request is sent and the tap has no effect.
        if (context == null)
            return;

        RequestHelper.httpRequire(context, params, url, new RequestHelper.RequestCallback() {

            @Override
            public void doSuccess(Map<String, Object> map) {

                if (type == 136) {
                    // Expects a "content" map in the response that holds authenticationStatus.
                    Map<String, Object> content = (Map<String, Object>) map.get("content");
                    String authenticationStatus = String.valueOf(content.get("authenticationStatus"));
                    // The normalized status selects the path: "10" leads to the guide check, "0"
                    // or "2" opens the OCR ID-card dialog, and any other value, including "null"
                    // from a missing field, goes to jumpLogic.
                    String authenticationStatusTemp = PromptHelperB.removeZero(authenticationStatus);
                    // The guide flag lives in the private "idcard_guide" preferences under
                    // "isRead"; an absent key reads as "", which counts as not seen.
                    final SharedPreferences idcard_guide = context.getSharedPreferences("idcard_guide", Context.MODE_PRIVATE);
                    String isRead = idcard_guide.getString("isRead", "");
                    /**
                     * 判断结果，是0，2，10，其他
                     */
                    if (authenticationStatusTemp != null && "10".equals(authenticationStatusTemp)) {
                        // 新手引导未看过时先显示引导
                        if (isRead.equals("is_seen")) {
                            // Status "10" with the guide marked "is_seen" goes straight to
                            // reporting; otherwise only the guide dialog is shown, and reporting
                            // does not start on this tap.
                            jumpLogic(status, projectName, region, projectId, isIdCardNum, zcTel);
                        } else {
                            idCardGuideDialog();
                        }

                    } else if (authenticationStatusTemp != null && "0".equals(authenticationStatusTemp)
                            || "2".equals(authenticationStatusTemp)) {
                        // 未认证，进行ocr身份证认证弹窗
                        ocrIdCardDialog();
                    } else {
                        // 其它情况，进行报备
                        jumpLogic(status, projectName, region, projectId, isIdCardNum, zcTel);
                    }
                }
            }

            // A failed request is ignored, so the tap ends with no visible result.
            @Override
            public void doFail(int i) {

            }
        }, false);
    }

    /***
     * 进行报备
     */
    private void jumpLogic(String status, String projectName, String region, String projectId, String isIdCard, String zcTel) {
        // Status "0" stops the flow with a message; any other value, including "null", opens
        // ReportActivity.
        if ("0".equals(status)) {
            PromptHelperB.displayMessage(context, "对不起,该项目不能进行报备");
            return;
        }
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("projectName", projectName);
        intent.putExtra("region", region);
        // The id travels under "baoProjectid" here, unlike the "projectId" key used in the detail
        // intent.
        intent.putExtra("baoProjectid", projectId);
        intent.putExtra("isIdCardNum", isIdCard);
        intent.putExtra("zcTel", zcTel);
        context.startActivity(intent);
    }

    /**
     * 弹出ocr身份证认证弹框，并监听确定按钮
     */
    private void ocrIdCardDialog() {
        // The adapter registers itself as listener after show(), so onSureClickListener below
        // receives the confirm callback.
        HomeOcrIdCardDialog tipsDialog = new HomeOcrIdCardDialog(context);
        tipsDialog.show();
        tipsDialog.setOnDialogClickListener(this);
    }

    @Override
    public void onSureClickListener() {
        // Confirming the OCR dialog opens GoIdentityActivity with no extras.
        Intent intent = new Intent(context, GoIdentityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示实名认证新手引导弹框
     */
    private void idCardGuideDialog() {
        IdCardGuideDialog tipsDialog = new IdCardGuideDialog(context);
        // setData is called before show so the guide has its content when displayed.
        tipsDialog.setData();
        tipsDialog.show();
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
