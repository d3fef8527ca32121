/*
 * Shows a titled block of house description text in a box that can be collapsed or expanded.
 * onCreateView inflates the layout and caches its views. The host then calls startView, which
 * tidies the text and picks between a selling-point layout and a plain titled layout. It fills the
 * region, plate and residential labels from the map and passes the text and views to
 * ViewAddTool.showIntro. Tapping the check-all row calls expand, which switches between four lines
 * and unlimited lines based on the label currently shown. startView reads the cached fields and
 * getView(), so it must run after onCreateView.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.second;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miretia.agency_im.R;
import com.miretia.agent.utils.ViewAddTool;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandDescFragment extends Fragment implements View.OnClickListener {

    TextView mTitle;
    TextView tv_expand_desc;
    TextView mContent;
    LinearLayout mBtnCheckAllLL;
    String mContentString;
    private TextView house_detail_region;
    private TextView tv_house_second_plate;
    private TextView house_detail_subName;


    private TextView tv_sell_point;
    private TextView seeMore;
    private ImageView toTop;
    private TextView tv_house_second_region;
    private TextView tv_house_second_residential;
    private LinearLayout fragment_second_info_region_ll;
    private RelativeLayout relaExpandDescContent;
    private Map<String, Object> mList;

    public ExpandDescFragment() {/* Required empty public constructor */}



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expand_desc_fragment_layout, null);
        mTitle = view.findViewById(R.id.expand_desc_title_tv);
        tv_expand_desc = view.findViewById(R.id.tv_expand_desc);
        mContent = view.findViewById(R.id.expand_desc_content_tv);
        mBtnCheckAllLL = view.findViewById(R.id.expand_check_all_ll);


        tv_sell_point = view.findViewById(R.id.tv_sell_point);
        seeMore   = view.findViewById(R.id.tv_more);
        toTop = view.findViewById(R.id.iv_top);

        // house_detail_region and tv_house_second_region look up the same id, so both fields point
        // to one TextView. The same holds for house_detail_subName and
        // tv_house_second_residential.
        house_detail_region = view.findViewById(R.id.tv_house_second_region);
        tv_house_second_plate = view.findViewById(R.id.tv_house_second_plate);
        house_detail_subName = view.findViewById(R.id.tv_house_second_residential);
        tv_house_second_region = view.findViewById(R.id.tv_house_second_region);
        tv_house_second_residential = view.findViewById(R.id.tv_house_second_residential);
        fragment_second_info_region_ll = view.findViewById(R.id.fragment_second_info_region_ll);
        relaExpandDescContent = view.findViewById(R.id.rela_expand_desc_content);

        // Clicks on these three labels go to this fragment's onClick.
        tv_house_second_region.setOnClickListener(this);
        tv_house_second_plate.setOnClickListener(this);
        tv_house_second_residential.setOnClickListener(this);

        return view;
    }


    /**
     * When isSell is true, ls must be non-null and its subId, regionName, subName and platName
     * values must be Strings or null, because they are cast directly. Otherwise the cast or the
     * get call throws.
     */
    public void startView(String title, String content, boolean isSell, Map<String,Object> ls) {
        mList = ls;

        if (!TextUtils.isEmpty(content)) {
            // Matches any run of whitespace, so each run inside a line becomes one space.
            Pattern p = Pattern.compile("\\s+"); //\\s对应着所有的空白字符，包括换行，空格，制表符等

            // Turns CRLF into LF so that splitting on "\n" leaves no stray "\r" at line ends.
            content = content.replaceAll("\r\n", "\n");
            String[] splits = content.split("\n");
            StringBuilder sb = new StringBuilder();
            if (splits != null) {
                // Each line is trimmed, its whitespace runs are collapsed, and blank lines are
                // dropped. For example, "  a\t b \r\n\r\n c" gives "a b" and "c", joined as "a
                // b\nc\n" before the trailing newline is removed.
                for (int i = 0; i < splits.length; i++) {
                    splits[i] = splits[i].trim();
                    Matcher m = p.matcher(splits[i]);
                    splits[i] = m.replaceAll(" "); //将空白字符都换成空格符
                    if (!TextUtils.isEmpty(splits[i])) {
                        sb.append(splits[i]).append("\n");
                    }
                }
            }
            // The length guard matters on an empty builder: lastIndexOf returns -1, which equals
            // length()-1, and deleteCharAt(-1) would throw.
            if (sb.length() > 0) {
                if (sb.lastIndexOf("\n") == sb.length() - 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            // If every line was blank, content ends up as "", and the non-sell branch then hides
            // the whole fragment.
            content = sb.toString();
        }

        // The sell layout hides the title and shows the selling-point label instead.
        if (isSell){
            mTitle.setVisibility(View.GONE);
            tv_sell_point.setVisibility(View.VISIBLE);
            boolean flag = true;
            String subId = (String) ls.get("subId");
            if(TextUtils.isEmpty(subId)|| "0".equals(subId)){
                flag = false;
            }
            if (flag){
                fragment_second_info_region_ll.setVisibility(View.GONE);
            }else {
                fragment_second_info_region_ll.setVisibility(View.GONE);
            }

            // A missing key gives null, which TextView displays as empty text.
            String regionName = (String) ls.get("regionName");
            String subName = (String) ls.get("subName");
            String platName = (String) ls.get("platName");

            tv_house_second_plate.setText(platName);
            house_detail_region.setText( regionName);
            house_detail_subName.setText(subName);
        }else {
            // If the text is empty after cleanup, the fragment's root view is hidden and the
            // method returns before the title, the text or the click listener is set.
            if (!isSell && TextUtils.isEmpty(content)) {
                getView().setVisibility(View.GONE);
                return;
            } else if(!isSell &&!TextUtils.isEmpty(content)) {
                tv_sell_point.setVisibility(View.GONE);
            }
        }



        mTitle.setText(title);
        //content 内容超过4行，显示查看全部，中间的内容隐藏，不超过4行那么不隐藏
        ViewAddTool.showIntro(getContext(),mContent,content,relaExpandDescContent,mBtnCheckAllLL);

        // Each call to startView replaces the previous listener on the check-all row.
        mBtnCheckAllLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });

    }

    //展开隐藏文本
    private void expand(){
        // The current state is read from seeMore's label. If it shows the see-all text, the
        // content expands to Integer.MAX_VALUE lines and the label and arrow switch to collapse.
        // Otherwise it goes back to four lines.
        String seeText = getContext().getString(R.string.see_all);
        if (seeText.equals(seeMore.getText())){
            seeMore.setText(getContext().getString(R.string.pack_up));
            toTop.setImageResource(R.drawable.fragment_stayin_up_arrow_icon);
            mContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            mContent.setMaxLines(4);
            seeMore.setText(getContext().getString(R.string.see_all));
            toTop.setImageResource(R.drawable.fragment_stayin_down_arrow_icon);
        }
    }

    /**
     * Reveals the extra hint label; it needs onCreateView to have run.
     */
    public void rentHint() {
        tv_expand_desc.setVisibility(View.VISIBLE);
    }

    /**
     * Falls back to the none_data string when str is null or empty.
     */
    private void setTextValue(TextView tv, String str) {
        if (TextUtils.isEmpty(str)) {
            tv.setText(getString(R.string.none_data));
            return;
        }
        tv.setText(str);
    }



    /**
     * Receives clicks from the region, plate and residential labels registered in onCreateView.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }
}
