/*
 * Shows a paged popup grid of share targets and reports which one the user taps. ShareAdapter
 * splits the item list into pages of eight, each built as two rows of four icon-and-label cells.
 * Tapping a cell passes its ShareType to the listener from setBoardListener and then closes the
 * popup. initData picks a default height from the item count, and the pager's callback can later
 * replace it with a positive value.
 */
package com.example.baselibrary.share_party;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.baselibrary.R;
import com.example.baselibrary.custom_view.MeasureHeightViewPager;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.BasePopupwindow;

import java.util.List;

public class ShareBoard extends BasePopupwindow {

    private Context mContext;

    private List<BoardItem> itemList;
    private ShareBoardListener boardListener;
    /**
     * Pixel sizes read from dimension resources and truncated to int. They stay zero until
     * initData runs, so they must be set before any page is built.
     */
    private int dip5;
    private int dip20;
    private int dip50;
    private MeasureHeightViewPager viewPager;

    public ShareBoard(Context context,List<BoardItem> list) {
        super(context);
        mContext = context;
        itemList = list;
    }


    public void setBoardListener(ShareBoardListener listener) {
        boardListener = listener;
    }

    @Override
    protected View initView() {
        viewPager = new MeasureHeightViewPager(getmContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(params);
        viewPager.setAdapter(new ShareAdapter());
        // The pager's callback delivers an Integer. Only positive values replace the popup height,
        // so a zero or negative report keeps the default from initData.
        viewPager.setClicklistener(new AllReplyClicklistener() {
            @Override
            public void reply(Object obj) {
                Integer integer = (Integer) obj;
                if (integer > 0){
                    setHeight(integer);
                }
            }
        });
        return viewPager;
    }

    @Override
    protected void initData() {
        super.initData();
        dip5 = (int) getmContext().getResources().getDimension(R.dimen.dip_5);
        dip20 = (int) getmContext().getResources().getDimension(R.dimen.dip_20);
        dip50 = (int) getmContext().getResources().getDimension(R.dimen.dip_50);

        // More than four items means the first page needs a second row. With five items the height
        // is 3*dip50+dip20+dip5; with four or fewer, or a null list, it is 2*dip50+dip5.
        if (itemList != null && 4 < itemList.size()){
            setDefaultHeight(3*dip50+dip20+dip5);
        }else {
            setDefaultHeight(2*dip50+dip5);
        }

    }

    class ShareAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            if (itemList == null)
                return 0;
            // Rounds size/8 up: 8 items give 1 page, 9 give 2, and an empty list gives none.
            return itemList.size()%8 ==0 ? itemList.size()/8:itemList.size()/8+1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page layout itself, so matching by identity is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout layout = new LinearLayout(getmContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xffeaeff5);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);

            // Page position shows indices position*8 to position*8+7, clipped to the last item.
            // With 10 items, page 1 gets max 15, clamped to 9, so it shows indices 8 and 9.
            int max = position*8 + 7;
            if (max >= itemList.size()){
                max = itemList.size() - 1;
            }

            for (int i = position*8;i<=max;i++){
                createItemView(layout,itemList.get(i),i-position*8);
            }
            container.addView(layout);
            return layout;
        }

        private void createItemView(LinearLayout parent,final BoardItem item ,int index){

            // Slots 0-3 go in the first row and 4-7 in the second. A row is created the first time
            // it is needed, which relies on slots arriving in ascending order so that row 0 exists
            // before row 1 is looked up.
            LinearLayout layout = index/4 == 0 ? (LinearLayout) parent.getChildAt(0): (LinearLayout) parent.getChildAt(1);
            if (layout == null){
                layout = new LinearLayout(getmContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                parent.addView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            }

            LinearLayout itemLayout = new LinearLayout(getmContext());
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER);
            itemLayout.setPadding(0,dip20,0,dip20);
            // Zero width with weight 1 gives each cell an equal share of its row, so a row with
            // fewer than four items spreads them across the full width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            layout.addView(itemLayout,params);
            RoundAngleImageView imageView = new RoundAngleImageView(getmContext());
            imageView.setRoundWidth(dip5);
            imageView.setRoundHeight(dip5);
            imageView.setImageResource(item.itemImage);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundColor(Color.WHITE);
            itemLayout.addView(imageView,new LinearLayout.LayoutParams(dip50,dip50));

            TextView name = new TextView(getmContext());
            name.setTextSize(12);
            name.setTextColor(Color.DKGRAY);
            name.setText(item.itemName);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.topMargin = dip5;
            itemLayout.addView(name,params1);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed after every tap, whether or not a listener is set.
                    if(boardListener != null)
                        boardListener.shareBoardClick(item.shareType);
                    dismissPopup();
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
