/*
 * Shows a scrolling list of notification messages, each a Map of string fields, and turns each
 * message into one of several row layouts built in code, with click actions attached.
 * getItemViewType reads the "other1" field to choose a row type. onCreateViewHolder builds that
 * row with createMessageView, createHouseMessageView or createUnKnownView, and the matching holder
 * finds its TextViews and ImageViews by child index. onBindViewHolder copies fields such as
 * "other2", "other3", "viewTime" and "houseId" into those views and into a per-holder click
 * listener, which later opens detail screens, a web page, a dial screen or a call through
 * CallProjectTool. Because holders look up children by position, the order in which the create
 * methods add views must stay in step with the holder constructors.
 */
package com.miretia.agent.function_package.house.house_log;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobCustomerResourceActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobHousingResourceActivity;
import com.miretia.agent.helper.UserHelper;
import com.netease.nim.uikit.CallProjectTool;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to the class that
 * onCreateViewHolder built for the same view type.
 */
public class MessageCenterAdapter extends RecyclerView.Adapter {

    /**
     * Each constant equals the number carried as a string in a message's "other1" field, as mapped
     * in getItemViewType. -1 marks any other value, and 11 has no constant, so it falls to
     * unknown.
     */
    private final int unknown = -1;// 未知
    private final int browse = 2;// 浏览通知
    private final int appointment = 3;// 预约通知
    private final int rob = 4;// 抢客源通知
    private final int rob_house = 5;// 抢房源
    private final int stick = 6;// 置顶通知
    private final int high_quality = 7;// 优选通知
    private final int bidding = 8;// 竞价通知
    private final int commercial_action = 9;// 活动通知
    private final int commercial_college_audit = 10;// 学院审核通知
    private final int dynamic_audit_fail = 12;// 某条动态被删除
    private final int project_new = 13;// 新进项目
    private final int project_change = 14;// 项目变更
    /**
     * Pixel sizes are read once from dimension resources in initAdapter and reused by every row
     * builder. The cast to int drops the fractional part of each pixel value.
     */
    private int dip3, dip4, dip5, dip7, dip15, dip20, dip22, dip45, dip50, dip60, dip70, dip88, dip108;
    /**
     * Needed as an Activity because the click listeners call startActivity on it and pass it to
     * dialogs and the call helper.
     */
    private Activity mContext;
    /**
     * The caller's list is kept by reference, not copied, so addItemList and clearData change that
     * same list in place.
     */
    private List<Map<String, Object>> itemList;

    /**
     * Calls initAdapter at once so the pixel sizes and dateNum are ready before RecyclerView asks
     * for any rows.
     */
    public MessageCenterAdapter(Activity mContext) {
        this.mContext = mContext;
        initAdapter();
    }

