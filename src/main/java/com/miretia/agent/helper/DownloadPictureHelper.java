/*
 * Shows an image from a URL in an ImageView via Picasso, or sets a local drawable resource
 * directly when the URL is null or empty, so no request is made.
 */
package com.miretia.agent.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.miretia.agent.R;
import com.squareup.picasso.Picasso;

public class DownloadPictureHelper {

	public static void downPic(Context context, String url, ImageView v){
		if(TextUtils.isEmpty(url)){
			v.setImageResource(R.mipmap.page_list_img_jzz);
		}else{
			Picasso.get().load(url).into(v);
		}
	}

	/**
	 * Like the first overload, but the caller picks the fallback resource id.
	 */
	public static void downPic(Context context, String url, ImageView v,int id){
		if(TextUtils.isEmpty(url)){
			v.setImageResource(id);
		}else{
			Picasso.get().load(url).into(v);
		}
	}

	public static void downCirclePic(Context context, String url, ImageView v) {
		if(TextUtils.isEmpty(url)){
			v.setImageResource(R.mipmap.page_list_img_jzz);
		}else{
			Picasso.get().load(url).into(v);
		}
	}

}
