/*
 * Binds a list of resident reviews into a RecyclerView, with an optional score header above the
 * review rows. Header and row counts come from the header map and the review list given to the
 * constructor. Each row is bound in two steps. onBindItemViewHolder fills in the badges, name,
 * rating, pictures and the review text, then hands the text views to ViewAddTool. In this file
 * bindProject runs only from the callback passed to ViewAddTool, and it then binds the time,
 * replies, like toggle, row click and the expand arrow. The expand map keeps each position's
 * collapsed state across rebinds.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.custom_view.LinearLayoutForListView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.custom.RatingBar;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.utils.ViewAddTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProprietorReviewsListAdapter extends HeaderViewRecyclerAdapter {

    /**
     * One map per review row. onBindItemViewHolder and bindProject cast fixed keys from it: String
     * values, a "pic" list of strings and a "reply" list of maps.
     */
    private List<Map<String, Object>> mItems;

    private Context context;
    //小区点评跳转小同详情判断标识
    private boolean intoDetail;
    //头部评分数据
    private Map<String, Object> mMap;
    private boolean isShow = true;
    /**
     * Used only when a row is tapped while intoDetail is false; both are sent as extras to
     * ProprietorReviewsActivity.
     */
    private String projectId, projectName;
    private AllReplyClicklistener replyClicklistener;
    private Dialog popupWindow;
    private InputMethodManager imm;
    private boolean isLike, isVisible;

    //控制所有TextView是否展开或者缩小
    private Map<Integer, Boolean> expand = new HashMap<Integer, Boolean>();

    /**
     * mMap decides whether the header exists: null or empty gives zero header rows, and anything
     * else gives one.
     */
    public ProprietorReviewsListAdapter(Context context, List<Map<String, Object>> mItems, boolean intoDetail, String projectId, Map<String, Object> mMap) {

        this.context = context;

        this.intoDetail = intoDetail;

        this.projectId = projectId;

        this.mItems = mItems;

        this.mMap = mMap;

    }

    //设置回复点击监听
    public void setReplyClicklistener(AllReplyClicklistener replyClicklistener) {
        this.replyClicklistener = replyClicklistener;
    }


    /**
     * Call this before a row can be tapped in list mode; otherwise a null projectName goes into
     * the intent.
     */
    public void setProjectName(String projectName) {

        this.projectName = projectName;
    }

    @Override
    public int getItemViewCount() {
        // A null review list counts as zero rows, not as an error.
        return mItems == null ? 0 : mItems.size();

    }

    @Override
    public int getHeaderViewCount() {

        // At most one header; its content comes wholly from mMap in onBindHeaderViewHolder.
        if (mMap == null || mMap.size() == 0)
            return 0;

        return 1;
    }

    //这里创建正常布局
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        // Each review row uses the proprietor_reviews_list layout;
        // ProprietorReviewsListAdapterViewHolder looks up all of its child views once.
        View view = LayoutInflater.from(context).inflate(R.layout.proprietor_reviews_list, null);
        RecyclerView.ViewHolder holder = new ProprietorReviewsListAdapterViewHolder(view);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.proorietor_head_view, null);
        return new HeaderViewHolder(view);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
        HeaderViewHolder vh = (HeaderViewHolder) holder;
        // The header needs the keys score, scoreEnvironment, scoreTraffic, scoreSatisfaction,
        // scoreSupporting and scoreSection stored as Double, and star_grade stored as a String. A
        // missing key or a different type fails at the cast or unboxing.
        Double score = ((Double) mMap.get("score")).doubleValue();
        String c = (String) mMap.get("star_grade");
        // Grades are on a scale twice as large as the star bar: star_grade "9" parses to 9.0 and
        // gives 4.5 selected stars.
        double starNumber = Double.parseDouble(c) / 2;
        String environment = String.valueOf(((Double) mMap.get("scoreEnvironment")).doubleValue());
        String traffic = String.valueOf(((Double) mMap.get("scoreTraffic")).doubleValue());
        String satisfaction = String.valueOf(((Double) mMap.get("scoreSatisfaction")).doubleValue());
        String supporting = String.valueOf(((Double) mMap.get("scoreSupporting")).doubleValue());
        String scoreSection = String.valueOf(((Double) mMap.get("scoreSection")).doubleValue());
        // All five sub-scores go into one line, separated by two spaces. A value such as 4.0
        // prints as "4.0" because each is passed through String.valueOf on a double.
        String describe = "地段:" + scoreSection +
                "  交通:" + traffic +
                "  配套:" + supporting +
                "  环境:" + environment +
                "  性价比:" + satisfaction;
        vh.tvProprietorScore.setText(String.valueOf(score));
        vh.tvProprietorDescribe.setText(describe);
        vh.ratProprietorScore.setSelectedNumber(starNumber);
        // The header stars are display only; the user cannot change them.
        vh.ratProprietorScore.setEditRating(false);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are recycled, so every view this method can show is first set to a known state.
        // Badges start GONE and are turned on only by their matching flag.
        final Map<String, Object> json = mItems.get(position);
        final ProprietorReviewsListAdapterViewHolder viewHolder = (ProprietorReviewsListAdapterViewHolder) holder;
        isVisible = false;
        isLike = false;
        viewHolder.proprietor_reviews_replay_ll.setVisibility(View.GONE);
        viewHolder.proprietor_reviews_picture.setSelector(new ColorDrawable(Color.TRANSPARENT));
        viewHolder.proprietor_reviews_picture.setFocusable(false);
        viewHolder.proprietor_reviews_seeall.setVisibility(View.GONE);

        // Adding "" turns a missing value into the text "null", which is why that literal is
        // tested next to the empty check. The badge shows only for exactly "1".
        String IsOptimum = json.get("IsOptimum") + "";
        if (!TextUtils.isEmpty(IsOptimum) && !"null".equals(IsOptimum)) {//最好1
            if ("1".equals(IsOptimum)) {
                viewHolder.iv_proprietor_good.setVisibility(View.VISIBLE);  //最好 显示标签
            } else {
                viewHolder.iv_proprietor_good.setVisibility(View.GONE);  //最好 隐藏标签
            }
        } else {
            viewHolder.iv_proprietor_good.setVisibility(View.GONE);  //最好 隐藏标签
        }
        viewHolder.proprietor_reviews_good_comment.setVisibility(View.GONE);
        // isJinghua, isZhiding, memberTel and the "pic" and "reply" lists are used without a null
        // check further down, so every review map must carry them.
        final String isJinghua = (String) json.get("isJinghua");//是否是精华
        final String memberType = (String) json.get("memberType");//是否是经济人

        // Same "null" text trick as IsOptimum: a missing star_grade hides the rating bar instead
        // of failing to parse.
        String rating_bar = json.get("star_grade") + "";//评分星级
        final String memberID = (String) json.get("memberID");
        final String agentName = (String) json.get("agentName");
        String askCount = json.get("askCount") + "";
        final String tab = (String) json.get("tab");//评论类型
        final List<TextView> textViews;
        final String[] titles;
        String vir, flaws, huxi, property, space, supporting, ratio;

        viewHolder.ratingBar.setEditRating(false);
        if (!TextUtils.isEmpty(rating_bar) && !"null".equals(rating_bar)) {
            viewHolder.ratingBar.setVisibility(View.VISIBLE);
            // Halved as in the header: "7" gives 3.5 stars.
            double i = Double.parseDouble(rating_bar);
            viewHolder.ratingBar.setSelectedNumber(i / 2);
        } else {
            viewHolder.ratingBar.setVisibility(View.GONE);
        }

        // An empty isJinghua leaves the badge in the GONE state set a few lines up.
        if (isJinghua.length() > 0 && !TextUtils.isEmpty(isJinghua)) {
            if ("1".equals(isJinghua)) {    //1：是精华
                viewHolder.proprietor_reviews_good_comment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.proprietor_reviews_good_comment.setVisibility(View.GONE);
            }
        }

        // Reset before the isZhiding check below, because an empty value skips that check and
        // would otherwise keep a recycled row's badge.
        viewHolder.proprietor_reviews_stick_comment.setVisibility(View.GONE);
        String isZhiding = (String) json.get("isZhiding");
        String Pic = json.get("agentPic") + "";
        // A missing or "null" avatar value falls back to the default head image, so recycled rows
        // never keep another reviewer's picture.
        if (Pic != null && !TextUtils.isEmpty(Pic) && !"null".equals(Pic)) {
            DownloadPictureHelper.downPic(context, Pic, viewHolder.iv_proprietor_head);
        } else {
            viewHolder.iv_proprietor_head.setImageResource(R.drawable.page_pj_img_tx_none);
        }

        viewHolder.iv_proprietor_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("2".equals(memberType)) {//是经纪人

                } else {//不是经纪人

                }
            }
        });

        // Only "1" shows the stick badge; an empty value leaves it GONE from the reset above.
        if (isZhiding.length() > 0 && !TextUtils.isEmpty(isZhiding)) {
            if ("1".equals(isZhiding)) {
                viewHolder.proprietor_reviews_stick_comment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.proprietor_reviews_stick_comment.setVisibility(View.GONE);
            }
        }

        String isNiming = (String) json.get("isNiming");
        String isYezhu = (String) json.get("isYezhu");
        String memberTel = (String) json.get("memberTel");
        // Keeps the first three characters, puts "****" in place of indexes 3 to 6 and keeps the
        // rest. "12345678901" becomes "123****8901". The value needs at least 7 characters, or
        // substring throws.
        String head = memberTel.substring(0, 3);
        String tail = memberTel.substring(7, memberTel.length());
        memberTel = head + "****" + tail;
        // When isNiming is empty the name is bound as for a review that is not anonymous.
        if (!"".equals(isNiming) && !TextUtils.isEmpty(isNiming)) {
            // "1" always shows the fixed anonymous label. Any other value shows agentName, and
            // falls back to the same label when agentName is empty.
            if ("1".equals(isNiming)) {
                viewHolder.proprietor_reviews_name.setText("匿名");
            } else {
                if (TextUtils.isEmpty(agentName)) {
                    viewHolder.proprietor_reviews_name.setText("匿名");
                } else {
                    viewHolder.proprietor_reviews_name.setText(agentName);
                }
            }
        } else if (TextUtils.isEmpty(agentName)) {
            viewHolder.proprietor_reviews_name.setText("匿名");
        } else {
            viewHolder.proprietor_reviews_name.setText(agentName);
        }

        // An empty list hides the grid. Otherwise a new ReviewsPicAdapter is built for each bind,
        // and updateShowCount(4) is called on it.
        List<String> pic = (List<String>) json.get("pic");
        if (pic.size() == 0) {
            viewHolder.proprietor_reviews_picture.setVisibility(View.GONE);
        } else {
            viewHolder.proprietor_reviews_picture.setVisibility(View.VISIBLE);
            //显示图片
            ReviewsPicAdapter adapter = new ReviewsPicAdapter(context, pic, true);
            adapter.updateShowCount(4);
            viewHolder.proprietor_reviews_picture.setAdapter(adapter);
            // The grid takes a tap on a picture, so it hands it on to the row.
            viewHolder.proprietor_reviews_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    viewHolder.itemView.performClick();
                }
            });
        }


        // text, titles and the tag array built below line up index for index: merit, defect,
        // layout, property, space, facility, cost performance. The loops below hard-code 7, so all
        // three must stay this length.
        final TextView[] text = {viewHolder.proprietor_reviews_merit, viewHolder.proprietor_reviews_defect,
                viewHolder.proprietor_reviews_layout, viewHolder.proprietor_reviews_propert_division,
                viewHolder.proprietor_reviews_propert_space, viewHolder.proprietor_reviews_ancillary_facility,
                viewHolder.proprietor_reviews_cost_performance
        };
        textViews = Arrays.asList(text);
        titles = new String[]{
                "综合：", "缺点：", "户型：", "物业：", "车位：", "配套：", "性价比："
        };

        vir = (String) json.get("virtues");
        flaws = (String) json.get("flaws");
        huxi = (String) json.get("huxing");
        property = (String) json.get("property");
        space = (String) json.get("Space");
        supporting = (String) json.get("supporting");
        ratio = (String) json.get("ratio");
        String[] tag = {vir, flaws, huxi, property, space, supporting, ratio};
        List<String> TT = Arrays.asList(titles);
        List<CharSequence> contents = new ArrayList<CharSequence>();

        // Tab "1" shows only the virtues text, unstyled, in the merit view. The arrow is hidden
        // here, and ViewAddTool.showIntro decides whether to show it again.
        if ("1".equals(tab)) {
            viewHolder.iv_proprietor_down.setVisibility(View.GONE);
            for (int i = 0; i < 7; i++) {
                text[i].setVisibility(View.GONE);
            }
            String tagStr = (String) json.get("virtues");
            viewHolder.proprietor_reviews_merit.setVisibility(View.VISIBLE);

            ViewAddTool.showIntro(context, viewHolder.proprietor_reviews_merit, null, tagStr, null, viewHolder.iv_proprietor_down, new AllReplyClicklistener() {
                @Override
                public void reply(Object object) {
                    bindProject(viewHolder, memberType, isYezhu, json, position, tab, textViews,
                            memberID, agentName, askCount);
                }
            });
        } else {
            // Any other tab builds seven styled lines. The title part, such as "户型：", gets the
            // detail style from index 0 to its length, and the value gets the other style from
            // there to the end.
            viewHolder.iv_proprietor_down.setVisibility(View.VISIBLE);
            for (int i = 0; i < 7; i++) {
                // A missing value becomes "", so the line shows only its title. For example, no
                // huxing gives just "户型：".
                if (TextUtils.isEmpty(tag[i]) || "null".equals(tag[i])) {
                    tag[i] = "";
                }
                SpannableString ss = new SpannableString(titles[i] + tag[i]);
                ss.setSpan(new TextAppearanceSpan(context,
                        R.style.proptietor_reviews_detail_font_color_and_size_style), 0, titles[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TextAppearanceSpan(context,
                                R.style.proptietor_reviews_font_color_and_size_style), titles[i].length(), ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contents.add(ss);
            }

            // judgeAndShow gets the seven views, the titles and the spans, plus the arrow view.
            // Its callback then runs bindProject with the values captured here.
            ViewAddTool.judgeAndShow(context, null, textViews, TT, true, contents, viewHolder.iv_proprietor_down, null, new AllReplyClicklistener() {
                @Override
                public void reply(Object object) {
                    bindProject(viewHolder, memberType, isYezhu, json, position, tab, textViews,
                            memberID, agentName, askCount);
                }
            });
        }
    }

    /**
     * Binds the rest of the row from the same review map: badges, time, reply list, like toggle,
     * row click and the expand arrow. It reads intoDetail, projectId, projectName and the expand
     * map from the adapter.
     */
    public void bindProject(final ProprietorReviewsListAdapterViewHolder viewHolder, final String memberType, String isYezhu, final Map<String, Object> json,
                            final int position, final String tab, final List<TextView> textViews, final String memberID, final String agentName, String askCount) {
        // Member type "2" shows the agent badge and hides the owner badge; otherwise isYezhu "2"
        // hides the owner badge and any other non-empty value shows it.
        if ("2".equals(memberType)) {
            viewHolder.iv_agent_proprietor.setVisibility(View.VISIBLE);
            viewHolder.iv_owner_proprietor.setVisibility(View.GONE);
        } else {
            viewHolder.iv_agent_proprietor.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(isYezhu)) {
                if ("2".equals(isYezhu)) {
                    viewHolder.iv_owner_proprietor.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_owner_proprietor.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.iv_owner_proprietor.setVisibility(View.GONE);
            }
        }

        // In list mode (intoDetail false) the reply area and the expand arrow are both hidden.
        // This runs before the expand-map check below, so such rows never get an expand entry.
        if (intoDetail) {
            viewHolder.proprietor_reviews_writeBack_ll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.proprietor_reviews_writeBack_ll.setVisibility(View.GONE);
            viewHolder.iv_proprietor_down.setVisibility(View.GONE);
        }

        String time = (String) json.get("addTime");
        // Keeps the first 16 characters of addTime and turns each '-' into '.'. A value shorter
        // than 16 characters makes substring throw.
        time = time.substring(0, 16);
        time = time.replace("-", ".");
        viewHolder.proprietor_reviews_time.setText(time);

        // praiseCount is joined as text, so a missing count shows as "有用null".
        viewHolder.proprietor_reviews_like_count.setText("有用" + json.get("praiseCount"));

        final String memberId = (String) json.get("memberId");
        final String commentId = (String) json.get("commentId");

        viewHolder.propritor_reviews_reply_content.setVisibility(View.GONE);

        // The reply count label is the list size. With no replies the label is set to "0" and the
        // list is hidden.
        final List<Map<String, Object>> reply = (List<Map<String, Object>>) json.get("reply");
        if (reply.size() > 0) {
            viewHolder.proprietor_reviews_writeBack_count.setText(String.valueOf(reply.size()));
            viewHolder.propritor_reviews_reply_content.setVisibility(View.VISIBLE);

            //回复列表
            final ReplayListAdapter replayListAdapter = new ReplayListAdapter(context, reply, false);

            viewHolder.propritor_reviews_reply_content.setAdapter(replayListAdapter);

            // The "see all" bar appears only when the reply adapter reports isHiderEnable;
            // otherwise it stays hidden for this bind.
            if (!replayListAdapter.isHiderEnable()) {
                viewHolder.proprietor_reviews_seeall.setVisibility(View.GONE);
            } else {
                viewHolder.proprietor_reviews_seeall.setVisibility(View.VISIBLE);

                viewHolder.proprietor_reviews_seeall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is read from the label text itself. The "查看全部评论" label means
                        // collapsed, so the tap calls updateShowCount(-1) and relabels to "收起".
                        // Any other label calls updateShowCount(3) and restores the collapsed
                        // label and arrow.
                        if (viewHolder.propritor_reviews_see_tv.getText().toString().equals("查看全部评论")) {
                            replayListAdapter.updateShowCount(-1);
                            viewHolder.propritor_reviews_see_tv.setText("收起");
                            viewHolder.propritor_reviews_see_img.setImageResource(R.drawable.fragment_proprietor_reviews_arrow_rp_icon);
                        } else {
                            replayListAdapter.updateShowCount(3);
                            viewHolder.propritor_reviews_see_tv.setText("查看全部评论");
                            viewHolder.propritor_reviews_see_img.setImageResource(R.drawable.fragment_proprietor_reviews_arrow_down_icon);
                        }
                    }
                });
            }
        } else {
            viewHolder.proprietor_reviews_writeBack_count.setText("0");
            viewHolder.propritor_reviews_reply_content.setVisibility(View.GONE);
        }

        // The like state lives only in the view tag and is reset to false on every bind. The
        // toggle swaps only the icon; it does not change the count text or save anything.
        viewHolder.proprietor_reviews_like_ll.setTag(false);

        viewHolder.proprietor_reviews_like_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was set to a Boolean just above, so the unboxing cast always finds a
                // value here.
                if ((boolean) viewHolder.proprietor_reviews_like_ll.getTag()) {
                    viewHolder.proprietor_reviews_like_ll.setTag(false);
                    viewHolder.proprietor_reviews_like_img.setImageResource(R.drawable.fragment_proprietor_reviews_calcel_like_icon);
                } else {
                    viewHolder.proprietor_reviews_like_ll.setTag(true);
                    viewHolder.proprietor_reviews_like_img.setImageResource(R.drawable.fragment_proprietor_reviews_like_icon);
                }
            }
        });

        isShow = true;

        // In detail mode (intoDetail true) a tap opens the single-review detail for this
        // commentId. In list mode it opens the full review list for projectId and projectName.
        // Picture taps reach this listener through performClick.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intoDetail) {
                    Intent intent = new Intent(context, ProprietorReviewsDetailActivity.class);
                    intent.putExtra("commentId", commentId);
                    intent.putExtra("from", ProprietorReviewsDetailActivity.REVIEWS_ALL);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ProprietorReviewsActivity.class);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("projectName", projectName);
                    context.startActivity(intent);
                }
            }
        });

        //为了实现点击展开和缩小的功能
        if (viewHolder.iv_proprietor_down.getVisibility() != View.GONE && !expand.containsKey(position)) {
            // 一开始所有的textview中的内容都是缩放的状态
            expand.put(position, true);
        }

        // The position captured at bind time is the expand key, so the listener must be set again
        // on each bind, which this method does.
        viewHolder.iv_proprietor_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否全文展开了
                if (expand.get(position)) {// 展开
                    viewHolder.iv_proprietor_down.setImageResource(R.drawable.page_pj_btn_arrow_up);
                    expand.put(position, false);
                    if ("1".equals(tab)) {
                        viewHolder.proprietor_reviews_merit.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        for (int i = 0; i < textViews.size(); i++) {
                            // Each text view's tag is an int set outside this file. Tags -3 and -2
                            // are skipped. -1 makes a hidden line visible, and any other value
                            // lifts the line limit.
                            int visibility = (int) textViews.get(i).getTag();
                            if (visibility != -3 && visibility != -2) {
                                if (visibility != -1) {
                                    textViews.get(i).setMaxLines(Integer.MAX_VALUE);
                                } else {
                                    textViews.get(i).setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                } else {// 缩放
                    expand.put(position, true);
                    viewHolder.iv_proprietor_down.setImageResource(R.drawable.page_pj_btn_arrow_down);
                    if ("1".equals(tab)) {
                        // Collapsing puts back the int tag as the max line count. For tab "1" only
                        // the merit view is restored. For other tabs, tag -1 lines are hidden
                        // again and -3 or -2 lines are left alone.
                        viewHolder.proprietor_reviews_merit.setMaxLines((int) viewHolder.proprietor_reviews_merit.getTag());
                    } else {
                        for (int i = 0; i < textViews.size(); i++) {
                            int visibility = (int) textViews.get(i).getTag();
                            if (visibility != -3 && visibility != -2) {
                                if (visibility != -1) {
                                    textViews.get(i).setMaxLines((int) textViews.get(i).getTag());
                                } else {
                                    textViews.get(i).setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                }
            }
        });

    }


    //用户多行评价的相关控件
    public class ProprietorReviewsListAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView proprietor_reviews_name,
                proprietor_reviews_merit,     //综合
                proprietor_reviews_defect,    //缺点
                proprietor_reviews_time,      //发表的时间
                proprietor_reviews_like_count,        //点赞总数
                proprietor_reviews_writeBack_count;   //回复的总数

        LinearLayout ll_proprietor_gone;
        ImageView iv_agent_proprietor;//经纪人标识
        ImageView iv_proprietor_good;//最好标识
        ImageView iv_owner_proprietor;//业主标识

        //点赞
        LinearLayout proprietor_reviews_like_ll;

        MyGridViewForScrollView proprietor_reviews_picture; //图片数据

        //个人的回复
        LinearLayout proprietor_reviews_writeBack_ll,
                proprietor_reviews_replay_ll;

        //添加需要筛选 精华图标
        ImageView proprietor_reviews_good_comment;  //设为精
        //置顶
        ImageView proprietor_reviews_stick_comment;  //设为置顶
        TextView proprietor_reviews_layout;         //户型
        TextView proprietor_reviews_propert_division;  //物业
        TextView proprietor_reviews_propert_space;
        TextView proprietor_reviews_ancillary_facility;
        TextView proprietor_reviews_cost_performance;   //性价比

        ImageView proprietor_reviews_like_img;

        LinearLayout proprietor_reviews_see_allList;

        LinearLayout proprietor_reviews_hide_replay;  //隐藏回复的布局
        LinearLayoutForListView propritor_reviews_reply_content;
        TextView propritor_reviews_see_tv;//更多评论
        ImageView propritor_reviews_see_img;//拉伸

        ImageView iv_proprietor_down;

        EditText proprietor_reviews_writeReplay;//编辑框

        Button proprietor_reviews_commit;//提交

        LinearLayout proprietor_reviews_seeall;//查看全部回复

        //评分星级
        RatingBar ratingBar;



        CircleImageView iv_proprietor_head;


        /**
         * Every field is looked up from the row layout. A view id missing from
         * proprietor_reviews_list would leave its field null and fail on first use in bind.
         */
        ProprietorReviewsListAdapterViewHolder(View view) {
            super(view);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_proprietor);
            proprietor_reviews_name = (TextView) view.findViewById(R.id.proprietor_reviews_name);
            proprietor_reviews_merit = (TextView) view.findViewById(R.id.proprietor_reviews_merit);

            iv_agent_proprietor = (ImageView) view.findViewById(R.id.iv_agent_proprietor);

            proprietor_reviews_defect = (TextView) view.findViewById(R.id.proprietor_reviews_defect);

            proprietor_reviews_picture = (MyGridViewForScrollView) view.findViewById(R.id.proprietor_reviews_picture);

            proprietor_reviews_time = (TextView) view.findViewById(R.id.proprietor_reviews_time);

            proprietor_reviews_like_count = (TextView) view.findViewById(R.id.proprietor_reviews_like_count);

            proprietor_reviews_writeBack_count = (TextView) view.findViewById(R.id.proprietor_reviews_writeBack_count);

            proprietor_reviews_writeReplay = (EditText) view.findViewById(R.id.proprietor_reviews_writeReplay);

            proprietor_reviews_seeall = (LinearLayout) view.findViewById(R.id.proprietor_reviews_seeall);

            ll_proprietor_gone = (LinearLayout) view.findViewById(R.id.ll_proprietor_gone);

            proprietor_reviews_like_ll = (LinearLayout) view.findViewById(R.id.proprietor_reviews_like_ll);
            proprietor_reviews_writeBack_ll = (LinearLayout) view.findViewById(R.id.proprietor_reviews_writeBack_ll);

            proprietor_reviews_replay_ll = (LinearLayout) view.findViewById(R.id.proprietor_reviews_replay_ll);

            proprietor_reviews_good_comment = (ImageView) view.findViewById(R.id.proprietor_reviews_good_comment);
            iv_proprietor_good = (ImageView) view.findViewById(R.id.iv_proprietor_good);
            proprietor_reviews_layout = (TextView) view.findViewById(R.id.proprietor_reviews_layout);

            proprietor_reviews_propert_division = (TextView) view.findViewById(R.id.proprietor_reviews_propert_division);

            proprietor_reviews_ancillary_facility = (TextView) view.findViewById(R.id.proprietor_reviews_ancillary_facility);
            iv_owner_proprietor = (ImageView) view.findViewById(R.id.iv_owner_proprietor);
            proprietor_reviews_cost_performance = (TextView) view.findViewById(R.id.proprietor_reviews_cost_performance);


            proprietor_reviews_like_img = (ImageView) view.findViewById(R.id.proprietor_reviews_like_img);

            proprietor_reviews_see_allList = (LinearLayout) view.findViewById(R.id.proprietor_reviews_see_allList);

            proprietor_reviews_propert_space = (TextView) view.findViewById(R.id.proprietor_reviews_propert_space);
            proprietor_reviews_hide_replay = (LinearLayout) view.findViewById(R.id.proprietor_reviews_hide_replay);

            propritor_reviews_reply_content = (LinearLayoutForListView) view.findViewById(R.id.propritor_reviews_reply_content);
            propritor_reviews_see_tv = (TextView) view.findViewById(R.id.propritor_reviews_see_tv);
            propritor_reviews_see_img = (ImageView) view.findViewById(R.id.propritor_reviews_see_img);

            iv_proprietor_down = (ImageView) view.findViewById(R.id.iv_proprietor_down);

            proprietor_reviews_commit = (Button) view.findViewById(R.id.proprietor_reviews_commit);

            proprietor_reviews_stick_comment = (ImageView) view.findViewById(R.id.proprietor_reviews_stick_comment);

            iv_proprietor_head = (CircleImageView) view.findViewById(R.id.iv_proprietor_head);
        }
    }

    /**
     * Holds the three header views: the score text, the sub-score description line and a star bar.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvProprietorDescribe;
        TextView tvProprietorScore;
        RatingBar ratProprietorScore;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvProprietorDescribe = (TextView) itemView.findViewById(R.id.tv_proprietor_describe);
            tvProprietorScore = (TextView) itemView.findViewById(R.id.tv_proprietor_score);
            ratProprietorScore = (RatingBar) itemView.findViewById(R.id.rat_proprietor_score);
        }
    }
}
