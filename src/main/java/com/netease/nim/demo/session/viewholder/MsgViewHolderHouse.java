/*
 * Shows a house listing message as a card with type, picture, name, layout, area and price, and
 * opens a detail page on tap. bindContentView stores the attachment for onItemClick and branches
 * on the house type name. For one literal type name it hides the layout line, unpins the area, and
 * may show a price type label. The price is reduced to its first number, and a fixed
 * negotiable-price text is shown when no usable number exists. onItemClick picks the activity by
 * the same type name.
 */
package com.netease.nim.demo.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.demo.R;
import com.netease.nim.demo.session.extension.HouseAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgViewHolderHouse extends MsgViewHolderBase {
    private TextView houseType;
    private ImageView houseImage;
    private TextView houseName;
    private TextView houseMsg;
    private TextView houseArea;
    private TextView priceType;
    private TextView priceNum;
    private TextView priceUnit;
    private HouseAttachment houseAttachment;

    public MsgViewHolderHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.message_item_house;
    }

    @Override
    public void inflateContentView() {
        houseType = (TextView) findViewById(R.id.item_house_type);
        houseImage = (ImageView) findViewById(R.id.item_house_image);
        houseName = (TextView) findViewById(R.id.item_house_name);
        houseMsg = (TextView) findViewById(R.id.item_house_msg);
        houseArea = (TextView) findViewById(R.id.item_house_area);
        priceType = (TextView) findViewById(R.id.price_type);
        priceNum = (TextView) findViewById(R.id.price_num);
        priceUnit = (TextView) findViewById(R.id.price_unit);
    }

    @Override
    public void bindContentView() {
        HouseAttachment attachment = (HouseAttachment) message.getAttachment();
        houseAttachment = attachment;
        String houseTypeName = attachment.getHouseTypeName();
        setTextMsg(houseType, houseTypeName);

        attachment.getLinkUrl();

        // Loading through the application context binds the request to the app rather than the
        // activity. One drawable is both the loading placeholder and the error image.
        Glide.with(houseImage.getContext().getApplicationContext())
                .asBitmap()
                .load(attachment.getHousePic())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.act_fangxiaoer_img)
                        .error(R.drawable.act_fangxiaoer_img))
                .into(houseImage);
        setTextMsg(houseName, attachment.getSubName());
        // Both branches set the layout line's visibility and the area's right-alignment rule,
        // because a recycled holder would otherwise keep the previous listing's layout.
        if (!"新房".equals(houseTypeName)) {
            setTextMsg(houseMsg, attachment.getHallRoom());
            houseMsg.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) houseArea.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            houseArea.setLayoutParams(layoutParams1);
        } else {
            houseMsg.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) houseArea.getLayoutParams();
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            houseArea.setLayoutParams(layoutParams1);
        }
        setTextMsg(houseArea, attachment.getArea());

        String price = attachment.getPrice();
        if (TextUtils.isEmpty(price)) {
            setTextMsg(priceNum, "面议");
            priceUnit.setText("");
        } else {
            // The pattern matches a number with a dot or else a run of digits, and find takes the
            // first hit. For "85.5/m2" it yields "85.5", and for "120 total" it yields "120". With
            // no digits, num stays "0", which the check below treats like an empty price.
            Pattern p = Pattern.compile("(\\d*[.]\\d*)|\\d+");
            Matcher matcher = p.matcher(price);
            matcher.find();
            String num = "0";
            try {
                num = matcher.group(); //无匹配时此处会抛异常
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(num) || "0".equals(num) || "面议".equals(num)) {
                setTextMsg(priceNum, "面议");
                priceUnit.setText("");
            } else {
                // Here num is non-empty, so it is shown as is. The unit comes from the attachment.
                // The price type label is made visible only for the special type name with a
                // non-empty price type.
                setTextMsg(priceNum, num, "面议");
                setTextMsg(priceUnit, attachment.getUnit());
                if ("新房".equals(houseTypeName) && !TextUtils.isEmpty(attachment.getPriceType())) {
                    priceType.setText(attachment.getPriceType());
                    priceType.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Takes the last path segment of the link, cuts it at the first ".htm" found without regard to
     * case, and returns what follows the first hyphen. For "a/b/1234-5.html", the segment is
     * "1234-5.html", the stem is "1234-5" and the result is "5". With no slash, no ".htm" or no
     * hyphen, it returns an empty string.
     */
    private String getProjectType(String link) {
        String type = "";
        int indexhtml = link.lastIndexOf("/");
        if (-1 != indexhtml) {
            link = link.substring(indexhtml + 1);
            if (link.toLowerCase().contains(".htm")) {
                int index = link.toLowerCase().indexOf(".htm");
                link = link.substring(0, index);
                int indexType = link.indexOf("-");
                if (-1 != indexType) {
                    type = link.substring(indexType + 1);
                }
            }
        }
        return type;
    }


    public void setTextMsg(TextView view, String msg) {
        if (TextUtils.isEmpty(msg)) {
            view.setText("暂无资料");
        } else {
            view.setText(msg);
        }
    }

    /**
     * Unlike the two-argument form, an empty msg shows the given fallback text instead of the
     * fixed placeholder.
     */
    public void setTextMsg(TextView view, String msg, String unit) {
        if (TextUtils.isEmpty(msg)) {
            view.setText(unit);
        } else {
            view.setText(msg);
        }
    }

    /**
     * Both sides return 0 in place of a background resource id.
     */
    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        String houseTypeName = houseAttachment.getHouseTypeName();
        Intent intent = new Intent();
        // Other types open the detail activity with the house id and the house type as text. The
        // special type opens the project activity with the id, the name and the project type
        // derived by getProjectType, under the keys shared with MsgCenterViewHolder.
        if (!"新房".equals(houseTypeName)) {
            intent.setAction("com.miretia.agent.detail.DetailActivity");
            intent.putExtra("houseId", houseAttachment.getHouseId());
            intent.putExtra("houseType", String.valueOf(houseAttachment.getHouseType()));
        } else {
            intent.setAction("com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity");
            intent.putExtra(MsgCenterViewHolder.PROJECT_ID, houseAttachment.getHouseId());
            intent.putExtra(MsgCenterViewHolder.PROJECT_NAME, houseAttachment.getSubName());//projectName：string参数，项目名称
            String projectType = getProjectType(houseAttachment.getLinkUrl());
            intent.putExtra(MsgCenterViewHolder.PROJECT_TYPE, projectType);
        }
        context.startActivity(intent);
    }
}
