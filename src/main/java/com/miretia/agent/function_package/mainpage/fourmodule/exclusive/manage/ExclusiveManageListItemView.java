/*
 * Builds, entirely in code, one row view for a list of managed listings: a white RelativeLayout
 * holding a rounded thumbnail, a title, two subtitle lines, a price row, a bottom status bar, a
 * hidden edit/delete box, hidden sign and cover overlays, and a divider. One lazily created
 * instance turns the dimension resources it needs into pixel ints once and reuses them for every
 * row it builds. Callers get that instance through getInstance and then call createItemView once
 * per row. The returned tree holds no listing data, so text, images and visibility are left for
 * the caller to fill. Children are placed by RelativeLayout rules that point at ids from
 * ToolHelperB.generateViewId, so each anchor view gets its id before any rule refers to it.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

//declare as a singleton class
public class ExclusiveManageListItemView
{
    /**
     * The shared instance, created on the first getInstance call and returned unchanged after
     * that.
     */
    private static ExclusiveManageListItemView itemView;

    //item custom data related with layout
    private int dip2;
    /**
     * Pixel sizes read from the matching dip_N dimension resources in the constructor; for example
     * dip87 and dip63 are the width and height of the thumbnail box and of the cover laid over it.
     */
    private int dip4;
    private int dip5;
    private int dip6;
    private int dip10;
    private int dip13;
    private int dip18;
    private int dip20;
    private int dip21;
    private int dip30;
    private int dip63;
    private int dip87;
    private int dip111;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one. The context
     * passed on later calls is ignored, so all sizes come from the first caller's resources.
     */
    public static ExclusiveManageListItemView getInstance(Context context)
    {
        if(null == itemView)
        {
            synchronized (ExclusiveManageListItemView.class)
            {
                if(null == itemView)
                {
                    itemView = new ExclusiveManageListItemView(context);
                }
            }
        }
        return itemView;
    }

    /**
     * getDimension returns a float pixel size for the current display, and the int cast truncates
     * it, so 27.5 px becomes 27. Only these ints are kept, not the context.
     */
    private ExclusiveManageListItemView(Context context)
    {
        dip2 = (int) context.getResources().getDimension(R.dimen.dip_2);
        dip4 = (int) context.getResources().getDimension(R.dimen.dip_4);
        dip5 = (int) context.getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) context.getResources().getDimension(R.dimen.dip_6);
        dip10 = (int) context.getResources().getDimension(R.dimen.dip_10);
        dip13 = (int) context.getResources().getDimension(R.dimen.dip_13);
        dip18 = (int) context.getResources().getDimension(R.dimen.dip_18);
        dip20 = (int) context.getResources().getDimension(R.dimen.dip_20);
        dip21 = (int) context.getResources().getDimension(R.dimen.dip_21);
        dip30 = (int) context.getResources().getDimension(R.dimen.dip_30);
        dip63 = (int) context.getResources().getDimension(R.dimen.dip_63);
        dip87 = (int) context.getResources().getDimension(R.dimen.dip_87);
        dip111 = (int) context.getResources().getDimension(R.dimen.dip_111);
    }

    //items define here:
    //create item layout by code
    public View createItemView(Context context)
    {
        // Each call builds a new tree with newly generated ids, so rows never share child views.
        // Only the top padding is set here; the space below comes from bottomLayout's padding and
        // the divider.
        RelativeLayout itemLayout = new RelativeLayout(context);
        itemLayout.setBackgroundColor(Color.WHITE);
        itemLayout.setPadding(dip18,dip13,dip18,0);
        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayout.setLayoutParams(itemParams);

        RoundAngleImageView pictureImage = new RoundAngleImageView(context);
        pictureImage.setRoundHeight(dip4);
        pictureImage.setRoundWidth(dip4);
        // The thumbnail needs an id because the title, subtitle, price row and bottom bar all
        // position themselves against it.
        pictureImage.setId(ToolHelperB.generateViewId());
        pictureImage.setImageResource(R.drawable.page_list_img_psz);
        pictureImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed-size thumbnail with a small top margin; the cover image further down uses the same
        // size and margin so it lands exactly on top of it.
        RelativeLayout.LayoutParams pictureParams = new RelativeLayout.LayoutParams(dip87,dip63);
        pictureParams.topMargin = dip2;
        itemLayout.addView(pictureImage,pictureParams);

        TextView titleText = new TextView(context);
        titleText.setTextSize(14);
        titleText.setTextColor(Color.BLACK);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setId(ToolHelperB.generateViewId());
        titleText.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title starts right of the thumbnail and fills the rest of the width; together with
        // one max line and an END ellipsis, long titles are cut off instead of wrapping.
        titleParams.addRule(RelativeLayout.RIGHT_OF,pictureImage.getId());
        titleParams.leftMargin = dip10;
        itemLayout.addView(titleText,titleParams);

        TextView subtitleText = new TextView(context);
        subtitleText.setTextSize(12);
        subtitleText.setTextColor(0xff333333);
        subtitleText.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.addRule(RelativeLayout.RIGHT_OF,pictureImage.getId());
        // The first subtitle sits under the title; its bottom margin sets the gap before the price
        // row, which anchors BELOW it.
        subtitleParams.addRule(RelativeLayout.BELOW, titleText.getId());
        subtitleParams.topMargin = dip6;
        subtitleParams.leftMargin = dip10;
        subtitleParams.bottomMargin = dip5;
        itemLayout.addView(subtitleText,subtitleParams);

        // The second subtitle has no id because no other view anchors to it; it sits dip20 right
        // of the first subtitle with matching bottom edges.
        TextView subtitle2Text = new TextView(context);
        subtitle2Text.setTextSize(12);
        subtitle2Text.setTextColor(0xff333333);
        RelativeLayout.LayoutParams subtitle2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitle2Params.addRule(RelativeLayout.RIGHT_OF,subtitleText.getId());
        subtitle2Params.addRule(RelativeLayout.ALIGN_BOTTOM,subtitleText.getId());
        subtitle2Params.leftMargin = dip20;
        itemLayout.addView(subtitle2Text,subtitle2Params);

        // The price, its unit label and the more icon sit in their own nested layout so they can
        // align with one another; its id is later used to place the action box above this row.
        RelativeLayout priceLayout = new RelativeLayout(context);
        priceLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams priceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLayoutParams.addRule(RelativeLayout.RIGHT_OF,pictureImage.getId());
        priceLayoutParams.addRule(RelativeLayout.BELOW,subtitleText.getId());
        priceLayoutParams.leftMargin = dip10;
        itemLayout.addView(priceLayout,priceLayoutParams);

        TextView priceText = new TextView(context);
        priceText.setTextSize(16);
        priceText.setTextColor(0xffff6f28);
        priceText.getPaint().setFakeBoldText(true);
        priceText.setId(ToolHelperB.generateViewId());
        priceLayout.addView(priceText,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView unitText = new TextView(context);
        unitText.setTextSize(12);
        unitText.setTextColor(0xffff6f28);
        unitText.setText("万");
        RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        unitParams.addRule(RelativeLayout.RIGHT_OF,priceText.getId());
        // Baseline alignment keeps the 12sp unit label on the same text line as the 16sp bold
        // price rather than top-aligned with it.
        unitParams.addRule(RelativeLayout.ALIGN_BASELINE,priceText.getId());
        priceLayout.addView(unitText,unitParams);

        ImageView moreImage = new ImageView(context);
        moreImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        moreImage.setPadding(dip10,0,0,0);
        moreImage.setImageResource(com.miretia.agency_im.R.drawable.page_button_more_normal);
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the right edge and stretched between the price's top and bottom, so
        // CENTER_INSIDE centers the icon vertically against the price text.
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        moreParams.addRule(RelativeLayout.ALIGN_TOP,priceText.getId());
        moreParams.addRule(RelativeLayout.ALIGN_BOTTOM,priceText.getId());
        priceLayout.addView(moreImage,moreParams);

        //end with bottom relative layout
        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setId(ToolHelperB.generateViewId());
        bottomLayout.setPadding(0, dip6, 0, dip6);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom bar is anchored under the thumbnail, and the divider and sign image then use
        // this bar's id to place themselves.
        bottomLayoutParams.addRule(RelativeLayout.BELOW,pictureImage.getId());
        itemLayout.addView(bottomLayout,bottomLayoutParams);

        TextView statusText = new TextView(context);
        statusText.setTextSize(11);
        statusText.setTextColor(0xffff6f28);
        // The status text starts empty and stays empty until the caller fills it.
        statusText.setText("");
        statusText.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        bottomLayout.addView(statusText,statusParams);

        ImageView questionImage = new ImageView(context);
        questionImage.setId(ToolHelperB.generateViewId());
        questionImage.setImageResource(com.miretia.agency_im.R.drawable.page_button_msg_quest_normal);
        questionImage.setPadding(dip10,0,0,0);
        // The question icon starts hidden and sits at the right of the bottom bar, vertically
        // centered.
        questionImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams questionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        questionParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        questionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        questionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        questionParams.topMargin = dip2;
        bottomLayout.addView(questionImage,questionParams);

        TextView recordText = new TextView(context);
        recordText.setTextSize(11);
        recordText.setTextColor(Color.WHITE);
        recordText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidff6f28);
        recordText.setText("录入成交");
        recordText.setPadding(dip2,0,dip2,0);
        RelativeLayout.LayoutParams recordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        recordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        bottomLayout.addView(recordText,recordParams);

        //edit,delete btn operation layout
        LinearLayout actionLayout = new LinearLayout(context);
        // This fixed dip111 by dip30 box is pinned right and placed just above the price row, so
        // it overlays the right side of the text area when shown. It starts GONE.
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solideeeeee);
        actionLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(dip111, dip30);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        actionParams.addRule(RelativeLayout.ABOVE,priceLayout.getId());
        actionParams.bottomMargin = dip2;
        itemLayout.addView(actionLayout,actionParams);

        TextView editText = new TextView(context);
        editText.setTextSize(14);
        editText.setTextColor(Color.BLACK);
        editText.setText("编辑");
        editText.setGravity(Gravity.CENTER);
        // A zero width with weight 1 on each label splits the box's width evenly between the edit
        // and delete labels.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        editParams.weight = 1;
        actionLayout.addView(editText,editParams);

        TextView deleteText = new TextView(context);
        deleteText.setTextSize(14);
        deleteText.setTextColor(Color.BLACK);
        deleteText.setText("删除");
        deleteText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        deleteParams.weight = 1;
        actionLayout.addView(deleteText,deleteParams);

        ImageView signImage = new ImageView(context);
        signImage.setImageResource(com.miretia.agency_im.R.drawable.page_content_sign_normal);
        // The sign image starts hidden. It is aligned to the bottom of the bottom bar, and its
        // dip21 bottom padding lifts the drawable up from that edge.
        signImage.setPadding(0,0,0,dip21);
        signImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams signParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        signParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        signParams.addRule(RelativeLayout.ALIGN_BOTTOM,bottomLayout.getId());
        itemLayout.addView(signImage,signParams);

        //divider line
        View lineView = new View(context);
        lineView.setBackgroundColor(0xffe0e0e0);
        // The divider height is a raw 1 pixel, not a dip size, so it stays one pixel thick on
        // every display density.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        lineParams.addRule(RelativeLayout.BELOW, bottomLayout.getId());
        itemLayout.addView(lineView,lineParams);

        //cover over the picture, hidden by default
        RoundAngleImageView coverImage = new RoundAngleImageView(context);
        // The cover is added last so it draws above the thumbnail it copies in size and margin;
        // its 0x80 alpha makes the grey fill half transparent. It starts GONE.
        coverImage.setRoundHeight(dip4);
        coverImage.setRoundWidth(dip4);
        coverImage.setId(ToolHelperB.generateViewId());
        coverImage.setBackgroundColor(0x80999999);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams coverImageParams = new RelativeLayout.LayoutParams(dip87,dip63);
        coverImageParams.topMargin = dip2;
        itemLayout.addView(coverImage,coverImageParams);

        // Only the root is returned; the caller gets no direct references to the children built
        // above.
        return itemLayout;
    }
}
