/*
 * Shows a shared-post message as a cropped picture plus one text line whose leading label is
 * styled as a small orange tag, and opens a web-page activity on tap. bindContentView loads the
 * image with Glide, builds the padded label-and-title string, and stores the attachment for
 * onItemClick.
 */
package com.netease.nim.demo.session.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.demo.R;
import com.netease.nim.demo.session.extension.DynamicAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderDynamic extends MsgViewHolderBase {
    private ImageView dynamicImage;
    private TextView dynamicDescText;
    /**
     * Set in bindContentView and read by onItemClick for the title and the url.
     */
    private DynamicAttachment dynamicAttachment;

    public MsgViewHolderDynamic(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.message_item_dynamic;
    }

    @Override
    public void inflateContentView() {
        dynamicImage = (ImageView) findViewById(R.id.dynamic_image);
        dynamicDescText = (TextView) findViewById(R.id.dynamic_desc_text);
    }

    @Override
    public void bindContentView() {
        DynamicAttachment attachment = (DynamicAttachment) message.getAttachment();
        dynamicAttachment = attachment;

        // The image is center-cropped into the view. The same drawable is the placeholder while
        // the image loads and the fallback when the load fails.
        Glide.with(dynamicImage.getContext())
                .asBitmap()
                .load(attachment.getPic())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.act_fangxiaoer_img)
                        .error(R.drawable.act_fangxiaoer_img))
                .into(dynamicImage);

        String title = attachment.getTitle();
        String labelValue = TextUtils.isEmpty(attachment.getLabelValue()) ? "" : attachment.getLabelValue();
        StringBuilder sb = new StringBuilder();
        sb.append("  ");
        // A missing label is treated as empty, so only the padding is styled.
        sb.append(labelValue);
        sb.append("    ");
        sb.append(TextUtils.isEmpty(title) ? "" : title);
        SpannableString spannableString = new SpannableString(sb.toString());
        // The three spans cover the first labelValue.length() + 4 characters: the two leading
        // spaces, the label and two of the four trailing spaces. For the label "New", the text is
        // "  New    " followed by the title, and characters 0 to 7 are styled, which leaves two
        // plain spaces before the title.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5200")), 0, labelValue.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#15FF5200")), 0, labelValue.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.85f), 0, labelValue.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        dynamicDescText.setText(spannableString);
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        Intent intent = new Intent();
        // The page activity is found by action name. It gets a fixed "jty" value of "1" along with
        // the title and the url.
        intent.putExtra("jty", "1");
        intent.putExtra("title", dynamicAttachment.getTitle());
        intent.putExtra("url", dynamicAttachment.getUrl());
        intent.setAction("com.miretia.agent.activity.HtmlShowActivity");
        context.startActivity(intent);
    }
}
