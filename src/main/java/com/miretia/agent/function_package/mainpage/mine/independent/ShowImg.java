/*
 * Shows a full-screen image dialog that is closed by tapping the image. It can hold a single
 * picture, zoomable through PhotoView, or a swipeable set with an "n/total" title. Both methods
 * share one static Dialog and the Activity it belongs to. A request is dropped while that dialog
 * is showing in the same Activity, the dialog is reused for later requests from that Activity, and
 * a new one is created when the Activity changes.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;

import java.util.List;

public class ShowImg {

    /**
     * Remembered so that a call from a different Activity gets a new Dialog built with that
     * Activity.
     */
    private static Activity activity;
    private static Dialog imgDialog;

    public static void showImgDialog(Activity activity, String pic) {

        // While a dialog is showing in this Activity, further requests are ignored rather than stacked.
        if (imgDialog != null && imgDialog.isShowing() && ShowImg.activity == activity) {
            return;
        }

        View rootView = LayoutInflater.from(activity).inflate(R.layout.idcard_photo_item, null);
        PhotoView imgView = rootView.findViewById(com.example.zxing.R.id.pic);
        // enable turns on PhotoView's zoom gestures.
        imgView.enable();
        DownloadPictureHelper.getInstance().downPic(activity, pic, imgView);

        if (imgDialog == null || ShowImg.activity != activity) {

            imgDialog = new Dialog(activity, com.example.zxing.R.style.popwin_img_anim_style);
            ShowImg.activity = activity;
        }

        // The listener reads the static field at click time, so it dismisses whichever dialog is
        // current.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.dismiss();
            }
        });

        imgDialog.setContentView(rootView);
        // The dialog is not shown for a finishing Activity, and any exception from show is only
        // logged.
        if (!activity.isFinishing()) {

            try {
                imgDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static void showImgPagerDialog(Activity activity, List pagers, int position, String urlname) {
        if (imgDialog != null && imgDialog.isShowing() && ShowImg.activity == activity) {
            return;
        }
        View rootview = LayoutInflater.from(activity).inflate(com.example.zxing.R.layout.dialog_title_layout, null);
        LinearLayout rootLayout = rootview.findViewById(com.example.zxing.R.id.dialog_title_root);
        // The photo pager layout is inflated into the title layout's root. Its header, counter and
        // divider views are then hidden, leaving only the pager and the dialog title.
        LayoutInflater.from(activity).inflate(com.example.zxing.R.layout.activity_house_photo, rootLayout, true);
        TextView dialog_title_text = rootview.findViewById(com.example.zxing.R.id.dialog_title_text);
        ViewPager viewPager = rootview.findViewById(com.example.zxing.R.id.main_pager);
        View top = rootview.findViewById(com.example.zxing.R.id.house_photo_top);
        top.setVisibility(View.GONE);
        View h1 = rootview.findViewById(com.example.zxing.R.id.h1);
        h1.setVisibility(View.GONE);
        View pictures_count = rootview.findViewById(com.example.zxing.R.id.pictures_count);
        pictures_count.setVisibility(View.GONE);
        rootview.findViewById(com.example.zxing.R.id.tv_line).setVisibility(View.GONE);
        rootview.findViewById(com.example.zxing.R.id.tv_lines).setVisibility(View.GONE);

        final TypeHousePicAdapter mHouseAdapter = new TypeHousePicAdapter(activity, pagers);
        // Origin mode makes the adapter use plain ImageViews, and urlname gives the map key it
        // tries for each picture's address.
        mHouseAdapter.setOrigin(true);
        mHouseAdapter.setUrlName(urlname);
        viewPager.setAdapter(mHouseAdapter);
        viewPager.setCurrentItem(position, true);
        // The title shows a 1-based index, so position 0 of 5 pictures reads "1/5"; the page
        // listener keeps it in step while swiping.
        dialog_title_text.setText((position + 1) + "/" + pagers.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                dialog_title_text.setText((position + 1) + "/" + pagers.size());
            }
        });
        mHouseAdapter.setClicklistener(new AllReplyClicklistener() {

            @Override
            public void reply(Object reply) {
                // The adapter reports every page tap here, and any tap closes the dialog.
                imgDialog.dismiss();
            }
        });


        if (imgDialog == null || ShowImg.activity != activity) {

            imgDialog = new Dialog(activity, com.example.zxing.R.style.popwin_img_anim_style);
            ShowImg.activity = activity;
        }
        imgDialog.setContentView(rootview);

        if (!activity.isFinishing()) {

            try {
                imgDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
