/*
 * Bottom popup that lets the user set a count from 0 to 9 for every entry in
 * PanoramaData.menuBaseOther. A selection is a String[]{code, name} whose code packs the menu type
 * in bits 0xF0 and the count in the low nibble. setSelectData turns the caller's list into that
 * form, and getData, run by the BasePopupwindow base, requires both the selection list and the
 * listener before it attaches the list adapter. The +/- buttons edit selectData in place. Confirm
 * replies with that list and cancel drops it, and both then null the field, so setSelectData must
 * be called again before the popup is shown next time.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agency_im.R;

import java.util.ArrayList;
import java.util.List;

public class PanoramaOtherSelectPopupwindow extends BasePopupwindow implements View.OnClickListener {


    /**
     * Working copy built by setSelectData, never the caller's list, so edits here only reach the
     * caller through the confirm reply.
     */
    private List<String[]> selectData;//存储已选择的数据
    private RecyclerView otherRL;

    private AllReplyClicklistener clicklistener;

    public PanoramaOtherSelectPopupwindow(Context context) {
        super(context);
    }

    @Override
    protected View initView() {

        View mRootView= LayoutInflater.from(getmContext()).inflate(R.layout.popup_select_other_panorama,null);
        TextView cancleText=(TextView) mRootView.findViewById(R.id.picker_bar_cancel);
        TextView enterText=(TextView) mRootView.findViewById(R.id.picker_bar_enter);
        otherRL=(RecyclerView)mRootView.findViewById(R.id.select_other_rl);

        cancleText.setOnClickListener(this);
        enterText.setOnClickListener(this);

        return mRootView;
    }

   public void setSelectData(List<String[]> data) {
        // A null input becomes an empty list so the non-null check in getData still passes.
        if (data==null) {
            selectData =new ArrayList<>();
        } else {
            selectData =createListData(data);
        }
   }

   //根据传入的数据，梳理满足条件的数据
    private List<String[]> createListData(List<String[]> data) {
        List<String[]> getData=new ArrayList<>();
        for (int i=0;i<PanoramaData.menuBaseOther.length;i++) {
            try {
                int index=Integer.parseInt( PanoramaData.menuBaseOther[i][0]);//取当前遍历的
                int count=0;
                for(int j=0;j<data.size();j++) {
                    int index1=Integer.parseInt(data.get(j)[0]);
                    // A menu code only matches when it has no bits outside 0xF0, and the count
                    // stays separate from the type bits only while it is below 16.
                    if ((index1&0xF0)==index) {
                        count++;//统计出满足条件的数量
                    }
                }
                if (count>0) {
                    String index2=String.valueOf(index|count);
                    getData.add(new String[]{index2, PanoramaData.menuBaseOther[i][1]});
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return getData;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    protected void initData() {
        super.initData();
        setDefaultHeight((int)getmContext().getResources().getDimension(com.example.zxing.R.dimen.dip_300));
        //拦截事件
        setOutTouch(false);

    }

    @Override
    protected void getData() {
        // Both fields must be set before the popup shows; the check fails loudly rather than
        // binding an empty list or dropping the confirm result.
        super.getData();
        if (selectData == null) {
            throw new RuntimeException("selectData不能为空");
        }
        if (clicklistener==null) {
            throw new RuntimeException("clicklistener不能为空");
        }
        otherRL.setLayoutManager(new LinearLayoutManager(getmContext()));
        // A fresh adapter on each show, so rows always reflect the current selectData.
        otherRL.setAdapter(new OtherSelectAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_bar_cancel:
                dismissPopup();
                //清空已选的数据
                selectData=null;
                break;
            case R.id.picker_bar_enter:
                if (clicklistener!=null) {
                    // The listener receives the live list, including in-popup edits, before the
                    // field is cleared.
                    clicklistener.reply(selectData);
                }
                dismissPopup();
                //清空已选的数据
                selectData=null;

                break;
        }
    }

    //适配器
    class OtherSelectAdapter extends RecyclerView.Adapter<OtherSelectAdapter.OtherViewHolder>{

        @Override
        public OtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(getmContext()).inflate(R.layout.adapter_select_other_panorama,parent,false);
            return new OtherViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OtherViewHolder holder, int position) {
            // Rows follow the full menu table, not the selection, so unselected types still appear
            // with a count of 0.
            holder.houseTitle.setText(PanoramaData.menuBaseOther[position][1]);
            try {
                String[] temp=getSelectItem(Integer.parseInt(PanoramaData.menuBaseOther[position][0]));
               if (temp==null) {//info空
                   holder.addImage.setImageResource(R.drawable.page_sift_selected_zj);
                   holder.numText.setText(String.valueOf(0));
                   holder.subImage.setImageResource(R.drawable.page_sift_my);
               } else {
                   // The low nibble is the stored count; at 9 the add icon switches to its limit
                   // image.
                   int num=Integer.parseInt(temp[0])&0xF;
                   if (num==0) {
                       holder.addImage.setImageResource(R.drawable.page_sift_selected_zj);
                       holder.numText.setText(String.valueOf(0));
                       holder.subImage.setImageResource(R.drawable.page_sift_my);
                   } else {
                       if (9<=num) {
                           holder.addImage.setImageResource(R.drawable.page_sifting_jt);
                       } else {
                           holder.addImage.setImageResource(R.drawable.page_sift_selected_zj);
                       }
                       holder.numText.setText(String.valueOf(num));
                       holder.subImage.setImageResource(R.drawable.page_sift_selected_js);
                   }
               }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The listener reads position at click time, so recycled rows must be given their new
            // one here.
            holder.listener.setInfo(position);
            //设置偏上线
            if (position==0) {
                holder.topView.setVisibility(View.VISIBLE);
            } else {
                holder.topView.setVisibility(View.GONE);
            }
            if (PanoramaData.menuBaseOther.length==position+1) {
                holder.bottomView.setVisibility(View.VISIBLE);
            } else {
                holder.bottomView.setVisibility(View.GONE);
            }

        }

        //从已选数据中找对应值
        private String[] getSelectItem(int type) {
            if (selectData!=null) {
                for (int i=0;i<selectData.size();i++) {
                    try {
                        if ((Integer.parseInt(selectData.get(i)[0]) & 0xF0) == type) {
                            return selectData.get(i);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // A null menu table gives an empty list.
            return PanoramaData.menuBaseOther==null?0:PanoramaData.menuBaseOther.length;
        }

        //点击事件触发，添加/移出数据
        private void changData(int type,int adda) {
            //根据index得到菜单的基本属性
            try {
                int index=Integer.parseInt(PanoramaData.menuBaseOther[type][0]);
                //获取目前的选择项
                String[] selectInfo=getSelectItem(index);
                if (adda==0) {
                    if (selectInfo!=null) {
                        selectData.remove(selectInfo);
                    }
                } else {
                    if (selectInfo==null) {
                        selectInfo=new String[2];
                        selectInfo[1]= PanoramaData.menuBaseOther[type][1];
                        selectData.add(selectInfo);
                    }
                    selectInfo[0]=String.valueOf(index|adda);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        public class OtherViewHolder extends RecyclerView.ViewHolder{
            private final TextView houseTitle;
            private final ImageView addImage;
            private final TextView numText;
            private final ImageView subImage;
            private final View topView;
            private final View bottomView;
            private final OtherOnclickListener listener;

            public OtherViewHolder(View itemView) {
                super(itemView);
                houseTitle=(TextView) itemView.findViewById(R.id.other_house_title);
                addImage=(ImageView) itemView.findViewById(R.id.other_house_add_image);
                numText=(TextView) itemView.findViewById(R.id.other_house_num_text);
                subImage=(ImageView) itemView.findViewById(R.id.other_house_sub_image);
                topView=itemView.findViewById(R.id.other_house_top_view);
                bottomView=itemView.findViewById(R.id.other_house_bottom_view);

                listener=new OtherOnclickListener();
                addImage.setOnClickListener(listener);
                subImage.setOnClickListener(listener);
            }
            class OtherOnclickListener implements View.OnClickListener{
                private int position;
                public void setInfo(int position) {
                    this.position=position;
                }

                @Override
                public void onClick(View view) {
                    try {
                        // The current count is read back from the row text, so that text must
                        // always match the stored selection; onBindViewHolder keeps the two in
                        // step.
                        int num=Integer.parseInt(numText.getText().toString());
                        if (view.equals(addImage)) {
                            // The upper limit is 9; the pre-increment makes the stored and shown
                            // value the new count.
                            if (9>num) {
                                changData(position,++num);
                                numText.setText(String.valueOf(num));
                            }
                        } else if (view.equals(subImage)) {
                            // The count cannot go below zero, and reaching zero removes the
                            // selection in changData.
                            if (num>0) {
                                changData(position,--num);
                                numText.setText(String.valueOf(num));
                            }
                        }
                        //图片的更改
                        if (9<=num) {
                            addImage.setImageResource(R.drawable.page_sifting_jt);
                        } else {
                            addImage.setImageResource(R.drawable.page_sift_selected_zj);
                        }
                        if(num>0) {
                            subImage.setImageResource(R.drawable.page_sift_selected_js);
                        } else {
                            subImage.setImageResource(R.drawable.page_sift_my);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