    /**
     * Besides caching sizes, records today's date once as a number for getRealTime. It is not
     * refreshed, so the relative time labels stay tied to the day this adapter was built.
     */
    private void initAdapter() {
        dip3 = (int) mContext.getResources().getDimension(R.dimen.dip_3);
        dip4 = (int) mContext.getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) mContext.getResources().getDimension(R.dimen.dip_5);
        dip7 = (int) mContext.getResources().getDimension(R.dimen.dip_7);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip20 = (int) mContext.getResources().getDimension(R.dimen.dip_20);
        dip22 = (int) mContext.getResources().getDimension(R.dimen.dip_22);
        dip45 = (int) mContext.getResources().getDimension(R.dimen.dip_45);
        dip50 = (int) mContext.getResources().getDimension(R.dimen.dip_50);
        dip60 = (int) mContext.getResources().getDimension(R.dimen.dip_60);
        dip70 = (int) mContext.getResources().getDimension(R.dimen.dip_70);
        dip88 = (int) mContext.getResources().getDimension(R.dimen.dip_88);
        dip108 = (int) mContext.getResources().getDimension(R.dimen.dip_108);
        // Removing the dashes from the yyyy-MM-dd string gives a number in yyyyMMdd form, which
        // getRealTime compares with message dates reduced the same way.
        long nowMills = System.currentTimeMillis();
        DateTime dateTime = new DateTime(nowMills);
        String nowDate = dateTime.toString("yyyy-MM-dd");
        dateNum = Long.parseLong(nowDate.replaceAll("-", ""));
    }

    /**
     * Replaces the whole data set and redraws every row. Passing null makes getItemCount report
     * zero.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the incoming list itself becomes the backing list. Otherwise its items are
     * appended to the existing one, and a null or empty list changes nothing and skips the redraw.
     */
    public void addItemList(List<Map<String, Object>> list) {
        if (itemList == null) {
            setItemList(list);
        } else {
            if (list != null && list.size() > 0) {
                itemList.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the placeholder row built by createUnKnownView; nothing is ever bound to it.
     */
    class UnKnownViewHolder extends RecyclerView.ViewHolder {

        public UnKnownViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MessageBrowseViewHolder extends RecyclerView.ViewHolder {
        private final TextView nickName;
        private final TextView detailText;
        private final ImageView liaoBei;
        private final BrowseClickListener clickListener;
        private final TextView itemTime;

        public MessageBrowseViewHolder(View itemView) {
            super(itemView);
            // The outer item view is the fixed-height row; its first child is the inner
            // RelativeLayout that holds all the content views.
            ViewGroup group = (ViewGroup) itemView;
            RelativeLayout itemLayout = (RelativeLayout) group.getChildAt(0);
            nickName = (TextView) itemLayout.getChildAt(2);
            detailText = (TextView) itemLayout.getChildAt(3);
            itemTime = (TextView) itemLayout.getChildAt(4);
            liaoBei = (ImageView) itemLayout.getChildAt(5);
            // One listener serves each holder as the row is recycled. bindBrowse refreshes its
            // fields through setInfo, so a click always acts on the item currently shown.
            clickListener = new BrowseClickListener();
            liaoBei.setOnClickListener(clickListener);
            detailText.setOnClickListener(clickListener);
        }

        class BrowseClickListener implements View.OnClickListener {

            private String houseId;
            private String houseType;
            private String accid;
            private String phone;
            private Map<String, Object> itemMap;

            /**
             * Reads the house id and type for the detail screen and takes "other2" as the id
             * passed to the call helper. The map must carry these values as Strings, or the casts
             * throw.
             */
            public void setInfo(Map<String, Object> itemMap) {
                this.itemMap = itemMap;
                this.houseId = (String) itemMap.get("houseId");
                this.houseType = (String) itemMap.get("houseType");
                this.accid = (String) itemMap.get("other2");
                this.phone = (String) itemMap.get("phone");
            }

            @Override
            public void onClick(View v) {
                // A tap on the icon starts a call through the call helper; a tap on the link text
                // opens the house detail screen.
                if (v.equals(liaoBei)) {
                    // Skips the call when the id is empty or equals either of two fixed values.
                    if (!TextUtils.isEmpty(accid) &&
                            !accid.equals("d508b774ceedaa3481cc67c3bc5a56c4") &&
                            !accid.equals("4f55630619e2d3cb2d5cfd257c7552e9")) {
                        CallProjectTool.getProjectTool().getPhone(mContext, null, accid, null);
                    }
                } else if (v.equals(detailText)) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseType", houseType);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    public class MessageAppointmentViewHolder extends RecyclerView.ViewHolder {
        private final TextView nickName;
        private final TextView descText;
        private final TextView detailText;
        private final TextView itemTime;
        private final ImageView callPhone;
        private final AppointmentClickListener clickListener;

        public MessageAppointmentViewHolder(View itemView) {
            super(itemView);
            ViewGroup group = (ViewGroup) itemView;
            RelativeLayout itemLayout = (RelativeLayout) group.getChildAt(0);
            nickName = (TextView) itemLayout.getChildAt(2);
            descText = (TextView) itemLayout.getChildAt(3);
            detailText = (TextView) itemLayout.getChildAt(4);
            itemTime = (TextView) itemLayout.getChildAt(5);
            callPhone = (ImageView) itemLayout.getChildAt(6);
            clickListener = new AppointmentClickListener();
            detailText.setOnClickListener(clickListener);
            callPhone.setOnClickListener(clickListener);
        }

        class AppointmentClickListener implements View.OnClickListener {

            private String houseId;
            private String houseType;
            private String phone;

            /**
             * Values come from bindAppointment. The phone may be empty; that is checked only when
             * the user confirms the dialog.
             */
            public void setInfo(String houseId, String houseType, String phone) {
                this.houseId = houseId;
                this.houseType = houseType;
                this.phone = phone;
            }

            @Override
            public void onClick(View v) {
                // Shows a confirm dialog first. Only the confirm callback opens the dial screen,
                // and it uses a tel: URI, which fills in the number without placing the call.
                if (v.equals(callPhone)) {
                    PromptHelperB.phoneDialog(mContext, phone, "取消", "呼叫", new PromptHelperB.OnDialogClick() {
                        @Override
                        public void dialogInnerSure() {
                            // With an empty or null phone, confirming the dialog does nothing
                            // further.
                            if (!TextUtils.isEmpty(phone)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                mContext.startActivity(intent);
                            }
                        }

                        @Override
                        public void dialogInnerBack() {
                        }
                    });
                } else if (v.equals(detailText)) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseType", houseType);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    public class MessageRobViewHolder extends RecyclerView.ViewHolder {
        private final TextView region;
        private final TextView descText;
        private final TextView moreText;
        private final TextView itemTime;
        /**
         * Kept so the listener can tell a click on the row itself from a click on any other view.
         */
        private final View itemView;
        private final MoreClickListener moreClickListener;

        public MessageRobViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ViewGroup group = (ViewGroup) itemView;
            RelativeLayout itemLayout = (RelativeLayout) group.getChildAt(0);
            region = (TextView) itemLayout.getChildAt(2);
            descText = (TextView) itemLayout.getChildAt(3);
            itemTime = (TextView) itemLayout.getChildAt(4);
            moreText = (TextView) itemLayout.getChildAt(5);
            moreClickListener = new MoreClickListener();
            itemView.setOnClickListener(moreClickListener);
        }

        /**
         * robType decides which grab screen opens, and dayBetween decides whether the message may
         * still be opened at all.
         */
        class MoreClickListener implements View.OnClickListener {

            private String houseId;
            private String houseType;
            private int robType;
            private String dayBetween;

            /**
             * Called from bindRob with the constant rob or rob_house, so robType is 4 or 5 for
             * every row this adapter binds.
             */
            public void setInfo(int robType, String houseType, String houseId, String dayBetween) {
                this.robType = robType;
                this.houseType = houseType;
                this.houseId = houseId;
                this.dayBetween = dayBetween;
            }

            @Override
            public void onClick(View v) {
                if (v.equals(itemView)) {
                    // Messages more than 90 days old show a notice and open nothing. For example,
                    // a dayBetween of "91" stops here, while "90" goes on.
                    try {
                        Integer dayBetweenInt = Integer.valueOf(Integer.parseInt(dayBetween));
                        if (90 < dayBetweenInt) {
                            PromptHelperB.displayMessage(mContext, "这条推送消息过期啦，去看最近日期的吧");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Both screens receive the house id and the "message" start source; only the
                    // house-grab screen also gets houseType.
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    // 4 and 5 are the values of rob and rob_house.
                    if (robType == 4) {
                        bundle.putString("startSource", "message");
                        RobCustomerResourceActivity.startCustomerActivity(mContext, true, bundle);
                    } else if (robType == 5) {
                        bundle.putString("houseType", houseType);
                        bundle.putString("startSource", "message");
                        RobHousingResourceActivity.startHousingActivity(mContext, true, bundle);
                    }
                }
            }
        }
    }

    /**
     * Row for college-audit messages (type 10), built by createHouseMessageView with the order
     * flag 0, title 1, description 2, time 3. A tap anywhere on the row opens a web page.
     */
    public class MessageHouseViewHolder extends RecyclerView.ViewHolder {
        private final TextView descText;
        private final TextView timeText;
        private final MessageHouseClickListener clickListener;

        public MessageHouseViewHolder(View itemView) {
            super(itemView);
            ViewGroup viewGroup = (ViewGroup) itemView;
            RelativeLayout itemRl = (RelativeLayout) viewGroup.getChildAt(0);
            descText = (TextView) itemRl.getChildAt(2);
            timeText = (TextView) itemRl.getChildAt(3);
            clickListener = new MessageHouseClickListener();
            itemView.setOnClickListener(clickListener);
        }

        class MessageHouseClickListener implements View.OnClickListener {
            private String title;
            private String id;

            /**
             * bindCollegeAudit passes the "other2" field as title and the "houseId" field as id.
             */
            public void setInfo(String title, String id) {
                this.title = title;
                this.id = id;
            }

            @Override
            public void onClick(View v) {
                // The page address is built from id plus the session id from UserHelper. The
                // session id is read when the row is tapped, not when it is bound, so it is the
                // session current at the moment of the tap.
                Intent intent = new Intent(mContext, HtmlShowActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", "https://m.house-portal.example/kcnews/" + id + ".htm?jty=1&sessionId="
                        + UserHelper.getSessionId(mContext));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Display-only row for types 6, 7, 8 and 12, with no click listener. Child order is flag 0,
     * title 1, description 2, time 3.
     */
    public class MessageDynamicViewHolder extends RecyclerView.ViewHolder {
        private final TextView descText;
        private final TextView timeText;

        public MessageDynamicViewHolder(View itemView) {
            super(itemView);
            ViewGroup viewGroup = (ViewGroup) itemView;
            RelativeLayout itemRl = (RelativeLayout) viewGroup.getChildAt(0);
            descText = (TextView) itemRl.getChildAt(2);
            timeText = (TextView) itemRl.getChildAt(3);
        }
    }

    /**
     * Row for activity messages (type 9). createHouseMessageView also adds a right-side link at
     * index 4 for this type, but the listener is set on the whole row, so the holder does not look
     * the link up.
     */
    public class MessageCommercialActionViewHolder extends RecyclerView.ViewHolder {
        private final TextView desctext;
        private final TextView timeText;
        private final CommercialActionClickListener clickListener;

        public MessageCommercialActionViewHolder(View itemView) {
            super(itemView);
            ViewGroup viewGroup = (ViewGroup) itemView;
            RelativeLayout itemRl = (RelativeLayout) viewGroup.getChildAt(0);
            desctext = (TextView) itemRl.getChildAt(2);
            timeText = (TextView) itemRl.getChildAt(3);
            clickListener = new CommercialActionClickListener();
            itemView.setOnClickListener(clickListener);
        }

        class CommercialActionClickListener implements View.OnClickListener {

            private String title;
            private String id;

            /**
             * Filled by bindCommercialAction with "other2" as title and "houseId" as id.
             */
            public void setInfo(String title, String id) {
                this.title = title;
                this.id = id;
            }

            @Override
            public void onClick(View v) {
                // Works like the college-audit listener but builds the address under a different
                // path segment. The session id is again read when the row is tapped.
                Intent intent = new Intent(mContext, HtmlShowActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", "https://m.house-portal.example/hdnews/" + id + ".htm?jty=1&sessionId="
                        + UserHelper.getSessionId(mContext));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Row for new-project and project-change messages (types 13 and 14). createMessageView gives
     * these no grey line, link or icon, so the order is flag 0, title 1, description 2, time 3,
     * more text 4.
     */
    public class ProjectChangeViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemTime;
        private final TextView projectDescText;
        private final TextView moreText;
        private final ChangeClickListener clickListener;

        public ProjectChangeViewHolder(View itemView) {
            super(itemView);
            ViewGroup group = (ViewGroup) itemView;
            ViewGroup itemView1 = (ViewGroup) group.getChildAt(0);
            projectDescText = (TextView) itemView1.getChildAt(2);
            itemTime = (TextView) itemView1.getChildAt(3);
            moreText = (TextView) itemView1.getChildAt(4);
            clickListener = new ChangeClickListener();
            itemView.setOnClickListener(clickListener);
        }

        class ChangeClickListener implements View.OnClickListener {

            private String isIdCardNum;
            private String projectId;

            /**
             * bindProject passes the "other2" field as isIdCardNum and the "houseId" field as
             * projectId.
             */
            public void setInfo(String isIdCardNum, String projectId) {
                this.isIdCardNum = isIdCardNum;
                this.projectId = projectId;
            }

            @Override
            public void onClick(View v) {
                // Opens the same detail screen as the house rows, but with project extras instead
                // of houseId and houseType.
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("isIdCardNum", isIdCardNum);
                intent.putExtra("projectId", projectId);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * getItemViewType only returns constants listed here, so every case returns a holder. Each
     * type is paired with the builder whose child order its holder expects.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case unknown:
                viewHolder = new UnKnownViewHolder(createUnKnownView());
                break;
            case browse:
                viewHolder = new MessageBrowseViewHolder(createMessageView(browse));
                break;
            case appointment:
                viewHolder = new MessageAppointmentViewHolder(createMessageView(appointment));
                break;
            // Both grab types share one holder class; only the title text set in createMessageView
            // differs.
            case rob:
                viewHolder = new MessageRobViewHolder(createMessageView(rob));
                break;
            case rob_house:
                viewHolder = new MessageRobViewHolder(createMessageView(rob_house));
                break;
            // Types 6, 7, 8 and 12 share the display-only holder and differ only in the title that
            // createHouseMessageView sets.
            case stick:
                viewHolder = new MessageDynamicViewHolder(createHouseMessageView(stick));
                break;
            case high_quality:
                viewHolder = new MessageDynamicViewHolder(createHouseMessageView(high_quality));
                break;
            case bidding:
                viewHolder = new MessageDynamicViewHolder(createHouseMessageView(bidding));
                break;
            case commercial_action:
                viewHolder = new MessageCommercialActionViewHolder(createHouseMessageView(commercial_action));
                break;
            case commercial_college_audit:
                viewHolder = new MessageHouseViewHolder(createHouseMessageView(commercial_college_audit));
                break;
            case dynamic_audit_fail:
                viewHolder = new MessageDynamicViewHolder(createHouseMessageView(dynamic_audit_fail));
                break;
            case project_new:
                viewHolder = new ProjectChangeViewHolder(createMessageView(project_new));
                break;
            case project_change:
                viewHolder = new ProjectChangeViewHolder(createMessageView(project_change));
                break;
        }
        return viewHolder;
    }

    /**
     * Works out the view type again for the same position, so it can cast the holder to the class
     * built for that type and pick the matching bind method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case unknown:
                break;
            case browse:
                bindBrowse((MessageBrowseViewHolder) holder, itemList.get(position));
                break;
            case appointment:
                bindAppointment((MessageAppointmentViewHolder) holder, itemList.get(position));
                break;
            // The type constant is passed along so the click listener knows which grab screen to
            // open.
            case rob:
                bindRob((MessageRobViewHolder) holder, itemList.get(position), rob);
                break;
            case rob_house:
                bindRob((MessageRobViewHolder) holder, itemList.get(position), rob_house);
                break;
            // stick, high_quality and bidding bind the same way; bindDynamicMessage, used for type
            // 12, does the same work.
            case stick:
                bindHouseMessage((MessageDynamicViewHolder) holder, itemList.get(position));
                break;
            case high_quality:
                bindHouseMessage((MessageDynamicViewHolder) holder, itemList.get(position));
                break;
            case bidding:
                bindHouseMessage((MessageDynamicViewHolder) holder, itemList.get(position));
                break;
            case commercial_action:
                bindCommercialAction((MessageCommercialActionViewHolder) holder, itemList.get(position));
                break;
            case commercial_college_audit:
                bindCollegeAudit((MessageHouseViewHolder) holder, itemList.get(position));
                break;
            case dynamic_audit_fail:
                bindDynamicMessage((MessageDynamicViewHolder) holder, itemList.get(position));
                break;
            case project_new:
                bindProject((ProjectChangeViewHolder) holder, itemList.get(position));
                break;
            case project_change:
                bindProject((ProjectChangeViewHolder) holder, itemList.get(position));
                break;
        }
    }

    /**
     * Takes a time in seconds as a decimal string and formats it in the default time zone. A
     * message from the same day as dateNum shows only HH:mm, such as "09:30". One whose yyyyMMdd
     * number is exactly one less shows "昨天09:30" (yesterday), and any other shows the full
     * "yyyy-MM-dd HH:mm". A null or non-numeric string throws NumberFormatException.
     */
    private String getRealTime(String timeMills) {
        // The value is multiplied by 1000 because DateTime expects milliseconds.
        DateTime dateTime = new DateTime(Long.parseLong(timeMills) * 1000);
        String dateStr = dateTime.toString("yyyy-MM-dd HH:mm");
        // This pattern always contains a space, so the check only guards the substring calls.
        int flagIndex = dateStr.indexOf(" ");
        if (flagIndex != -1) {
            // The date part is reduced to the same yyyyMMdd number as dateNum, so the two can be
            // compared and subtracted directly.
            long DateNum = Long.parseLong(dateStr.substring(0, flagIndex).replaceAll("-", ""));
            if (DateNum == dateNum) {
                dateStr = dateStr.substring(flagIndex + 1);
            } else if (dateNum - DateNum == 1) {
                dateStr = "昨天" + dateStr.substring(flagIndex + 1);
            }
        }
        return dateStr;
    }

    /**
     * "other3" is the description, "other2" is the id-card flag, and "houseId" is the project id
     * handed to the click listener.
     */
    private void bindProject(ProjectChangeViewHolder holder, Map<String, Object> map) {
        String desc = (String) map.get("other3");
        String viewTime = (String) map.get("viewTime");
        String houseId = (String) map.get("houseId");
        String isIdCardNum = (String) map.get("other2");
        holder.projectDescText.setText(desc);
        holder.itemTime.setText(getRealTime(viewTime));
        holder.clickListener.setInfo(isIdCardNum, houseId);
    }

    /**
     * Shows "other3" as the description and hands "other2" and "houseId" to the listener as the
     * page title and page id.
     */
    private void bindCollegeAudit(MessageHouseViewHolder holder, Map<String, Object> map) {
        String browseNumber = (String) map.get("other2");
        String viewTime = (String) map.get("viewTime");
        String desc = (String) map.get("other3");
        String houseId = (String) map.get("houseId");
        holder.descText.setText(desc);
        holder.timeText.setText(getRealTime(viewTime));
        holder.clickListener.setInfo(browseNumber, houseId);
    }

    /**
     * Uses the same field mapping as bindCollegeAudit, for the activity row.
     */
    private void bindCommercialAction(MessageCommercialActionViewHolder holder, Map<String, Object> map) {
        String browseNumber = (String) map.get("other2");
        String viewTime = (String) map.get("viewTime");
        String desc = (String) map.get("other3");
        String houseId = (String) map.get("houseId");
        holder.desctext.setText(desc);
        holder.timeText.setText(getRealTime(viewTime));
        holder.clickListener.setInfo(browseNumber, houseId);
    }

    /**
     * Display-only: sets the description and the relative time; there is no listener to update.
     */
    private void bindDynamicMessage(MessageDynamicViewHolder holder, Map<String, Object> map) {
        String viewTime = (String) map.get("viewTime");
        String desc = (String) map.get("other3");
        holder.descText.setText(desc);
        holder.timeText.setText(getRealTime(viewTime));
    }

    private void bindHouseMessage(MessageDynamicViewHolder holder, Map<String, Object> map) {
        String viewTime = (String) map.get("viewTime");
        String desc = (String) map.get("other3");
        holder.descText.setText(desc);
        holder.timeText.setText(getRealTime(viewTime));
    }

    /**
     * An empty real name is shown as an empty string. The house fields feed the detail link and
     * the phone feeds the dial icon.
     */
    private void bindAppointment(MessageAppointmentViewHolder holder, Map<String, Object> map) {
        String houseId = (String) map.get("houseId");
        String houseType = (String) map.get("houseType");
        String realName = (String) map.get("realName");
        String desc = (String) map.get("other3");
        String viewTime = (String) map.get("viewTime");
        String phone = (String) map.get("phone");
        holder.nickName.setText(TextUtils.isEmpty(realName) ? "" : realName);
        holder.descText.setText(desc);
        holder.itemTime.setText(getRealTime(viewTime));
        holder.clickListener.setInfo(houseId, houseType, phone);
    }

    /**
     * The chat icon is shown only when "other2" is non-empty, and that is the same field the
     * listener uses as the call id, so a hidden icon cannot be tapped with an empty id. Visibility
     * is set in both branches because a recycled row keeps the state of its last item.
     */
    private void bindBrowse(MessageBrowseViewHolder holder, Map<String, Object> map) {
        String nickName = (String) map.get("realName");
        String viewTime = (String) map.get("viewTime");
        String browseNumber = (String) map.get("other2");
        holder.nickName.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        holder.itemTime.setText(getRealTime(viewTime));
        if (TextUtils.isEmpty(browseNumber)) {
            holder.liaoBei.setVisibility(View.GONE);
        } else {
            holder.liaoBei.setVisibility(View.VISIBLE);
        }
        // The listener receives the whole map and reads its own fields from it.
        holder.clickListener.setInfo(map);
    }

    /**
     * "other2" fills the region line and "other3" the grey line. houseType, houseId and the
     * dayBetween age are kept for the click.
     */
    private void bindRob(MessageRobViewHolder holder, Map<String, Object> map, int robType) {
        String viewTime = (String) map.get("viewTime");
        String clientRegion = (String) map.get("other2");
        String desc = (String) map.get("other3");
        String houseType = (String) map.get("houseType");
        String houseId = (String) map.get("houseId");
        String dayBetween = (String) map.get("dayBetween");
        holder.region.setText(clientRegion);
        holder.descText.setText(desc);
        holder.itemTime.setText(getRealTime(viewTime));
        holder.moreClickListener.setInfo(robType, houseType, houseId, dayBetween);
    }

    /**
     * A null list counts as empty, so the RecyclerView can show the adapter before any data is
     * set.
     */
    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Clears the shared list in place and redraws only when the list held items.
     */
    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Reads "other1" as a String; a missing or unlisted value, such as null or "11", gives
     * unknown. An item must exist at this position, and other1 must be a String or the cast
     * throws.
     */
    @Override
    public int getItemViewType(int position) {
        String messageType = (String) itemList.get(position).get("other1");
        if ("2".equals(messageType)) {
            return browse;
        } else if ("3".equals(messageType)) {
            return appointment;
        } else if ("4".equals(messageType)) {
            return rob;
        } else if ("5".equals(messageType)) {
            return rob_house;
        } else if ("6".equals(messageType)) {
            return stick;
        } else if ("7".equals(messageType)) {
            return high_quality;
        } else if ("8".equals(messageType)) {
            return bidding;
        } else if ("9".equals(messageType)) {
            return commercial_action;
        } else if ("10".equals(messageType)) {
            return commercial_college_audit;
        } else if ("12".equals(messageType)) {
            return dynamic_audit_fail;
        } else if ("13".equals(messageType)) {
            return project_new;
        } else if ("14".equals(messageType)) {
            return project_change;
        }
        return unknown;
    }

    /**
     * Builds a row 1 pixel high, so an unknown message takes almost no space; its text and its
     * hidden divider are laid out but barely visible.
     */
    private View createUnKnownView() {
        RelativeLayout itemRl = new RelativeLayout(mContext);
        itemRl.setBackgroundColor(Color.parseColor("#ffffff"));
        itemRl.setPadding(dip15, 0, 0, 0);
        // The height of 1 here is in pixels, not a dimension resource.
        itemRl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        TextView textView = new TextView(mContext);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText("未知消息类型");
        textView.setGravity(Gravity.CENTER_VERTICAL);
        itemRl.addView(textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#e0e0e0"));
        line.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        // MATCH_PARENT equals -1, the same value as RelativeLayout.TRUE, so passing it here turns
        // the rule on.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.rightMargin = dip15;
        itemRl.addView(line, params);
        return itemRl;
    }

    /**
     * Builds the row for types 2, 3, 4, 5, 13 and 14, adding children in a fixed order that the
     * holder constructors index into. A grey second line, link text, right icon and "more" text
     * are each added or left out depending on the type, which shifts the later indexes, as traced
     * in each holder's comment.
     */
    private View createMessageView(int type) {
        RelativeLayout itemRl = new RelativeLayout(mContext);
        itemRl.setBackgroundColor(Color.parseColor("#ffffff"));
        itemRl.setPadding(dip15, 0, 0, 0);
        // Appointment rows are dip108 tall to fit the extra line; every other type built here gets
        // dip88.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                dip108);
        if (type != appointment) {
            params.height = dip88;
        }
        itemRl.setLayoutParams(params);
        // The inner layout wraps its content and is centred vertically inside the fixed-height
        // row, so rows with fewer lines stay centred.
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lpRelativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpRelativeLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        itemRl.addView(relativeLayout, lpRelativeLayout);
        ImageView flag = new ImageView(mContext);
        flag.setImageResource(com.miretia.agency_im.R.drawable.page_news_fj);
        // Ids are set so sibling RelativeLayout rules such as RIGHT_OF and BELOW can refer to this
        // view.
        flag.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams lpFlag = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpFlag.topMargin = dip5;
        lpFlag.rightMargin = dip7;
        relativeLayout.addView(flag, lpFlag);
        TextView messageType = new TextView(mContext);
        messageType.setTextSize(14);
        messageType.setTextColor(Color.parseColor("#333333"));
        if (type == appointment) {
            messageType.setText("预约看房记录");
        } else if (type == browse) {
            messageType.setText("浏览房源记录");
        } else if (type == rob) {
            messageType.setText("您有一条待抢客源");
        } else if (type == rob_house) {
            messageType.setText("您有一条待抢房源");
        } else if (type == project_new) {
            messageType.setText("新进项目通知");
        } else if (type == project_change) {
            messageType.setText("项目变更通知");
        }
        messageType.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams lpMessageType = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpMessageType.addRule(RelativeLayout.RIGHT_OF, flag.getId());
        relativeLayout.addView(messageType, lpMessageType);
        TextView itemDesc = new TextView(mContext);
        itemDesc.setTextSize(14);
        itemDesc.setTextColor(Color.parseColor("#333333"));
        itemDesc.setId(ToolHelperB.generateViewId());
        // The main line is limited to two lines ending in an ellipsis, and its right margin keeps
        // it clear of the time and the right-side icon.
        itemDesc.setMaxLines(2);
        itemDesc.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams itemDescLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemDescLp.topMargin = dip4;
        itemDescLp.addRule(RelativeLayout.BELOW, messageType.getId());
        itemDescLp.addRule(RelativeLayout.ALIGN_LEFT, messageType.getId());
        itemDescLp.rightMargin = dip70;
        relativeLayout.addView(itemDesc, itemDescLp);
        TextView desc = null;
        RelativeLayout.LayoutParams descLp = null;
        // Only appointment, rob and rob_house rows get the grey second line. For the other types
        // desc and descLp stay null, and later steps check for that.
        if (type != browse && type != project_change && type != project_new) {
            desc = new TextView(mContext);
            desc.setTextSize(12);
            desc.setTextColor(Color.parseColor("#999999"));
            desc.setId(ToolHelperB.generateViewId());
            descLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            descLp.topMargin = dip3;
            descLp.rightMargin = dip60;
            descLp.addRule(RelativeLayout.BELOW, itemDesc.getId());
            descLp.addRule(RelativeLayout.ALIGN_LEFT, messageType.getId());
            relativeLayout.addView(desc, descLp);
        }
        TextView click = null;
        // Only browse and appointment rows get the link text. Appointment places it below the grey
        // line; browse places it below the main line, because browse has no grey line.
        if (type != rob && type != rob_house && type != project_new && type != project_change) {
            click = new TextView(mContext);
            click.setTextSize(12);
            click.setTextColor(Color.parseColor("#ff5200"));
            click.setText("查看房源详情");
            click.setPadding(0, dip4, 0, 0);
            click.setId(ToolHelperB.generateViewId());
            RelativeLayout.LayoutParams clickLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (type == appointment) {
                clickLp.addRule(RelativeLayout.BELOW, desc.getId());
            } else {
                clickLp.addRule(RelativeLayout.BELOW, itemDesc.getId());
            }
            clickLp.addRule(RelativeLayout.ALIGN_LEFT, messageType.getId());
            relativeLayout.addView(click, clickLp);
        }
        TextView time = new TextView(mContext);
        time.setTextSize(11);
        time.setTextColor(Color.parseColor("#B4B4B4"));
        time.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams timeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The time sits at the right edge, level with the bottom of the title.
        timeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
        timeLp.addRule(RelativeLayout.ALIGN_BOTTOM, messageType.getId());
        timeLp.rightMargin = dip15;
        relativeLayout.addView(time, timeLp);
        // The right icon is added only for browse and appointment. For appointments it is a phone
        // icon spanning the main and grey lines; for browse it is a chat icon spanning the main
        // line and the link. Both desc and click are non-null wherever this code uses them.
        if (type != rob && type != rob_house) {
            if (type != project_change && type != project_new) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER);
                RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
                imageLp.addRule(RelativeLayout.ALIGN_TOP, itemDesc.getId());
                if (type == appointment) {
                    image.setImageResource(com.miretia.agency_im.R.drawable.page_news_dh);
                    image.setPadding(dip15, 0, dip20, 0);
                    imageLp.addRule(RelativeLayout.ALIGN_BOTTOM, desc.getId());
                } else {
                    image.setImageResource(com.miretia.agency_im.R.drawable.page_news_lb);
                    image.setPadding(dip15, 0, dip22, 0);
                    imageLp.addRule(RelativeLayout.ALIGN_BOTTOM, click.getId());
                }
                relativeLayout.addView(image, imageLp);
            }
        }
        // Rows without an icon get a "more" label on the right. For the rob types its bottom lines
        // up with the grey line, and that line is then re-anchored to end left of the label with a
        // smaller margin.
        if (type == rob || type == rob_house || type == project_new || type == project_change) {
            TextView moreText = new TextView(mContext);
            moreText.setTextSize(12);
            moreText.setTextColor(Color.parseColor("#ff5200"));
            moreText.setText("查看更多");
            moreText.setGravity(Gravity.CENTER_VERTICAL);
            moreText.setId(ToolHelperB.generateViewId());
            RelativeLayout.LayoutParams moreTextLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            moreTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
            moreTextLp.addRule(RelativeLayout.ALIGN_TOP, itemDesc.getId());
            if (desc != null) {
                moreTextLp.addRule(RelativeLayout.ALIGN_BOTTOM, desc.getId());
            }
            moreTextLp.rightMargin = dip15;
            relativeLayout.addView(moreText, moreTextLp);
            // descLp is already attached to desc, so setLayoutParams is called again to make the
            // added LEFT_OF rule take effect.
            if (descLp != null) {
                descLp.addRule(RelativeLayout.LEFT_OF, moreText.getId());
                descLp.rightMargin = dip15;
                desc.setLayoutParams(descLp);
            }
        }
        // The 1-pixel divider is added to the outer row, not the inner layout, so it stays at the
        // row's bottom edge whatever the content height.
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#e0e0e0"));
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
        lineLp.rightMargin = dip15;
        itemRl.addView(line, lineLp);
        return itemRl;
    }

    /**
     * Builds the simpler row for types 6, 7, 8, 9, 10 and 12: flag, title, one grey description
     * and the time, plus a right-side link for activity messages only. Only the appointment type
     * would keep the dip108 height, and no type passed here is appointment, so these rows get
     * dip88.
     */
    private View createHouseMessageView(int type) {
        RelativeLayout itemRl = new RelativeLayout(mContext);
        itemRl.setBackgroundColor(Color.parseColor("#ffffff"));
        itemRl.setPadding(dip15, 0, 0, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                dip108);
        if (type != appointment) {
            params.height = dip88;
        }
        itemRl.setLayoutParams(params);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lpRelativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpRelativeLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        itemRl.addView(relativeLayout, lpRelativeLayout);
        ImageView flag = new ImageView(mContext);
        flag.setImageResource(com.miretia.agency_im.R.drawable.page_news_fj);
        flag.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams lpFlag = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpFlag.topMargin = dip5;
        lpFlag.rightMargin = dip7;
        relativeLayout.addView(flag, lpFlag);
        TextView messageType = new TextView(mContext);
        messageType.setTextSize(14);
        messageType.setTextColor(Color.parseColor("#333333"));
        if (type == stick) {
            messageType.setText("置顶通知");
        } else if (type == high_quality) {
            messageType.setText("优选通知");
        } else if (type == bidding) {
            messageType.setText("竞价通知");
        } else if (type == commercial_action) {
            messageType.setText("活动通知");
        } else if (type == commercial_college_audit) {
            messageType.setText("消息通知");
        } else if (type == dynamic_audit_fail) {
            messageType.setText("您发布的拍客说信息已被删除");
        }
        messageType.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams lpMessageType = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpMessageType.addRule(RelativeLayout.RIGHT_OF, flag.getId());
        relativeLayout.addView(messageType, lpMessageType);
        TextView itemDesc = new TextView(mContext);
        itemDesc.setTextSize(12);
        itemDesc.setTextColor(Color.parseColor("#999999"));
        itemDesc.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams itemDescLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemDescLp.topMargin = dip4;
        // The right margin leaves room for the time. For activity rows it is replaced below, once
        // the link takes the right edge.
        itemDescLp.rightMargin = dip60;
        itemDescLp.addRule(RelativeLayout.BELOW, messageType.getId());
        itemDescLp.addRule(RelativeLayout.ALIGN_LEFT, messageType.getId());
        relativeLayout.addView(itemDesc, itemDescLp);
        TextView time = new TextView(mContext);
        time.setTextSize(11);
        time.setTextColor(Color.parseColor("#B4B4B4"));
        time.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams timeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
        timeLp.addRule(RelativeLayout.ALIGN_BOTTOM, messageType.getId());
        timeLp.rightMargin = dip15;
        relativeLayout.addView(time, timeLp);
        // The link is added after the time, at index 4, so the fixed indexes the holders use for
        // the description and the time stay the same.
        if (type == commercial_action) {
            TextView click = new TextView(mContext);
            click.setTextSize(12);
            click.setTextColor(Color.parseColor("#ff5200"));
            click.setText("查看详情");
            click.setGravity(Gravity.CENTER_VERTICAL);
            click.setId(ToolHelperB.generateViewId());
            RelativeLayout.LayoutParams clickLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            clickLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
            clickLp.addRule(RelativeLayout.ALIGN_TOP, itemDesc.getId());
            clickLp.addRule(RelativeLayout.ALIGN_BOTTOM, itemDesc.getId());
            clickLp.rightMargin = dip15;
            relativeLayout.addView(click, clickLp);
            // The description is re-anchored to end left of the link, and its params are set again
            // so the new rule applies.
            itemDescLp.addRule(RelativeLayout.LEFT_OF, click.getId());
            itemDescLp.rightMargin = dip15;
            itemDesc.setLayoutParams(itemDescLp);
        }
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#e0e0e0"));
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
        lineLp.rightMargin = dip15;
        itemRl.addView(line, lineLp);
        return itemRl;
    }

    //日期
    private long dateNum;

}
