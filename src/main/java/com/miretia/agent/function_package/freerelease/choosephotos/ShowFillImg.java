/*
 * Shows full-screen image popups: one zoomable photo loaded from a URL, or a swipeable pager over
 * a list with a "current/total" title. Both methods share one static Dialog and the Activity it
 * was built with, and a call made while that dialog is showing does nothing. Each call inflates
 * fresh content and swaps it into the dialog. A dismiss listener clears the shared fields so the
 * next call starts over.
 */
package com.miretia.agent.function_package.freerelease.choosephotos;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.freerelease.secondhouse.adapter.TypeHousePicAdapterF;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;

import java.util.List;

public class ShowFillImg {
    /**
     * Shared by both methods; null before first use and after its own dismissal.
     */
    private static Dialog imgDialog;

    /**
     * The Activity that imgDialog was created with, compared by identity to decide whether the
     * dialog can be reused.
     */
    private static Activity activity;

    private static void releaseOnDismiss(Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check ignores a dismissal of an older dialog that has already been
                // replaced, so its listener cannot clear the newer dialog's fields.
                if (imgDialog == d) {
                    imgDialog = null;
                    activity = null;
                }
            }
        });
    }

    public static void showImgDialog(Activity a, String url){

        // While a popup is showing the call returns without effect, so a second tap cannot stack
        // another popup.
        if(imgDialog==null||!imgDialog.isShowing()){
            View inflate=LayoutInflater.from(a).inflate(R.layout.house_photo_itemf,null);

            PhotoView iv_pic = (PhotoView)inflate.findViewById(com.example.zxing.R.id.pic);
            iv_pic.enable();
            DownloadPictureHelper.getInstance().downPic(a,url,iv_pic);
            // The dialog is reused until it is dismissed, unless the hosting activity changed
            if(imgDialog==null||a!=activity) {
                imgDialog = new Dialog(a, com.example.zxing.R.style.popwin_img_anim_style);
                activity=a;
                releaseOnDismiss(imgDialog);
            }
            // The listener reads imgDialog when tapped, so it dismisses whichever dialog is
            // current at that moment.
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgDialog.dismiss();
                }
            });
            imgDialog.setContentView(inflate);
            // Nothing is shown for a finishing Activity, and any exception from show() is printed
            // and swallowed, so the caller never receives it.
            if (!a.isFinishing()){
                try {
                    imgDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    public static void showImgPagerDialog(Activity a, List list, int position, String urlName){
        if(imgDialog==null||!imgDialog.isShowing()){
            View view=LayoutInflater.from(a).inflate(com.example.zxing.R.layout.dialog_title_layout,null);
            LinearLayout linearLayout=view.findViewById(com.example.zxing.R.id.dialog_title_root);
            LayoutInflater.from(a).inflate(R.layout.dialog_fill_photo,linearLayout,true);
            TextView textView=view.findViewById(com.example.zxing.R.id.dialog_title_text);
            ViewPager pager=view.findViewById(com.example.zxing.R.id.main_pager);

            // These parts of the inflated layout are hidden for this popup.
            view.findViewById(com.example.zxing.R.id.house_photo_top).setVisibility(View.GONE);
            view.findViewById(com.example.zxing.R.id.h1).setVisibility(View.GONE);
            view.findViewById(com.example.zxing.R.id.pictures_count).setVisibility(View.GONE);
            view.findViewById(com.example.zxing.R.id.tv_line).setVisibility(View.GONE);
            view.findViewById(com.example.zxing.R.id.tv_lines).setVisibility(View.GONE);

            TypeHousePicAdapterF typeHousePicAdapterF=new TypeHousePicAdapterF(a, list);
            typeHousePicAdapterF.setOrigin(true);
            typeHousePicAdapterF.setUrlName(urlName);
            pager.setAdapter(typeHousePicAdapterF);
            // For example, position 2 in a list of 5 opens the third page, and the title reads
            // "3/5".
            pager.setCurrentItem(position,true);
            textView.setText((position+1)+"/"+list.size());


            // This position parameter shadows the method argument, so the title follows each page
            // the user swipes to.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    textView.setText((position+1)+"/"+list.size());
                }
            });

            // The adapter reports a tap on a page through this callback, which closes the popup.
            typeHousePicAdapterF.setClicklistener(new AllReplyClicklistener() {
                @Override
                public void reply(Object object) {
                    imgDialog.dismiss();
                }
            });


            // The dialog is rebuilt only on first use, after a dismiss, or when the caller is a
            // different Activity, because a Dialog is tied to the context it was created with.
            if(imgDialog==null||a!=activity) {
                imgDialog = new Dialog(a, com.example.zxing.R.style.popwin_img_anim_style);
                activity=a;
                releaseOnDismiss(imgDialog);
            }
            imgDialog.setContentView(view);
            if (!a.isFinishing()){
                try {
                    imgDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
