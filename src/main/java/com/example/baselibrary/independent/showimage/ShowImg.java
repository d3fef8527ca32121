/*
 * Shows images full-screen in a Dialog styled with popwin_img_anim_style in one of three ways: a
 * single image from a path or URL, a pager over a mixed list through TypeHousePicAdapter, or a
 * pager over in-memory bitmaps with delete through ShowLocalImgAdapter. Static fields keep one
 * Dialog per viewer kind, together with the Activity it was built for. A Dialog is reused when the
 * same Activity calls again and replaced when a different Activity calls. Each call inflates a
 * fresh content view, wires its listeners and sets it as the content view, and shows the dialog
 * only if the Activity is not finishing.
 */
package com.example.baselibrary.independent.showimage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.R;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.gestureimageview.GestureImageView;

import java.io.File;
import java.util.List;

/** 功能：1、从网络上下载图片，显示到界面上;  2、从本地获取图片，显示到界面上;
 * 使用方式：
       List<Bitmap> arrayList
       arrayList.add(bitmap);
       Dialog imgPagerDialog = ShowImg.showLocalImgPagerDialog(this, arrayList, showPosition, null, false);
 * */

public class ShowImg {

    /**
     * Shared by showImgDialog and showImgPagerDialog, so while either one is showing, a call to
     * the other from the same Activity returns without doing anything.
     */
    private static Dialog   imgDialog;
    /**
     * The Activity that imgDialog was created with. It is compared by reference to decide whether
     * the dialog can be reused or must be rebuilt.
     */
    private static Activity activity;
    /**
     * A separate pair for the local bitmap viewer, so a showing network viewer does not block it
     * and a showing local viewer does not block the network viewers.
     */
    private static Dialog   localImgDialog;
    private static Activity localActivity;

