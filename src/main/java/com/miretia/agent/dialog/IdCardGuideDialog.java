/*
 * Steps through a fixed sequence of guide images, one per tap on the image. After the last one it
 * records in SharedPreferences that the guide was seen and closes.
 */
package com.miretia.agent.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miretia.agency_im.R;

/**
 * 提示 弹窗
 */
public class IdCardGuideDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private ImageView idCardGuideImage;
    /**
     * Shown in array order; its length of four sets how many taps end the guide.
     */
    private int[] leadIds = {R.drawable.page_idcard_guide_default1, R.drawable.page_idcard_guide_default2, R.drawable.page_idcard_guide_default3, R.drawable.page_idcard_guide_default4};
    /**
     * Index of the image on screen. It is never reset, so one instance walks through the guide
     * only once.
     */
    private int leadCount = 0;

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public IdCardGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_idcard_guide, null, false);
    }

    @Override
    protected void initView() {
        idCardGuideImage = findViewById(R.id.id_card_guide_image);
        // Each tap moves to the next image. For example, from index 0, taps one to three show
        // images 2 to 4, and the fourth tap makes leadCount 4, which equals the length, so the
        // guide finishes.
        idCardGuideImage.setOnClickListener(view -> {
            leadCount++;
            if (leadCount >= leadIds.length) {
                idCardGuideImage.setVisibility(View.GONE);
                // Writes isRead = "is_seen" to the private "idcard_guide" preferences. commit()
                // writes synchronously before the dialog is dismissed.
                SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("idcard_guide", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                editor.putString("isRead", "is_seen");
                editor.commit();//提交修改
                dismiss();
            } else {
                idCardGuideImage.setImageResource(leadIds[leadCount]);
            }
        });
    }

    /**
     * Shows the image at the current index. After the guide has finished, leadCount equals the
     * array length, so this does nothing. It needs initView to have set idCardGuideImage.
     */
    public void setData() {
        if (leadIds != null && leadIds.length > leadCount) {
            idCardGuideImage.setVisibility(View.VISIBLE);
            idCardGuideImage.setImageResource(leadIds[leadCount]);
        }
    }

}
