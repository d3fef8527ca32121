/*
 * Builds the release form for an exclusive listing entirely in code: labelled input rows, a bottom
 * "next" button, a status fragment and photo grids. The dip fields stay zero until initSupperData
 * fills them, so that must run before any create method, because every builder sizes its views
 * from them. createItemSelectImageExclusive lays out hidden image units four per row through
 * createImageLayout and createImageUnit, then stores them in the caller's map under the image
 * type. prepareNetImage first switches the shared ImageItemKeeper working list through
 * setImageType, then appends server image paths and calls showImage. Both back paths run
 * backExtend and then finish.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.release.house.ReleaseBaseActivity;
import com.miretia.agent.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExclusiveBaseActivity extends ReleaseBaseActivity {
    public static final int REQUEST_HOUSE_INFO_RELEASE = 35;
    /**
     * Null until createStatusView adds the fragment, which is why onResume checks it before
     * refreshing.
     */
    private SettingBrokerageStatusFragment statusFragment;//房源状态
    /**
     * Pixel sizes read from dimension resources and truncated to int; all of them are set in
     * initSupperData.
     */
    private int dip2;
    private int dip3;
    private int dip5;
    private int dip7;
    private int dip9;
    private int dip10;
    private int dip15;
    private int dip16;
    private int dip18;
    private int dip45;
    private int dip54;
    /**
     * Side length in pixels of each square thumbnail, sized so that four fit across one row.
     */
    private int imageWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar back button does the same as onBackPressed, so both exits run backExtend
        // before the activity closes.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backExtend();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        backExtend();
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the status fragment's data each time the screen returns to the foreground.
        if(null != statusFragment){
            statusFragment.getData(1);
        }
    }

    @Override
    protected void initSupperData() {
        super.initSupperData();
        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip7 = (int) getResources().getDimension(R.dimen.dip_7);
        dip9 = (int) getResources().getDimension(R.dimen.dip_9);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip45 = (int) getResources().getDimension(R.dimen.dip_45);
        dip54 = (int) getResources().getDimension(R.dimen.dip_54);
        // Takes two 18dp margins and three 9dp gaps off the screen width, divides by four, then
        // subtracts one pixel. Example: width 1080, dip18 54, dip9 27 gives (1080 - 108 - 81) / 4
        // = 222 by integer division, then 221.
        imageWidth = (Utils.getScreenWidth(this) - dip18 * 2 - dip9 * 3) / 4 - 1;
    }

    //房源状态
    protected void createStatusView(LinearLayout linearRoot) {
        FrameLayout flStatus = new FrameLayout(this);
        // A fragment transaction needs the container's id, so the frame gets a generated id before
        // it is used as the target.
        flStatus.setId(ToolHelperB.generateViewId());
        LinearLayout.LayoutParams statusLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusLp.bottomMargin = dip10;
        linearRoot.addView(flStatus, statusLp);
        statusFragment = new SettingBrokerageStatusFragment();
        // commit is asynchronous, so the fragment attaches after this method returns, while
        // statusFragment is already set for onResume.
        getSupportFragmentManager().beginTransaction().add(flStatus.getId(), statusFragment).commit();
    }

    @Override
    protected View createSubmitLayout(final RelativeLayout rlRootLayout, View.OnClickListener listener) {
        // Pins a white panel to the bottom of the root layout and returns the panel, not the
        // button, so the caller gets the whole footer.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dip15, dip10, dip15, dip10);
        linearLayout.setId(ToolHelperB.generateViewId());
        linearLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlRootLayout.addView(linearLayout, linearLayoutParams);
        //下一步
        TextView tvSubmit = new TextView(this);
        tvSubmit.setTextSize(16);
        tvSubmit.setTextColor(Color.WHITE);
        tvSubmit.setGravity(Gravity.CENTER);
        tvSubmit.setText("下一步");
        tvSubmit.setBackgroundResource(com.netease.nim.demo.R.drawable.back_corner4_solidff6f28);
        tvSubmit.setOnClickListener(listener);

        LinearLayout.LayoutParams tvSuLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip45);

        linearLayout.addView(tvSubmit, tvSuLp);
        return linearLayout;
    }


    @Override
    protected View[] createItemView(LinearLayout linearRoot, String titleString, String hintString, String endString, int index, View.OnClickListener listener) {
        RelativeLayout rlItemRoot = new RelativeLayout(this);
        rlItemRoot.setBackgroundColor(Color.WHITE);
        rlItemRoot.setPadding(dip15, 0, dip15, 0);
        LinearLayout.LayoutParams lpItemRoot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip54);
        if (1 == index)
            lpItemRoot.bottomMargin = dip10;
        linearRoot.addView(rlItemRoot, lpItemRoot);
        //标题
        TextView tvTitle = new TextView(this);
        tvTitle.setTextSize(14);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.getPaint().setFakeBoldText(true);
        // Appends a required-field star and colours only that last character. Example: "Price" has
        // length 5, so the span covers 5 to 6.
        SpannableString ss = new SpannableString(titleString + "*");
        ForegroundColorSpan span = new ForegroundColorSpan(0xffff6f28);
        ss.setSpan(span, titleString.length(), titleString.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(ss);
        tvTitle.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams tvTlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rlItemRoot.addView(tvTitle, tvTlp);
        //拓展
        View viewEnd = null;
        // Declared as TextView so that either branch can assign it; the EditText branch is later
        // detected with instanceof.
        TextView etItem = null;
        if (TextUtils.isEmpty(endString)) {
            ImageView imageView = new ImageView(this);
            viewEnd = imageView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(com.netease.nim.demo.R.drawable.act_personal_right_icon);
            imageView.setPadding(0, 0, 0, dip2);
            etItem = new TextView(this);
            // Only arrow rows get the listener; EditText rows take the user's typing instead.
            rlItemRoot.setOnClickListener(listener);
        } else {
            TextView textView = new TextView(this);
            viewEnd = textView;
            textView.setTextSize(12);
            textView.setTextColor(Color.BLACK);
            textView.setText(endString);
            etItem = new EditText(this);
            // Removing the background drops the EditText underline so the field matches the plain
            // text rows.
            etItem.setBackground(null);
        }
        viewEnd.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams endLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        endLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        endLp.addRule(RelativeLayout.ALIGN_BOTTOM, tvTitle.getId());
        // An EditText sits 3px-equivalent (dip3) from the unit label, while a read-only value
        // keeps dip7 from the arrow.
        if (etItem instanceof EditText)
            endLp.leftMargin = dip3;
        else
            endLp.leftMargin = dip7;
        rlItemRoot.addView(viewEnd, endLp);
        //内容
        etItem.setHint(hintString);
        etItem.setTextSize(12);
        etItem.setHintTextColor(0xff999999);
        etItem.setTextColor(0xff666666);

        etItem.setMaxLines(1);
        etItem.setPadding(0, 0, 0, 0);
        etItem.setEllipsize(TextUtils.TruncateAt.END);
        // The value view spans the gap between the title and the end view and is right aligned, so
        // short values sit against the end view.
        etItem.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        RelativeLayout.LayoutParams etLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etLp.addRule(RelativeLayout.RIGHT_OF, tvTitle.getId());
        etLp.addRule(RelativeLayout.LEFT_OF, viewEnd.getId());
        etLp.addRule(RelativeLayout.ALIGN_BOTTOM, tvTitle.getId());
        etLp.leftMargin = dip16;
        rlItemRoot.addView(etItem, etLp);
        // 分割线
        View line = new View(this);
        line.setBackgroundColor(0xffe0e0e0);
        // A one-pixel divider drawn along the bottom edge of the row.
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlItemRoot.addView(line, lineLayoutParams);
        return new View[]{rlItemRoot, etItem};
    }


    /**
     * Builds a photo section: starred title with a hint on the right, a grid of maxNumber image
     * units, a "(0/max)" counter, a white spacer and an inset divider. The returned view is the
     * outer vertical container.
     */
    protected View createItemSelectImageExclusive(LinearLayout linearRoot, String titleString, String hintStr, int maxNumber, int imageType, Map<Integer, List<ViewGroup>> cacheImgMap, View.OnClickListener ocl) {
        LinearLayout linearItemRoot = new LinearLayout(this);
        linearItemRoot.setOrientation(LinearLayout.VERTICAL);
        linearItemRoot.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearRoot.addView(linearItemRoot, imageLayoutParams);

        //item根布局
        RelativeLayout rlItemRoot = new RelativeLayout(this);
        rlItemRoot.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearItemRoot.addView(rlItemRoot, itemLayoutParams);
        //标题
        TextView tvTitle = new TextView(this);
        tvTitle.setTextSize(14);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setPadding(dip15, dip16, 0, dip9);
        tvTitle.setBackgroundColor(Color.WHITE);
        tvTitle.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams tvTlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rlItemRoot.addView(tvTitle, tvTlp);
        SpannableString ss = new SpannableString(titleString + "*");
        ForegroundColorSpan span = new ForegroundColorSpan(0xffff6f28);
        ss.setSpan(span, titleString.length(), titleString.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(ss);
        //提示语
        TextView tvHint = new TextView(this);
        tvHint.setTextSize(12);
        tvHint.setTextColor(0xff999999);
        tvHint.setText(hintStr);
        tvHint.setPadding(0, 0, dip15, dip9);
        tvHint.setLineSpacing(dip3, 1);
        tvHint.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams tvHlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvHlp.addRule(RelativeLayout.ALIGN_BOTTOM, tvTitle.getId());
        tvHlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlItemRoot.addView(tvHint, tvHlp);


        LinearLayout linearLayout = null;
        List<ViewGroup> viewGroupList = new ArrayList<ViewGroup>();
        // A new horizontal row starts at every fourth unit. Example: maxNumber 9 gives rows of 4,
        // 4 and 1.
        for (int i = 0; i < maxNumber; i++) {
            if (linearLayout == null || i % 4 == 0) {
                linearLayout = createImageLayout(linearItemRoot);
            }
            viewGroupList.add(createImageUnit(linearLayout, imageWidth, dip2, dip9, dip9, "添加图片", ocl));
        }
        // Every unit is created hidden, so only the first is shown as the initial add slot.
        // maxNumber must be at least 1, or get(0) throws IndexOutOfBoundsException.
        ViewGroup viewGroup = viewGroupList.get(0);
        viewGroup.setVisibility(View.VISIBLE);

        // Keyed by imageType; calling again with the same type replaces the earlier list of units.
        cacheImgMap.put(imageType, viewGroupList);

        // Inflating with attachToRoot false and then adding it gives the view LinearLayout params,
        // which the cast below depends on.
        View layoutMaxImage = LayoutInflater.from(this).inflate(com.miretia.agency_im.R.layout.layout_max_image, linearItemRoot, false);
        layoutMaxImage.setBackgroundColor(Color.WHITE);
        layoutMaxImage.setPadding(dip15, dip10, 0, 0);
        linearItemRoot.addView(layoutMaxImage);
        LinearLayout.LayoutParams max_params = (LinearLayout.LayoutParams) layoutMaxImage.getLayoutParams();
        max_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        max_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutMaxImage.setLayoutParams(max_params);

        TextView maxImageNumTv = layoutMaxImage.findViewById(com.miretia.agency_im.R.id.max_image_num_text);
        // The counter always starts at zero selected images.
        maxImageNumTv.setText("（" + "0/" + maxNumber + "）");

        View viewLine1 = new View(this);
        viewLine1.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lineLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip15);
        linearItemRoot.addView(viewLine1, lineLayoutParams1);

        View viewLine = new View(this);
        viewLine.setBackgroundColor(0xffe0e0e0);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        lineLayoutParams.leftMargin = dip15;
        lineLayoutParams.rightMargin = dip15;
        linearItemRoot.addView(viewLine, lineLayoutParams);

        return linearItemRoot;
    }

    @Override
    protected ViewGroup createImageUnit(LinearLayout linearRoot, int imageWitdh, int padRight, int referenceHeight, int referenceWidth, String str, View.OnClickListener listener) {
        RelativeLayout clearDashRoot = new RelativeLayout(this);
        clearDashRoot.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(referenceWidth + imageWitdh, referenceHeight + imageWitdh);
        linearRoot.addView(clearDashRoot, lp);
        ImageView ivReallyShow = new ImageView(this);
        ivReallyShow.setVisibility(View.GONE);
        ivReallyShow.setId(ToolHelperB.generateViewId());
        ivReallyShow.setScaleType(ImageView.ScaleType.CENTER_CROP);//CENTER_INSIDE-缩小  CENTER_CROP-剪切
        ivReallyShow.setOnClickListener(listener);
        RelativeLayout.LayoutParams papam = new RelativeLayout.LayoutParams(imageWitdh, imageWitdh);
        papam.addRule(RelativeLayout.CENTER_VERTICAL);
        clearDashRoot.addView(ivReallyShow, papam);
        //删除
        ImageView ivDel = new ImageView(this);
        ivDel.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivDel.setImageResource(R.drawable.page_fb_btn_deleteimg);
        ivDel.setId(ToolHelperB.generateViewId());
        ivDel.setTag(clearDashRoot);

        // padRight becomes the delete icon's right padding, which widens its tap area toward the
        // unit's edge.
        ivDel.setPadding(dip5, 0, padRight, dip5);
        ivDel.setVisibility(View.GONE);
        ivDel.setOnClickListener(listener);
        RelativeLayout.LayoutParams keepPapam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keepPapam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearDashRoot.addView(ivDel, keepPapam);

        LinearLayout dashRoot = new LinearLayout(this);
        dashRoot.setOrientation(LinearLayout.VERTICAL);
        dashRoot.setGravity(Gravity.CENTER);
        dashRoot.setId(ToolHelperB.generateViewId());
        dashRoot.setTag(clearDashRoot);
        dashRoot.setOnClickListener(listener);
        dashRoot.setBackgroundResource(com.miretia.agency_im.R.drawable.back_solidffffff_strokee0e0e0_dash2);
        RelativeLayout.LayoutParams dpapam = new RelativeLayout.LayoutParams(imageWitdh, imageWitdh);
        dpapam.addRule(RelativeLayout.CENTER_VERTICAL);
        clearDashRoot.addView(dashRoot, dpapam);
        //相机
        ImageView ivShow = new ImageView(this);
        ivShow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivShow.setImageResource(com.miretia.agency_im.R.drawable.page_icon_camer);

        dashRoot.addView(ivShow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //文字
        TextView tvShow = new TextView(this);
        tvShow.setTextSize(10);
        tvShow.setTextColor(0xff999999);
        // With an empty label only the camera icon appears in the placeholder.
        if (TextUtils.isEmpty(str)) {
            tvShow.setVisibility(View.GONE);
        } else {
            tvShow.setText(str);
        }
        LinearLayout.LayoutParams plrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plrams.topMargin = dip9;
        dashRoot.addView(tvShow, plrams);
        return clearDashRoot;
    }

    /**
     * Blocks more than two digits after the decimal point. The wrapped view must be an EditText,
     * because the cursor is restored through a cast.
     */
    public class ExclusiveBaseWatcher extends MyTextWatcher {

        public ExclusiveBaseWatcher(TextView mTextView) {
            super(mTextView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Uses the first dot. Without a dot tail is -1 and tailChange equals the full length,
            // which is why the check below also tests tail.
            int tail = s.toString().indexOf(".");
            // Example: "12.345" has its dot at 2 and length 6, so tailChange = 6 - 2 - 1 = 3,
            // which is more than 2, and the input is undone.
            int tailChange = s.length() - tail - 1;
            String ccBuester;
            // 小数点后超过两位时撤销本次输入
            if (-1 != tail && tailChange > 2) {
                // Removes the characters just inserted, from start to start + count. setText runs
                // this watcher again with the restored text.
                ccBuester = s.subSequence(0, start).toString() + s.subSequence(start + count, s.length());
                mTextView.setText(ccBuester);
                ((EditText) mTextView).setSelection(start);
            }
        }
    }

    @Override
    protected boolean showLocalImage(ImageView ivReallyShow, String imagePath) {
        File picFile = new File(imagePath);
        // Decodes the local file scaled to the thumbnail size and always reports that it was
        // handled.
        DownloadPictureHelper.localPic(picFile, ivReallyShow, imageWidth, imageWidth);
        return true;
    }

    /**
     * Appends one ImageItem per map to the working list for the image type and does not clear
     * items that are already there. Each map's value under reaPath is cast to String, and empty
     * values are skipped. A "/big_fxr_watermark" segment is removed from the path, so
     * "a/big_fxr_watermark/b.jpg" becomes "a/b.jpg". With a null list nothing is added and
     * showImage is not called.
     */
    public void prepareNetImage(List<Map<String, Object>> imageIds, int what, String reaPath) {
        // This must come before getWorkingList so that the list fetched belongs to this image
        // type.
        setImageType(what);//设置操作图片的类型
        ImageItemKeeper imageItemKeeper = ImageItemKeeper.getInstance();
        List<ImageItem> workingList = imageItemKeeper.getWorkingList();
        if (imageIds != null) {
            for (int i = 0; i < imageIds.size(); i++) {
                String  realPicId= (String) imageIds.get(i).get(reaPath);
                if (!TextUtils.isEmpty(realPicId)) {
                    if (realPicId.contains("/big_fxr_watermark")) {
                        realPicId = realPicId.replace("/big_fxr_watermark", "");
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = realPicId;
                    workingList.add(imageItem);
                }
            }
            showImage(what);
        }

    }

    @Override
    protected LinearLayout createImageLayout(LinearLayout linearItemRoot) {
        LinearLayout llShow = new LinearLayout(this);
        llShow.setOrientation(LinearLayout.HORIZONTAL);
        llShow.setBackgroundColor(Color.WHITE);
        llShow.setPadding(dip15, 0, 0, 0);
        LinearLayout.LayoutParams linlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearItemRoot.addView(llShow, linlayoutParams);
        return llShow;
    }

    @Override
    protected void setImageType(int what) {
        // Maps the screen's image types to the shared keeper's working lists: 5 to 7, 6 to 1, 7 to
        // 8. Any other value leaves the current working list unchanged.
        ImageItemKeeper imageItemKeeper = ImageItemKeeper.getInstance();
        switch (what) {
            case 5:
                imageItemKeeper.switchWorkList(7);
                break;
            case 6:
                imageItemKeeper.switchWorkList(1);
                break;
            case 7:
                imageItemKeeper.switchWorkList(8);
                break;
        }
    }
}
