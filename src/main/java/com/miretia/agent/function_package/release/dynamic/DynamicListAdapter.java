/*
 * Shows a scrolling feed of posts as a RecyclerView list, with each row's views built in code
 * rather than inflated from XML. Each post arrives as a map of string keys. The constructor works
 * out the image-grid and video sizes once from the screen width and cached dimension values.
 * createItemView adds child views in a fixed order, and DynamicViewHolder finds them again by
 * child index, so the two methods must stay in step. onBindViewHolder fills the views and then
 * calls setInfo on the holder's shared click listener, which copies the row's fields and handles
 * expand, open, delete, share, video and photo-viewer taps. A confirmed delete goes through
 * httpData, and on success the row is removed from the shared list.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.CenterAlignImageSpan;
import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.baselibrary.independent.showimage.ShowImg;
import com.example.zxing.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.tool.WifiStatusTool;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.shake.VideoPlayerActivity;
import com.miretia.agent.utils.Utils;
import com.miretia.agent.utils.ViewAddTool;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses a single view type: every row has the full set of views, and binding hides whichever ones a
 * post does not use.
 */
public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.DynamicViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so addItemList, clearData and a successful
     * delete all change the list the caller passed in.
     */
    private List<Map<String, Object>> itemList;
    private Context mContext;
    /**
     * The signed-in member's id, null until setMemberId is called; it is compared with each row's
     * "memberId" to decide whether the delete text, status text and play count start out visible.
     */
    private String memberId;
    /**
     * Two-entry size options handed to RequestHelper.fitImage, paired with height: index 0 is the
     * portrait video box (videoWidth by videoHeight) and index 1 is the landscape box (horWidth by
     * horHeight).
     */
    private int[] width;
    private int[] height;

    // 0:不是滚动状态    1:滚动状态
    private int isScrolling = 0;
    /**
     * Side length in pixels of one square cell in the three-column photo grid.
     */
    private int imageWidth;
    /**
     * Portrait video box; createVideoUnit also uses it as the starting size of every row's video
     * container.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Landscape video box, computed in initAdapter from the portrait box and the content width.
     */
    private int horWidth;
    private int horHeight;

    /**
     * The four label badges are decoded once here and shared by every bind, so a new
     * CenterAlignImageSpan does not need a fresh decode each time.
     */
    private Bitmap trendsBP;
    private Bitmap prototypeBP;
    private Bitmap matingBP;
    private Bitmap installationBP;

    /**
     * Dimension resources are converted to pixels once; getDimension returns a float and the cast
     * drops the fraction.
     */
    private int dip1;
    private int dip2;
    private int dip3;
    private int dip4;
    private int dip5;
    private int dip6;
    private int dip8;
    private int dip9;
    private int dip10;
    private int dip13;
    private int dip15;
    private int dip20;
    private int dip40;
    private int dip42;
    private int dip49;
    private int dip55;

    /**
     * The context must be a FragmentActivity, because initAdapter casts it to one and the click
     * listener casts it to Activity for the photo viewer; it is also used to start activities.
     */
    public DynamicListAdapter(Context context) {
        mContext = context;
        initAdapter();
    }

    /**
     * Must finish before any view holder is created, because createItemView and the holder
     * constructor read the sizes and dimension fields set here.
     */
    private void initAdapter() {

        dip1 = (int) mContext.getResources().getDimension(R.dimen.dip_1);
        dip2 = (int) mContext.getResources().getDimension(R.dimen.dip_2);
        dip3 = (int) mContext.getResources().getDimension(R.dimen.dip_3);
        dip4 = (int) mContext.getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) mContext.getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) mContext.getResources().getDimension(R.dimen.dip_6);
        dip8 = (int) mContext.getResources().getDimension(R.dimen.dip_8);
        dip9 = (int) mContext.getResources().getDimension(R.dimen.dip_9);
        dip10 = (int) mContext.getResources().getDimension(R.dimen.dip_10);
        dip13 = (int) mContext.getResources().getDimension(R.dimen.dip_13);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip20 = (int) mContext.getResources().getDimension(R.dimen.dip_20);
        dip40 = (int) mContext.getResources().getDimension(R.dimen.dip_40);
        dip42 = (int) mContext.getResources().getDimension(R.dimen.dip_42);
        dip49 = (int) mContext.getResources().getDimension(R.dimen.dip_49);
        dip55 = (int) mContext.getResources().getDimension(R.dimen.dip_55);

        int screenWidth = Utils.getScreenWidth((FragmentActivity) mContext);
        // Sizes three cells and two gaps to fit the content width (screen minus the two side
        // paddings). Example: with screenWidth 1080, dip15 45 and dip6 18, the content width is
        // 990 and (990 - 36) / 3 - 1 = 317; a row then takes 3*317 + 2*18 = 987 pixels. The -1
        // keeps integer rounding from pushing a row past the content width.
        imageWidth = ((screenWidth - 2 * dip15) - 2 * dip6) / 3 - 1;

