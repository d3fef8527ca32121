/*
 * Builds two pop-ups entirely in code, without layout files. adjustPriceDialog shows a card for
 * editing a price in 万元. The first element of the price array is the single working value that the
 * text watcher, the four step buttons and the confirm button all read and write; confirm passes it
 * to the caller's listener. moreMenu shows a full-width drop-down of options plus a cancel row and
 * reports the tapped index. While the menu is open it dims the host activity through
 * backgroundAlpha, and it restores full opacity on dismiss.
 */
package com.miretia.agent.function_package.freerelease.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.freerelease.util.UtilsF;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RealHouseListTool {

    /**
     * price must hold at least one element. price[0] is both the starting value and the live
     * edited value, changed in place, so a caller that keeps the array sees every edit. showPrice
     * is displayed as given, under the house name.
     */
    public static void adjustPriceDialog(Context mContext, String houseName, String showPrice, AllReplyClicklistener allReplyClicklistener, double... price) {
        Resources resources = mContext.getResources();

        // Pinned to Locale.US so the text always uses a dot, which both the watcher's indexOf(".")
        // and Double.parseDouble expect. The "0.0" pattern keeps one decimal, so 88 shows as 88.0.
        final DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

        int dip_4 = (int) resources.getDimension(R.dimen.dip_5);
        int dip_6 = (int) resources.getDimension(R.dimen.dip_8);
        int dip_8 = (int) resources.getDimension(R.dimen.dip_10);
        int dip_10 = (int) resources.getDimension(R.dimen.dip_12);
        int dip_15 = (int) resources.getDimension(R.dimen.dip_15);
        int dip_20 = (int) resources.getDimension(R.dimen.dip_20);
        int dip_22 = (int) resources.getDimension(R.dimen.dip_22);
        int dip_25 = (int) resources.getDimension(R.dimen.dip_25);
        int dip_35 = (int) resources.getDimension(R.dimen.dip_35);
        int dip_40 = (int) resources.getDimension(R.dimen.dip_40);
        int dip_70 = (int) resources.getDimension(R.dimen.dip_70);
        int dip_100 = (int) resources.getDimension(R.dimen.dip_100);
        int dip_280 = (int) resources.getDimension(R.dimen.dip_280);

        //root
        RelativeLayout rl_root = new RelativeLayout(mContext);
        rl_root.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner15_solidffffff);
        rl_root.setLayoutParams(new ViewGroup.LayoutParams(dip_280, ViewGroup.LayoutParams.WRAP_CONTENT));

        //本体
        RelativeLayout rl_body = new RelativeLayout(mContext);
        rl_body.setPadding(dip_35, 0, dip_35, dip_25);
        ViewGroup.LayoutParams rlLP = new ViewGroup.LayoutParams(dip_280, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_root.addView(rl_body, rlLP);

        //房源名称
        int houseNameId = ToolHelper.generateViewId();
        TextView tv_houseName = new TextView(mContext);
        tv_houseName.setTextSize(16);
        tv_houseName.setTextColor(0xff222222);
        tv_houseName.getPaint().setFakeBoldText(true);
        tv_houseName.setId(houseNameId);
        tv_houseName.setMaxLines(1);
        tv_houseName.setText(houseName);
        tv_houseName.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams rl_houseNameLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_houseNameLP.topMargin = dip_20;
        rl_body.addView(tv_houseName, rl_houseNameLP);

        //关闭
        ImageView iv_close = new ImageView(mContext);
        iv_close.setImageResource(com.miretia.agency_im.R.drawable.page_login_btn_empty);
        iv_close.setPadding(dip_15, dip_15, dip_15, dip_15);
        RelativeLayout.LayoutParams rights = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout's TRUE value, used for rules that take no anchor view.
        rights.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rl_root.addView(iv_close, rights);

        //展示价格
        int showPriceId = ToolHelper.generateViewId();
        TextView tv_showPrice = new TextView(mContext);
        tv_showPrice.setTextSize(12);
        tv_showPrice.setTextColor(0xff545454);
        tv_showPrice.setId(showPriceId);
        tv_showPrice.setText(showPrice);
        RelativeLayout.LayoutParams lp_showPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_showPrice.topMargin = dip_6;
        lp_showPrice.addRule(RelativeLayout.BELOW, houseNameId);
        rl_body.addView(tv_showPrice, lp_showPrice);

        //当前底价
        int priceTextId = ToolHelper.generateViewId();
        TextView tv_priceText = new TextView(mContext);
        tv_priceText.setTextSize(14);
        tv_priceText.setTextColor(0xff222222);
        tv_priceText.setText(com.miretia.agency_im.R.string.current_price);
        tv_priceText.setId(priceTextId);
        RelativeLayout.LayoutParams lp_priceText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_priceText.topMargin = dip_10;
        lp_priceText.addRule(RelativeLayout.BELOW, showPriceId);
        rl_body.addView(tv_priceText, lp_priceText);

        //当前底价数值
        TextView tv_price = new TextView(mContext);
        tv_price.setTextSize(14);
        tv_price.setTextColor(0xff545454);
        // Shows the starting price through removeZero, while the input field below shows the df
        // form of the same value.
        tv_price.setText(PromptHelperB.removeZero(String.valueOf(price[0])) + "万元");
        RelativeLayout.LayoutParams lp_price = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_price.leftMargin = dip_20;
        lp_price.addRule(RelativeLayout.ALIGN_BOTTOM, priceTextId);
        lp_price.addRule(RelativeLayout.RIGHT_OF, priceTextId);
        rl_body.addView(tv_price, lp_price);

        //调价至
        int modifyTextId = ToolHelper.generateViewId();
        TextView tv_modifyText = new TextView(mContext);
        tv_modifyText.setTextSize(14);
        tv_modifyText.setTextColor(0xff222222);
        tv_modifyText.setId(modifyTextId);
        tv_modifyText.setText("调价至");
        RelativeLayout.LayoutParams lp_modifyText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_modifyText.topMargin = dip_6;
        lp_modifyText.addRule(RelativeLayout.BELOW, priceTextId);
        rl_body.addView(tv_modifyText, lp_modifyText);

        //调价输入框
        int inputPriceId = ToolHelper.generateViewId();
        EditText etv_inputPrice = new EditText(mContext);
        etv_inputPrice.setTextSize(16);
        etv_inputPrice.setTextColor(0xff000000);
        etv_inputPrice.getPaint().setFakeBoldText(true); //加粗
        etv_inputPrice.setPadding(dip_6, 0, dip_6, 0);
        etv_inputPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // This 15-character limit is replaced on the first text change, when the watcher installs
        // 7 or 9.
        etv_inputPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        etv_inputPrice.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solideeeeee);
        etv_inputPrice.setId(inputPriceId);
        String inputPriceText = df.format(price[0]);
        etv_inputPrice.setText(inputPriceText);
        // Puts the cursor at the end so typing appends to the prefilled price.
        etv_inputPrice.setSelection(inputPriceText.length());
        etv_inputPrice.setGravity(Gravity.RIGHT);
        RelativeLayout.LayoutParams lp_inputPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip_25);
        lp_inputPrice.leftMargin = dip_4;
        lp_inputPrice.addRule(RelativeLayout.ALIGN_BASELINE, modifyTextId);
        lp_inputPrice.addRule(RelativeLayout.RIGHT_OF, modifyTextId);
        rl_body.addView(etv_inputPrice, lp_inputPrice);

        //万元
        TextView tv_wanyuan = new TextView(mContext);
        tv_wanyuan.setTextSize(14);
        tv_wanyuan.setTextColor(0xff545454);
        tv_wanyuan.setText("万元");
        RelativeLayout.LayoutParams lp_wanyuan = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_wanyuan.addRule(RelativeLayout.RIGHT_OF, inputPriceId);
        lp_wanyuan.addRule(RelativeLayout.ALIGN_BOTTOM, modifyTextId);
        lp_wanyuan.leftMargin = dip_4;
        rl_body.addView(tv_wanyuan, lp_wanyuan);


        //加1万
        TextView btn_add_10k = new TextView(mContext);
        // The four step buttons form a 2×2 grid. The second button of each row sits right of the
        // first and shares its bottom edge, and the second row sits below the first.
        btn_add_10k.setTextSize(12);
        btn_add_10k.setTextColor(0xffff6f28);
        btn_add_10k.setText("加1万");
        btn_add_10k.setGravity(Gravity.CENTER);
        btn_add_10k.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solideeeeee);
        btn_add_10k.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams lp_add_10k = new RelativeLayout.LayoutParams(dip_100, dip_40);
        lp_add_10k.topMargin = dip_22;
        lp_add_10k.addRule(RelativeLayout.BELOW, modifyTextId);
        rl_body.addView(btn_add_10k, lp_add_10k);

        //减1万
        TextView btn_minus_10k = new TextView(mContext);
        btn_minus_10k.setTextSize(12);
        btn_minus_10k.setTextColor(0xffff6f28);
        btn_minus_10k.setText("减1万");
        btn_minus_10k.setGravity(Gravity.CENTER);
        btn_minus_10k.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solideeeeee);
        RelativeLayout.LayoutParams lp_minus_10k = new RelativeLayout.LayoutParams(dip_100, dip_40);
        lp_minus_10k.leftMargin = dip_8;
        lp_minus_10k.addRule(RelativeLayout.RIGHT_OF, btn_add_10k.getId());
        lp_minus_10k.addRule(RelativeLayout.ALIGN_BOTTOM, btn_add_10k.getId());
        rl_body.addView(btn_minus_10k, lp_minus_10k);

        //加1千
        TextView btn_add_1k = new TextView(mContext);
        btn_add_1k.setTextSize(12);
        btn_add_1k.setTextColor(0xffff6f28);
        btn_add_1k.setText("加1千");
        btn_add_1k.setGravity(Gravity.CENTER);
        btn_add_1k.setId(ToolHelper.generateViewId());
        btn_add_1k.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solideeeeee);
        RelativeLayout.LayoutParams lp_add_1k = new RelativeLayout.LayoutParams(dip_100, dip_40);
        lp_add_1k.topMargin = dip_8;
        lp_add_1k.addRule(RelativeLayout.BELOW, btn_add_10k.getId());
        rl_body.addView(btn_add_1k, lp_add_1k);

        //减1千
        TextView btn_minus_1k = new TextView(mContext);
        btn_minus_1k.setTextSize(12);
        btn_minus_1k.setTextColor(0xffff6f28);
        btn_minus_1k.setText("减1千");
        btn_minus_1k.setGravity(Gravity.CENTER);
        btn_minus_1k.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solideeeeee);
        RelativeLayout.LayoutParams lp_minus_1k = new RelativeLayout.LayoutParams(dip_100, dip_40);
        lp_minus_1k.leftMargin = dip_8;
        lp_minus_1k.addRule(RelativeLayout.RIGHT_OF, btn_add_1k.getId());
        lp_minus_1k.addRule(RelativeLayout.ALIGN_BOTTOM, btn_add_1k.getId());
        rl_body.addView(btn_minus_1k, lp_minus_1k);

        //确认
        TextView btn_ok = new TextView(mContext);
        btn_ok.setTextSize(15);
        btn_ok.setTextColor(0xffffffff);
        btn_ok.setGravity(Gravity.CENTER);
        btn_ok.setText("确定");
        btn_ok.setBackgroundResource(com.netease.nim.demo.R.drawable.back_corner4_solidff6f28);
        RelativeLayout.LayoutParams lp_btn_ok = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip_40);
        lp_btn_ok.topMargin = dip_20;
        // Confirm sits below the second button row and spans the body's width.
        lp_btn_ok.addRule(RelativeLayout.BELOW, btn_add_1k.getId());
        rl_body.addView(btn_ok, lp_btn_ok);

        //设置价格输入框的过滤类型
        etv_inputPrice.addTextChangedListener(new MyTextWatcher(etv_inputPrice) {
            // Runs on every edit, including the setText calls from the step buttons. It derives
            // price[0] again from the text, so once an edit is accepted the stored price equals
            // what is shown.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                //获得输入数值
                String temp = s.toString();
                int posDot_int = temp.indexOf(".");//查找.在其中的位置
                if (-1 == posDot_int) {
                    //无小数点 -限制整数到7位
                    etv_inputPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                } else {
                    //有小数点 -总长度限制到9位
                    etv_inputPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                }

                int pos = s.length() - posDot_int - 1;//获得小数位数

                // Example: typing 5 after "12.34" gives "12.345" with start 5 and count 1. Three
                // decimals exceed two, so the inserted characters are cut out again, giving
                // "12.34" with the cursor at 5. That setText fires this watcher again, which now
                // passes and keeps price[0] in step.
                if (-1 != posDot_int && pos > 2) { //小数位超过2位
                    String trueNum = s.subSequence(0, start).toString() + s.subSequence(start + count, s.length());
                    mTextView.setText(trueNum);//截取输入数字
                    ((EditText) mTextView).setSelection(start);
                    return;
                }

                // An empty field, or text that does not parse such as a lone ".", sets the price
                // to 0, which the confirm button then refuses.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        price[0] = Double.parseDouble(s.toString()); //获得输入价格
                    } catch (NumberFormatException e) {
                        price[0] = 0;
                    }
                } else {
                    price[0] = 0;
                }
            }
        });


        // The dialog is created before the listeners below are attached, so that confirm can
        // dismiss it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogStyles);
        builder.setView(rl_root);
        final AlertDialog alertDialog = builder.create();

        //调价按钮初始化
        btn_add_10k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One unit is 1万, so this adds 10,000 yuan. The formatted text then goes back
                // through the watcher, which parses it into price[0].
                price[0]++;
                String trueNum = df.format(price[0]);
                etv_inputPrice.setText(trueNum);
            }
        });

        btn_minus_10k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going below zero is clamped to 0 instead of turning negative.
                price[0]--;
                if (0 > price[0]) {
                    price[0] = 0;
                }
                String trueNum = df.format(price[0]);
                etv_inputPrice.setText(trueNum);
            }
        });

        btn_add_1k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0.1万 is 1千. Repeated double additions drift (0.1 + 0.2 is 0.30000000000000004),
                // but df prints one decimal and the watcher parses that text back, so price[0]
                // becomes 0.3 again.
                price[0] += 0.1;
                String trueNum = df.format(price[0]);
                etv_inputPrice.setText(trueNum);
            }
        });

        btn_minus_1k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price[0] -= 0.1;
                if (0 > price[0]) {
                    price[0] = 0;
                }
                String trueNum = df.format(price[0]);
                etv_inputPrice.setText(trueNum);
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact 0 is blocked with a message, and the dialog stays open. That 0
                // comes from an empty, unparseable or fully decreased field.
                if (0 == price[0]) {
                    PromptHelper.displayMessage(mContext, "售价不能为0");
                    return;
                }
                // The listener receives the price as a double in 万元. The dialog closes whether or
                // not a listener was given.
                if (null != allReplyClicklistener) {
                    allReplyClicklistener.reply(price[0]);
                }

                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        // Close hides the soft keyboard using the icon's window token, then dismisses without
        // calling the listener.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });

        // The window width is set after show(), matching it to the card's dip_280 root width.
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = dip_280;
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * The indexes passed to reply follow the order of list; the cancel row has no index and only
     * closes the menu. mContext must be a FragmentActivity, because it is cast to one to read the
     * screen width.
     */
    public static void moreMenu(Context mContext, List<String> list, View view, AllReplyClicklistener allReplyClicklistener) {
        int dip_4 = (int) mContext.getResources().getDimension(R.dimen.dip_4);

        int dip_49 = (int) mContext.getResources().getDimension(R.dimen.dip_49);

        final LinearLayout rl_root = new LinearLayout(mContext);
        rl_root.setOrientation(LinearLayout.VERTICAL);
        rl_root.setBackgroundColor(0xffffffff);
        rl_root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<TextView> textView_holder_s = new ArrayList<>();

        //创建选项视图
        for (int i = 0; i < list.size(); i++) {
            textView_holder_s.add(createItemView(mContext, rl_root, list.get(i), dip_49));
        }
        textView_holder_s.add(createItemView(mContext, rl_root, "取消", dip_49));

        int width = UtilsF.getScreenWidth((FragmentActivity) mContext);//宽度和屏幕宽度一样
        // Height counts one row per option plus the cancel row, and one pixel per option for
        // dividers. With two options it is 3 × dip_49 + 2.
        int height = dip_49 + list.size() * dip_49 + list.size();
        final PopupWindow menu_popup = new PopupWindow(rl_root, width, height);
        menu_popup.setFocusable(true);   //当设置为false时，返回键不能关闭此控件
        menu_popup.setOutsideTouchable(true);
        menu_popup.setBackgroundDrawable(new BitmapDrawable());//不加这一句，点击外部不会自动关闭
        menu_popup.setAnimationStyle(R.style.popwin_anim_bottom_up);

        //实现PopupWindow窗口消失时的屏幕背景恢复
        menu_popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });

        final int last_view_index = textView_holder_s.size() - 1;  //最后一个view的索引
        textView_holder_s.get(last_view_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != menu_popup) {
                    if (menu_popup.isShowing()) {
                        menu_popup.dismiss();
                    }
                }
            }
        });

        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            // Each option reports its position and closes the menu, but only when a listener was
            // given; without one, the tap does nothing.
            textView_holder_s.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != allReplyClicklistener) {
                        allReplyClicklistener.reply(finalI);

                        if (null != menu_popup) {
                            if (menu_popup.isShowing()) {
                                menu_popup.dismiss();
                            }
                        }
                    }
                }
            });
        }

        //背景透明度渐变 -进入后透明
        backgroundAlpha(mContext, 0.5f);

        //显示位置
        menu_popup.showAsDropDown(view);
    }

    //创建menu条目
    private static TextView createItemView(Context mContext, LinearLayout rl_root, String tips, int dip_49) {
        // Appends the row and then a 1-pixel grey divider beneath it, so every row, cancel
        // included, is followed by a divider. The caller attaches its click listener to the
        // returned row.
        TextView tv_result = new TextView(mContext);
        tv_result.setTextSize(15);
        tv_result.setTextColor(0xff222222);
        tv_result.setGravity(Gravity.CENTER);
        tv_result.setText(tips);
        rl_root.addView(tv_result, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip_49));

        View view = new View(mContext);
        view.setBackgroundColor(0xffe0e0e0);
        rl_root.addView(view, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));

        return tv_result;
    }

    //设置添加screen的背景透明度
    public static void backgroundAlpha(Context context, float bgAlpha) {
        // Only an Activity context has a window to dim; any other context leaves the screen
        // unchanged. 1f is full opacity, and 0.5f is the dimmed value moreMenu uses while open.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().setAttributes(lp);
        }
    }
}
