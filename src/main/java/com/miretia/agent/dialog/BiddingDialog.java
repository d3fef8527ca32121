/*
 * Bid entry dialog for one house. On creation, it requests the house's auction data and fills in
 * totals, region figures, two ratings and any existing bid. Submit checks the price and the rule
 * agreement, then posts the bid. isCheck holds the agreement state and is forced true whenever the
 * rule row is hidden. A successful bid goes to DoResult if set, otherwise it opens the bidding
 * screen, and either way it marks the house in InterimDetailActivity.biddingMap.
 */
package com.miretia.agent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BiddingActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.detail.vedio.InterimDetailActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class BiddingDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private boolean isEdit;//Whether the bidding information page can be edited 竞价信息页能否被编辑
    private EditText dialog_bidding_price;
    private ImageView dialog_bidding_f,dialog_bidding_rule_check;
    private DoResult doResult;
    private LinearLayout dialog_bidding_rule_ll;
    private RatingBar bidding_compare_rating,bidding_heat_rating;
    private TextView dialog_bidding_total,dialog_bidding_region,dialog_bidding_rule,dialog_bidding_submit;
    /**
     * This is the rule-agreement flag; submit refuses to post while it is false.
     */
    private boolean isCheck = false;

    private String houseType,houseId;
    private String auctionId;//竞价id

    public DoResult getDoResult() {
        return doResult;
    }

    public void setDoResult(DoResult doResult) {
        this.doResult = doResult;
    }

    /**
     * When isEdit is false, the agreement row is hidden and the rules count as accepted; auctionId
     * may later be replaced by the server's value.
     */
    public BiddingDialog(Context context, boolean isEdit, String houseType, String houseId, String auctionId, int theme) {
        super(context, theme);
        this.context = context;
        this.isEdit = isEdit;
        this.houseType = houseType;
        this.houseId = houseId;
        this.auctionId = auctionId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bidding);
        initView();
        // The request is sent after initView because its callback writes into the views found
        // there.
        houseOfBidding();
    }

    private void houseOfBidding() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("houseType", houseType);
        CommonUtil.addId(context, params);
        String url = "https://ltapi.sample-estate.example/apiv1/other/viewHouseForAuction";
        RequestHelper.httpRequire(context, params, url, houseState, true);
    }

    private void initView(){
        dialog_bidding_f = (ImageView) findViewById(R.id.dialog_bidding_f);
        dialog_bidding_f.setOnClickListener(this);
        bidding_compare_rating = (RatingBar) findViewById(R.id.bidding_compare_rating);
        bidding_heat_rating = (RatingBar) findViewById(R.id.bidding_heat_rating);
        dialog_bidding_total = (TextView) findViewById(R.id.dialog_bidding_total);
        dialog_bidding_region = (TextView) findViewById(R.id.dialog_bidding_region);
        dialog_bidding_price = (EditText) findViewById(R.id.dialog_bidding_price);
        dialog_bidding_rule_check = (ImageView) findViewById(R.id.dialog_bidding_rule_check);
        dialog_bidding_rule_check.setOnClickListener(this);
        dialog_bidding_rule = (TextView) findViewById(R.id.dialog_bidding_rule);
        dialog_bidding_rule.setOnClickListener(this);
        dialog_bidding_rule_ll = (LinearLayout) findViewById(R.id.dialog_bidding_rule_ll);
        dialog_bidding_submit = (TextView) findViewById(R.id.dialog_bidding_submit);
        dialog_bidding_submit.setOnClickListener(this);
        // With the agreement row hidden the user cannot accept, so acceptance is set here.
        if (!isEdit){
            dialog_bidding_rule_ll.setVisibility(View.GONE);
            isCheck = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_bidding_f:
                dismiss();
                break;
            case R.id.dialog_bidding_rule:
                // Opens the bidding rules page in a web screen; context is cast to Activity, so it
                // must be one.
                Intent intent = new Intent(context, HtmlShowActivity.class);
                intent.putExtra("type","竞价说明");
                intent.putExtra("url","https://m.sample-estate.example/static/about_auct.htm");
                intent.putExtra("jty","jty");
                ((Activity)context).startActivity(intent);
                break;
            case R.id.dialog_bidding_rule_check:
                // Toggle: if checked, it shows the empty circle and clears the flag; otherwise it
                // shows the selected image and sets the flag.
                if (isCheck){
                    dialog_bidding_rule_check.setImageResource(R.drawable.page_cjfb_list_btn_circle);
                }else {
                    dialog_bidding_rule_check.setImageResource(R.drawable.page_cfbj_list_btn_sle);
                }
                isCheck = !isCheck;
                break;
            case R.id.dialog_bidding_submit:
                submit();
                break;
        }
    }

    private void submit(){
        // The price text is sent as typed; only emptiness is checked, so any non-empty input
        // passes.
        String xeCoin = dialog_bidding_price.getText().toString();
        if (TextUtils.isEmpty(xeCoin)){
            PromptHelperB.displayMessage(context, "请输入价格");
            return;
        }
        if (!isCheck){
            PromptHelperB.displayMessage(context, "请阅读竞价说明");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("houseType", houseType);
        params.put("xeCoin", xeCoin);
        //竞价状态
        String auctionStatus = "1";
        // Every submit sends state "1", for a new bid and for a change alike.
        params.put("auctionState", auctionStatus);
        // auctionId is sent only when known, either from the constructor or from the first
        // response.
        if (!TextUtils.isEmpty(auctionId)){
            params.put("auctionId", auctionId);
        }
        CommonUtil.addId(context, params);
        String interionPriceUrl = "https://ltapi.sample-estate.example/apiv1/other/applyAuction";
        RequestHelper.httpRequire(context, params, interionPriceUrl, callback, true);
    }


    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            // The server message is shown on every success response, whatever the status.
            PromptHelperB.displayMessage(context, map.get("msg") + "");
            // The status arrives as a Double, for example 1.0; the floor and the int cast turn it
            // into 1 for the comparison below.
            Integer status = Integer.valueOf((int) Math.floor(((double) map.get("status"))));
            if (status == 1){
                if (doResult != null){
                    doResult.callBack();
                }else {
                    Intent bidding = new Intent(context, BiddingActivity.class);
                    context.startActivity(bidding);
                }
                // Records type, id and "true" so the detail screen can see that this house was bid
                // on; this is skipped when the map is null.
                if (InterimDetailActivity.biddingMap != null) {
                    InterimDetailActivity.biddingMap.put("type", houseType);
                    InterimDetailActivity.biddingMap.put("id", houseId);
                    InterimDetailActivity.biddingMap.put("bid", "true");
                }
            }
            // The dialog closes after any success response, including a status other than 1.
            dismiss();
        }

        @Override
        public void doFail(int error_code) {

        }
    };

    RequestHelper.RequestCallback houseState = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            // The auction data sits under "content" and is cast to a map.
            Map<String,Object> data = (Map<String, Object>) map.get("content");
            essentialInformation(data);
        }

        @Override
        public void doFail(int error_code) {

        }
    };

    private void essentialInformation(Map<String,Object> data){
        // Concatenation turns a missing key into the text "null" before it reaches
        // CommonUtil.isNull, with "" as the fallback.
        auctionId = CommonUtil.isNull("" + data.get("AuctionId"), "");
        String auctionPrice = ""+data.get("auctionPrice");
        //更改竞价，则回显竞价信息
        if (!CommonUtil.textIsNull(auctionPrice)){
            dialog_bidding_price.setText(CommonUtil.modifyNum(auctionPrice));

            Editable etext = dialog_bidding_price.getText();
            Selection.setSelection(etext, etext.toString().length());

            dialog_bidding_rule_ll.setVisibility(View.GONE);
            isCheck = true;
            dialog_bidding_submit.setText("更改竞价");
        }
        String totalRef = ""+data.get("totalRef");
        // Each figure passes through CommonUtil.isNull with "0" as the fallback and then through
        // PromptHelperB.removeZero.
        dialog_bidding_total.setText(PromptHelperB.removeZero(CommonUtil.isNull(totalRef,"0")));
        String regionRef = ""+data.get("regionRef");
        dialog_bidding_region.setText(PromptHelperB.removeZero(CommonUtil.isNull(regionRef,"0")));
        String compare = ""+data.get("compare");
        String tatle = ""+data.get("hotLevel");
        // hotLevel drives the heat rating and compare drives the comparison rating; both are
        // parsed by CommonUtil.stringToFloat.
        float s = CommonUtil.stringToFloat(tatle);
        float t = CommonUtil.stringToFloat(compare);
        bidding_heat_rating.setRating(s);
        bidding_compare_rating.setRating(t);
    }


    public interface DoResult{

        void callBack();
    }
}
