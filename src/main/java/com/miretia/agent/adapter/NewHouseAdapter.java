/*
 * Binds new-house project records, each a string-keyed map, into RecyclerView rows and routes the
 * two taps each row offers. onBindItemViewHolder reads the map and sets the cover image, price,
 * name and badge visibility. It shows at most three yes/no tags through visiableType and builds at
 * most two feature chips with createFeatureText. Tapping the row opens DetailActivity. Tapping
 * report either sends a signed-out user to login, finishing the host activity, or asks the server
 * for the member's real-name status; httpLimitsInfo then shows a guide or ID-card dialog or
 * continues to jumpLogic. The adapter is also the confirm listener of the ID-card dialog, which
 * leads to GoIdentityActivity.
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
import com.miretia.agent.activity.NewHouseActivity;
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
 * 新房项目列表适配器
 */

public class NewHouseAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> implements HomeOcrIdCardDialog.OnDialogClickListener {

    /**
     * Host activity, used for inflation, image loading and starting activities; it is finished
     * when a signed-out user is sent to login, so it must be an Activity rather than a plain
     * Context.
     */
    private Activity context;
    /**
     * Row data held by reference, not copied; the item count and binding both read this same list,
     * so changes to it appear only after the adapter is notified.
     */
    private List<Map<String, Object>> dataTemp;
    /**
     * Pixel sizes read once from dimension resources; dip4 is the horizontal padding and dip5 the
     * right margin of each feature chip.
     */
    private int dip5, dip4;

    public NewHouseAdapter(Activity activity, List<Map<String, Object>> dataList) {
        this.context = activity;
        this.dataTemp = dataList;
        init(activity);
    }

