/*
 * Screen for reporting the sale of an exclusive listing. It shows a summary card for the listing
 * passed in the intent, then collects a deal price, a deal date, at least two photos and agreement
 * to the deal terms. Submitting runs in order: the checkbox check, checkAllData, then postImage,
 * which checks the image count and uploads the files. The upload reply feeds submitAllData, which
 * posts the form; httpBack then opens the manage list. The picker's dismiss callback writes the
 * date array, and submitAllData reads it; all image work shares the ImageItemKeeper working list
 * 11.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Utils;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveManageListActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveBaseActivity;
import com.miretia.agent.function_package.release.house.ReleaseShowImgPopupwindow;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 独家优享模块  独家发布房源成交上传类
 */

public class ExclusiveHouseDealDetailActivity extends ExclusiveBaseActivity implements View.OnClickListener {

    /**
     * showProtocol locates its spans by the 《 and 》 characters, so both must stay in this text; a
     * missing bracket gives indexOf -1 and setSpan would reject the range.
     */
    private static final String protocolStr = "我已阅读《禾木家园房源成交说明》条款";
    // 上传图片的缩略图布局
    private final List<ViewGroup> imageLayoutList = new ArrayList<>();
    private RoundAngleImageView itemImage;
    private TextView itemTitle;
    private TextView itemBaseInfo;
    private TextView itemPrice;
    private ImageView itemMarkImage;

    private EditText dealPrice;
    private TextView dealTimeText;
    private TimePicker timePicker;
    private RelativeLayout dealTimeLayout;
    private LinearLayout protocolLayout;
    private TextView protocolText;
    private TextView submitText;
    private CheckBox myCheck;

    private LinearLayout rootLayout;
    /**
     * Thumbnail side in pixels, computed in initData and used both for the slot views and for
     * decoding local images in showLocalImage.
     */
    private int imageWidth;
    private int dip18, dip8, dip10, dip5, dip9;
    /**
     * Year, month and day from the picker, written on each dismiss; a first element of -1 means
     * nothing was chosen, and submitAllData formats the request date from this array.
     */
    private int[] date;
    private View topView;
    private TextView auditResult;

    private String houseType, houseId;
    /**
     * Publish date of the listing, reduced to its yyyy-MM-dd part in showItemData and compared
     * with the chosen deal date in checkAllData.
     */
    private String addTime;
    private String filePhotoPath;

    /**
     * Listing fields passed by the caller as a serializable HashMap; showItemData casts each value
     * it reads to String.
     */
    private HashMap<String, Object> itemData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBackground(0xfff7f7f7);
        setTitleText("成交发布");
        setContentView(R.layout.activity_detail_deal_house_exclusive);

