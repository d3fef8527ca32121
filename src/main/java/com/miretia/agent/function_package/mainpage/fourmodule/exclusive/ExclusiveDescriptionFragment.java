/*
 * Fills a detail panel from a map of strings, with up to four stacked sections: a kernel-info
 * text, a house-description text, comma-separated tag cards and a service text. getData lays out
 * the tag cards first. It then uses houseType to pick either the kernel or the description text,
 * and always starts the service text. Each text goes through ViewAddTool.showIntro with a callback
 * that adjusts spacing and increments one counter shared by every callback of that getData call.
 * When the counter reaches 2 and the fragment is marked last, the divider under the bottom visible
 * section is hidden. initView and initData must run before getData, because getData uses their
 * views and pixel sizes.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.utils.ViewAddTool;

import java.util.Map;

public class ExclusiveDescriptionFragment extends BasePackFragment{

    /**
     * Section containers; layouts[] and lines[] keep them in kernel, description, card, service
     * order, and judgeLine relies on that order.
     */
    private LinearLayout kernelLayout, descripLayout, cardLayout, serviceLayout;
    private LinearLayout[] layouts;
    private TextView kernelText, descripText, serviceText;
    private TextView kernelExpandText, descripExpandText, serviceExpandText;
    private LinearLayout cardItemLayout, kernelExpandLayout, descripExpandLayout, serviceExpandLayout;
    /**
     * lines[i] is the divider drawn under layouts[i]; the two arrays are parallel.
     */
    private View[] lines;
    private ImageView kernelExpandImage, descripExpandImage, serviceExpandImage;

    /**
     * Set through setLastFragment; only when it is true does judgeLine remove a divider.
     */
    private boolean isLastFragment = false;

    /**
     * Pixel sizes read in initData; getDimension returns a float, and the cast truncates it.
     */
    private int dip2, dip3, dip5, dip8, dip10, dip11, dip22;

    public void setLastFragment(boolean isLastFragment) {
        this.isLastFragment = isLastFragment;
    }

    @Override
    protected void initView() {
        kernelLayout = (LinearLayout) findViewById(R.id.exclusive_kernel_layout);
        kernelText = (TextView) findViewById(R.id.exclusive_kernel_text);
        kernelExpandLayout = (LinearLayout) findViewById(R.id.exclusive_kernel_expand_layout);
        kernelExpandText = (TextView) findViewById(R.id.exclusive_kernel_expand_text);
        kernelExpandImage = (ImageView) findViewById(R.id.exclusive_kernel_expand_image);
        View kernelLine = findViewById(R.id.exclusive_kernel_line);

        descripLayout = (LinearLayout) findViewById(R.id.exclusive_house_descrip_layout);
        descripText = (TextView) findViewById(R.id.exclusive_house_descrip_text);
        descripExpandLayout = (LinearLayout) findViewById(R.id.exclusive_house_descrip_expand_layout);
        descripExpandText = (TextView) findViewById(R.id.exclusive_house_descrip_expand_text);
        descripExpandImage = (ImageView) findViewById(R.id.exclusive_house_descrip_expand_image);
        View descripLine = findViewById(R.id.exclusive_descrip_line);

        cardLayout = (LinearLayout) findViewById(R.id.exclusive_card_layout);
        cardItemLayout = (LinearLayout) findViewById(R.id.exclusive_card_item_layout);
        View cardLine = findViewById(R.id.exclusive_card_line);

        serviceLayout = (LinearLayout) findViewById(R.id.exclusive_service_layout);
        serviceText = (TextView) findViewById(R.id.exclusive_service_text);
        serviceExpandLayout = (LinearLayout) findViewById(R.id.exclusive_service_expand_layout);
        serviceExpandText = (TextView) findViewById(R.id.exclusive_service_expand_text);
        serviceExpandImage = (ImageView) findViewById(R.id.exclusive_service_expand_image);
        View serviceLine = findViewById(R.id.exclusive_service_line);

        layouts = new LinearLayout[]{kernelLayout, descripLayout, cardLayout, serviceLayout};
        lines = new View[]{kernelLine, descripLine, cardLine, serviceLine};
    }

    @Override
    protected void initData() {
        super.initData();
        dip2 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_2);
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip11 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_11);
        dip22 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_22);
    }

    @Override
    public void getData(@Nullable Object... obs) {
        // The first argument must be a Map whose houseType, describe, describe3 and debttype
        // entries are Strings.
        Map data = (Map) obs[0];
        String houseType = (String) data.get("houseType");
        String describe = (String) data.get("describe");
        String describe3 = (String) data.get("describe3");
        String debttype = (String) data.get("debttype");
        // A one-element array lets the anonymous callbacks below update one counter, since
        // captured locals must be final.
        final int[] completeNum = {0};

        setCardText(debttype);
        // Case "1" shows the kernel text and hides the description; "3" and "4" do the reverse;
        // "2" and any other value start neither text, so only the service callback is registered.
        switch (houseType) {
            case "1": {
                judgeKernelInfo(describe, completeNum);
            }
            break;
            case "2":
                break;
            case "3": {
                judgeDescripLayout(describe, completeNum);
            }
            break;
            case "4": {
                judgeDescripLayout(describe, completeNum);
            }
            break;
        }
        judgeServiceLayout(describe3, completeNum);
    }

    private void judgeKernelInfo(String describe, final int[] completeNum) {
        descripLayout.setVisibility(View.GONE);
        // The 4 passed here matches the four-line collapsed height that expandClick restores.
        ViewAddTool.showIntro(getActivity(), kernelText, null, describe, kernelLayout, kernelExpandLayout, 4, new AllReplyClicklistener() {
            @Override
            public void reply(Object st) {
                // The expand control's visibility, read at callback time, decides the bottom
                // margin.
                judgeSpace(kernelText, kernelExpandLayout.getVisibility());
                // Each completed text increments the shared count; with two texts started (kernel
                // or description, plus service), the count reaches 2 once both have reported.
                completeNum[0]++;
                judgeLine(completeNum[0]);
            }
        });
        // Toggles this section between four lines and full length.
        kernelExpandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandClick(kernelText, kernelExpandText, kernelExpandImage);
            }
        });
    }

    private void judgeDescripLayout(String describe, final int[] completeNum) {
        // Mirrors judgeKernelInfo, but it hides the kernel section and shows the description.
        kernelLayout.setVisibility(View.GONE);
        ViewAddTool.showIntro(getActivity(), descripText, null, describe, descripLayout, descripExpandLayout, 4, new AllReplyClicklistener() {
            @Override
            public void reply(Object st) {
                judgeSpace(descripText, descripExpandLayout.getVisibility());
                completeNum[0]++;
                judgeLine(completeNum[0]);
            }
        });
        descripExpandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandClick(descripText, descripExpandText, descripExpandImage);
            }
        });
    }

    private void judgeServiceLayout(String describe3, final int[] completeNum) {
        // Runs for every houseType and is the only text started when houseType is "2".
        ViewAddTool.showIntro(getActivity(), serviceText, null, describe3, serviceLayout, serviceExpandLayout, 4, new AllReplyClicklistener() {
            @Override
            public void reply(Object st) {
                judgeSpace(serviceText, serviceExpandLayout.getVisibility());
                completeNum[0]++;
                judgeLine(completeNum[0]);
            }
        });
        serviceExpandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandClick(serviceText, serviceExpandText, serviceExpandImage);
            }
        });
    }

    /**
     * The current label decides the direction. If it reads see_all, the text expands to unlimited
     * lines and the label becomes pack_up with an up arrow. Any other label collapses the text
     * back to four lines and restores see_all with a down arrow.
     */
    private void expandClick(TextView text, final TextView textView, ImageView image) {
        if (getString(R.string.see_all).equals(textView.getText().toString())) {
            textView.setText(getString(R.string.pack_up));
            image.setImageResource(R.drawable.fragment_stayin_up_arrow_icon);
            text.setMaxLines(Integer.MAX_VALUE);
        } else {
            textView.setText(getString(R.string.see_all));
            image.setImageResource(R.drawable.fragment_stayin_down_arrow_icon);
            text.setMaxLines(4);
        }
    }

    /**
     * Acts only on the second completion. It walks layouts from the end and hides the divider of
     * the first section that is not GONE. For example, with the service section visible, its
     * divider goes; if the service section is GONE and the card section is visible, the card
     * divider goes instead.
     */
    private void judgeLine(int completeNum) {
        if (isLastFragment && completeNum == 2) {
            for (int i = layouts.length - 1; i >= 0; i--) {
                if (layouts[i].getVisibility() != View.GONE) {
                    lines[i].setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * The bottom margin is picked by API level and by whether the expand control shows. Above API
     * 22 it is dip11 when the control is GONE and dip8 otherwise. On API 22 and below it is dip5
     * or dip2. The margin is written into the existing LayoutParams object.
     */
    private void judgeSpace(TextView text, int visibility) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
        if (22 < android.os.Build.VERSION.SDK_INT) {
            if (visibility == View.GONE) {
                layoutParams.bottomMargin = dip11;
            } else {
                layoutParams.bottomMargin = dip8;
            }
        } else {
            if (visibility == View.GONE) {
                layoutParams.bottomMargin = dip5;
            } else {
                layoutParams.bottomMargin = dip2;
            }
        }
    }

    private void setCardText(String debttype) {
        // A null or empty debttype hides the whole card section.
        if (TextUtils.isEmpty(debttype)) {
            cardLayout.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            // Empty pieces are skipped in the loop, so "a,,b" produces two tags.
            String[] cards = debttype.split(",");
            // viewWidth is the width of the card container as last measured; addWidth is the width
            // already used in the current row.
            int viewWidth = cardItemLayout.getMeasuredWidth(), addWidth = 0;
            // The first row is created before the loop, so it exists even when every piece is
            // empty.
            LinearLayout layout = createHorCardLayout();
            for (int i = 0; i < cards.length; i++) {
                String text = cards[i];
                if (!TextUtils.isEmpty(text)) {
                    LinearLayout itemLayout = new LinearLayout(getActivity());
                    itemLayout.setBackgroundColor(0xffffffff);
                    itemLayout.setPadding(0, 0, dip10, 0);
                    itemLayout.setOrientation(LinearLayout.VERTICAL);
                    // The right padding of dip10 acts as the gap to the next tag and is included
                    // in the measured width.
                    itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip22));
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(dip3, 0, dip3, 0);
                    textView.setBackgroundResource(R.drawable.back_corner2_strokee0e0e0);
                    textView.setTextSize(14);
                    textView.setTextColor(0xffff5200);
                    textView.setText(text);
                    textView.setGravity(Gravity.CENTER);
                    itemLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip22));
                    // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth returns the
                    // tag's natural width, padding included.
                    itemLayout.measure(0, 0);
                    // A tag that fits is appended to the current row.
                    if (itemLayout.getMeasuredWidth() + addWidth > viewWidth) {
                        // The tag overflows even without its trailing gap, so it starts a new row.
                        // A tag wider than viewWidth is placed alone on a new row. Example: with
                        // viewWidth 300, addWidth 250 and tag width 70, 70+250-10 = 310 > 300, so
                        // a new row starts and addWidth becomes 70.
                        if (itemLayout.getMeasuredWidth() + addWidth - dip10 > viewWidth) {
                            layout = createHorCardLayout();
                            layout.addView(itemLayout);
                            addWidth = itemLayout.getMeasuredWidth();
                        } else {
                            // The tag fits once its trailing gap is dropped, so its padding is
                            // cleared and it ends the row. Example: with addWidth 250 and width
                            // 58, 308 > 300 but 298 <= 300. addWidth still grows by the width
                            // measured before the padding was removed.
                            itemLayout.setPadding(0, 0, 0, 0);
                            layout.addView(itemLayout);
                            addWidth += itemLayout.getMeasuredWidth();
                        }
                    } else {
                        layout.addView(itemLayout);
                        addWidth += itemLayout.getMeasuredWidth();
                    }
                }
            }
        }
    }

    /**
     * Appends a full-width horizontal row to cardItemLayout and returns it. Every row after the
     * container's first child gets a dip10 top margin.
     */
    private LinearLayout createHorCardLayout() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setBackgroundColor(0xffffffff);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (cardItemLayout.getChildCount() > 0) {
            layoutParams.topMargin = dip10;
        }
        cardItemLayout.addView(layout, layoutParams);
        return layout;
    }

    /**
     * Supplies the layout resource whose ids initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_description_exclusive;
    }

}