    public static void showImgDialog(Activity context, String filePath) {
        if (imgDialog != null && imgDialog.isShowing() && activity == context) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.house_photo_item, null);
        GestureImageView imageView = view.findViewById(R.id.pic);
        if (!TextUtils.isEmpty(filePath) && !filePath.toLowerCase().startsWith("http")) {
            DownloadPictureHelper.downPic(context, new File(filePath), imageView);
        } else {
            DownloadPictureHelper.downPic(context, filePath, imageView);
        }
        // Makes the image clickable so the tap listener below can dismiss the dialog.
        if (!imageView.isClickable()) {
            imageView.setClickable(true);
        }
        // Builds a new Dialog only on the first call or when the Activity differs. Otherwise the
        // existing one is reused and only its content view is replaced.
        if (imgDialog == null || activity != context) {
            imgDialog = new Dialog(context, R.style.popwin_img_anim_style);
            activity = context;
        }
        // The listener reads the static imgDialog when the tap happens, so it dismisses the dialog
        // assigned just below.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
            }
        });
        imgDialog.setContentView(view);
        // Showing a dialog for a finishing Activity fails, so the dialog is skipped in that case.
        // The try block catches any other failure from show so it does not crash the caller.
        if (!context.isFinishing()) {
            try {
                imgDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each item in pagers may be a String, an ImageItem or a Map, resolved per page by
     * TypeHousePicAdapter. urlName becomes that adapter's second Map key. Like showImgDialog, this
     * returns early while the shared imgDialog is showing for the same Activity.
     */
    public static void showImgPagerDialog(Activity context, final List pagers, int showPosition, String urlName) {
        if (imgDialog != null && imgDialog.isShowing() && activity == context) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_title_layout, null);
        LinearLayout layout = view.findViewById(R.id.dialog_title_root);
        // Inflates activity_house_photo into the title layout's root with attachToRoot true, so
        // the title text sits above the pager inside one view.
        inflater.inflate(R.layout.activity_house_photo, layout, true);
        final TextView positionText = view.findViewById(R.id.dialog_title_text);
        ViewPager viewPager = view.findViewById(R.id.main_pager);
        // Hides the parts of the photo page layout that the dialog does not use.
        view.findViewById(R.id.house_photo_top).setVisibility(View.GONE);
        view.findViewById(R.id.h1).setVisibility(View.GONE);
        view.findViewById(R.id.pictures_count).setVisibility(View.GONE);
        view.findViewById(R.id.tv_line).setVisibility(View.GONE);
        view.findViewById(R.id.tv_lines).setVisibility(View.GONE);
        TypeHousePicAdapter picAdapter = new TypeHousePicAdapter(context, pagers);
        picAdapter.setUrlName(urlName);
        viewPager.setAdapter(picAdapter);
        viewPager.setCurrentItem(showPosition, true);
        // The counter is one-based; for example, showPosition 0 with 5 items shows "1/5".
        positionText.setText((showPosition + 1) + "/" + pagers.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                positionText.setText((position + 1) + "/" + pagers.size());
            }
        });
        // A tap on any page dismisses the dialog, and the int array the adapter passes is ignored.
        picAdapter.setClicklistener(new AllReplyClicklistener() {
            @Override
            public void reply(Object object) {
                imgDialog.dismiss();
            }
        });
        if (imgDialog == null || activity != context) {
            imgDialog = new Dialog(context, R.style.popwin_img_anim_style);
            activity = context;
        }
        imgDialog.setContentView(view);
        if (!context.isFinishing()) {
            try {
                imgDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 本地图片查看
     *
     * @param context
     * @param bitmaps
     * @param showPosition
     * @param title        当为空时，显示 1 / 5
     * @return
     */
    public static Dialog showLocalImgPagerDialog(final Activity context, final List<Bitmap> bitmaps, final int showPosition,
                                                 String title, final boolean isClickCancel) {
        // While the local viewer is showing in this Activity, the same dialog is returned and the
        // new bitmaps and position are ignored.
        if (localImgDialog != null && localImgDialog.isShowing() && localActivity == context) {
            return localImgDialog;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_local_img_show, null);
        LinearLayout backLayout = view.findViewById(R.id.dialog_local_back);
        final TextView titleText = view.findViewById(R.id.dialog_local_title);
        ImageView deleteView = view.findViewById(R.id.del_image);
        final ViewPager mainViewPager = view.findViewById(R.id.dialog_local_view_pager);
        // The adapter holds the same bitmaps list the caller passed. Removing an item in the
        // delete callback therefore changes what the pager shows once notifyDataSetChanged runs.
        final ShowLocalImgAdapter imgAdapter = new ShowLocalImgAdapter(context, bitmaps);
        mainViewPager.setAdapter(imgAdapter);
        mainViewPager.setCurrentItem(showPosition, true);
        // A non-empty title is shown only at first; the first page change overwrites it with the
        // "n / total" counter.
        if (TextUtils.isEmpty(title)) {
            titleText.setText((showPosition + 1) + " / " + bitmaps.size());
        } else {
            titleText.setText(title);
        }
        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                titleText.setText((position + 1) + " / " + bitmaps.size());
            }
        });
        // Asks for confirmation before deleting. Cancel does nothing, and only confirm removes the
        // current image.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDialog dealDialog = new SimpleDialog.Builder(context)
                        .setBackId(R.drawable.back_corner8_solidffffff)
                        .setTitleColor(0xff000000).setTitleSize(17).setTitleBoldText(true).setTitleText("提示")
                        .setTextColor(0xff666666).setTextSize(17).setTextText("要删除这张照片吗？")
                        .setCancelColor(0xff000000).setCancelSize(17).setCancelBoldText(true).setCancelText("取消")
                        .setEnterColor(0xff4b78b8).setEnterSize(17).setEnterBoldText(true).setEnterText("确定")
                        .setMenuHeight((int) context.getResources().getDimension(R.dimen.dip_55))
                        .setDialogWidth((int) context.getResources().getDimension(R.dimen.dip_300))
                        .setBack(new SimpleDialog.SimpleDialogBack() {
                            @Override
                            public void dialogCancel() {
                            }

                            @Override
                            public void dialogEnsure() {
                                // Removes the current index from both bitmaps and the
                                // ImageItemKeeper singleton, then notifies the adapter so it
                                // rebuilds every page. The title is then read from the pager's
                                // current item, which ViewPager clamps to the new count. For
                                // example, deleting index 4 of 5 leaves 4 images on index 3 with
                                // "4 / 4". Deleting index 1 of 5 stays on index 1, which now shows
                                // the former third image, with "2 / 4".
                                int currentItem = mainViewPager.getCurrentItem();
                                bitmaps.remove(currentItem);
                                ImageItemKeeper.getInstance().remove(currentItem);
                                imgAdapter.notifyDataSetChanged();
                                titleText.setText((mainViewPager.getCurrentItem() + 1) + " / " + bitmaps.size());
                            }
                        }).create();
                dealDialog.show();
            }
        });
        // Page taps close the dialog only when isClickCancel is true; otherwise they are ignored.
        imgAdapter.setClicklistener(new AllReplyClicklistener() {
            @Override
            public void reply(Object object) {
                if (isClickCancel && localImgDialog != null) {
                    localImgDialog.dismiss();
                }
            }
        });
        if (localImgDialog == null || localActivity != context) {
            localImgDialog = new Dialog(context, R.style.popwin_img_anim_style);
            localActivity = context;
        }
        localImgDialog.setContentView(view);
        if (!context.isFinishing()) {
            try {
                localImgDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The back button dismisses the dialog only while it is showing. This listener is attached
        // after show.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localImgDialog != null && localImgDialog.isShowing()) {
                    localImgDialog.dismiss();
                }
            }
        });
        // Returns the dialog even when it was not shown because the Activity was finishing.
        return localImgDialog;
    }

}
