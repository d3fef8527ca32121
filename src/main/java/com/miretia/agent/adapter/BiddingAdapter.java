/*
 * Turns a caller-owned list of bid maps into rows and wires each row's buttons to dialogs,
 * activities, callbacks or a delete request. Binding reads auctionState, prices, reference values,
 * picture, rating, dates and result to fill the row's views. Edit opens a dialog whose completion
 * calls the refresh callback, and start/stop builds a request map that goes to the StartStop
 * listener. A confirmed long press sends a delete request and, on success, removes the matching
 * map from the same list the caller holds. Both callbacks are called without null checks, so set
 * them before any row's buttons can be tapped.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BiddingHistory;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.dialog.BiddingDialog;
import com.miretia.agent.dialog.MyDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiddingAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the caller's list instance, so the delete path's removals are seen by the caller.
     * Changes the caller makes need their own notify calls. A null list counts as zero rows.
     */
    private List<Map<String, Object>> dataTemp;
    private Context context;
    /**
     * Listener that performs the start/stop request this adapter only assembles.
     */
    private StartStop startStop;
    /**
     * Called with true after the edit dialog reports its result, presumably so the owner can
     * reload.
     */
    private StatusBoolean refresh;

    public BiddingAdapter(Context context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
    }

    public void setRefresh(StatusBoolean refresh) {
        this.refresh = refresh;
    }

    public void setStartStop(StartStop startStop) {
        this.startStop = startStop;
    }


    @Override
    public int getItemViewCount() {
        // Every row is a bid item, because the header and footer counts below are zero.
        return null == dataTemp ? 0 : dataTemp.size();
    }


    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes in adapter_bidding are
        // not applied as RecyclerView layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bidding, null);
        return new BiddingHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> map = dataTemp.get(position);
        BiddingHolder biddingHolder = (BiddingHolder) holder;
        // Only the exact string "1" counts as running; null or any other value falls to the
        // stopped branch. Both branches set both texts because recycled holders keep the previous
        // row's text.
        String auctionState = (String) map.get("auctionState");
        if ("1".equals(auctionState)) {
            biddingHolder.adapter_bidding_status.setText("开始");
            biddingHolder.adapter_bidding_up.setText("停止");
        } else {
            biddingHolder.adapter_bidding_status.setText("停止");
            biddingHolder.adapter_bidding_up.setText("开始");
        }
        // String concatenation turns any value, including null, into text before formatting, so a
        // missing price arrives as "null".
        String auctionPrice = PromptHelperB.removeZero("" + map.get("auctionPrice"));
        biddingHolder.adapter_bidding_money.setText(auctionPrice);
        String regionRef = CommonUtil.isNull("" + map.get("regionRef"), "0");
        String totalRef = CommonUtil.isNull("" + map.get("totalRef"), "0");
        // Both reference values get a "0" fallback and the same formatting before going into one
        // line with the 币 unit.
        regionRef = CommonUtil.modifyNum(regionRef);
        totalRef = CommonUtil.modifyNum(totalRef);
        biddingHolder.adapter_bidding_consult.setText("综合参考:" + totalRef + "币  区域参考:" + regionRef + "币");
        String pic = (String) map.get("pic");
        DownloadPictureHelper.downCirclePic(context, pic, biddingHolder.adapter_bidding_pic);
        String houseTypeName = (String) map.get("houseTypeName");
        String regionName = (String) map.get("regionName");
        // The description is a fixed city prefix, then the house type name, a dash and the region
        // name. Missing names show as "null".
        biddingHolder.adapter_bidding_describe.setText("沈阳" + houseTypeName + "-" + regionName);
        // The level goes through its string form, so numbers and numeric strings both reach the
        // parse.
        float level = CommonUtil.stringToFloat("" + map.get("level"));
        String nowTime = getNowTime();
        // addTime must be a non-null String of at least ten characters, or this throws. Its first
        // ten characters are compared with getNowTime's yyyy-MM-dd text.
        String modifiedTime = ((String) map.get("addTime")).substring(0, 10);
        biddingHolder.adapter_bidding_rating.setRating(level);
        String result = "" + map.get("result");
        // The result string is "null" when the key is absent or its value is null. With a
        // non-empty region and a real result, that result is shown. Otherwise a row added today
        // shows 无 and an older one shows 未成功.
        if (!TextUtils.isEmpty(regionName) && !"null".equals(result)) {
            biddingHolder.adapter_bidding_yesterday.setText("昨日竞价结果:" + result);
        } else {
            if (modifiedTime.equals(nowTime)) {
                biddingHolder.adapter_bidding_yesterday.setText("昨日竞价结果:无");
            } else {
                biddingHolder.adapter_bidding_yesterday.setText("昨日竞价结果:未成功");
            }
        }
        final String title = (String) map.get("title");
        biddingHolder.adapter_bidding_projectName.setText(title);
        final String houseType = (String) map.get("houseType");
        final String houseId = (String) map.get("houseId");
        final String auctionId = (String) map.get("auctionId");
        // The dialog gets this row's house type, house id and auction id. Its completion calls
        // refresh, which must already be set.
        biddingHolder.adapter_bidding_edit.setOnClickListener(v -> {
            BiddingDialog biddingDialog = new BiddingDialog(context, false, houseType, houseId, auctionId, R.style.MyDialogBackgroundBlack);
            biddingDialog.setDoResult(() -> refresh.result(true));
            biddingDialog.show();
        });
        // Copies of the bound price and state are taken so the lambda sends the values shown at
        // bind time.
        final String finalAuctionPrice = auctionPrice, finalAuctionState = auctionState;
        // 开始/停止竞价
        biddingHolder.adapter_bidding_up.setOnClickListener(v -> {
            // 启动/停止竞价
            Map<String, Object> startStopMap = new HashMap<>();
            startStopMap.put("houseId", houseId);
            startStopMap.put("houseType", houseType);
            startStopMap.put("xeCoin", finalAuctionPrice);
            // The request asks for the opposite of the current state: "1" becomes "0", and
            // anything else becomes "1".
            if ("1".equals(finalAuctionState)) {
                startStopMap.put("auctionState", "0");
            } else {
                startStopMap.put("auctionState", "1");
            }
            startStopMap.put("auctionId", auctionId);
            CommonUtil.addId(context, startStopMap);
            // Only builds the request; startStop carries it out, so it must be set before use. The
            // position is the row's current one, so rows moved since binding do not matter.
            startStop.itemOnclick(holder.getAdapterPosition(), startStopMap);
        });
        // The history screen receives only the auction id.
        biddingHolder.adapter_bidding_history.setOnClickListener(v -> {
            Intent intent = new Intent(context, BiddingHistory.class);
            intent.putExtra("auctionId", auctionId);
            context.startActivity(intent);
        });
        // Returning true consumes the long press, so no ordinary click follows it.
        biddingHolder.itemView.setOnLongClickListener(v -> {
            MyDialog removeDialog = new MyDialog(context, R.style.MyDialogBackgroundBlack);
            // Null is passed as the first setData argument, followed by the question and the
            // cancel and confirm labels.
            removeDialog.setData(null, "是否确定删除该竞价？", "取消", "确定");
            removeDialog.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
                @Override
                public void leftClick() {
                    removeDialog.dismiss();
                }

                @Override
                public void rightClick() {
                    // 删除竞价
                    removeDialog.dismiss();
                    // The row to drop is found by auctionId once the delete succeeds, so rows that
                    // moved since binding do not matter.
                    removeBidding(auctionId, position);
                }
            });
            removeDialog.show();
            return true;
        });
        biddingHolder.adapter_bidding_effect.setOnClickListener(v -> {
            Intent intent = new Intent(context, HtmlShowActivity.class);
            intent.putExtra("type", "竞价效果");
            // The page address ends with houseId, a dash and houseType, so both must be filled for
            // a meaningful link.
            intent.putExtra("url", "https://m.housing.example/bidResult" + houseId + "-" + houseType);
            intent.putExtra("jty", "jty");
            context.startActivity(intent);
        });

    }

    /**
     * Deletes on the server by auctionId. The list is changed only in the success callback.
     */
    private void removeBidding(String auctionId, int position) {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(context, map);
        map.put("auctionId", auctionId);
        RequestHelper.httpRequire(context, map, "https://ltapi.housing.example/apiv1/other/delAuction", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // If the list no longer holds that auctionId, the success message still shows and
                // no row is removed.
                PromptHelperB.displayMessage(context, "删除成功！");
                // Removal from the shared list at the row's current index followed by the matching
                // notify keeps the RecyclerView in step with its data.
                for (int i = 0; i < dataTemp.size(); i++) {
                    // TextUtils.equals treats two nulls as equal and never throws on null. Only
                    // the first match is removed.
                    if (TextUtils.equals(auctionId, (String) dataTemp.get(i).get("auctionId"))) {
                        dataTemp.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }

            // Failures are not reported, so the row stays and no message appears.
            @Override
            public void doFail(int errorCode) {

            }
        }, true);
    }

    /**
     * 按照日期格式获取当前时间
     */
    public static String getNowTime() {
        // A new formatter on each call avoids sharing a SimpleDateFormat between threads. It uses
        // the device's default time zone, so "today" follows the device clock and zone.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Looks up each child view once per inflated row, so rebinding only sets values.
     */
    public class BiddingHolder extends RecyclerView.ViewHolder {
        TextView adapter_bidding_describe, adapter_bidding_status, adapter_bidding_projectName, adapter_bidding_consult, adapter_bidding_yesterday, adapter_bidding_money,
                adapter_bidding_edit, adapter_bidding_up, adapter_bidding_effect, adapter_bidding_history;
        ImageView adapter_bidding_pic;
        RatingBar adapter_bidding_rating;

        public BiddingHolder(View itemView) {
            super(itemView);
            adapter_bidding_describe = itemView.findViewById(R.id.adapter_bidding_describe);
            adapter_bidding_rating = itemView.findViewById(R.id.adapter_bidding_rating);
            adapter_bidding_status = itemView.findViewById(R.id.adapter_bidding_status);
            adapter_bidding_pic = itemView.findViewById(R.id.adapter_bidding_pic);
            adapter_bidding_projectName = itemView.findViewById(R.id.adapter_bidding_projectName);
            adapter_bidding_consult = itemView.findViewById(R.id.adapter_bidding_consult);
            adapter_bidding_yesterday = itemView.findViewById(R.id.adapter_bidding_yesterday);
            adapter_bidding_money = itemView.findViewById(R.id.adapter_bidding_money);
            adapter_bidding_edit = itemView.findViewById(R.id.adapter_bidding_edit);
            adapter_bidding_up = itemView.findViewById(R.id.adapter_bidding_up);
            adapter_bidding_effect = itemView.findViewById(R.id.adapter_bidding_effect);
            adapter_bidding_history = itemView.findViewById(R.id.adapter_bidding_history);
        }
    }

    /**
     * Receives the row's current adapter position and the prepared request map, including the
     * toggled auctionState.
     */
    public interface StartStop {
        void itemOnclick(int position, Map<String, Object> map);
    }
}