        // Order matters: initData computes the pixel sizes that initView uses for the image slots,
        // and showItemData writes into views that initView looks up.
        initData();
        initView();
        showItemData(itemData);
    }

    private void initData() {
        // Dimensions come from the zxing module's resources; the int cast truncates them to whole
        // pixels.
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip9 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);
        // Three slots share a row after removing the outer margins and two gaps, minus 1 pixel of
        // slack; e.g. screen 1080, dip18 = 54, dip10 = 30 gives (1080 - 108 - 60) / 3 - 1 = 303.
        imageWidth = (Utils.getScreenWidth(this) - dip18 * 2 - dip10 * 2) / 3 - 1;

        Intent intent = getIntent();
        houseType = intent.getStringExtra("houseType");
        houseId = intent.getStringExtra("houseId");
        // The intent must carry itemData, because showItemData reads from this map without a null
        // check.
        itemData = (HashMap<String, Object>) intent.getSerializableExtra("itemData");
    }

    private void showItemData(Map<String, Object> itemData) {
        String title = (String) itemData.get("title");
        String img = (String) itemData.get("pic");
        String price = (String) itemData.get("price");
        String checkState = (String) itemData.get("state");
        String remarkDeal = (String) itemData.get("remarkDeal");
        String dealState = null;
        addTime = (String) itemData.get("addTime");
        price = PromptHelperB.getNumFromStr(price);

        DownloadPictureHelper.downPic(this, img, itemImage);
        itemPrice.setText(price);
        int index;
        // Keeps only the text before the first space, so a value like yyyy-MM-dd HH:mm:ss becomes
        // yyyy-MM-dd, the same pattern checkAllData parses with.
        if (-1 != (index = addTime.indexOf(" ")))
            addTime = addTime.substring(0, index);

        // Type 1 reads room, hall, toilet and buildArea with saleState as the deal state. Type 3
        // reads trueArea with shopState. For any other type dealState stays null, the title and
        // info text are left unset, and both checks below hide their views.
        if ("1".equals(houseType)) {        // 住宅

            String room = (String) itemData.get("room");
            String hall = (String) itemData.get("hall");
            String toilet = (String) itemData.get("toilet");
            String area = (String) itemData.get("buildArea");
            dealState = (String) itemData.get("saleState");

            itemTitle.setText(title);
            itemBaseInfo.setText(room + "室" + hall + "厅" + toilet + "卫 " + area + "㎡");

        } else if ("3".equals(houseType)) { // 商铺

            String area = (String) itemData.get("trueArea");
            dealState = (String) itemData.get("shopState");
            itemTitle.setText("（出售）" + title + " " + area + "㎡");
            itemBaseInfo.setText(area + "㎡");
            // This hide can be undone by the state check just below, which sets the mark image's
            // visibility for every type.
            itemMarkImage.setVisibility(View.GONE);
        }

        // The mark image appears only when the deal state is 4 and the review state is 3.
        if ("4".equals(dealState) && "3".equals(checkState)) {
            itemMarkImage.setVisibility(View.VISIBLE);
        } else {
            itemMarkImage.setVisibility(View.GONE);
        }

        // Deal state 4 with review state 4 shows the rejection banner with remarkDeal as the
        // reason; every other combination hides it.
        if ("4".equals(dealState) && "4".equals(checkState)) {
            topView.setVisibility(View.VISIBLE);
            auditResult.setVisibility(View.VISIBLE);
            auditResult.setText("审核未通过 ：" + remarkDeal);
        } else {
            topView.setVisibility(View.GONE);
            auditResult.setVisibility(View.GONE);
        }
    }

    private void initView() {
        protocolLayout = findViewById(R.id.exclusive_protocol_layout);
        myCheck = findViewById(R.id.my_check_box);
        protocolText = findViewById(R.id.exclusive_protocol_text);
        submitText = findViewById(R.id.exclusive_submit_text);
        auditResult = findViewById(R.id.exclusive_audit_result);

        rootLayout = findViewById(R.id.scroll_root_layout);
        topView = findViewById(R.id.exclusive_top_view);

        itemImage = findViewById(R.id.deal_item_image);
        itemTitle = findViewById(R.id.deal_item_title_text);
        itemBaseInfo = findViewById(R.id.deal_item_base_info_text);
        itemPrice = findViewById(R.id.deal_item_price_text);
        itemMarkImage = findViewById(R.id.deal_item_mark_image);

        dealPrice = findViewById(R.id.deal_price);
        dealTimeLayout = findViewById(R.id.deal_time_layout);
        dealTimeText = findViewById(R.id.deal_time_select_text);

        // 设置金额格式显示
        dealPrice.addTextChangedListener(new ExclusiveBaseWatcher(dealPrice));

        rootLayout.setOnClickListener(this);
        dealTimeLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);

        // Clearing first keeps the list at exactly ten slots. A new row starts at i = 0, 3, 6 and
        // 9, giving rows of 3, 3, 3 and 1. Each slot is labelled i/10, and this activity is its
        // click listener.
        imageLayoutList.clear();
        LinearLayout childLayout = null;
        for (int i = 0; i < 10; i++) {
            if (null == childLayout || i % 3 == 0) {
                childLayout = createImageLayout(rootLayout);
            }
            imageLayoutList.add(createImageUnit(childLayout, imageWidth, dip5, dip10, dip10, i + "/10", this));
        }
        // Only the first slot is made visible here.
        imageLayoutList.get(0).setVisibility(View.VISIBLE);

        showProtocol();
    }

    /**
     * Clickable span whose type picks the action: DEFAULT toggles the agreement checkbox, and any
     * other value opens HtmlShowActivity with the deal explanation page.
     */
    class ProtocolCheckClick extends ClickableSpan {

        public static final String DEFAULT = "default";
        public static final String EXPLAIN = "成交说明";
        private String type;

        public ProtocolCheckClick(String type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span also skips ClickableSpan's link colour and the text
            // keeps the orange from the ForegroundColorSpan.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (DEFAULT.equals(type)) {
                myCheck.setChecked(!myCheck.isChecked());
            } else {

                Intent intent = new Intent(ExclusiveHouseDealDetailActivity.this, HtmlShowActivity.class);
                intent.putExtra("type", EXPLAIN);
                intent.putExtra("url", "https://m.homeagent.example/static/about_txn.htm");
                intent.putExtra("jty", "jty");

                startActivity(intent);
            }
        }
    }

    private void showProtocol() {
        SpannableString spannableString = new SpannableString(protocolStr);
        // With 《 at index 4 and 》 at 15, the orange colour and the explanation link both cover
        // indices 4 to 16, the part before covers 0 to 4 and toggles the checkbox, and the
        // trailing two characters get no span, so tapping them does nothing.
        spannableString.setSpan(new ForegroundColorSpan(0xffff6f28), protocolStr.indexOf("《"), protocolStr.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ProtocolCheckClick(ProtocolCheckClick.DEFAULT), 0, protocolStr.indexOf("《"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ProtocolCheckClick(ProtocolCheckClick.EXPLAIN), protocolStr.indexOf("《"), protocolStr.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the white
        // highlight keeps a tapped span from showing a coloured background.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(Color.WHITE);
        protocolText.setText(spannableString);
    }

    @Override
    protected LinearLayout createImageLayout(LinearLayout parent) {
        LinearLayout childLayout = new LinearLayout(this);
        childLayout.setOrientation(LinearLayout.HORIZONTAL);
        childLayout.setBackgroundColor(0xffffffff);
        childLayout.setPadding(dip18, 0, dip8, 0);
        parent.addView(childLayout, new LinearLayout.LayoutParams(-1, -2));
        return childLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exclusive_submit_text: {
                // The checkbox is checked first, then the form fields, and the image count last
                // inside postImage, so the user sees one message at a time in this order.
                if (!myCheck.isChecked()) {
                    PromptHelperB.displayMessage(this, "请仔细阅读并同意禾木家园房源成交说明");
                    return;
                }

                if (checkAllData()) {
                    postImage();
                }
            }
            break;

            case R.id.deal_time_layout: {
                // The picker is created once and reused, so reopening it keeps the earlier state;
                // the dismiss callback copies the date each time and updates the label only when a
                // date was chosen.
                if (null == timePicker) {
                    timePicker = new TimePicker(this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            date = timePicker.getDate();
                            if (-1 != date[0])
                                dealTimeText.setText(date[0] + "-" + date[1] + "-" + date[2]);
                        }
                    }, "请选择成交日期");

                    timePicker.initData(null);
                }
                timePicker.showTimePicker();
            }
            break;

            case R.id.scroll_root_layout:
                // Tapping the scroll root hides the soft keyboard, for example after typing the
                // price.
                InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getWindow().getDecorView();
                systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;

            default:
                // Any other id is treated as an image slot click and passed to the base class with
                // image type 11.
                dealClick(imageLayoutList, v.getId(), 11);
                break;
        }
    }

    @Override
    protected void setImageType(int typeInt) {
        // The argument is ignored, so every image operation in this screen works on the same list
        // 11.
        ImageItemKeeper.getInstance().switchWorkList(11);
    }

    @Override
    protected void imageClick(final int imageType, int position) {
        setImageType(imageType);
        List<ImageItem> workingList = ImageItemKeeper.getInstance().getWorkingList();

        // Previews the working list from the tapped position. Paths past the end of the list come
        // back as null, and closing the popup redraws the thumbnails through showImage.
        ReleaseShowImgPopupwindow<ImageItem> imgPopupwindow = new ReleaseShowImgPopupwindow<ImageItem>(this, workingList) {
            @Override
            public String getImagePath(List<ImageItem> workingList, int i) {
                return workingList == null ? null : i < workingList.size() ? workingList.get(i).imagePath : null;
            }

            @Override
            protected void extraDismiss() {
                super.extraDismiss();
                showImage(imageType);
            }
        };
        imgPopupwindow.setPosition(position);
        imgPopupwindow.showPopup(getBottomLine());
    }

    @Override
    protected boolean showLocalImage(ImageView imageView, String imgPath) {
        // Decodes the local file at the square thumbnail size and reports that it handled the
        // image.
        File file = new File(imgPath);
        DownloadPictureHelper.localPic(file, imageView, imageWidth, imageWidth);

        return true;
    }

    @Override
    protected List<ViewGroup> getTypeList(int type) {
        // The type is ignored because this screen has a single image group.
        return imageLayoutList;
    }

    @Override
    protected void postImage() {
        if (!checkImageNum())
            return;

        setImageType(11);
        // The first message is null and the second is shown when the upload fails. The reply is
        // cast to a String of comma-separated file values, which are numbered as WU_FILE_i|value
        // and rejoined with commas. For example, a,b becomes WU_FILE_0|a,WU_FILE_1|b after the
        // trailing comma is dropped.
        ToolHelper.prepareFormFiles(ExclusiveHouseDealDetailActivity.this, new
                        String[]{null, "图片上传失败"},
                new AllReplyClicklistener() {
                    @Override
                    public void reply(Object obj) {
                        String[] ss = ((String) obj).split(",");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < ss.length; i++) {

                            stringBuilder.append("WU_FILE_" + i + "|" + ss[i] + ",");
                        }
                        Map<String, Object> textMap = new HashMap<>();
                        if (stringBuilder.length() > 0) {
                            textMap.put("imgValue",
                                    stringBuilder.substring(0, stringBuilder.length() - 1));
                        } else {
                            textMap.put("imgValue", stringBuilder.toString());
                        }

                        submitAllData(textMap);
                    }
                });
    }

    @Override
    protected boolean checkImageNum() {
        setImageType(11);
        // Requires at least two images in list 11 before anything is uploaded.
        if (ImageItemKeeper.getInstance().size() < 2) {
            PromptHelperB.displayMessage(this, "最少上传两张图片");
            return false;
        }
        return true;
    }

    private boolean checkAllData() {
        String priceStr = dealPrice.getText().toString();
        String timeStr = dealTimeText.getText().toString();
        // Both texts are parsed before the empty checks, and the local addTime shadows the field.
        // Only a deal date strictly earlier than the publish date is rejected, so a sale on the
        // same day passes.
        long dealTime = CommonUtil.changeDateToTime(timeStr, "yyyy-MM-dd");
        long addTime = CommonUtil.changeDateToTime(this.addTime, "yyyy-MM-dd");

        if (TextUtils.isEmpty(priceStr)) {
            PromptHelperB.displayMessage(this, "请输入成交金额");
            return false;
        } else if (TextUtils.isEmpty(timeStr)) {
            PromptHelperB.displayMessage(this, "请选择成交时间");
            return false;
        }

        if (addTime > dealTime) {
            PromptHelperB.displayMessage(this, "成交时间不能早于房源的发布时间");
            return false;
        }

        return true;
    }

    @Override
    protected void submitAllData(Map<String, Object> map) {
        String price = dealPrice.getText().toString();
        StringBuffer buffer = new StringBuffer();
        // Month and day are zero-padded, so 3 and 7 become 03 and 07, while the on-screen label
        // shows them unpadded.
        buffer.append(date[0])
                .append("-")
                .append(10 > date[1] ? "0" : "")
                .append(date[1])
                .append("-")
                .append(10 > date[2] ? "0" : "")
                .append(date[2]);

        // Adds the session, listing, price, date and type to the map that already holds imgValue
        // from postImage.
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("houseId", houseId);
        map.put("dealPrice", price);
        map.put("dealTime", buffer.toString());
        map.put("type", houseType);

        // The SUBMIT_BARGAIN tag is how httpBack tells this response apart from others.
        httpData("https://ltapi.homeagent.example/apiv1/house/addDealSaleHouse", map, UrlType.SUBMIT_BARGAIN);
    }

    @Override
    protected void httpBack(Map<String, Object> map, int tag) {
        // The base handling runs first. Only the submit response shows success, opens the manage
        // list for the same house type and finishes this screen, so Back does not return to the
        // submitted form.
        super.httpBack(map, tag);
        if (UrlType.SUBMIT_BARGAIN == tag) {
            PromptHelperB.displayMessage(this, "发布成功");

            startActivity(new Intent(this, ExclusiveManageListActivity.class)
                    .putExtra("houseType", houseType));
            ExclusiveHouseDealDetailActivity.this.finish();
        }
    }
}
