package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.showimage.ShowImg;
import com.miretia.agency_im.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pictures of an owner's review, in a grid. An entry is a url, or a map holding it under the
 * image key ("url" unless set). At most showCount are shown. A tap shows the pictures full size,
 * unless the grid is a preview inside a list (clickThrough), where the tap goes to the row.
 */
public class ReviewsPicAdapter extends BaseAdapter {

    private final Context context;
    private final List<?> pics;
    private final boolean clickThrough;
    private int showCount = -1;
    private String imgKey = "url";

    public ReviewsPicAdapter(Context context, List<?> pics, boolean clickThrough) {
        this.context = context;
        this.pics = pics == null ? new ArrayList<>() : pics;
        this.clickThrough = clickThrough;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    /**
     * A count below 0 shows every picture.
     */
    public void updateShowCount(int showCount) {
        this.showCount = showCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return showCount < 0 ? pics.size() : Math.min(showCount, pics.size());
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String url(int position) {
        Object item = pics.get(position);
        if (item instanceof Map) {
            Object url = ((Map<?, ?>) item).get(imgKey);
            return url == null ? "" : url.toString();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reviews_pic_item, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.reviews_pic_image);
        DownloadPictureHelper.downPic(context, url(position), image);
        if (clickThrough) {
            image.setOnClickListener(null);
            image.setClickable(false);
        } else {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < pics.size(); i++) {
                            urls.add(url(i));
                        }
                        ShowImg.showImgPagerDialog((Activity) context, urls, position, imgKey);
                    }
                }
            });
        }
        return convertView;
    }
}
