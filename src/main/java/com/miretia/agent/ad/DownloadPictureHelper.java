/*
 * Loads an image URL into an ImageView through Picasso, or sets a fixed drawable directly when the
 * URL is empty. The instance is created lazily by getInstance on first use. The two overloads
 * differ only in which drawables they show for an empty URL and for a failed load.
 */
package com.miretia.agent.ad;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.zxing.R;
import com.squareup.picasso.Picasso;

public class DownloadPictureHelper {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static DownloadPictureHelper downloadPictureHelper;

    public Picasso picasso;

    public static DownloadPictureHelper getInstance() {
        if (downloadPictureHelper == null) {
            downloadPictureHelper = new DownloadPictureHelper();
        }
        return downloadPictureHelper;
    }

    /**
     * common pic download
     *
     * @param imageUrl
     * @param ivImage
     */
    public void downZoomablePic(Context context, String imageUrl, ImageView ivImage) {
        // A null or empty URL sets the jzz drawable straight away and never starts a Picasso
        // request.
        if (TextUtils.isEmpty(imageUrl)) {
            ivImage.setImageResource(R.drawable.page_list_img_jzz);
        } else {
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.page_list_img_psz)
                    .error(R.drawable.page_list_img_jzz)
                    .noFade()
                    .into(ivImage);
        }
    }

    /**
     * Here drawableId is used only for an empty URL; a non-empty URL shows psz both while loading
     * and on error, where the three-argument overload shows jzz on error.
     */
    public void downZoomablePic(Context context, String imageUrl, ImageView ivImage, int drawableId) {
        if (TextUtils.isEmpty(imageUrl)) {
            ivImage.setImageResource(drawableId);
        } else {
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.page_list_img_psz)
                    .error(R.drawable.page_list_img_psz)
                    .noFade()
                    .into(ivImage);
        }
    }

}