//        竖向视频：宽为内容区宽度的3/5，高宽比3:2
        videoWidth = (screenWidth - 2 * dip15) * 3 / 5;
        // Continuing the example: videoWidth = 990 * 3 / 5 = 594 and videoHeight = 594 * 3 / 2 =
        // 891.
        videoHeight = videoWidth * 3 / 2;

//        横向视频：宽高比3:2，宽度不超过内容区宽度
        if (videoHeight > screenWidth - 2 * dip15) {
            // Caps the landscape width at the content width and keeps a 3:2 ratio, e.g. a 990
            // width gives 660.
            horWidth = screenWidth - 2 * dip15;
            horHeight = horWidth * 2 / 3;
        } else {
            // With the example numbers, 891 is not greater than 990, so the landscape box is the
            // portrait box turned sideways: 891 by 594.
            horWidth = videoHeight;
            horHeight = videoWidth;
        }

        // Index 0 holds the portrait size and index 1 the landscape size, in the same order in
        // both arrays.
        width = new int[]{videoWidth, horWidth};
        height = new int[]{videoHeight, horHeight};

        // Each drawable is paired with one labelValue in onBindViewHolder: trends for on-site
        // updates, prototype for show flats, mating for community amenities, installation for
        // nearby facilities.
        installationBP = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable
                .page_dynamic_installation);
        matingBP = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable
                .page_dynamic_mating);
        prototypeBP = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable
                .page_dynamic_prototype);
        trendsBP = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable
                .page_dynamic_trends);
    }

    /**
     * 设置适配中的数据
     *
     * @param list
     */
    public void setItemList(List<Map<String, Object>> list) {
        // Accepts null; getItemCount then reports 0. A full notifyDataSetChanged rebinds every
        // visible row.
        itemList = list;
        notifyDataSetChanged();
    }

    /**
     * 添加
     *
     * @param list
     */
    public void addItemList(List<Map<String, Object>> list) {
        // With no list yet, the given list is adopted as is, even when it is null or empty;
        // otherwise null or empty input is ignored and the rest is appended to the held list.
        if (itemList == null) {
            setItemList(list);
        } else {
            if (list == null || list.size() == 0) {
                return;
            }
            itemList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置个人Id
     *
     * @param mid
     */
    public void setMemberId(String mid) {
        this.memberId = mid;
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Clears the held list in place, so the caller's list is emptied too; when the list is
        // already null or empty it does nothing and sends no notification.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置滑动的状态
     *
     * @param isScrolling 0:不是滚动状态    1:滚动状态
     */
    public void setIsScrolling(int isScrolling) {
        // While this is 1, onBindViewHolder only repoints the click listener. A row bound during
        // that time keeps the text and images of the item it showed before, until it is bound
        // again, for example by a notifyDataSetChanged after scrolling stops.
        this.isScrolling = isScrolling;
    }

    public Map<String, Object> getItemData(int position) {
        // Returns null for a null list or any position outside 0 to size-1, instead of throwing.
        if (itemList != null && position < itemList.size() && position >= 0) {
            return itemList.get(position);
        }
        return null;
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; each holder gets a fresh view tree from createItemView.
        View v = createItemView();
        RecyclerView.ViewHolder itemHolder = new DynamicViewHolder(v);
        return (DynamicViewHolder) itemHolder;
    }

    @Override
    public void onBindViewHolder(final DynamicViewHolder holder, int position) {
        // Taps must still act on the item now at this position, so setInfo runs even though the
        // views keep their previous contents.
        if (1 == isScrolling) {
            holder.clickListener.setInfo(position);
            return;
        }

        // The casts expect every value to be a String, except "photos", which must be a List of
        // Strings; a value of any other type throws ClassCastException here.
        Map<String, Object> map = itemList.get(position);
        String memberName = (String) map.get("memberName");
        String memberPic = (String) map.get("memberPic");
        String projectName = (String) map.get("projectName");
        String labelValue = (String) map.get("labelValue");
        String title = (String) map.get("title");
        String linkTitle = (String) map.get("linkTitle");
        String spanTime = (String) map.get("spanTime");
        List<String> photos = (List<String>) map.get("photos");
        String default_pic = (String) map.get("default_pic");
        String video_id = (String) map.get("videoId");
        String agentType = (String) map.get("agentType");
        String serviceIntroduction = (String) map.get("serviceIntroduction");
        String statusValue = (String) map.get("statusValue");
        String status = (String) map.get("status");
        String dynamicMemberId = (String) map.get("memberId");
        String intermediaryName = (String) map.get("intermediaryName");
        String playNumber = (String) map.get("playNum");

        // 添加删除文字和状态说明
        if (!TextUtils.isEmpty(dynamicMemberId) && dynamicMemberId.equals(memberId)) {
            // Own posts show delete, status and play count; the status and media branches below
            // may hide the status or play count again.
            holder.delText.setVisibility(View.VISIBLE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.playNumLayout.setVisibility(View.VISIBLE);
        } else {
            holder.delText.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);
            holder.playNumLayout.setVisibility(View.GONE);
        }

//        头像
        DownloadPictureHelper.downPic(mContext, memberPic, holder.headImage, com.miretia.agency_im.R.drawable.pg_ky_img_txzw);
//       姓名项目
        if ("2".equals(agentType) || "1".equals(agentType)) {
            // agentType "1" puts one role prefix before the name and shows intermediaryName, or an
            // empty line when it is missing. agentType "2" uses the other role prefix and shows
            // projectName. Both hide the label row.
            if ("1".equals(agentType)) {
                holder.agentName.setText("经纪人-" + memberName);
                if (!TextUtils.isEmpty(intermediaryName)) {
                    holder.agentProject.setText(intermediaryName);
                } else {
                    holder.agentProject.setText("");
                }
            } else {
                holder.agentName.setText("置业顾问-" + memberName);
                holder.agentProject.setText(projectName);
            }
            holder.agentProject.setVisibility(View.VISIBLE);
            holder.labelLayout.setVisibility(View.GONE);
        } else {
            // Other agent types show the bare name, and the second line lists the comma-separated
            // service introduction entries joined with slashes.
            holder.agentName.setText(memberName);
            holder.agentProject.setVisibility(View.VISIBLE);
            holder.labelLayout.setVisibility(View.GONE);

            String serviceIntroductionStr = "";
            if (!TextUtils.isEmpty(serviceIntroduction)) {
                // Example: "a,,b," splits to ["a", "", "b"] because String.split drops trailing
                // empty strings. The empty entry is skipped, which builds "a/b/".
                String[] serviceIntroductionArr = serviceIntroduction.split(",");
                if (serviceIntroductionArr != null) {
                    for (int i = 0; i < serviceIntroductionArr.length; i++) {
                        if (!TextUtils.isEmpty(serviceIntroductionArr[i])) {
                            serviceIntroductionStr = serviceIntroductionStr + serviceIntroductionArr[i] + "/";
                        }
                    }
                }
            }
            // Drops the trailing slash, so "a/b/" becomes "a/b"; an empty string stays empty.
            if (serviceIntroductionStr.length() > 0) {
                serviceIntroductionStr = serviceIntroductionStr.substring(0, serviceIntroductionStr.length() - 1);
            }
            holder.agentProject.setText(serviceIntroductionStr);
        }

//        内容话题
        CenterAlignImageSpan imageSpan = null;
        // Only these four labels get a badge image; for any other label imageSpan stays null and
        // setSpan receives null.
        if ("现场动态".equals(labelValue)) {
            imageSpan = new CenterAlignImageSpan(mContext, trendsBP);
        } else if ("样板间".equals(labelValue)) {
            imageSpan = new CenterAlignImageSpan(mContext, prototypeBP);
        } else if ("社区配套".equals(labelValue)) {
            imageSpan = new CenterAlignImageSpan(mContext, matingBP);
        } else if ("周边设施".equals(labelValue)) {
            imageSpan = new CenterAlignImageSpan(mContext, installationBP);
        }
        // Lays the text out as two spaces, the label, four spaces, then the title. The span runs
        // from 0 to labelValue.length() + 4, so for a three-character label it covers characters 0
        // to 6: the two leading spaces, the label and two of the trailing spaces. The badge image
        // replaces that stretch, and the two spaces left over separate it from the title.
        SpannableString spannableString = new SpannableString("  " + labelValue + "    " + (TextUtils.isEmpty(title)
                ? "" : title));
        // Calls labelValue.length(), so this line expects every post to carry a "labelValue".
        spannableString.setSpan(imageSpan, 0, labelValue.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The 5 matches the collapsed line count that the click listener restores when the toggle
        // reads "全文".
        ViewAddTool.showIntro(mContext, holder.descText, spannableString, null, holder.allText, 5);

//        关联
        holder.relevanceText.setText(linkTitle);
//        发布时间
        holder.releaseTime.setText(TextUtils.isEmpty(spanTime) ? "刚刚" : spanTime);
//        分享按钮和审核状态
        if ("1".equals(status)) {
            holder.shareImage.setVisibility(View.VISIBLE);
            holder.stateText.setVisibility(View.GONE);
        } else {
            holder.shareImage.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("审核中");
            holder.playNumLayout.setVisibility(View.GONE);
        }

        // Uses the nine-cell grid only when there is no video id and the photo count is not
        // exactly 1. A video, or a single photo, uses the large cover instead.
        if (TextUtils.isEmpty(video_id) && (photos == null || 1 != photos.size())) {
            // No media at all: every grid cell and the video box are hidden.
            if (photos == null || photos.size() == 0) {
                for (int i = 0; i < holder.imageViewList.size(); i++) {
                    holder.imageViewList.get(i).setVisibility(View.GONE);
                }
                holder.videoLayout.setVisibility(View.GONE);
                holder.playNumLayout.setVisibility(View.GONE);
            } else {
                holder.videoLayout.setVisibility(View.GONE);
                // Copies the photos because showImage may insert a blank entry for four photos.
                // The map's own list must stay unchanged, since the listener reads it to build
                // viewer indices and share covers.
                List<String> photoList = new ArrayList<>();
                photoList.addAll(photos);
                showImage(photoList, holder.imageViewList);
                holder.playNumLayout.setVisibility(View.GONE);
            }
        } else {
            // All nine grid cells are hidden so that cells left over from a previously bound row
            // do not show.
            for (int i = 0; i < holder.imageViewList.size(); i++) {
                holder.imageViewList.get(i).setVisibility(View.GONE);
            }
            holder.videoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(video_id)) {
                // A video post uses "default_pic" as its cover, and fitImage is given both size
                // options together with the container.
                RequestHelper.fitImage(holder.videoImage, width, height, com.miretia.agency_im.R.drawable
                                .dynamic_video_nomsg,
                        default_pic, holder.videoLayout);
                holder.videoStart.setVisibility(View.VISIBLE);
            } else {
                // A single photo is drawn large with fitImage, and the play icon is hidden because
                // there is nothing to play.
                RequestHelper.fitImage(holder.videoImage, width, height, com.miretia.agency_im.R.drawable
                                .dynamic_video_nomsg,
                        photos.get(0), holder.videoLayout);
                holder.videoStart.setVisibility(View.GONE);
            }

//            播放量
            try {
                // Counts under 10000 show the raw string. Larger counts are divided by 10000,
                // passed to PromptHelperB.getRound with 1, formatted with "#.0" and given the 万
                // suffix; for example 25000 gives 2.5 and then "2.5万". A null or non-numeric
                // "playNum" throws NumberFormatException, which is caught, and the text keeps
                // whatever it showed before.
                int number = Integer.parseInt(playNumber);
                if (10000 > number) {
                    holder.playNumText.setText(playNumber);
                } else {
                    double playNumberDouble = number / 10000.0;
                    double roundNumber = PromptHelperB.getRound(playNumberDouble, 1);
                    DecimalFormat df1 = new DecimalFormat("#.0");
                    holder.playNumText.setText(df1.format(roundNumber) + "万");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Runs after the views are filled so that taps on this row use this position's data.
        holder.clickListener.setInfo(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * 播放视频
     *
     * @param videoUrl
     */
    private void playVideo(String videoUrl, VideoView video, ImageView videoImage, ImageView videoStart) {
        // Pauses an inline VideoView only if one is playing. Full-screen playback always happens
        // in VideoPlayerActivity, which gets the address under the "url" extra.
        if (video != null && video.isPlaying()) {
            video.pause();
            videoImage.setVisibility(View.VISIBLE);
            videoStart.setVisibility(View.VISIBLE);
            videoImage.setVisibility(View.GONE);
        }

        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.putExtra("url", videoUrl);
        mContext.startActivity(intent);
    }

    private void showImage(List<String> photos, List<ImageView> imageViewList) {
        if (photos == null || imageViewList == null) return;

        // Four photos get a blank inserted at index 2, giving [p0, p1, "", p2, p3]. Cell 2 is then
        // hidden and the photos show as two rows of two. This needs a mutable list, which is why
        // the caller passes its own ArrayList copy.
        if (4 == photos.size()) {
            photos.add(2, "");
        }
        // Cells past the end of the list, or with an empty address, are hidden. At most nine
        // photos show, one per cell.
        for (int i = 0; i < imageViewList.size(); i++) {
            if (i < photos.size() && !TextUtils.isEmpty(photos.get(i))) {
                imageViewList.get(i).setVisibility(View.VISIBLE);
                DownloadPictureHelper.downPic(mContext, photos.get(i), imageViewList.get(i));
            } else {
                imageViewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建分类视图
     */
    private void createLabelView(LinearLayout labelLayout, String labelName) {
        // Builds one small label chip with 10sp text, horizontal padding of dip2 and a dip10 right
        // margin, and adds it to the end of the given row.
        TextView textView = new TextView(mContext);
        textView.setTextSize(10);
        textView.setTextColor(0xb0ff5200);
        textView.setText(labelName);
        textView.setPadding(dip2, 0, dip2, 0);
        textView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_strokeff6f28);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        labelParams.rightMargin = dip10;
        labelLayout.addView(textView, labelParams);
    }

    /**
     * The root's children, in order, are: 0 header, 1 description, 2 related item, 3 photo
     * container, 4 video box, 5 control row, 6 divider. DynamicViewHolder reads them by these
     * indexes, so adding or reordering a child here means changing the holder too.
     */
    private View createItemView() {
        LinearLayout.LayoutParams params;
//        外层布局
        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(0xffffffff);
        itemLayout.setPadding(dip15, 0, dip15, 0);
        itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));

//        头像--名字--项目
        LinearLayout headLayout = new LinearLayout(mContext);
        headLayout.setOrientation(LinearLayout.HORIZONTAL);
        headLayout.setGravity(Gravity.CENTER_VERTICAL);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        params.topMargin = dip15;
        // The header holds the 40-dip avatar (child 0) and the name and project column (child 1).
        itemLayout.addView(headLayout, params);

        //        头像
        CircleImageView headImage = new CircleImageView(mContext);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        params = new LinearLayout.LayoutParams(dip40, dip40);
        headLayout.addView(headImage, params);

//        姓名和项目
        LinearLayout nameProjectLayout = new LinearLayout(mContext);
        nameProjectLayout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        params.leftMargin = dip10;
        // The column's children are the name (0), the project or service text (1) and the label
        // row (2), which the holder reads in that order.
        headLayout.addView(nameProjectLayout, params);

//        姓名
        TextView nameText = new TextView(mContext);
        nameText.setTextSize(13);
        nameText.setTextColor(0xff000000);
        nameText.getPaint().setFakeBoldText(true);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        nameProjectLayout.addView(nameText, params);

//        项目
        TextView projectText = new TextView(mContext);
        projectText.setTextSize(11);
        projectText.setTextColor(0xff919496);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dip2;
        nameProjectLayout.addView(projectText, params);

//        分类
        LinearLayout labelLayout = new LinearLayout(mContext);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        params.topMargin = dip2;
        nameProjectLayout.addView(labelLayout, params);

//        描述----全文
        LinearLayout descAllLayout = new LinearLayout(mContext);
        descAllLayout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        params.topMargin = dip10;
        // The description block holds the text (child 0) and the expand toggle (child 1).
        itemLayout.addView(descAllLayout, params);

//        描述
        TextView descText = new TextView(mContext);
        descText.setTextSize(13);
        descText.setTextColor(0xff000000);
        descText.setGravity(Gravity.CENTER_VERTICAL);
        descText.setLineSpacing(dip3, 1);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        descAllLayout.addView(descText, params);

//        全文
        TextView allText = new TextView(mContext);
        allText.setTextSize(13);
        allText.setTextColor(0xff4b78b8);
        // The toggle starts hidden; it is shown through the ViewAddTool.showIntro call in
        // onBindViewHolder.
        allText.setVisibility(View.GONE);
        allText.setText("全文");
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        params.topMargin = dip5;
        descAllLayout.addView(allText, params);

//        相关项目
        RelativeLayout relevanceLayout = new RelativeLayout(mContext);
        relevanceLayout.setPadding(dip10, dip10, dip10, dip10);
        relevanceLayout.setBackgroundColor(0xffF7F7F7);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        params.topMargin = dip15;
        params.bottomMargin = dip9;
        itemLayout.addView(relevanceLayout, params);

//        相关项目--右箭头
        ImageView arrowImage = new ImageView(mContext);
        arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        arrowImage.setImageResource(com.netease.nim.demo.R.drawable.act_personal_right_icon);
        // A generated id is needed because the title below is laid out LEFT_OF this arrow.
        arrowImage.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The arrow is added before the title, which makes the title child 1, the index the holder
        // reads.
        relevanceLayout.addView(arrowImage, arrowParams);

//        相关项目--标题
        TextView relevanceText = new TextView(mContext);
        relevanceText.setTextSize(13);
        relevanceText.setTextColor(0xff545454);
        relevanceText.setMaxLines(1);
        relevanceText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams relevanceParams = new RelativeLayout.
                LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT together with LEFT_OF makes the single-line title fill the space up to the
        // arrow and cut off with an ellipsis at the end.
        relevanceParams.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
        relevanceLayout.addView(relevanceText, relevanceParams);

//        图片
        LinearLayout imageVideoLayout = new LinearLayout(mContext);
        imageVideoLayout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        // Left empty on purpose; the holder constructor adds the three grid rows of image cells
        // into it.
        itemLayout.addView(imageVideoLayout, params);

//        视频
        createVideoUnit(itemLayout);

//        控件
        RelativeLayout controlLayout = new RelativeLayout(mContext);
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                .LayoutParams.WRAP_CONTENT);
        itemLayout.addView(controlLayout, params);

//        显示相应时间
        TextView releaseTime = new TextView(mContext);
        releaseTime.setTextSize(11);
        releaseTime.setTextColor(0xff919496);
        // The ids chain the control row from left to right: time, then status RIGHT_OF time, then
        // delete RIGHT_OF status.
        releaseTime.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams releaseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        releaseParams.topMargin = dip15;
        releaseParams.bottomMargin = dip15;
        controlLayout.addView(releaseTime, releaseParams);

        TextView stateText = new TextView(mContext);
        stateText.setTextSize(11);
        stateText.setTextColor(0xff919496);
        stateText.setId(ToolHelperB.generateViewId());
        // The vertical padding of dip15 lines the status text up with the time, which uses top and
        // bottom margins of dip15.
        stateText.setPadding(dip10, dip15, dip10, dip15);
        RelativeLayout.LayoutParams stateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.
                WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        stateParams.addRule(RelativeLayout.RIGHT_OF, releaseTime.getId());
        controlLayout.addView(stateText, stateParams);

//        删除
        TextView deleteText = new TextView(mContext);
        deleteText.setTextSize(11);
        deleteText.setTextColor(0xff377bdd);
        deleteText.setText("删除");
        deleteText.setPadding(dip8, dip15, dip15, dip15);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.
                WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.RIGHT_OF, stateText.getId());
        controlLayout.addView(deleteText, deleteParams);

        ImageView controlShare = new ImageView(mContext);
        controlShare.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        controlShare.setPadding(dip13, dip10, 0, dip10);
        controlShare.setImageResource(com.miretia.agency_im.R.drawable.page_lpdt_btn_fx);
        controlShare.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.
                WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        controlParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The share button is control child 3 and sits at the right edge; the play count below is
        // placed to its left.
        controlLayout.addView(controlShare, controlParams);

//        播放量
        LinearLayout playNumberLayout = new LinearLayout(mContext);
        playNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
        playNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Starts hidden; binding shows it only for the member's own approved posts that use the
        // single video or photo cover.
        playNumberLayout.setVisibility(View.GONE);
        playNumberLayout.setPadding(0, dip2, 0, 0);
        RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.
                WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        numberParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        numberParams.addRule(RelativeLayout.LEFT_OF, controlShare.getId());
        controlLayout.addView(playNumberLayout, numberParams);

        ImageView playNumImage = new ImageView(mContext);
        playNumImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        playNumImage.setImageResource(com.miretia.agency_im.R.drawable.page_icon_broadcast_default);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        playNumberLayout.addView(playNumImage, params);

        TextView playNumText = new TextView(mContext);
        playNumText.setTextSize(11);
        playNumText.setTextColor(0xff919496);
        playNumText.setText("0");
        // The placeholder "0" stays until a bind parses a play count.
        playNumText.setPadding(dip5, dip13, 0, dip13);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        playNumberLayout.addView(playNumText, params);

        View lineView = new View(mContext);
        lineView.setBackgroundColor(0xffe0e0e0);
        // A one-pixel-high divider at the foot of each row.
        params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 1);
        itemLayout.addView(lineView, params);

        return itemLayout;
    }

    /**
     * The video box starts at the portrait size and hidden. Its children are, in order, a
     * ConstraintLayout holding a hidden VideoView (0), the cover image (1) and the centred play
     * icon (2), and the holder reads them by those indexes.
     */
    private ViewGroup createVideoUnit(LinearLayout parent) {
        RelativeLayout videoLayout = new RelativeLayout(mContext);
        videoLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(videoWidth, videoHeight);
        params.bottomMargin = dip5;
        parent.addView(videoLayout, params);

        ConstraintLayout videoConstraint = new ConstraintLayout(mContext);
        RelativeLayout.LayoutParams constraintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        constraintParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        videoLayout.addView(videoConstraint, constraintParams);

        VideoView videoView = new VideoView(mContext);
        videoView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams videoParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams
                .MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Constraining all four sides to the parent centres the VideoView in the box.
        videoParams.topToTop = ConstraintSet.PARENT_ID;
        videoParams.bottomToBottom = ConstraintSet.PARENT_ID;
        videoParams.leftToLeft = ConstraintSet.PARENT_ID;
        videoParams.rightToRight = ConstraintSet.PARENT_ID;
        videoConstraint.addView(videoView, videoParams);

        ImageView videoImage = new ImageView(mContext);
        videoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoLayout.addView(videoImage, imageParams);

        // This play icon is the videoStart view that binding shows for video posts and hides for
        // single photos.
        ImageView videoImage2 = new ImageView(mContext);
        videoImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        videoImage2.setImageResource(com.miretia.agency_im.R.drawable.page_lpdt_btn_zt);
        RelativeLayout.LayoutParams image2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        image2Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        videoLayout.addView(videoImage2, image2Params);

        return videoLayout;
    }

    /**
     * 删除数据
     *
     * @param url
     * @param param
     * @param type  请求标志
     */
    private void httpData(String url, final Map<String, Object> param, final int type) {
        // Only the delete type is handled. On success a message is shown, the row at the
        // "position" placed in param is removed and the whole list is refreshed. A failure does
        // nothing, so the row stays.
        RequestHelper.RequestCallback serviceCallBack = new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                if (type == UrlType.DYNAMIC_DEL) {
                    PromptHelperB.displayMessage(mContext, "删除成功");
                    // Unboxes the Integer that the delete confirmation put under "position".
                    int currentPosition = (int) param.get("position");
                    itemList.remove(currentPosition);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void doFail(int resultCode) {
            }
        };
        // The trailing true is passed straight through to RequestHelper.httpRequire.
        RequestHelper.httpRequire(mContext, param, url, serviceCallBack, true);
    }

    /**
     * Finds its views by child index in the tree built by createItemView and builds the nine grid
     * cells itself. Every clickable view shares one listener per holder.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView headImage;
        private final TextView agentName;
        private final TextView agentProject;
        private final LinearLayout labelLayout;
        private final LinearLayout descLayout;
        private final TextView descText;
        private final TextView allText;
        private final RelativeLayout relevanceLayout;
        private final TextView relevanceText;
        private final List<ImageView> imageViewList;
        private final RelativeLayout videoLayout;
        private final ImageView videoImage, videoStart;
        private final TextView releaseTime;
        private final ImageView shareImage;
        private final TextView delText;
        private final TextView stateText;
        private final LinearLayout playNumLayout;
        private final ImageView playNumImage;
        private final TextView playNumText;
        private final DynamicListClickListener clickListener;
        private final VideoView videoView;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            // One listener serves every clickable child; onClick tells the views apart by
            // identity.
            clickListener = new DynamicListClickListener();

            LinearLayout rootLayout = (LinearLayout) itemView;

            LinearLayout headProjectLayout = (LinearLayout) rootLayout.getChildAt(0);
            headImage = (CircleImageView) headProjectLayout.getChildAt(0);
            LinearLayout nameProjectLayout = (LinearLayout) headProjectLayout.getChildAt(1);
            agentName = (TextView) nameProjectLayout.getChildAt(0);
            agentProject = (TextView) nameProjectLayout.getChildAt(1);
            labelLayout = (LinearLayout) nameProjectLayout.getChildAt(2);

            descLayout = (LinearLayout) rootLayout.getChildAt(1);
            descText = (TextView) descLayout.getChildAt(0);
            allText = (TextView) descLayout.getChildAt(1);
            allText.setOnClickListener(clickListener);

            relevanceLayout = (RelativeLayout) rootLayout.getChildAt(2);
            // Index 1 is the title, because the arrow was added to the related-item row first.
            relevanceText = (TextView) relevanceLayout.getChildAt(1);
            relevanceLayout.setOnClickListener(clickListener);

            LinearLayout imageLayout = (LinearLayout) rootLayout.getChildAt(3);
            LinearLayout imageChildLayout = null;
            imageViewList = new ArrayList<>();
            // Builds a 3x3 grid: a new row starts at i = 0, 3 and 6, and each row gets three
            // square cells of imageWidth.
            for (int i = 0; i < 9; i++) {
                if (imageChildLayout == null || i % 3 == 0) {
                    imageChildLayout = new LinearLayout(mContext);
                    imageChildLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams imageChildParams = new LinearLayout.LayoutParams(ConstraintLayout
                            .LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    imageLayout.addView(imageChildLayout, imageChildParams);
                }
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                imageView.setOnClickListener(clickListener);
                // Only the first two columns get a right margin, so a row is 3*imageWidth + 2*dip6
                // wide, which fits the content width.
                if (2 != i % 3) {
                    params.rightMargin = dip6;
                }
                params.topMargin = dip6;
                imageChildLayout.addView(imageView, params);
                imageViewList.add(imageView);
            }

            videoLayout = (RelativeLayout) rootLayout.getChildAt(4);
            ConstraintLayout videoChildLayout = (ConstraintLayout) videoLayout.getChildAt(0);
            // The VideoView sits inside the ConstraintLayout at box child 0, not directly in the
            // video box.
            videoView = (VideoView) videoChildLayout.getChildAt(0);
            videoImage = (ImageView) videoLayout.getChildAt(1);
            videoStart = (ImageView) videoLayout.getChildAt(2);
            videoLayout.setOnClickListener(clickListener);

            RelativeLayout controlLayout = (RelativeLayout) rootLayout.getChildAt(5);
            releaseTime = (TextView) controlLayout.getChildAt(0);
            stateText = (TextView) controlLayout.getChildAt(1);
            delText = (TextView) controlLayout.getChildAt(2);
            shareImage = (ImageView) controlLayout.getChildAt(3);

            // The play-count block is control child 4; its children are the icon (0) and the count
            // text (1).
            playNumLayout = (LinearLayout) controlLayout.getChildAt(4);
            playNumImage = (ImageView) playNumLayout.getChildAt(0);
            playNumText = (TextView) playNumLayout.getChildAt(1);

            delText.setOnClickListener(clickListener);
            shareImage.setOnClickListener(clickListener);

        }

        /**
         * Keeps a copy of the fields of the row it was last bound to. It must receive setInfo
         * before a tap, since every branch reads these fields or the position.
         */
        class DynamicListClickListener implements View.OnClickListener {

            private int position;
            private String memberPic;
            private String projectName;
            private String title;
            private String linkTitle;
            private List<String> photos;
            private String video;
            private String id;
            private String url;
            private String default_pic;
            private String contentRelativeId;

            /**
             * Reads from itemList at the given index, so the position must be valid for the
             * current list. Playback uses "mobileVideo", while binding checks "videoId" when
             * choosing the cover.
             */
            public void setInfo(int position) {
                this.position = position;

                Map<String, Object> map = itemList.get(position);
                memberPic = (String) map.get("memberPic");
                projectName = (String) map.get("projectName");
                title = (String) map.get("title");
                linkTitle = (String) map.get("linkTitle");
                photos = (List<String>) map.get("photos");
                video = (String) map.get("mobileVideo");
                id = (String) map.get("id");
                url = (String) map.get("linkUrl");
                default_pic = (String) map.get("default_pic");
                contentRelativeId = (String) map.get("content_relative_id");

            }

            @Override
            public void onClick(View view) {
                // Toggles by the current label: "全文" expands to unlimited lines and switches to
                // "收起", and any other label collapses back to 5 lines.
                if (view.equals(allText)) {
                    String text = allText.getText().toString().trim();
                    if ("全文".equals(text)) {
                        descText.setMaxLines(Integer.MAX_VALUE);
                        allText.setText("收起");
                    } else {
                        descText.setMaxLines(5);
                        allText.setText("全文");
                    }
                } else if (view.equals(relevanceLayout)) {
                    Intent dis = new Intent(mContext, HtmlShowActivity.class);
                    // Without a "content_relative_id" the page title is the project name,
                    // otherwise it is the linked title. The link address goes under "url" and
                    // "jty" is fixed to "1".
                    if (TextUtils.isEmpty(contentRelativeId)) {
                        dis.putExtra("title", projectName);
                    } else {
                        dis.putExtra("title", linkTitle);
                    }
                    dis.putExtra("url", url);
                    dis.putExtra("jty", "1");
                    mContext.startActivity(dis);
                } else if (view.equals(delText)) {
//                    删除
                    new SimpleDialog.Builder(mContext)
                            .setBackId(com.miretia.agency_im.R.drawable.back_corner4_solidffffff)
                            .setTitleText("确定要删除这条拍客说？")
                            .setTitleSize(15)
                            .setTitleColor(0xff000000)
                            .setTitleTopMargin(dip49)
                            .setLineTopMargin(dip42)
                            .setCancelSize(15)
                            .setCancelBoldText(true)
                            .setCancelColor(0xff000000)
                            .setCancelText("取消")
                            .setEnterBoldText(true)
                            .setEnterColor(0xff377bdd)
                            .setEnterSize(15)
                            .setEnterText("确定")
                            .setMenuHeight(dip55)
                            .setBack(new SimpleDialog.SimpleDialogBack() {
                                @Override
                                public void dialogEnsure() {
                                    // Builds the delete request from the session id and the post
                                    // id.
                                    Map<String, Object> param = new HashMap<>();
                                    param.put("sessionId", UserHelper.getSessionId(mContext));
                                    param.put("id", id);
                                    // Stores the adapter position that setInfo saved, so the
                                    // success callback knows which row to remove.
                                    param.put("position", position);
                                    String deleteUrl = "https://ltapi.agency.example/apiv1/news/deleteDynamicInformation";
                                    httpData(deleteUrl, param, UrlType.DYNAMIC_DEL);
                                }

                                @Override
                                public void dialogCancel() {
                                }
                            })
                            .create()
                            .show();
                } else if (view.equals(shareImage)) {
                    // The share page address is built from the post id. The cover is default_pic
                    // for a video that has one, otherwise the first photo, otherwise null.
                    String shareUrl = "https://m.agency.example/dyshare/" + id + ".htm";
                    String coverImageUrl = null;
                    if (!TextUtils.isEmpty(video) && !TextUtils.isEmpty(default_pic)) {
                        coverImageUrl = default_pic;
                    } else if (photos != null && photos.size() > 0) {
                        coverImageUrl = photos.get(0);
                    }
                    ShareFunctionUtil.share(mContext, shareUrl, title, projectName, coverImageUrl, null);
                } else if (view.equals(videoLayout)) {
                    // Without "mobileVideo" the large box is a single photo, so a tap opens the
                    // photo viewer at index 0, or does nothing when there are no photos.
                    if (TextUtils.isEmpty(video)) {
                        if (photos == null || photos.size() == 0) return;
                        ShowImg.showImgPagerDialog((Activity) mContext, photos, 0, null);
                    } else {
//                        未允许直接播放时，先检查网络状态
                        if (MyApp.dynamicPlay) {
                            // Once MyApp.dynamicPlay is set, a video plays straight away without
                            // the network prompt.
                            playVideo(video, videoView, videoImage, videoStart);
                        } else {
                            // WifiStatusTool.isWifi reports the user's choice through the
                            // callback. PLAY plays once, CANCEL does nothing, and PLAY_ALWAYS also
                            // sets MyApp.dynamicPlay, so later taps skip the check.
                            WifiStatusTool.isWifi(mContext, "", new AllReplyClicklistener() {
                                @Override
                                public void reply(Object obj) {
                                    // The callback value is unboxed to an int and compared with
                                    // WifiStatusTool's constants.
                                    int value = (int) obj;
                                    switch (value) {
                                        case WifiStatusTool.PLAY:
                                            playVideo(video, videoView, videoImage, videoStart);
                                            break;
                                        case WifiStatusTool.CANCEL:
                                            break;
                                        case WifiStatusTool.PLAY_ALWAYS:
                                            MyApp.dynamicPlay = true;
                                            playVideo(video, videoView, videoImage, videoStart);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // 隐藏的图片不计入查看位置
                    int index = 0;
                    // Counts the hidden cells before the tapped one, so the viewer index matches
                    // the photo's place in the original list. Example: with four photos cell 2 is
                    // the hidden blank; tapping cell 3 gives index 1, and 3 - 1 = 2 opens the
                    // third photo.
                    for (int i = 0; i < imageViewList.size(); i++) {
                        if (view.equals(imageViewList.get(i))) {
                            ShowImg.showImgPagerDialog((Activity) mContext, photos, i - index, null);
                            return;
                        }
                        if (imageViewList.get(i).getVisibility() != View.VISIBLE) {
                            index++;
                        }
                    }
                }
            }


        }

    }


}
