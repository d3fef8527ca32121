/*
 * Shows the user's shake prizes in a banner carousel with a "current/total" counter. onCreate
 * binds the views, sizes the banner from the screen width, then requests the prize list. The
 * success callback builds the adapter, hands it the item size computed earlier and updates the
 * counter as the banner reports its position. countHeight must therefore run before getList,
 * because the callback reads backWidth and backHeight.
 */
package com.miretia.agent.shake;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakeGiftActivity extends BaseActivity {

    @BindView(R.id.bl_shake_gift)
    BannerLayout blShakeGift;
    @BindView(R.id.tv_shake_gift_num)
    TextView tvShakeGiftNum;
    @BindView(R.id.ll_shake_back)
    LinearLayout shakeBack;

    private ShakeGiftAdapter shakeGiftAdapter;
    /**
     * backWidth and backHeight are the item size in pixels, set by countHeight.
     */
    private int backWidth;
    private int backHeight;
    /**
     * totalNum is set in the request callback and read later by the banner listener.
     */
    private int totalNum;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_gift);
        // This must follow setContentView so the @BindView fields can find their views.
        ButterKnife.bind(this);

        blShakeGift.setAutoPlaying(false);
        shakeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hideSupperTitleView();
        /**
         * 初始图片大小自适应
         */
        initData();
        /**
         * 获取抽奖列表
         */
        getList();
    }

    private void initData() {
        blShakeGift.setCenterScale(1.1f);
        countHeight();
    }

    /**
     * Example: a screen width of 1080 px with dip_52 resolving to 156 px gives backWidth 924.
     * backHeight is then (int)(924 / 19.0 * 32) = 1556.
     */
    private void countHeight(){
        //图片宽度=控件宽度-剩余两边的控件宽度

        float v = getResources().getDimension(com.example.zxing.R.dimen.dip_7);
        int i = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_52);
        float lastWidth = getResources().getDimension(com.example.zxing.R.dimen.dip_68);
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        backWidth = width- i;
        // Uses double division so the 19:32 item ratio does not lose its remainder before the
        // result is truncated to int.
        backHeight = (int)(backWidth/19d*32);
        ViewGroup.LayoutParams layoutParams = blShakeGift.getLayoutParams();
        layoutParams.height = backHeight;
    }

    /**
     * Fetches every prize in one request: page 1 with a page size of 1000, using the stored
     * session id.
     */
    void getList() {
        Map<String, Object> map = new HashMap<>();
        sessionId = UserHelper.getSessionId(this);
        map.put("sessionId", sessionId);
        map.put("tab", "1");
        map.put("page", "1");
        map.put("pageSize", "1000");

        RequestHelper.httpRequire(ShakeGiftActivity.this, map, "https://api.agency.example/apiv1/active/shakePrize", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> json) {

                /**
                 * 将数据显示在bannerlayout中
                 */

                List<Map<String,Object>> contents = (List<Map<String, Object>>) json.get("content");
                // A missing content list counts as zero prizes, but the adapter below still
                // receives the null list.
                totalNum = contents==null?0:contents.size();


                shakeGiftAdapter = new ShakeGiftAdapter(ShakeGiftActivity.this, contents);
                // The label starts at the first item. The listener below rewrites it whenever the
                // banner changes position.
                tvShakeGiftNum.setText("我的礼品(1/" + totalNum+")");
                /**
                 * 计算图片宽度，为屏幕宽度-两边宽度
                 */
                shakeGiftAdapter.setItemWidth(backWidth);
                shakeGiftAdapter.setItemHeight(backHeight);
                blShakeGift.setAdapter(shakeGiftAdapter);

                int topBottomDistance = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_11);
                blShakeGift.setItemSpace(topBottomDistance);
                blShakeGift.setClicklistener(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object num) {
                        // The banner reports a zero-based position, so position 2 of 5 shows 3/5.
                        // Unboxing assumes the value is an Integer.
                        int currentNum = (int) num;
                        tvShakeGiftNum.setText("我的礼品(" + (currentNum + 1) + "/" + totalNum + ")");
                    }
                });
            }

            // A failed request is ignored. No adapter is set, and the counter keeps the text from
            // the layout.
            @Override
            public void doFail(int code) {
            }
        },false);

    }
}
