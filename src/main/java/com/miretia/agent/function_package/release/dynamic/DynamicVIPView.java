/*
 * Builds a membership purchase panel entirely in code. It has a title row with an optional guide
 * link, one equal-width price card per entry in priceTypeList, a savings reminder line, a hidden
 * success block, a pay button and a fee notice. createVIPView reads priceTypeList and isShowGuid
 * while it builds, so the setters must run before it, and setBaseView must run before the pay
 * button is tapped. initData2 then selects the first card. One onClick handles every tap: a card
 * tap moves the highlight and rewrites the reminder, and a pay tap opens a payment-method popup
 * that starts MftPay or posts to the server. A server success for payType "4", or the static
 * partySuccessShow, switches the panel to its success state.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.RechargeActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.pay.MftPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建吐槽说高级会员VIew
 */
public class DynamicVIPView implements View.OnClickListener{
    /**
     * Holds the most recently constructed instance. The constructor sets it, a tap on the pay
     * button after success clears it, and partySuccessShow calls through it.
     */
    public static DynamicVIPView dynamicVIPView;
    private Context mContext;
    /**
     * -1 means no card is highlighted yet; onClick relies on that value to skip un-highlighting a
     * previous card, and the pay popup ignores payment while it is -1.
     */
    private int selectedIndex=-1;//当前选中价格的下标
    private LinearLayout priceShowLayout;//价格展示的布局
    /**
     * Becomes 1 only in successShow, which turns the next pay-button tap into a confirm action
     * instead of opening the popup.
     */
    private int isSuccess=0;//是否支付成功
    private LinearLayout successLayout;//支付成功后展示的布局
    private TextView payBtnText;//支付按钮
    /**
     * Read only while createVIPView runs, so changing it afterwards does not change the guide
     * link's visibility.
     */
    private int isShowGuid=0;//是否有新吐槽指南 0没有 1显示
    private LinearLayout guidLayout;//吐槽指南按钮
    /**
     * Anchor that the payment popup is shown against; it is only read when the pay button is
     * tapped.
     */
    private View baseView;
    private TextView vipTitleText;
    private View vipTitleLineView;
    private TextView reminderText;//展示说明
    /**
     * Each map is read as String values under "name", "money", "id" and "normalPrice". Card
     * positions in priceShowLayout are used directly as indexes into this list, so the two orders
     * must match.
     */
    private List<Map<String,Object>> priceTypeList;//价格数据

    /**
     * Pixel sizes resolved once from dimension resources in the constructor and reused by every
     * builder method.
     */
    private int dip2,dip4,dip5,dip10,dip11,dip12,dip13,dip15    ,dip16,dip18,dip20,dip26,dip27,dip40,dip44,dip56,dip69,dip253;

    /**
     * getDimension returns pixels as a float; the cast truncates toward zero, e.g. 10.5px becomes
     * 10.
     */
    private int getDimenById(int id){
        return (int) mContext.getResources().getDimension(id);
    }

    /**
     * 构造函数，初始化内容
     * @param context
     */
    public DynamicVIPView(Context context) {
        // mContext must be assigned before initData, because every dimension lookup goes through
        // mContext.getResources().
        mContext=context;
        dynamicVIPView=this;
        initData();
    }

    /**
     * 初始化固定数据
     */
    private void initData(){
        dip2=getDimenById(R.dimen.dip_2);
        dip4=getDimenById(R.dimen.dip_4);
        dip5=getDimenById(R.dimen.dip_5);
        dip10=getDimenById(R.dimen.dip_10);
        dip11=getDimenById(R.dimen.dip_11);
        dip12=getDimenById(R.dimen.dip_12);
        dip13=getDimenById(R.dimen.dip_13);
        dip15=getDimenById(R.dimen.dip_15);
        dip16=getDimenById(R.dimen.dip_16);
        dip18=getDimenById(R.dimen.dip_18);
        dip20=getDimenById(R.dimen.dip_20);
        dip26=getDimenById(R.dimen.dip_26);
        dip27=getDimenById(R.dimen.dip_27);
        dip40=getDimenById(R.dimen.dip_40);
        dip44=getDimenById(R.dimen.dip_44);
        dip56=getDimenById(R.dimen.dip_56);
        dip69=getDimenById(R.dimen.dip_69);
        dip253=getDimenById(R.dimen.dip_253);
    }