    /**
     * getDimension returns a float in pixels, and the int cast truncates it, e.g. 4.5 becomes 4.
     */
    private void init(Context context) {
        this.dip4 = (int) context.getResources().getDimension(R.dimen.dip_4);
        this.dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);

    }

    /**
     * Zero headers and zero footers, so the list holds only item rows and the header and footer
     * create and bind methods below stay empty.
     */
    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as zero rows rather than failing.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the row's root in the XML are
        // dropped and RecyclerView supplies default layout params.
        View v = LayoutInflater.from(context).inflate(com.miretia.agency_im.R.layout.adapter_new_house, null);
        return new CommentListHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // picCover, id and status are turned into text by concatenation, which accepts any value
        // type; every other field is cast to String.
        Map<String,Object> itemMap =  dataTemp.get(position);

        final CommentListHolder commentListHolder = (CommentListHolder) holder;
        commentListHolder.adapter_new_house_pic.isAngle(true, true, true, true);
        DownloadPictureHelper.downCirclePic(context, itemMap.get("picCover")+"", commentListHolder.adapter_new_house_pic);

        final String projectName = (String) itemMap.get("projectName");
        final String regionName = (String) itemMap.get("regionName");
        final String projectId = itemMap.get("id") + "";
        String price =(String) itemMap.get("price") ;
        String onsiteTel = (String) itemMap.get("onsiteTel");
        String advancePayValue = (String) itemMap.get("advancePayValue");
        String mainPush =(String) itemMap.get("mainPush");
        String exclusiveMethod =(String) itemMap.get("exclusiveMethod");
        String highCommission = (String) itemMap.get("highCommission");
        // 判断是否显示低首付标签
        if ("无".equals(advancePayValue)){
            commentListHolder.rlAdvancePayValue.setVisibility(View.GONE);
        }else {
            commentListHolder.rlAdvancePayValue.setVisibility(View.VISIBLE);
        }
        // The text is set even when the row is hidden, so a recycled row never keeps an older
        // value.
        commentListHolder.tvAdvancePayValue.setText(advancePayValue);

        // 判断显示或者隐藏热推
        if (!mainPush.equals("0")) {
            commentListHolder.ivHotPush.setVisibility(View.VISIBLE);
        } else  {
            commentListHolder.ivHotPush.setVisibility(View.GONE);
        }

        // 判断显示或者隐藏独家
        if (!"0".equals(exclusiveMethod)) {
            // Any value but "0", including a missing one, shows the exclusive badge.
            commentListHolder.ivSole.setVisibility(View.VISIBLE);
        } else  {
            commentListHolder.ivSole.setVisibility(View.GONE);
        }

        // 判断显示或者隐藏高佣标签
        if ("0".equals(highCommission)) {
            // INVISIBLE instead of GONE keeps the high-commission badge's space; any value other
            // than "0", including null, shows it.
            commentListHolder.tvVeryHeight.setVisibility(View.INVISIBLE);
        } else  {
            commentListHolder.tvVeryHeight.setVisibility(View.VISIBLE);
        }

        String isSy =(String)itemMap.get("issy");
        String isXzj =(String)itemMap.get("isxzj");
        String isPz =(String)itemMap.get("ispz");
        String isYf =(String)itemMap.get("isyf");
        String isBs =(String)itemMap.get("isbs");
        String isGy =(String)itemMap.get("isgy");

        // Passed on unchanged to both DetailActivity and ReportActivity.
        final String isIdCardNum = (String) itemMap.get("isIdCardNum");
        // 判断显示或隐藏标签，最多显示3个
        int tagCount = 0;
        // Tags are tried in this order, so when more than three flags are "1" the earliest three
        // win; e.g. if pz, yf, sy and gy are all "1", housePz, houseYf and houseSy show and
        // houseGy, houseBs and houseXzj are hidden.
        tagCount = visiableType(tagCount, isPz, commentListHolder.housePz);
        tagCount = visiableType(tagCount, isYf, commentListHolder.houseYf);
        tagCount = visiableType(tagCount, isSy, commentListHolder.houseSy);
        tagCount = visiableType(tagCount, isGy, commentListHolder.houseGy);
        tagCount = visiableType(tagCount, isBs, commentListHolder.houseBs);
        tagCount = visiableType(tagCount, isXzj, commentListHolder.houseXzj);



        String  features0 =(String) itemMap.get("features") ;// 房屋特点（低价房,低首付,地铁沿线,精装修,品牌房,学区房
        String[] temps0 = null;
        // Only non-empty text is split, so temps0 stays null for a missing or empty value and the
        // container is hidden below.
        if (!TextUtils.isEmpty(features0)) {
            temps0 = features0.split(",");
        }

        if (temps0 != null && temps0.length > 0) {
            // At most two chips are added, and words outside the switch add none; e.g.
            // "x,低价房,学区房,精装修" yields 低价房 and 学区房, then the loop stops at the third word because
            // the child count has reached 2.
            final int maxCount = 2;
            commentListHolder.fitment.setVisibility(View.VISIBLE);
            // Clearing first matters because holders are recycled; without it, chips from an
            // earlier row would pile up.
            commentListHolder.fitment.removeAllViews();
            for (int i = 0; i < temps0.length; i++) {
                if (commentListHolder.fitment.getChildCount() >= maxCount)
                    break;
                // Only the six listed words become chips, and each case passes the same word it
                // matched.
                switch (temps0[i]) {
                    //低价房,低首付,地铁沿线,精装修,品牌房,学区房
                    case "低价房":
                        createFeatureText(context, commentListHolder.fitment, "低价房");
                        break;
                    case "低首付":
                        createFeatureText(context, commentListHolder.fitment, "低首付");
                        break;
                    case "地铁沿线":
                        createFeatureText(context, commentListHolder.fitment, "地铁沿线");
                        break;
                    case "精装修":
                        createFeatureText(context, commentListHolder.fitment, "精装修");
                        break;
                    case "品牌房":
                        createFeatureText(context, commentListHolder.fitment, "品牌房");
                        break;
                    case "学区房":
                        createFeatureText(context, commentListHolder.fitment, "学区房");
                        break;
                    default:
                        break;
                }
            }
            // If no word matched, the emptied container is hidden instead of leaving a blank
            // strip.
            if (commentListHolder.fitment.getChildCount() == 0) {
                commentListHolder.fitment.setVisibility(View.GONE);
            }

        } else {
            commentListHolder.fitment.setVisibility(View.GONE);
        }


        commentListHolder.adapter_new_house_price.setText(price);
        commentListHolder.adapter_new_house_projectName.setText(projectName);

        // Captured for the report click, where jumpLogic decides from it whether reporting is
        // allowed.
        final String status = itemMap.get("status") + "";

        // Both listeners are replaced on every bind, and the final locals they capture come from
        // this position's map, so a recycled holder never acts on an earlier project.
        commentListHolder.adapter_new_house_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DetailActivity.class);
                intent.putExtra("projectName",projectName);
                intent.putExtra("projectId",projectId);
                intent.putExtra("region",regionName);
                intent.putExtra("isIdCardNum",isIdCardNum);
                context.startActivity(intent);

            }
        });

        commentListHolder.adapter_new_house_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//判断是否登录
                if (!UserHelper.isLoggedInBefore(context)) {
                    // The project id and region travel in the bundle so the login screen can
                    // return to NewHouseActivity with them; the current activity is then finished.
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId", projectId);
                    bundle.putString("region", regionName);
                    CodeLoginActivity.startLogin(context, NewHouseActivity.class, bundle);
                    context.finish();
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    // The check is keyed by the session id; the answer arrives later in
                    // httpLimitsInfo's callback, which carries every value the report screen
                    // needs.
                    params.put("sessionId", UserHelper.getSessionId(context));
                    httpLimitsInfo("https://ltapi.agency.example/apiv1/base/checkMemberAuth", params, 136, status,
                            projectName, regionName, projectId, isIdCardNum, onsiteTel);
                }
            }


        });
    }


    /**
     * Shows view only when type is exactly "1" and fewer than three tags are already shown,
     * returning count plus one in that case; otherwise it hides the view and returns count
     * unchanged, e.g. count 3 with type "1" hides it and returns 3, and a null type always hides
     * it.
     */
    public int visiableType(int count, String type, View view) {
        if ("1".equals(type)&&count<3) {
            view.setVisibility(View.VISIBLE);
            count++;
        } else {
            view.setVisibility(View.GONE);
        }
        return count;
    }

    /**
     * Holds every view looked up once in the row layout, so binding does not repeat findViewById.
     */
    public class CommentListHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView adapter_new_house_pic;
        TextView adapter_new_house_projectName,
                adapter_new_house_price,
                adapter_new_house_report;
        private final TextView housePz;
        private final TextView houseYf;
        private final TextView houseSy;
        private final TextView houseGy;
        private final TextView houseBs;
        private final TextView houseXzj;
        private final LinearLayout fitment;
        LinearLayout adapter_new_house_ll;
        private RelativeLayout rlAdvancePayValue;
        private TextView tvAdvancePayValue;
        private ImageView ivHotPush;
        private ImageView ivSole;
        private TextView tvVeryHeight;



        public CommentListHolder(View itemView) {
            super(itemView);

            adapter_new_house_pic = (RoundAngleImageView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_pic);
            adapter_new_house_projectName = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_projectName);
            adapter_new_house_price = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_price);
            adapter_new_house_ll = (LinearLayout) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_ll);
            adapter_new_house_report = (TextView) itemView.findViewById(com.miretia.agency_im.R.id.adapter_new_house_report);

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
     * Builds one 9sp chip with fixed text and background colors, appends it to parent with a right
     * margin of dip5 and returns it; the bind loop relies only on the parent's growing child
     * count.
     */
    private TextView createFeatureText(Context context, ViewGroup parent, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(9.0f);
        textView.setText(text);
        textView.setPadding(dip4, 0, dip4, 0);
        textView.setTextColor(Color.parseColor("#e60012"));
        textView.setBackgroundColor(Color.parseColor("#fef3f4"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        params.rightMargin = dip5;
        parent.addView(textView, params);
        return textView;
    }

    // -------------------------------------------------开始报备------------------------------------
    // 检验实名制接口
    private void httpLimitsInfo(String serverApi, Map<String, Object> params,
                                final int type, final String status,
                                final String projectName, final String region, final String projectId, final String isIdCardNum, final String zcTel) {
        // With no activity there is nothing to show or start, so no request is sent.
        if (context == null) return;
        RequestHelper.httpRequire(context, params, serverApi, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // Only type 136 responses are handled; the report click is the only caller shown
                // and it always passes 136.
                if (type == 136) {
                    Map contentMap = (Map) map.get("content");
                    // Concatenation turns the content value into text before it goes through
                    // PromptHelperB.removeZero.
                    String authenticationStatus = contentMap.get("authenticationStatus") + "";
                    authenticationStatus = PromptHelperB.removeZero(authenticationStatus);
                    // The isRead entry of the idcard_guide preferences marks the guide as seen;
                    // only the exact value "is_seen" counts, and a missing key reads as the empty
                    // default.
                    SharedPreferences perf = context.getSharedPreferences("idcard_guide", Context.MODE_PRIVATE);
                    String isRead = perf.getString("isRead", "");
                    // Status "10" goes to jumpLogic once the guide is seen and shows the guide
                    // otherwise; "0" or "2" opens the ID-card dialog; any other status goes
                    // straight to jumpLogic.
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
            public void doFail(int connectErrCode) {
            }
        }, false);
    }

    private void jumpLogic(String status, String projectName, String region, String projectId, String isIdCardNum, String zcTel) {
        // Project status "0" blocks reporting with a message; any other value, including the text
        // null from a missing status, opens ReportActivity.
        if ("0".equals(status)) {
            PromptHelperB.displayMessage(context, "对不起,该项目不能进行报备");
        } else {
            Intent reportIntent = new Intent(context, ReportActivity.class);
            reportIntent.putExtra("projectName", projectName);
            reportIntent.putExtra("region", region);
            // ReportActivity receives the id under baoProjectid and the on-site phone under zcTel,
            // keys that differ from those sent to DetailActivity.
            reportIntent.putExtra("baoProjectid", projectId);
            reportIntent.putExtra("isIdCardNum", isIdCardNum);
            reportIntent.putExtra("zcTel", zcTel);
            context.startActivity(reportIntent);
        }
    }

    private void ocrIdCardDialog() {
        // The listener is attached after show(), so a confirm tap reaches onSureClickListener on
        // this adapter.
        HomeOcrIdCardDialog homeOcrIdCardDialog = new HomeOcrIdCardDialog(context);
        homeOcrIdCardDialog.show();
        homeOcrIdCardDialog.setOnDialogClickListener(this);
    }

    @Override
    public void onSureClickListener() {
        // Confirming only opens GoIdentityActivity; the pending report is not continued from here.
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
