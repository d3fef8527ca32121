/*
 * Shows a RecyclerView list of panorama photo slots, building each row's views in code rather than
 * from XML, and reports taps back through an AllReplyClicklistener. Each item is a String array:
 * element 0 holds a numeric flag that getItemViewType turns into a header, image or upload-button
 * row, and image rows also read a label from element 1, a picture path or URL from element 2 and a
 * packed number from element 3. The view holders find their children by index, so they depend on
 * the exact order in which the create methods add views. Image-row taps fill one shared
 * two-element int array with the adapter position and an action code before passing it on.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

import java.io.File;
import java.util.List;

public class CreatePanoramaImageAdapter extends RecyclerView.Adapter {

    /**
     * Supplied by setItemList and kept by reference, so the delete click writes straight into the
     * caller's arrays.
     */
    private List<String[]> itemList;
    private Context mContext;

    /**
     * Pixel sizes read once from dimension resources in the constructor, so the views built later
     * need no further resource lookups.
     */
    private int dip2;
    private int dip10;
    private int dip15;
    private int dip20;
    private int dip22;
    private int dip25;
    private int dip30;
    private int dip40;
    private int dip75;
    private int dip90;
    private int dip100;
    private int dip115;


    /**
     * DESC and UPLOAD are tested as single bits of element 0. IMAGE is the result when neither bit
     * is set, and it also serves as the view-type value.
     */
    public static final int DESC = 1024;
    public static final int IMAGE = 768;
    public static final int UPLOAD = 2048;

    /**
     * Reused on every image-row click: index 0 gets the adapter position and index 1 the action
     * code (1 upload, 2 view image, 3 delete).
     */
    private int[] info = new int[2];
    private AllReplyClicklistener clicklistener;

    public CreatePanoramaImageAdapter(Context context) {
        this.mContext = context;
        initAdapter();
    }

    private void initAdapter() {
        dip2 = (int) mContext.getResources().getDimension(R.dimen.dip_2);
        dip10 = (int) mContext.getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) mContext.getResources().getDimension(R.dimen.dip_15);
        dip20 = (int) mContext.getResources().getDimension(R.dimen.dip_20);
        dip22 = (int) mContext.getResources().getDimension(R.dimen.dip_22);
        dip25 = (int) mContext.getResources().getDimension(R.dimen.dip_25);
        dip30 = (int) mContext.getResources().getDimension(R.dimen.dip_30);
        dip40 = (int) mContext.getResources().getDimension(R.dimen.dip_40);
        dip75 = (int) mContext.getResources().getDimension(R.dimen.dip_75);
        dip90 = (int) mContext.getResources().getDimension(R.dimen.dip_90);
        dip100 = (int) mContext.getResources().getDimension(R.dimen.dip_100);
        dip115 = (int) mContext.getResources().getDimension(R.dimen.dip_115);
    }

    /**
     * Replaces the whole list and redraws every row; a null list gives an item count of 0.
     */
    public void setItemList(List<String[]> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public int getItemViewType(int position) {
        // If element 0 is not a number the row falls back to IMAGE.
        int type = IMAGE;
        try {
            type = Integer.parseInt(itemList.get(position)[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // DESC is tested before UPLOAD, so a flag of "3072" (1024 + 2048) gives a header row,
        // "2048" gives the upload row, and "768" or "0" gives an image row.
        if ((type & DESC) != 0) {
            return DESC;
        }
        if ((type & UPLOAD) != 0) {
            return UPLOAD;
        }
        return IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case IMAGE:
                return new ImageItemViewHolder(createImageItemView());
            case DESC:
                return new DescViewHolder(createDescView());
            case UPLOAD:
                return new UploadViewHolder(createUploadLayout());
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only image rows need data; header and upload rows show fixed text set when they were
        // created.
        int type = getItemViewType(position);
        switch (type) {
            case IMAGE:
                onBindImageItemViewHolder((ImageItemViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void onBindImageItemViewHolder(ImageItemViewHolder holder, int position) {
        String[] info = itemList.get(position);
        holder.imageName.setText(info[1]);
        // Element 3 packs two values: the low byte is a count and the second byte a state. For
        // example "1027" (0x403) gives num 3 and type 1024, while "3" gives num 3 and type 0. If
        // parsing fails, num stays 0, so the placeholder branch below cannot be taken.
        int type = 1024;
        int num = 0;
        try {
            type = Integer.parseInt(info[3]);
            num = type & 0x0000ff;
            type = type & 0x00ff00;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // A stored path wins. Values starting with "http" are loaded as a URL, and anything else
        // is loaded as a local file.
        if (!TextUtils.isEmpty(info[2])) {
            if (info[2].startsWith("http")) {
                DownloadPictureHelper.downPic(mContext, info[2], holder.showImage);
            } else {
                DownloadPictureHelper.downPic(mContext, new File(info[2]), holder.showImage);
            }
            holder.uploadLayout.setVisibility(View.GONE);
            holder.showImageLayout.setVisibility(View.VISIBLE);
        } else if (num != 0 && type == 1024) {
            holder.uploadLayout.setVisibility(View.GONE);
            holder.showImageLayout.setVisibility(View.VISIBLE);
            holder.showImage.setImageResource(R.drawable.page_list_img_jzz);
        } else {
            holder.showImageLayout.setVisibility(View.GONE);
            holder.uploadLayout.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so the click listener's position must be refreshed on every bind.
        holder.listener.setInfo(position);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Fixed-height strip with a single vertically centred label and no click handling.
     */
    private View createDescView() {
        RelativeLayout rela = new RelativeLayout(mContext);
        rela.setPadding(dip22, 0, dip22, 0);

        rela.setBackgroundColor(0xfffef6ef);
        rela.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip20));

        TextView text = new TextView(mContext);
        text.setTextSize(12);
        text.setTextColor(0xff999999);
        text.setText("图片拍摄");
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rela.addView(text, textParams);
        return rela;
    }

    /**
     * Children of the outer layout are added in a fixed order (name text, image box, upload box)
     * that ImageItemViewHolder reads back by index. Inserting or reordering a view here shifts
     * those indices. The image box and the upload box sit in the same spot below the name, and
     * onBindImageItemViewHolder shows only one of them.
     */
    private View createImageItemView() {
        RelativeLayout rela = new RelativeLayout(mContext);
        rela.setPadding(dip22, dip15, dip22, dip15);
        rela.setBackgroundColor(0xffffffff);
        rela.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView imageName = new TextView(mContext);
        imageName.setTextSize(14);
        imageName.setTextColor(0xff333333);
        // A generated id is needed so the image box and upload box can use the BELOW rule against
        // this view.
        imageName.setId(ToolHelperB.generateViewId());

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rela.addView(imageName, textParams);

        RelativeLayout rela2 = new RelativeLayout(mContext);
        // The box is bigger than the image inside it: the image is pinned to the bottom and the
        // delete icon to the top right, so the icon overlaps the picture's corner.
        RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(dip115, dip90);
        relaParams.addRule(RelativeLayout.BELOW, imageName.getId());
        rela.addView(rela2, relaParams);

        RoundAngleImageView showImage = new RoundAngleImageView(mContext);
        showImage.setRoundWidth(dip2);
        showImage.setRoundHeight(dip2);
        showImage.setImageResource(com.miretia.agency_im.R.drawable.card_case);
        showImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dip100, dip75);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rela2.addView(showImage, imageParams);

        ImageView delImage = new ImageView(mContext);
        delImage.setImageResource(com.miretia.agency_im.R.drawable.page_list_sc);
        delImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(dip30, dip30);
        delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rela2.addView(delImage, delParams);

        LinearLayout upload = new LinearLayout(mContext);
        upload.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidffffff_stroked9d9d9);
        upload.setGravity(Gravity.CENTER);
        upload.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams uploadParams = new RelativeLayout.LayoutParams(dip100, dip75);
        uploadParams.addRule(RelativeLayout.BELOW, imageName.getId());
        uploadParams.topMargin = dip15;
        rela.addView(upload, uploadParams);

        ImageView uploadImage = new ImageView(mContext);
        uploadImage.setScaleType(ImageView.ScaleType.CENTER);
        uploadImage.setId(ToolHelperB.generateViewId());
        uploadImage.setImageResource(com.miretia.agency_im.R.drawable.page_list_tj);
        upload.addView(uploadImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(mContext);
        text.setTextSize(12);
        text.setTextColor(0xff999999);
        text.setText("上传照片");
        LinearLayout.LayoutParams textParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams2.topMargin = dip10;
        upload.addView(text, textParams2);
        return rela;
    }

    /**
     * The button must remain child 0, because UploadViewHolder fetches it with getChildAt(0).
     */
    private View createUploadLayout() {
        RelativeLayout bottom = new RelativeLayout(mContext);
        bottom.setBackgroundColor(0xffffffff);

        bottom.setPadding(dip22, 0, dip22, 0);
        bottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView upload = new TextView(mContext);
        upload.setTextColor(0xffffffff);
        upload.setTextSize(14);
        upload.setText("上传");
        upload.setGravity(Gravity.CENTER);
        upload.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner_solidff5200);

        RelativeLayout.LayoutParams uploadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip40);
        uploadParams.topMargin = dip10;
        uploadParams.bottomMargin = dip25;
        bottom.addView(upload, uploadParams);
        return bottom;
    }

    class DescViewHolder extends RecyclerView.ViewHolder {

        public DescViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class UploadViewHolder extends RecyclerView.ViewHolder {

        public UploadViewHolder(@NonNull View itemView) {
            super(itemView);
            // Clicks send the string "upload" rather than the int array that image rows send, so
            // the listener has to tell the two payload types apart.
            ViewGroup layout = (ViewGroup) itemView;
            TextView textView = (TextView) layout.getChildAt(0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clicklistener != null) {
                        clicklistener.reply("upload");
                    }
                }
            });
        }
    }

    class ImageItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView imageName;
        private final RelativeLayout showImageLayout;
        private final ImageView showImage;
        private final ImageView delImage;
        private final LinearLayout uploadLayout;
        private final ItemOnclickListener listener;

        /**
         * The indices here match the order in which createImageItemView adds its views.
         */
        public ImageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout rela = (RelativeLayout) itemView;
            imageName = (TextView) rela.getChildAt(0);
            showImageLayout = (RelativeLayout) rela.getChildAt(1);
            {
                showImage = (ImageView) showImageLayout.getChildAt(0);
                delImage = (ImageView) showImageLayout.getChildAt(1);
            }
            uploadLayout = (LinearLayout) rela.getChildAt(2);
            // One listener instance per holder handles all three clickable views and tells them
            // apart by identity in onClick.
            listener = new ItemOnclickListener();
            uploadLayout.setOnClickListener(listener);
            delImage.setOnClickListener(listener);
            showImage.setOnClickListener(listener);
        }

        /**
         * Holds the adapter position set at bind time and converts a tap into one of three action
         * codes written into the adapter's shared info array.
         */
        class ItemOnclickListener implements View.OnClickListener {

            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                if (v.equals(uploadLayout)) {
                    if (clicklistener != null) {
                        info[0] = position;
                        info[1] = 1;
                        clicklistener.reply(info);
                    }
                } else if (v.equals(delImage)) {
                    // Clearing element 2 in the backing array means a later bind of this row shows
                    // the upload box, not the old picture.
                    String[] strings = itemList.get(position);
                    strings[2] = null;

                    // The views are switched directly, so the row changes at once without asking
                    // the adapter to rebind it.
                    showImage.setImageResource(-1);
                    uploadLayout.setVisibility(View.VISIBLE);
                    showImageLayout.setVisibility(View.GONE);
                    if (clicklistener != null) {
                        info[0] = position;
                        info[1] = 3;
                        clicklistener.reply(info);
                    }
                } else if (v.equals(showImage)) {
                    if (clicklistener != null) {
                        info[0] = position;
                        info[1] = 2;
                        clicklistener.reply(info);
                    }
                }
            }
        }
    }
}