    /**
     * 初始化价格展示的数据
     */
    public void initData2() {
        // performClick runs the card branch of onClick for the first card, highlighting it and
        // writing its reminder. priceShowLayout only exists after createVIPView, so this must be
        // called after it.
        if (priceShowLayout.getChildCount()>0){
            priceShowLayout.getChildAt(0).performClick();
        }
    }

    /**
     * 创建此界面VIew
     * @param parentLayout 父类布局
     */
    @SuppressLint("SetTextI18n")
    public void createVIPView(LinearLayout parentLayout) {
        int dip5=this.dip5;//5
        int dip10=this.dip10;//10
        int dip11=this.dip11;//11
        int dip12=this.dip12;//12
        int dip13=this.dip13;//13
        int dip15=this.dip15;//15
        int dip16=this.dip16;//16
        int dip18=this.dip18;//18
        int dip20=this.dip20;//20
        int dip26=this.dip26;//26
        int dip27=this.dip27;//27
        int dip56=this.dip56;//56

        /**---------------------------------------------------------------*/
        RelativeLayout itemLayout2=new RelativeLayout(mContext);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, so the header row spans the
        // parent's width.
        parentLayout.addView(itemLayout2,new LinearLayout.LayoutParams(-1,-2));

        //拍客说高级会员TextView
        vipTitleText=new TextView(mContext);
        vipTitleText.setTextSize(17);
        vipTitleText.setTextColor(0xFF222222);
        vipTitleText.getPaint().setFakeBoldText(true);
        vipTitleText.setText("拍客说高级会员");
        RelativeLayout.LayoutParams LayoutParams12=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutParams12.leftMargin=dip18;
        LayoutParams12.topMargin=dip10;
        LayoutParams12.bottomMargin=dip5;
        itemLayout2.addView(vipTitleText,LayoutParams12);

        //吐槽指南布局，按钮
        guidLayout=new LinearLayout(mContext);
        guidLayout.setOrientation(LinearLayout.HORIZONTAL);
        guidLayout.setPadding(0,dip12,dip18,dip5);
        // The guide link routes through the shared onClick and is recognised there by equality
        // with guidLayout.
        guidLayout.setOnClickListener(this);
        guidLayout.setGravity(Gravity.CENTER);
        if (1==isShowGuid){
            guidLayout.setVisibility(View.VISIBLE);
        }else{
            guidLayout.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams LayoutParams13=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, pinning the guide link to the right edge of the header row.
        LayoutParams13.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        itemLayout2.addView(guidLayout,LayoutParams13);

        //吐槽指南布局TextView
        TextView vipTitleText=new TextView(mContext);
        vipTitleText.setTextSize(12);
        vipTitleText.setTextColor(0xFF666666);
        vipTitleText.setText("什么是拍客说");
        LinearLayout.LayoutParams layoutParams14= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams14.rightMargin=dip5;
        guidLayout.addView(vipTitleText,layoutParams14);

        //吐槽指南图片
        ImageView vipIconImg=new ImageView(mContext);
        vipIconImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        vipIconImg.setImageResource(com.miretia.agency_im.R.drawable.page_dynamic_guid);
        LinearLayout.LayoutParams linearLayoutParams2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        guidLayout.addView(vipIconImg,linearLayoutParams2);

        /**---------------------------------------------------------------*/

        //拍客说高级会员下方终点线
        vipTitleLineView=new View(mContext);
        // A 27-by-2 dip bar aligned with the title's left margin, drawn under the title.
        vipTitleLineView.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_gradientff5200_ff6c00);
        LinearLayout.LayoutParams layoutParams11= new LinearLayout.LayoutParams(dip27,dip2);
        layoutParams11.leftMargin=dip18;
        parentLayout.addView(vipTitleLineView,layoutParams11);


        /**---------------------------------------------------------------*/
        //展示价格按钮布局
        priceShowLayout=new LinearLayout(mContext);
        priceShowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linearLayoutParams3= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams3.leftMargin=dip13;
        linearLayoutParams3.rightMargin=dip13;
        linearLayoutParams3.topMargin=dip20;
        parentLayout.addView(priceShowLayout,linearLayoutParams3);

        // Stays empty when priceTypeList is null or the first entry fails to parse, leaving the
        // reminder blank until a card is selected.
        String reminder="";//提示文字
        //展示价格按钮数据
        if (priceTypeList!=null){
            for (int a=0;a<priceTypeList.size();a++){
                Map<String, Object> tempMap=priceTypeList.get(a);
                String vipTypeText=(String)tempMap.get("name");
                String priceText=(String)tempMap.get("money");
                String timeText=(String)tempMap.get("id");
                String yPriceText=(String)tempMap.get("normalPrice");
                double tempPrice=0;
                double yPrice=0;
                try {
                    // Only the first entry feeds the initial reminder, matching initData2, which
                    // preselects the first card.
                    if (a==0){
                        // A NumberFormatException skips the whole entry, so no card is added for
                        // it; card indexes only line up with list indexes when every entry parses.
                        // Example: normalPrice "30", money "19.9", id "1" gives a reminder saying
                        // 10 yuan saved on a monthly membership, and a card that shows ¥19 with an
                        // original price of ¥30.
                        reminder=showReduce(Double.parseDouble(yPriceText),Double.parseDouble(priceText),timeText);
                    }
                    yPrice=Double.parseDouble(yPriceText);
                    tempPrice=Double.parseDouble(priceText);
                    createPriceTypeView(priceShowLayout,vipTypeText,yPrice,tempPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        //提示文字TextView
        reminderText=new TextView(mContext);
        reminderText.setTextSize(12);
        reminderText.setTextColor(0xFF666666);
        reminderText.setText(reminder);
        LinearLayout.LayoutParams layoutParams9= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams9.topMargin=dip18;
        layoutParams9.leftMargin=dip18;
        parentLayout.addView(reminderText,layoutParams9);


        /**---------------------------------------------------------------*/
        //支付成功显示布局
        successLayout=new LinearLayout(mContext);
        successLayout.setOrientation(LinearLayout.VERTICAL);
        successLayout.setGravity(Gravity.CENTER);
        // Hidden until successShow swaps it in for the price row and reminder.
        successLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams13= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.addView(successLayout,layoutParams13);

        //支付成功图片
        ImageView paySuccessImg=new ImageView(mContext);
        paySuccessImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        paySuccessImg.setImageResource(com.miretia.agency_im.R.drawable.page_dynamic_pay_success);
        LinearLayout.LayoutParams linearLayoutParams4= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams4.topMargin=dip56;
        linearLayoutParams4.bottomMargin=dip26;
        successLayout.addView(paySuccessImg,linearLayoutParams4);


        //支付成功TextView
        TextView paySuccessText1=new TextView(mContext);
        paySuccessText1.setTextSize(18);
        paySuccessText1.setTextColor(0xFF333333);
        paySuccessText1.setText("支付成功");
        LinearLayout.LayoutParams layoutParams18= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        successLayout.addView(paySuccessText1,layoutParams18);

        //支付成功提示TextView
        TextView paySuccessText2=new TextView(mContext);
        paySuccessText2.setTextSize(14);
        paySuccessText2.setTextColor(0xFF999999);
        paySuccessText2.setText("拍客说高级会员已开通");
        LinearLayout.LayoutParams layoutParams19= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams19.topMargin=dip13;
        layoutParams19.bottomMargin=dip10;
        successLayout.addView(paySuccessText2,layoutParams19);



        /**---------------------------------------------------------------*/
        //支付按钮
        payBtnText=new TextView(mContext);
        payBtnText.setTextSize(18);
        payBtnText.setTextColor(0xFFFFFFFF);
        payBtnText.getPaint().setFakeBoldText(true);
        payBtnText.setGravity(Gravity.CENTER);
        payBtnText.setText("立即支付");
        // The pay button shares the click handler and is told apart by equality with payBtnText.
        payBtnText.setOnClickListener(this);
        payBtnText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_dynamic_pay_btn);
        // The button height is the 56-dip resource, with 15-dip side margins so it lines up with
        // the card row.
        LinearLayout.LayoutParams linearLayoutParams5= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip56);
        linearLayoutParams5.leftMargin=dip15;
        linearLayoutParams5.rightMargin=dip15;
        linearLayoutParams5.topMargin=dip16;
        parentLayout.addView(payBtnText,linearLayoutParams5);

        //付费服务声明提示TextView
        TextView feeReminder2=new TextView(mContext);
        feeReminder2.setTextSize(11);
        feeReminder2.setTextColor(0xFF919496);
        feeReminder2.setText("付费服务声明");
        LinearLayout.LayoutParams layoutParams15= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams15.leftMargin=dip18;
        layoutParams15.rightMargin=dip18;
        layoutParams15.topMargin=dip12;
        layoutParams15.bottomMargin=dip11;
        parentLayout.addView(feeReminder2,layoutParams15);

        //付费服务声明内容TextView
        TextView feeReminder3=new TextView(mContext);
        feeReminder3.setTextSize(11);
        feeReminder3.setTextColor(0xFF919496);
        feeReminder3.setText("1.拍客说会员服务为单次付费，会员到期后不会自动续期扣款。\n" +
                "2.会员服务从付费日起算，到期后自动停止服务。\n" +
                "3.续期请在会员到期前至“我的-会员服务”中充值续期。\n" +
                "4.使用小二币可以1:1比例进行支付。");
        LinearLayout.LayoutParams layoutParams16= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams16.leftMargin=dip18;
        layoutParams16.rightMargin=dip18;
        parentLayout.addView(feeReminder3,layoutParams16);

    }

    /**
     * 显示折扣后的描述
     * @param price 原始价格
     * @param discount 折扣后的价格
     * @return 折扣后的描述
     */
    private String showReduce(double price,double discount ,String timeCode){
        String showText="";
        // The code comes from the entry's "id": "0" uses the first-purchase monthly wording, then
        // "1" monthly, "2" quarterly, "3" half-year and "4" yearly. Any other code returns an
        // empty string.
        switch (timeCode){
            case "0":
                // The threshold tests the discounted price, not the saving. Below 1 the saving
                // prints as a raw double, e.g. 1 - 0.5 gives 0.5. Otherwise the saving is
                // truncated by the int cast, e.g. 30 - 19.9 = 10.1 gives 10.
                if (1>discount){
                    showText="初次充值月度会员立省"+(price-discount)+"元";
                }else{
                    showText="初次充值月度会员立省"+((int)(price-discount))+"元";
                }
                break;
            case "1":
                if (1>discount){
                    showText="充值月度会员立省"+(price-discount)+"元";
                }else{
                    showText="充值月度会员立省"+((int)(price-discount))+"元";
                }
                break;
            case "2":
                if (1>discount){
                    showText="充值季度会员立省"+(price-discount)+"元";
                }else{
                    showText="充值季度会员立省"+((int)(price-discount))+"元";
                }
                break;
            case "3":
                if (1>discount){
                    showText="充值半年会员立省"+(price-discount)+"元";
                }else{
                    showText="充值半年会员立省"+((int)(price-discount))+"元";
                }
                break;
            case "4":
                if (1>discount){
                    showText="充值年度会员立省"+(price-discount)+"元";
                }else{
                    showText="充值年度会员立省"+((int)(price-discount))+"元";
                }
                break;
        }
        return showText;
    }


    /**
     * 单次生成价格显示框
     * @param parentView 放置此框的父类
     * @param vipTypeText 充值类型文字
     * @param originalPrice 原始价格
     * @param priceText 折扣后的价格
     */
    private void createPriceTypeView(LinearLayout parentView, String vipTypeText, double originalPrice, double priceText) {
        int dip5=this.dip5;//5
        int dip10=this.dip10;//10
        int dip15=this.dip15;//15
        int dip18=this.dip18;//18

        //点击按钮布局
        LinearLayout itemLayout3=new LinearLayout(mContext);
        itemLayout3.setOrientation(LinearLayout.VERTICAL);
        itemLayout3.setPadding(dip5,0,dip5,0);
        // The whole card is clickable; onClick finds which card was tapped by scanning
        // priceShowLayout's children.
        itemLayout3.setOnClickListener(this);
        // Zero width with weight 1 splits the row equally, so three entries each take a third
        // after the 13-dip side margins.
        LinearLayout.LayoutParams layoutParams14= new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams14.weight=1;
        parentView.addView(itemLayout3,layoutParams14);

        //白色圆角按钮背景布局
        RelativeLayout itemLayout4=new RelativeLayout(mContext);
        itemLayout4.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solidffffff_strok1eeeeeee);
        LinearLayout.LayoutParams layoutParams18= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // itemLayout4 must stay child 0 of the card, because onClick reaches it with
        // getChildAt(0).
        itemLayout3.addView(itemLayout4,layoutParams18);

        //充值类型TextView
        TextView payTypeText2=new TextView(mContext);
        payTypeText2.setTextSize(15);
        payTypeText2.setTextColor(0xFF333333);
        payTypeText2.getPaint().setFakeBoldText(true);
        payTypeText2.setText(vipTypeText);
        // Generated ids are needed because the RelativeLayout BELOW rules below refer to these
        // views by id.
        payTypeText2.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        layoutParams2.topMargin=dip15;
        // Child index 0 of itemLayout4. The add order of the four children (type text, price row,
        // original price, saving label) is relied on by onClick, which fetches index 3 as the
        // saving label.
        itemLayout4.addView(payTypeText2,layoutParams2);

        //¥符号，价格，周期布局
        LinearLayout itemLayout5=new LinearLayout(mContext);
        itemLayout5.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        itemLayout5.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams layoutParams3= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        layoutParams3.addRule(RelativeLayout.BELOW,payTypeText2.getId());
        layoutParams3.topMargin=dip4;
        itemLayout4.addView(itemLayout5,layoutParams3);

        //¥符号描述
        TextView priceSymbolText=new TextView(mContext);
        priceSymbolText.setTextSize(15);
        priceSymbolText.setTextColor(0xFFFF5200);
        priceSymbolText.getPaint().setFakeBoldText(true);
        priceSymbolText.setText("¥");
        LinearLayout.LayoutParams layoutParams4= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayout5.addView(priceSymbolText,layoutParams4);

        //价格描述
        TextView priceText2=new TextView(mContext);
        priceText2.setTextSize(28);
        priceText2.setTextColor(0xFFFF5200);
        priceText2.getPaint().setFakeBoldText(true);
        // Prices under 1 keep their decimals, e.g. 0.5 shows "0.5"; from 1 up they are truncated,
        // e.g. 19.9 shows "19".
        if (1>priceText){
            priceText2.setText(String.valueOf(priceText));
        }else{
            priceText2.setText(String.valueOf((int)priceText));
        }
        LinearLayout.LayoutParams layoutParams5= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayout5.addView(priceText2,layoutParams5);


        //原价TextView
        TextView priceText3=new TextView(mContext);
        priceText3.setTextSize(12);
        priceText3.setTextColor(0xFF999999);
        // setFlags replaces the paint's flags with only the strike-through flag rather than adding
        // it to the existing ones.
        priceText3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is always truncated to an int, even when the discounted price below 1
        // keeps its decimals.
        priceText3.setText("原价¥"+((int)originalPrice));
        priceText3.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams layoutParams3_2=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3_2.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        layoutParams3_2.addRule(RelativeLayout.BELOW,itemLayout5.getId());
        itemLayout4.addView(priceText3,layoutParams3_2);

        //原价-折扣后价格
        TextView reduceText=new TextView(mContext);
        reduceText.setTextSize(9);
        reduceText.setTextColor(0xFFFFFFFF);
        reduceText.setGravity(Gravity.CENTER);
        // This is the unselected saving-label background; onClick swaps it for the solid one on
        // the highlighted card and restores it when the card is deselected.
        reduceText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4bottom_solid4dff5200);
        // Uses the same under-1 rule as showReduce, so the card label and the reminder show the
        // same saving.
        if (1>priceText){
            reduceText.setText("立省"+(originalPrice-priceText)+"元");
        }else{
            reduceText.setText("立省"+((int)(originalPrice-priceText))+"元");
        }
        RelativeLayout.LayoutParams layoutParams15= new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip18);
        layoutParams15.addRule(RelativeLayout.BELOW,priceText3.getId());
        layoutParams15.topMargin=dip10;
        itemLayout4.addView(reduceText,layoutParams15);

    }



    /**
     * 设置直接的VIew
     * @param baseView 基准View
     */
    public void setBaseView(View baseView) {
        // The anchor is stored without any check; it is first used when the payment popup is
        // shown.
        this.baseView = baseView;
    }

    /**
     * 设置是否有新吐槽指南，0不显示；1显示
     * @param showGuid 0不显示；1显示
     */
    public void setIsShowGuid(int showGuid){
        // Only the value 1 makes the guide link visible; any other value hides it.
        isShowGuid=showGuid;
    }

    /**
     * 设置价格数据
     * @param priceTypeList
     */
    public void setPriceTypeList(List<Map<String, Object>> priceTypeList) {
        // The list is kept as given and read again on every card tap and payment, so later changes
        // to it affect those reads.
        this.priceTypeList = priceTypeList;
    }

    /**
     * 显示支付成功的VIew
     */
    public static void partySuccessShow(){
        // Does nothing when no instance exists, or after the user has confirmed a previous success
        // and the reference was cleared.
        if (null!=dynamicVIPView){
            dynamicVIPView.successShow();
        }
    }
    /**
     * 显示支付成功的VIew
     */
    private void successShow(){
        // The flag is set before the views change so that the very next pay-button tap takes the
        // confirm branch.
        isSuccess=1;
        vipTitleText.setVisibility(View.GONE);
        vipTitleLineView.setVisibility(View.GONE);
        priceShowLayout.setVisibility(View.GONE);
        reminderText.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        guidLayout.setVisibility(View.GONE);
        // The pay button stays visible and becomes the confirm button for the success state.
        payBtnText.setText("好的");
    }

    @Override
    public void onClick(View v) {
        // Branch order matters: pay button first, then the guide link, and every other view is
        // treated as a price card.
        if (v.equals(payBtnText)){
            if (1==isSuccess){
                //此处是支付成功了
                isSuccess(isSuccess);
                dynamicVIPView=null;
            }else{
                //显示支付类型选择
                new DynamicVIPPaySelectPopupwindow(mContext) {
                    @Override
                    protected void selectIndex(int i) {
                        super.selectIndex(i);
                        // The entry is chosen by the highlighted card, not by i. With no card
                        // selected (-1) or an out-of-range index, the method choice does nothing.
                        if (DynamicVIPView.this.selectedIndex<DynamicVIPView.this.priceTypeList.size()&&DynamicVIPView.this.selectedIndex>=0){
                            //根据获取的价格信息，在支付才做回调中，返回给后台时使用
                            Map<String, Object> tempMap=DynamicVIPView.this.priceTypeList.get(DynamicVIPView.this.selectedIndex);
                            String priceText=(String)tempMap.get("money");
                            String timeText=(String)tempMap.get("id");
                            Map<String, Object> map=new HashMap<>();
                            // The request map carries the session, the entry's "id" as payKey,
                            // deviceType "5", and a payType set per method below.
                            map.put("sessionId",UserHelper.getSessionId(DynamicVIPView.this.mContext));
                            map.put("payKey",timeText);
                            map.put("deviceType","5");
                            // i 0 starts MftPay with mode 2 and payType "2", i 1 starts it with
                            // mode 1 and payType "1". i 2 posts payType "4" to the server as
                            // request type 145, and any other i posts the same request with a null
                            // payType.
                            switch (i){
                                case 0:
                                    MftPay pay0=new MftPay(DynamicVIPView.this.mContext,2,priceText,"卖房通拍客说高级会员"+priceText+"元");
                                    map.put("payType","2");
                                    pay0.start(map,2);
                                    break;
                                case 1:
                                    MftPay pay1=new MftPay(DynamicVIPView.this.mContext,1,priceText,"卖房通拍客说高级会员"+priceText+"元");
                                    map.put("payType","1");
                                    pay1.start(map,2);
                                    break;
                                case 2:
                                    map.put("payType","4");
                                    DynamicVIPView.this.httpData("https://api.example/apiv1/other/projectDyPay", map, 145, true);
                                    break;
                                default:
                                    map.put("payType",null);
                                    DynamicVIPView.this.httpData("https://api.example/apiv1/other/projectDyPay", map, 145, true);
                                    break;
                            }
                        }
                    }

                    /**
                     * 结束选择框后，执行的方法
                     */
                    @Override
                    protected void extraDismiss() {
                        // Forwards the popup's dismissal to the overridable selectExtraDismiss
                        // hook.
                        DynamicVIPView.this.selectExtraDismiss();
                    }
                }.showPopup(baseView);
            }
        }else if (v.equals(guidLayout)){
            //点击吐槽指南，跳转到吐槽指南Activity界面
            DynamicGuideActivity.startGuideActivity(mContext,null,null);

        }else{
            // Defaults to 0, so a tap on a view that is not found among the cards selects the
            // first card.
            int selected=0;

            for (int a=0;a<priceShowLayout.getChildCount();a++){
                if (v.equals(priceShowLayout.getChildAt(a))){
                    selected=a;
                    break;
                }
            }

            // Tapping the card that is already selected does nothing, so its reminder and
            // backgrounds are not reset.
            if (selected!=selectedIndex){
                //之前选择框有选择过
                if (-1!=selectedIndex){
                    //放置此框的父类
                    LinearLayout typeLayout= (LinearLayout) priceShowLayout.getChildAt(selectedIndex);
                    //白色圆角按钮背景布局
                    RelativeLayout itemLayout4= (RelativeLayout) typeLayout.getChildAt(0);
                    //原价-折扣后价格
                    TextView reduceText= (TextView) itemLayout4.getChildAt(3);
                    //填充底色使用
                    itemLayout4.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solidffffff_strok1eeeeeee);
                    //填充底色使用
                    reduceText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4bottom_solid4dff5200);
                }

                //放置此框的父类
                LinearLayout typeLayout= (LinearLayout) priceShowLayout.getChildAt(selected);
                //白色圆角按钮背景布局
                RelativeLayout itemLayout4= (RelativeLayout) typeLayout.getChildAt(0);
                //原价-折扣后价格
                TextView reduceText= (TextView) itemLayout4.getChildAt(3);
                //填充底色使用
                itemLayout4.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solidfef9e6_stroke1e0c285);
                //填充底色使用
                reduceText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4bottom_solidff5200);

                //根据获取的价格信息设置提示文字
                Map<String, Object> tempMap=priceTypeList.get(selected);
                String priceText=(String)tempMap.get("money");
                String timeText=(String)tempMap.get("id");
                String yPriceText=(String)tempMap.get("normalPrice");
                try {
                    // A parse failure leaves the previous reminder text in place, but the
                    // highlight still moves.
                    reminderText.setText(showReduce(Double.parseDouble(yPriceText),Double.parseDouble(priceText),timeText));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Recorded after the reminder update, even if parsing failed, so the pay popup
                // uses this entry.
                selectedIndex=selected;
            }

        }
    }

    /**
     * 是否支付成功
     * @param isSuccess
     */
    public void isSuccess(int isSuccess) {

    }

    /**
     * 结束选择框后，执行的方法
     */
    protected void selectExtraDismiss(){

    }

    /**
     * 各种上传数据方法
     * @param UL
     */
    protected void httpData(String UL, final Map<String, Object> param, final int type, boolean isMeasure) {
        // Wraps RequestHelper.httpRequire. type tells the callbacks which request this was, and
        // 145 is the only type handled.
        RequestHelper.httpRequire(mContext, param, UL, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> tempMap) {
                // A success for type 145 hands both the response and the sent parameters to
                // payData, which decides by payType.
                if (type==145){
                    //支付
                    payData(tempMap,param);
                }
            }

            @Override
            public void doFail(int errorNum) {
                // Only a failed payType "4" request with error code 0 opens the low-balance
                // dialog; all other failures are ignored here.
                if (type==145&&"4".equals(param.get("payType"))&&errorNum==0){
                    //在判断是小二币支付的情况下，判断是否是余额不足的问题
                    underPayReminder();
                }
            }
        },0,isMeasure);
    }

    /**
     * 小二币不够，余额不足时弹出
     */
    private void underPayReminder(){
        // Confirming opens RechargeActivity to top up the balance, and cancelling just closes the
        // dialog.
        new SimpleDialog.Builder(mContext).setTitleText("小二币余额不足").setTitleSize(15).setTitleColor(0xFF121314)
                .setTitleTopMargin(dip44).setLineTopMargin(dip40).setMenuHeight(dip40).setDialogWidth(dip253)
                .setCancelSize(15).setCancelSize(0xFF666666).setCancelText("取消")
                .setEnterColor(0xFF377BDD).setEnterSize(15).setEnterText("立即充值").setBackId(com.miretia.agency_im.R.drawable.back_corner4_solidffffff)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        mContext.startActivity(new Intent(mContext,RechargeActivity.class));
                    }

                    @Override
                    public void dialogCancel() {

                    }
                }).create().show();
    }

    /**
     * 支付完毕后回调
     * @param tempMap 回传的数据
     * @param param 回传的数据 根据支付类型查看是否是小二币支付
     */
    private void payData(final Map<String, Object> tempMap,final Map<String,Object> param){
        // The response map is not read. Success is shown only for payType "4", because the MftPay
        // routes never reach this callback.
        if ("4".equals(param.get("payType"))){
            //小二币支付，直接显示
            successShow();
        }
    }

}
