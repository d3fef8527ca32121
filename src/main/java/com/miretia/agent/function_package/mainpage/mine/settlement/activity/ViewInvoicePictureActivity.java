/*
 * Splits the "invoicePic" extra on "|" into picture URLs and shows them in a two-column grid
 * through AuthorizationProveAdapter. When no URL remains, a "no picture" notice is shown instead.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.AuthorizationProveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture(s) of one invoice. The "invoicePic" extra holds one URL or several joined by
 * "|"; tapping a picture opens it full size.
 */
public class ViewInvoicePictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_invoice_picture);
        setTitleText("发票详情");
        RecyclerView rvPicture = findViewById(R.id.rv_invoice_picture);
        TextView noPicture = findViewById(R.id.tv_no_picture);
        List<String> pics = new ArrayList<>();
        String invoicePic = getIntent().getStringExtra("invoicePic");
        if (!TextUtils.isEmpty(invoicePic)) {
            // Trailing bars are removed, then the text is split, and empty pieces are skipped:
            // "a||b|" becomes "a||b", then "a", "", "b", and gives the list a, b.
            for (String pic : invoicePic.replaceAll("\\|+$", "").split("\\|")) {
                if (!TextUtils.isEmpty(pic)) {
                    pics.add(pic);
                }
            }
        }
        // The notice shows when the extra is null, empty or holds only bars; the grid is still set
        // up, with no items.
        noPicture.setVisibility(pics.isEmpty() ? View.VISIBLE : View.GONE);
        // Two columns: three pictures fill one full row and half of the next.
        rvPicture.setLayoutManager(new GridLayoutManager(this, 2));
        rvPicture.setAdapter(new AuthorizationProveAdapter(this, pics));
    }
}
