/*
 * Previews the picture items from the media picker in a full-screen ViewPager, lets the user mark
 * or unmark each one, and reports the selected count back through the activity result. initData
 * reads the count and item list, either from the live picker activity or from its static copy.
 * createView builds the whole layout in code, and initData2 fills the bottom thumbnail strip,
 * filters out the pictures and opens the start page. In mode -1 (opened from the selection) only
 * the selected pictures are paged, and unmarked ones stay in the strip as dimmed slots with itemNO
 * -1. In mode 0, all pictures are paged and unmarked thumbnails are hidden or removed. The methods
 * share selectNum, the itemNO and position fields of the MediaItem objects, and the rule that
 * selectList index i pairs with strip child i.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 动态模块，图片预览。
 */
public class DynamicPreviewPictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 在预览界面点击完成按钮时返回的结果码。
     */
    public static final int DYNAMIC_FINISH=120;
    public static final int PREVIEW_SHOW=135;
    private int previewType=0;//-1：从已选中项进入预览界面；0：点击了某个具体项进入预览界面。
    private int previewPosition;//进入预览界面会有两种情况，1，已有选中项，“previewPosition=-1”。2.直接点击了某个具体项，“previewPosition=具体点击项的position”
    private int position;
    private int selectNum;//已经选中的个数
    private LinearLayout backLayout;
    private ViewPager viewPager;
    private TextView accomplishText,selectText;
    private HorizontalScrollView scrollView;
    private LinearLayout scrollRootLayout;
    private LinearLayout chooseLayout;
    /**
     * Selected pictures shown in the bottom strip; entry i pairs with child i of scrollRootLayout,
     * and onClick uses that pairing to map a tapped thumbnail to its page.
     */
    private List<DynamicMediaSelectActivity.MediaItem> selectList;
    /**
     * Items of the picker screen; allPicList and selectList hold these same objects, so the itemNO
     * and position changes made here are made on the objects in itemList too.
     */
    private List<DynamicMediaSelectActivity.MediaItem> itemList;
    /**
     * Pictures (mediaType 1) the pager shows; after screenList each item's position equals its
     * index, which is also its page number.
     */
    private List<DynamicMediaSelectActivity.MediaItem> allPicList;
    /**
     * Pixel sizes read from dimen resources in initData and truncated to int.
     */
    private int dip2,dip3,dip6,dip9,dip10,dip11,dip12,dip13,dip15,dip16,dip18,dip22,dip30,dip46,dip50,dip54,dip62;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        // initData must come before createView, because the layout reads the dip fields and
        // showResultNum reads selectNum; initData2 must come after it, because it uses viewPager,
        // scrollView and the strip.
        initData();
        setContentView(createView());
        initData2();
    }

    private void initData()
    {
        dip2=(int) getResources().getDimension(R.dimen.dip_2);
        dip3=(int) getResources().getDimension(R.dimen.dip_3);
        dip6=(int) getResources().getDimension(R.dimen.dip_6);
        dip9=(int) getResources().getDimension(R.dimen.dip_9);
        dip10=(int) getResources().getDimension(R.dimen.dip_10);
        dip11=(int) getResources().getDimension(R.dimen.dip_11);
        dip12=(int) getResources().getDimension(R.dimen.dip_12);
        dip13=(int) getResources().getDimension(R.dimen.dip_13);
        dip15=(int) getResources().getDimension(R.dimen.dip_15);
        dip16=(int) getResources().getDimension(R.dimen.dip_16);
        dip18=(int) getResources().getDimension(R.dimen.dip_18);
        dip22=(int) getResources().getDimension(R.dimen.dip_22);
        dip30=(int) getResources().getDimension(R.dimen.dip_30);
        dip46=(int) getResources().getDimension(R.dimen.dip_46);
        dip50=(int) getResources().getDimension(R.dimen.dip_50);
        dip54=(int) getResources().getDimension(R.dimen.dip_54);
        dip62=(int) getResources().getDimension(R.dimen.dip_62);

        // A missing extra gives -1, which initData2 treats as entry from the existing selection.
        previewPosition = getIntent().getIntExtra("previewPosition", -1);
        position = getIntent().getIntExtra("position", 0);
        // selectNum and itemList are both taken from the same source, so the count matches the
        // list it describes.
        if(null!= DynamicMediaSelectActivity.selectActivity&&!DynamicMediaSelectActivity.selectActivity.isFinishing())
        {//没有被销毁
            selectNum=DynamicMediaSelectActivity.selectActivity.getSelectNum();
            itemList=DynamicMediaSelectActivity.selectActivity.getItemList();
        }
        else
        {//已经被销毁，使用静态数据
            selectNum=DynamicMediaSelectActivity.getSelectDataNum();
            itemList= DynamicMediaSelectActivity.getItemDataList();
        }
    }

    private void initData2()
    {
        // createSelect runs before screenList because in mode -1 screenList builds the pages from
        // selectList.
        if(0==selectNum)
        {
            scrollView.setVisibility(View.GONE);
        }
        else
        {
            scrollView.setVisibility(View.VISIBLE);
            createSelect();
        }
        screenList();
        viewPager.setAdapter(new DynamicPreviewAdapter(this,allPicList));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // screenList has already renumbered positions, so selectList.get(0).position is the page
        // of the first selected picture, normally 0.
        if(-1==previewPosition)
        {
            previewType=-1;
            if(null!=selectList&&selectList.size()>0)
            {
                previewPosition=selectList.get(0).position;
            }
            else
            {
                previewPosition=0;
            }
        }
        // showPage is called directly so the badge and strip highlight are set for the start page
        // even if the pager reports no page change for it.
        viewPager.setCurrentItem(previewPosition,false);
        showPage(previewPosition);
    }

    private void screenList()//相册，仅仅展示图片
    {
        // With no item list the pager gets a null or stale allPicList.
        if(null==itemList)
        {
            return;
        }
        if(null==allPicList)
        {
            allPicList =new ArrayList<>();
        }
        else
        {
            allPicList.clear();
        }
        // In mode -1, only the selected pictures become pages, in their sorted itemNO order.
        if(-1==previewPosition)
        {//从已选中照片的最初一张，开始展示。
            for(int i=0;i<selectList.size();i++)
            {
                if(1==selectList.get(i).mediaType)
                {
                    allPicList.add(selectList.get(i));
                }
            }
        }
        else
        {//点击哪一个item，就显示哪一个。
            for(int i=0;i<itemList.size();i++)
            {
                if(1==itemList.get(i).mediaType)
                {
                    allPicList.add(itemList.get(i));
                }
            }
        }
        // Converts previewPosition from an item position to a page index. Example: pictures with
        // positions 2, 5 and 7 and previewPosition 5 give previewPosition 1, and the positions
        // become 0, 1 and 2.
        for(int i=0;i<allPicList.size();i++)
        {
            if(-1!=previewPosition&&previewPosition==allPicList.get(i).position)
            {//对应选中的那个图片
                previewPosition=i;
            }
            allPicList.get(i).position=i;
        }
    }

    /**
     * Builds selectList and the strip from items with itemNO above 0, then orders both by itemNO.
     */
    private void createSelect()//从已选中照片的最初一张，开始添加。
    {
        if(null==itemList)
        {
            return;
        }
        if(null==selectList)
        {
            selectList=new ArrayList<>();
        }
        int j=0;
        for(int i=0;i<itemList.size();i++)
        {
            DynamicMediaSelectActivity.MediaItem modelD=itemList.get(i);
            if(0<modelD.itemNO&&1==modelD.mediaType)
            {
                selectList.add(modelD);
                showSelectView(j,modelD);
                j++;
                // Stops once selectNum pictures are found, so no more slots are made than the
                // count says.
                if(j>=selectNum)
                {
                    break;
                }
            }
        }
        // Ascending by itemNO, so the strip reads in the order the user picked. Example: itemNO 3,
        // 1, 2 become 1, 2, 3.
        Collections.sort(selectList, new Comparator<DynamicMediaSelectActivity.MediaItem>() {
            @Override
            public int compare(DynamicMediaSelectActivity.MediaItem o1, DynamicMediaSelectActivity.MediaItem o2) {
                int result=o1.itemNO-o2.itemNO;
                if(result<0)
                {
                    return -1;
                }
                else if(result>0)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }
        });
        // Second pass rebinds the slots made above in sorted order; showSelectView reuses them
        // because the child count already exceeds i.
        for(int i=0;i<selectList.size();i++)
        {
            showSelectView(i,selectList.get(i));
        }
    }

    /**
     * Puts the picture into strip slot byNum, reusing an existing slot or appending a new one;
     * each slot keeps the image at child 0 and the frame overlay at child 1, which the other
     * methods rely on.
     */
    private void showSelectView(int byNum,DynamicMediaSelectActivity.MediaItem model)//底部已选图片的展示，复用已有的view。
    {
        RoundAngleImageView imageView;
        if(scrollRootLayout.getChildCount()>byNum)
        {
            RelativeLayout relativeLayout=(RelativeLayout) scrollRootLayout.getChildAt(byNum);
            imageView=(RoundAngleImageView) relativeLayout.getChildAt(0);
            imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            RelativeLayout relativeLayout=new RelativeLayout(this);
            // The slot itself is the click target; onClick finds its index among
            // scrollRootLayout's children.
            relativeLayout.setOnClickListener(this);
            LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(dip62,dip62);
            params2.leftMargin=dip6;
            params2.rightMargin=dip6;
            scrollRootLayout.addView(relativeLayout,params2);
            imageView = new RoundAngleImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setRoundHeight(dip3);
            imageView.setRoundWidth(dip3);
            imageView.setBackgroundColor(0xff000000);
            RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(dip62,dip62);
            relativeLayout.addView(imageView,params3);
            // Frame overlay, hidden until showSelect marks this slot as the current page.
            View view1=new View(this);
            view1.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solid00000000_stroke2colorff6f28);
            view1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(-1,-1);
            relativeLayout.addView(view1,params1);
        }
        // Loads from the local file path into the slot's image view.
        DownloadPictureHelper.downPic(this,new File(model.imagePath),imageView);
    }

    /**
     * Layout: a title bar with back on the left and the select badge on the right, the pager below
     * it, and a bottom bar with the done button; the thumbnail strip sits just above the bottom
     * bar.
     */
    private View createView()
    {
        RelativeLayout relativeLayout=new RelativeLayout(this);
        relativeLayout.setBackgroundColor(0xff2f3133);
        // Generated ids let the BELOW and ABOVE rules below refer to these views.
        relativeLayout.setId(ToolHelperB.generateViewId());
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(-1,-1);
        relativeLayout.setLayoutParams(params);

        RelativeLayout titleLayout=new RelativeLayout(this);
        titleLayout.setId(ToolHelperB.generateViewId());
        params=new RelativeLayout.LayoutParams(-1,dip46);
        relativeLayout.addView(titleLayout,params);

        backLayout=new LinearLayout(this);
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setOnClickListener(this);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(dip50,-1);
        titleLayout.addView(backLayout,params3);

        ImageView imageView=new ImageView(this);
        imageView.setImageResource(com.miretia.agency_im.R.drawable.page_xeb_nav_btn_rtn);
        LinearLayout.LayoutParams params32=new LinearLayout.LayoutParams(-2,dip22);
        params32.leftMargin=dip10;
        backLayout.addView(imageView,params32);

        chooseLayout=new LinearLayout(this);
        chooseLayout.setOrientation(LinearLayout.HORIZONTAL);
        chooseLayout.setGravity(Gravity.CENTER_VERTICAL);
        chooseLayout.setOnClickListener(this);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT; the -1 passed to addRule is
        // RelativeLayout.TRUE.
        params=new RelativeLayout.LayoutParams(-2,-1);
        ((RelativeLayout.LayoutParams)params).rightMargin=dip15;
        ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.CENTER_VERTICAL,-1);
        titleLayout.addView(chooseLayout,params);

        selectText=new TextView(this);
        selectText.setTextSize(11);
        selectText.setTextColor(0xffffffff);
        selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_unselect);
        LinearLayout.LayoutParams params5=new LinearLayout.LayoutParams(dip16,dip16);
        params5.rightMargin=dip9;
        selectText.setGravity(Gravity.CENTER);
        chooseLayout.addView(selectText,params5);
        TextView textView2=new TextView(this);
        textView2.setTextSize(15);
        textView2.setTextColor(0xffffffff);
        textView2.setText("选择");
        params5=new LinearLayout.LayoutParams(-2,-2);
        chooseLayout.addView(textView2,params5);

        // The pager runs from below the title to the bottom of the screen; the bottom bar and
        // strip are added later, so they are drawn over it with their partly transparent
        // backgrounds.
        viewPager=new ViewPager(this);
        params=new RelativeLayout.LayoutParams(-1,-1);
        ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.BELOW,titleLayout.getId());
        relativeLayout.addView(viewPager,params);

        RelativeLayout bottomLayout=new RelativeLayout(this);
        bottomLayout.setId(ToolHelperB.generateViewId());
        bottomLayout.setBackgroundColor(0xef2f3133);
        params=new RelativeLayout.LayoutParams(-1,dip54);
        ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        relativeLayout.addView(bottomLayout,params);

        accomplishText=new TextView(this);
        accomplishText.setTextSize(14);
        accomplishText.setPadding(dip10,0,dip10,0);
        // Reads selectNum, which initData has already set.
        showResultNum();
        accomplishText.setGravity(Gravity.CENTER);
        accomplishText.setOnClickListener(this);
        params=new RelativeLayout.LayoutParams(-2,dip30);
        ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.CENTER_VERTICAL,-1);
        ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        ((RelativeLayout.LayoutParams)params).rightMargin=dip18;
        bottomLayout.addView(accomplishText,params);

        scrollView =new HorizontalScrollView(this);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setPadding(0,dip12,0,0);
        scrollView.setBackgroundColor(0xef2f3133);
        // Starts hidden; initData2 shows it only when something is already selected.
        scrollView.setVisibility(View.GONE);
        scrollView.setFillViewport(true);//底部选择区域的宽度
        params=new RelativeLayout.LayoutParams(-1,-2);
        ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ABOVE,bottomLayout.getId());
        relativeLayout.addView(scrollView,params);

        scrollRootLayout =new LinearLayout(this);
        scrollRootLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollRootLayout.setPadding(dip11,0,dip11,0);
        params=new ViewGroup.LayoutParams(-1,-2);
        scrollView.addView(scrollRootLayout,params);
        return relativeLayout;
    }

    ViewPager.SimpleOnPageChangeListener pageChangeListener=new ViewPager.SimpleOnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            showPage(position);
        }
    };

    /**
     * A page with itemNO above 0 counts as selected; 0 means never picked, and -1 means unmarked
     * in mode -1.
     */
    private void showPage(int position)
    {
        if(0<allPicList.get(position).itemNO)
        {
            showSelect(position);
            selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_select);
        }
        else
        {
            resetSelect();
            selectText.setText("");
            selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_unselect);
        }
    }

    /**
     * The done button shows the count and turns active only when at least one picture is selected.
     */
    private void showResultNum()
    {
        if(selectNum>0)
        {
            accomplishText.setText("完成("+selectNum+")");
            accomplishText.setTextColor(0xffffffff);
            accomplishText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidff6f28);
        }
        else
        {
            accomplishText.setText("完成");
            accomplishText.setTextColor(0xff999999);
            accomplishText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solid424446);
        }
    }

    /**
     * Highlights the strip slot for page position, adding the picture to selectList and the strip
     * first if it is not there yet.
     */
    private void showSelect(int position)
    {
        resetSelect();
        if(null==selectList)
        {
            selectList=new ArrayList<>();
            scrollView.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<selectList.size();i++)
        {
            DynamicMediaSelectActivity.MediaItem modelD=selectList.get(i);
            // Already listed: highlight it, scroll to it and show its number without changing the
            // count.
            if(position==modelD.position)
            {
                if(i<scrollRootLayout.getChildCount())
                {
                    RelativeLayout relativeLayout=(RelativeLayout) scrollRootLayout.getChildAt(i);
                    relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
                    selectScroll(i);
                    selectText.setText(String.valueOf(modelD.itemNO));
                }
                return;
            }
        }
        DynamicMediaSelectActivity.MediaItem modelD=allPicList.get(position);
        selectList.add(modelD);
        // A slot at index selectNum that still exists was hidden by removeSelect and is reused
        // rather than making a new view.
        if(selectNum<scrollRootLayout.getChildCount())
        {
            RelativeLayout relativeLayout=(RelativeLayout) scrollRootLayout.getChildAt(selectNum);
            relativeLayout.setVisibility(View.VISIBLE);
            DownloadPictureHelper.downPic(this,new File(modelD.imagePath),(ImageView) relativeLayout.getChildAt(0));
        }
        else
        {
            showSelectView(scrollRootLayout.getChildCount(),modelD);
        }
        // A new pick is numbered after the current ones. Example: with 2 selected it gets itemNO 3
        // and slot 2, and selectNum becomes 3.
        if(0==modelD.itemNO)
        {
            modelD.itemNO=selectNum+1;
        }
        selectScroll(selectNum);
        RelativeLayout relativeLayout=(RelativeLayout) scrollRootLayout.getChildAt(selectNum);
        relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
        selectNum++;
        selectText.setText(String.valueOf(modelD.itemNO));
    }

    /**
     * Takes page position out of the strip. In mode 0 the slot goes away; in mode -1 it stays as a
     * dimmed slot, so the pages, selectList and the strip stay the same length.
     */
    private void removeSelect(int position)
    {
        for(int i=0;i<selectList.size();i++)
        {
            DynamicMediaSelectActivity.MediaItem modelD=selectList.get(i);
            if(position==modelD.position)
            {
                if(-1!=previewType)
                {
                    // When the slot is the last one shown, it is only hidden, leaving it at index
                    // selectNum for showSelect to reuse; otherwise removing it shifts the later
                    // slots down to keep the index pairing with selectList.
                    if(i==selectList.size()-1||scrollRootLayout.getChildAt(i+1).getVisibility()!=View.VISIBLE)
                    {
                        scrollRootLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                    else
                    {
                        scrollRootLayout.removeViewAt(i);
                    }
                    selectList.remove(i);
                }
                else
                {
                    RelativeLayout relativeLayout=(RelativeLayout) scrollRootLayout.getChildAt(i);
                    relativeLayout.getChildAt(1).setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solid80ffffff);
                    // -1 marks a dimmed slot; resetSelect and resetShowItem look for it, and it is
                    // not above 0, so the page shows as unselected.
                    modelD.itemNO=-1;
                }
                return;
            }
        }
    }

    /**
     * Re-picks a dimmed item when the screen was opened from the selection. The item takes the
     * number after the selected items before it, and every later selected item is renumbered after it.
     */
    private void resetShowItem(DynamicMediaSelectActivity.MediaItem modelD)//各种排序改变，和转场状态，只适用于“previewType=-1”
    {
        if(null==selectList)
        {
            return;
        }
        boolean isRe=false;
        int n=0;
        for(int i=0;i<selectList.size();i++)
        {
            // isRe is set only after the match, so the renumbering covers the selected items after
            // it. For example, with all selected, items at indexes 3 and 4 get itemNO 4 and 5.
            if(isRe)//动态改变selectList列表里面的“itemNO”
            {
                if(0<selectList.get(i).itemNO)
                {
                    selectList.get(i).itemNO=++n;
                }
            }
            else if(0<selectList.get(i).itemNO)
            {
                n++;
            }
            if(selectList.get(i).position==modelD.position)
            {
                isRe=true;
                int num=1+n;
                n=num;
                selectList.get(i).itemNO=num;
                RelativeLayout relativeLayout=(RelativeLayout) scrollRootLayout.getChildAt(i);
                View view=relativeLayout.getChildAt(1);
                view.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solid00000000_stroke2colorff6f28);
                view.setVisibility(View.VISIBLE);//显示选中框
                selectText.setText(String.valueOf(num));
                selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_select);
                // onClick does not raise the count on this path, so it is raised here; the dimmed
                // slot is reused, so no view is added.
                selectNum++;
            }
        }
    }

    /**
     * Clears the current-page highlight from every strip slot before a new page is shown.
     */
    private void resetSelect()
    {
        for(int i=0;i<scrollRootLayout.getChildCount();i++)
        {
            RelativeLayout relativeLayout=(RelativeLayout) scrollRootLayout.getChildAt(i);
            if(-1==previewType)
            {
                // Mode -1 reads selectList by slot index, relying on there being one slot per
                // selectList entry in that mode.
                if(-1==selectList.get(i).itemNO)
                {//删除item，不做删除view动作，只做背景色改变。
                    relativeLayout.getChildAt(1).setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner3_solid80ffffff);
                }
                else
                {//非选中view直接隐藏掉。
                    relativeLayout.getChildAt(1).setVisibility(View.GONE);
                }
            }
            else
            {
                relativeLayout.getChildAt(1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the gap left by unmarking number cancelSelectNum. It runs before selectNum is
     * lowered, so j is how many numbers lie above it. Example: selectNum 5 and cancel 2 give j 3;
     * numbers 3, 4 and 5 become 2, 3 and 4, and the loop stops after the third.
     */
    private void resetSelectNum(int cancelSelectNum)
    {
        int j=selectNum-cancelSelectNum;
        int k=0;
        for(int i=0;i<allPicList.size();i++)
        {
            if(cancelSelectNum<allPicList.get(i).itemNO)
            {
                allPicList.get(i).itemNO--;
                k++;
                if(k>=j)
                {
                    return;
                }
            }
        }
    }

    private void selectScroll(final int position)
    {
        // Posted so it runs after layout, when a newly added slot has a position to read.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[]location=new int[2];
                scrollRootLayout.getChildAt(position).getLocationInWindow(location);
                // Scrolls by the slot's window x minus dip12, bringing the slot near the strip's
                // left edge. Example: a slot at x 300 with dip12 of 36 scrolls by 264.
                scrollView.smoothScrollBy(location[0]-dip12,0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.equals(backLayout))
        {
            Intent intent = new Intent();
            // Back returns RESULT_OK with the current count, as onBackPressed does.
            intent.putExtra("selectNum",selectNum);
            setResult(RESULT_OK,intent);
            finish();
        }
        else if(v.equals(chooseLayout))
        {
            int currentPosition=viewPager.getCurrentItem();
            DynamicMediaSelectActivity.MediaItem modelD=allPicList.get(currentPosition);
            // The numbers are closed up first, while itemNO and selectNum still hold the old
            // values, and only then is the item cleared and removed from the strip.
            if(0<modelD.itemNO)
            {
                resetSelectNum(modelD.itemNO);
                modelD.itemNO=0;
                selectNum--;
                selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_unselect);
                selectText.setText("");
                removeSelect(currentPosition);
            }
            else
            {
                // At most 9 pictures; selectNum must be below 9 before a new one is added.
                if(9>selectNum)
                {
                    if(-1==previewType)
                    {
                        resetShowItem(modelD);
                    }
                    else
                    {
                        showSelect(currentPosition);
                    }
                    selectText.setBackgroundResource(com.miretia.agency_im.R.drawable.page_sytp_btn_select);
                }
                else
                {
                    PromptHelperB.displayMessage(this,"你最多只能选择9个图片");
                }
            }
            showResultNum();
        }
        else if(v.equals(accomplishText))
        {
            // The done button finishes only when something is selected, with the DYNAMIC_FINISH
            // result code.
            if(selectNum>0)
            {
                Intent intent = new Intent();
                intent.putExtra("selectNum",selectNum);
                setResult(DYNAMIC_FINISH,intent);
                finish();
            }
        }
        else
        {
            // Any other click is a strip slot; its selectList entry's position is its page number,
            // so the pager jumps there without animation.
            for(int i=0;i<scrollRootLayout.getChildCount();i++)
            {
                if(v.equals(scrollRootLayout.getChildAt(i)))
                {
                    DynamicMediaSelectActivity.MediaItem modelD=selectList.get(i);
                    viewPager.setCurrentItem(modelD.position,false);
                    return;
                }
            }
        }
    }

    /**
     * Returns the count with RESULT_OK before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("selectNum",selectNum);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

}
