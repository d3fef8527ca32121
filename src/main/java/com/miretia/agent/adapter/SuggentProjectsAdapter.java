/*
 * A ListView adapter for suggested projects, with a tick icon on each row. Selection is kept in
 * three independent toggle lists (names, ids and telephone values), and each list is changed by
 * its own setter. Only the name list decides which rows appear ticked. Callers toggle through the
 * setters, refresh the list so getView redraws the icons, and read the result through the getters;
 * celarChooseData resets all three lists.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agency_im.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuggentProjectsAdapter extends BaseAdapter {

    private List<Map<String,Object>> items;
    private Context mContext;
    private List<String> selectList=new ArrayList<>();
    private List<String> selectIdList=new ArrayList<>();
    private List<String> selectTelList=new ArrayList<>();


    public SuggentProjectsAdapter(Context context,List<Map<String,Object>> items){

        this.mContext=context;
        this.items=items;

    }



    @Override
    public int getCount() {
        // items must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses the recycled view and its tagged holder when one is given. A new row is inflated and
     * tagged only when view is null.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if(view==null){

            view= LayoutInflater.from(mContext).inflate(R.layout.item_suggent_project,null);
            holder=new ViewHolder();
            holder.tvReportProjectName=(TextView)view.findViewById(R.id.tv_report_project_name);
            holder.tvProjectItem=(TextView)view.findViewById(R.id.tv_project_item);
            holder.tvProjectAddress=(TextView)view.findViewById(R.id.tv_project_address);
            holder.ivImageView=(ImageView)view.findViewById(R.id.iv_item);

            view.setTag(holder);
        }else{

            holder=(ViewHolder) view.getTag();
        }
        String name = (String) items.get(i).get("projectName");
        String id = (String) items.get(i).get("id");

        // The ticked state is matched by project name, so two rows with the same name always show
        // the same state.
        if(selectList.contains(name)){

            holder.ivImageView.setImageResource(R.drawable.page_cz_btn_xz);
        }else {

            holder.ivImageView.setImageResource(R.drawable.page_cz_btn_wxz);
        }
        Map<String, Object> map = items.get(i);
        holder.tvReportProjectName.setText((String)map.get("projectName"));
        // Type and address are prefixed with fixed labels, and a missing value appears as the text
        // null after its label.
        holder.tvProjectItem.setText("项目类型："+(String)map.get("projectItem"));
        holder.tvProjectAddress.setText("项目地址："+(String)map.get("projectAddress"));
        return view;
    }

    class ViewHolder{

        TextView tvReportProjectName,tvProjectItem,tvProjectAddress;
        ImageView ivImageView;

    }

    /**
     * Adds tel if it is absent and removes its first occurrence if it is present, so two calls
     * with the same value restore the list.
     */
    public void setTel(String tel,int position){

        if(selectTelList.contains(tel)){

            selectTelList.remove(tel);
        }else{

            selectTelList.add(tel);
        }
    }

    public void setName(String name,int position){

        if(selectList.contains(name)){

            selectList.remove(name);
        }else{

            selectList.add(name);
        }
    }

    public void setId(String id,int position){

        if(selectIdList.contains(id)){

            selectIdList.remove(id);
        }else{

            selectIdList.add(id);
        }
    }
    public void celarChooseData(){

        selectList.clear();
        selectIdList.clear();
        selectTelList.clear();
    }

    /**
     * Returns null rather than an empty list when nothing is selected, and otherwise returns the
     * live internal list.
     */
    public List<String> getSelectTel(){
        if(selectTelList.size()==0){

            return null;
        }else {

            return selectTelList;
        }
    }

    public List<String> getSelect(){

        if(selectList.size()==0){

            return null;
        }else {

            return selectList;
        }
    }

    /**
     * Joins ids with commas. For example, ["a","b"] builds "a,b," and the substring drops the last
     * comma to give "a,b". An empty selection returns an empty string before that trim runs.
     */
    public String getSelectId(){

        if(selectIdList.size()==0){

            return "";
        }else {

            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0;i<selectIdList.size();i++){

                stringBuilder.append(selectIdList.get(i)).append(",");
            }
            return stringBuilder.toString().substring(0,stringBuilder.length()-1);
        }
    }
}
