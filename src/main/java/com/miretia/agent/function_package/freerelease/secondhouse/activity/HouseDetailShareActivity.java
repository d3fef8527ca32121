/*
 * Builds a shareable poster for one house and lets the user save it to the photo gallery. onCreate
 * reads houseId from the intent and binds views, then initData sends two independent requests. The
 * first fills the address, layout, price, area, title, photo and a row of trait labels. The second
 * turns its returned string into a bitmap for imageView. The download button renders the poster
 * layout to a bitmap, passes it through UtilsF.changeColor, and inserts it into MediaStore. It
 * then resolves the inserted item's file path and broadcasts a media scan for that file before
 * closing.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.baselibrary.custom_view.CenterAlignImageSpan;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.freerelease.util.UtilsF;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.helper.PromptHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HouseDetailShareActivity extends BaseActivity {
    @BindView(R.id.real_house_pic_iv)
    ImageView housePicImage;
    @BindView(R.id.real_house_price_tv)
    TextView priceText;
    @BindView(R.id.real_house_area_tv)
    TextView areaText;

    @BindView(R.id.real_house_title_tv)
    TextView houseTitleText;

    @BindView(R.id.real_house_address_tv)
    TextView addressText;
    @BindView(R.id.real_house_layout_tv)
    TextView layoutText;
    @BindView(R.id.real_house_housetrait_ll)
    LinearLayout houseTraitll;

    @BindView(R.id.real_house_code)
    ImageView imageView;
    private String houseId;
    @BindView(R.id.real_house_poster_rl)
    RelativeLayout relativeLayout;

    /**
     * Right padding in pixels for each trait label, read in initData. getDimension returns a
     * float, which the cast truncates.
     */
    int dip20;
    @OnClick(R.id.bt_download)
    public void onDownloadClick(View view) {
        // The poster is captured from relativeLayout as it is currently drawn, so data the
        // requests have not yet delivered is absent from the saved image.
        Bitmap bmp = UtilsF.convertViewToBitmap(relativeLayout);
        bmp = UtilsF.changeColor(bmp);
        String url = null;
        try{
            // insertImage returns the new entry's content URI string, or null if insertion fails.
            // A null makes Uri.parse throw, which lands in the catch and shows the failure prompt.
            url = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null);

            // The content URI is mapped back to a file path so the scan broadcast can carry a file
            // URI.
            updatePhotoMedia(new File(getRealPathFromURI(Uri.parse(url),this)),this);
            PromptHelper.displayMessage(this, "已保存图片至手机相册");
            // The screen closes only on success; after a failure it stays open so the user can
            // retry.
            finish();
        } catch (Exception e) {
            PromptHelper.displayMessage(this, "图片保存失败，请重试");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_house_share);
        setTitleText("房产管理");
        // houseId is read before binding but is used only in initData, which runs after binding.
        houseId = getIntent().getStringExtra("houseId");
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        dip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        RequestHelper.httpRequire(this, map, "https://ltapi.house-agent.example/apiv1/house/viewHouseInfoForShare", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                Map<String, Object> content = (Map<String, Object>) map.get("content");
                String cityName = (String) content.get("cityName");
                String regionName = (String) content.get("regionName");
                String plateName = (String) content.get("plateName");
                String room = (String) content.get("room");
                String hall = (String) content.get("hall");
                String toilet = (String) content.get("toilet");
                // Both values are unboxed from Double, so the response must carry them as non-null
                // Double values; a missing value throws here.
                double area = (double) content.get("area");
                double price = (double) content.get("price");
                String houseName = (String) content.get("houseName");
                String housePic = (String) content.get("housePic");
                String houseTraitValues = (String) content.get("houseTraitValues");
                // String concatenation turns any null part into the text "null".
                String address = cityName + " " + regionName + " " + plateName;
                addressText.setText(address);
                // For example, room "3", hall "2" and toilet "1" give "3室2厅1卫".
                String layout = room + "室" + hall + "厅" + toilet + "卫";
                layoutText.setText(layout);
                // String.valueOf on a double keeps a decimal part, for example 150.0 becomes
                // "150.0", before removeZero. A single unit character is then appended.
                String priceStr = PromptHelper.removeZero(String.valueOf(price)) + "万";
                SpannableString spanString=new SpannableString(priceStr);
                TextAppearanceSpan textSpan_1=new TextAppearanceSpan(HouseDetailShareActivity.this,R.style.real_house_font_color_and_size_style);
                // The span covers only the last character, the appended unit, so the style applies
                // to the unit alone. For a 4-character string the range is 3 to 4.
                spanString.setSpan(textSpan_1,priceStr.length()-1,priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setText(spanString);
                houseTitleText.setText(houseName);
                DownloadPictureHelper.getInstance().downPic(HouseDetailShareActivity.this, housePic, housePicImage);
                areaText.setText(PromptHelper.removeZero(String.valueOf(area)) + "㎡");
                // split keeps empty middle pieces: "a,,b" gives "a", "", "b", and the isEmpty
                // check skips the empty one. A null houseTraitValues throws here.
                String[] traits = houseTraitValues.split(",");
                for (int i = 0; i < traits.length; i++) {
                    if (!TextUtils.isEmpty(traits[i])) {
                        TextView textView = new TextView(HouseDetailShareActivity.this);
                        textView.setTextColor(0xFF222222);
                        textView.setTextSize(13);

                        // The "img" prefix occupies characters 0 to 3 and is replaced by the image
                        // span below, which leaves the space between the icon and the trait text.
                        String trait = "img "+traits[i];
                        SpannableString ss = new SpannableString(trait);
                        // The icon bitmap is decoded again for every trait label.
                        Bitmap d = BitmapFactory.decodeResource(getResources(), R.drawable.page_fcgl_img_gx);
                        CenterAlignImageSpan span = new CenterAlignImageSpan(HouseDetailShareActivity.this, d);
                        ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ss);
                        // dip20 of right padding spaces the labels apart as they are added to
                        // houseTraitll.
                        textView.setPadding(0,0,dip20,0);
                        houseTraitll.addView(textView);
                    }
                }
            }

            @Override
            public void doFail(int code) {

            }

        }, false);

        // This request does not depend on the first one, so either response may arrive first.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("page", "pages/index/index");
        // The scene value places houseId between fixed fields and is sent with a fixed page path.
        map1.put("scene", "tel," + houseId + ",3,1");
        RequestHelper.httpRequire(this, map1, "https://ltapi.house-agent.example/apiv1/other/getSecondWxCode", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map1) {
                // The content string is converted by UtilsF.stringToBitmap, and the result is
                // shown in imageView.
                Bitmap bitmap = UtilsF.stringToBitmap((String) map1.get("content"));
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void doFail(int code) {
            }
        }, false);
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI so the media scanner picks up the
     * saved image.
     */
    private static void updatePhotoMedia(File file,Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Queries the DATA column of the row at contentUri and returns the first row's value, closing
     * the cursor afterwards. Any exception here reaches the catch in onDownloadClick.
     */
    private static String getRealPathFromURI(Uri contentUri,Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        ContentResolver resolver= context.getContentResolver();
        Cursor cursor = resolver.query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

}
