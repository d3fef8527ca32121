/*
 * Fits a column of TextViews, or a single TextView, into a line budget (four lines unless a count
 * is given) and shows the allreplyclick view when text is cut off. Texts are set first with views
 * INVISIBLE and maxLines unlimited, so layout measures them without showing them. Measuring then
 * waits until each TextView has a Layout, and only after that is the final visibility applied on
 * the UI thread. Each TextView's tag carries its state from one step to the next: one of the
 * TOOL_TYPE codes or, for the row where the budget ran out, the number of lines it may still show.
 * expandAll reads those tags later to toggle between the cut view and the full view.
 */
package com.miretia.agent.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;

import java.util.ArrayList;
import java.util.List;

public class ViewAddTool {

    /**
     * Tag values kept on each TextView; ORIGIN marks a row whose text is set but not yet measured.
     * The three negative codes cannot clash with the positive line counts stored in the same tag
     * by the row where the budget ends.
     */
    public static final int TOOL_TYPE_ORIGIN = 100;
    /**
     * Row hidden because it comes after the row where the budget ran out; expandAll shows it
     * again.
     */
    public static final int TOOL_TYPE_CHANGE = -1;
    /**
     * Row that fit entirely within the budget; expandAll leaves it alone in both directions.
     */
    public static final int TOOL_TYPE_SHOW = -2;
    /**
     * Row with nothing to show (empty text, or text equal to its hint in compare mode); it stays
     * hidden in both states of expandAll.
     */
    public static final int TOOL_TYPE_HINT = -3;


    /**
     * 判断是否显示和添加
     */
    public static void judgeAndShow(Context context, List<ViewGroup> containers, List<TextView> textViews, List<String> prefixes, ViewGroup allreplyclick, View lastViewGroup) {
        // No hints, so each prefix is shown alone, with a four-line budget.
        judgeAndShow(context, containers, textViews, null, prefixes, allreplyclick, lastViewGroup, 4);
    }

    public static void judgeAndShow(Context context, List<ViewGroup> containers, List<TextView> textViews, List<String> hints, List<String> prefixes, View allreplyclick, View lastViewGroup) {
        judgeAndShow(context, containers, textViews, hints, prefixes, allreplyclick, lastViewGroup, 4);
    }

    public static void judgeAndShow(Context context, List<ViewGroup> containers, List<TextView> textViews, List<String> hints, List<String> prefixes, View allreplyclick, View lastViewGroup, int HAVEhowMANYlINESSHOW) {
        List<CharSequence> sequences = new ArrayList<>();
        for (String prefix : prefixes) {
            sequences.add(prefix);
        }
        // justCompare is false, so hints, when given, are put in front of the text as labels; no
        // listener is called.
        judgeAndShow(context, containers, textViews, hints, false, sequences, allreplyclick, lastViewGroup, HAVEhowMANYlINESSHOW, null);
    }


    public static void judgeAndShow(Context context, List<ViewGroup> containers, List<TextView> textViews, List<String> hints, boolean justCompare, List<CharSequence> prefixes, View allreplyclick, View lastViewGroup) {
        // Four-line budget and no listener.
        judgeAndShow(context, containers, textViews, hints, justCompare, prefixes, allreplyclick, lastViewGroup, 4, null);
    }

    public static void judgeAndShow(Context context, List<ViewGroup> containers, List<TextView> textViews, List<String> hints, boolean justCompare, List<CharSequence> prefixes, View allreplyclick, View lastViewGroup, AllReplyClicklistener allReplyClicklistener) {
        judgeAndShow(context, containers, textViews, hints, justCompare, prefixes, allreplyclick, lastViewGroup, 4, allReplyClicklistener);
    }


    /**
     * 判断是否显示和添加
     *
     * @param containers            textview容器
     * @param textViews             实际显示去判断是否不显示的textview
     * @param hints                 提示
     * @param justCompare           是否只比较和提示内容相等的，相等的隐藏
     * @param prefixes              显示内容和textview相关的，否者的话
     * @param allreplyclick         查看全部的view
     * @param lastViewGroup         相关联的view
     */
    public static void judgeAndShow(Context context, List<ViewGroup> containers, List<TextView> textViews, List<String> hints, boolean justCompare, List<CharSequence> prefixes, View allreplyclick, View lastViewGroup, int HAVEhowMANYlINESSHOW, AllReplyClicklistener allReplyClicklistener) {
        // The lists are read by the same index: prefixes, containers when given and hints when
        // given need at least textViews.size() entries.
        for (int i = 0; i < textViews.size(); i++) {
            // Every run first resets each row to ORIGIN, so tags left by an earlier run do not
            // carry over.
            textViews.get(i).setTag(TOOL_TYPE_ORIGIN);
            // A row goes to the hiding branch below only in compare mode with hints, when its text
            // equals its hint, e.g. hint "None" and prefix "None"; the length test rejects most
            // rows before equals runs.
            if (!justCompare || hints == null || !(hints.get(i).length() == prefixes.get(i).length() && hints.get(i).equals(prefixes.get(i).toString()))) {
                // Outside compare mode an empty String prefix means there is nothing to show, so
                // the row (or its container) leaves the layout and is marked HINT.
                if (!(justCompare && hints != null) && "".equals(prefixes.get(i))) {
                    if (containers != null) {
                        containers.get(i).setVisibility(View.GONE);
                    } else {
                        textViews.get(i).setVisibility(View.GONE);
                    }
                    textViews.get(i).setTag(TOOL_TYPE_HINT);
                    continue;
                }
                //显示
                if (((int) textViews.get(i).getTag()) != TOOL_TYPE_HINT) {
                    if (containers != null) {
                        // INVISIBLE rather than GONE: an INVISIBLE view is still laid out, so its
                        // line count can be read, while the user does not yet see text that may be
                        // cut.
                        if (containers.get(i).getVisibility() != View.INVISIBLE) {
                            containers.get(i).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (textViews.get(i).getVisibility() != View.INVISIBLE) {
                            textViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                    // Unlimited lines so getLineCount reports the full length; a maxLines left by
                    // an earlier run would otherwise cap it.
                    textViews.get(i).setMaxLines(Integer.MAX_VALUE);
                    // With hints outside compare mode the hint is a label in front of the text,
                    // e.g. "Area: " + "120".
                    if (hints != null && !justCompare) {
                        textViews.get(i).setText(hints.get(i) + String.valueOf(prefixes.get(i)));
                    } else {
                        textViews.get(i).setText(prefixes.get(i));
                    }
                }
            } else {
                // Compare-mode row whose text equals its hint.
                if (containers != null) {
                    containers.get(i).setVisibility(View.GONE);
                } else {
                    textViews.get(i).setVisibility(View.GONE);
                }
                textViews.get(i).setTag(TOOL_TYPE_HINT);
            }
        }
        // Measuring is posted to the UI thread and waits there for layout, because line counts
        // exist only after layout has run.
        threadJudge(context, containers, textViews, allreplyclick, lastViewGroup, HAVEhowMANYlINESSHOW, allReplyClicklistener);
    }


    /**
     * Walks the rows in order on the UI thread and adds up line counts until the budget is met. A
     * row not yet laid out sends the walk back to the queue for 50 ms, to go on from that row. The
     * index where it stops goes to setvisiable, which requires context to be an Activity.
     */
    private static void threadJudge(Context context, List<ViewGroup> containers, List<TextView> textViews, View allreplyclick, View lastViewGroup, int HAVEhowMANYlINESSHOW, AllReplyClicklistener allReplyClicklistener) {
        final int Lineswanted = HAVEhowMANYlINESSHOW;
        final List<TextView> textviewsList = textViews;
        // The Handler is bound to the main looper, so the walk runs on the UI thread, where view
        // layout can be read.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            // Kept as fields of the Runnable, not locals, so a reposted run resumes with the lines
            // already counted and at the row that had no layout yet.
            int lines = 0;
            int i = 0;

            @Override
            public void run() {
                // Labeled so the row that meets the budget can leave both the inner while and this
                // for at once.
                textLoop:
                for (; i < textviewsList.size(); i++) {
                    // Hidden rows add nothing toward the budget.
                    if (((int) textviewsList.get(i).getTag()) == TOOL_TYPE_HINT) {
                        continue;
                    }
                    if (((int) textviewsList.get(i).getTag()) == TOOL_TYPE_ORIGIN) {
                        while (true) {
                            // getLayout stays null until the TextView has been laid out.
                            if (textviewsList.get(i).getLayout() == null) {
                                //还没布局完成，等待后重新判断这一个
                                Activity activity = (Activity) context;
                                // Stops polling once the Activity is going away, leaving the views
                                // as they are.
                                if (activity.isFinishing() || activity.isDestroyed()) {
                                    return;
                                }
                                // Retries the same row later; returning here skips the for
                                // increment, so i still points at this row.
                                handler.postDelayed(this, 50);
                                return;
                            } else {
                                // Worked example with budget 4: row 0 has 2 lines, becomes SHOW
                                // and lines becomes 2; row 1 has 5 lines, 2 + 5 >= 4, so its tag
                                // becomes 4 - 2 = 2 and the walk stops at i = 1.
                                int newLines = lines + textviewsList.get(i).getLineCount();
                                if (newLines >= Lineswanted) {
                                    //这里到达行数要显示
                                    textViews.get(i).setTag(Lineswanted - lines);
                                    // The labeled break skips the for increment, so i names the
                                    // stopping row.
                                    break textLoop;
                                } else {
                                    //这里不到要显示的
                                    textviewsList.get(i).setTag(TOOL_TYPE_SHOW);
                                    lines = newLines;
                                    // The while runs once per measured row; this break moves on to
                                    // the next row.
                                    break;
                                }
                            }
                        }
                    }
                }
                // Equals textViews.size() when every row fit within the budget.
                final int StoptextView = i;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setvisiable(containers, textViews, StoptextView, allreplyclick, lastViewGroup, allReplyClicklistener);
                    }
                });
            }
        });
    }

    /**
     * Applies the walk's result. When the stop index equals the size, everything fit: rows with
     * text are shown and lastViewGroup appears only if at least one row has text. Otherwise the
     * stop row is cut to its tag, later rows are tagged CHANGE and hidden, and allreplyclick shows
     * when anything was cut.
     */
    private static void setvisiable(List<ViewGroup> containers, List<TextView> textViews, int StoptextView, View allreplyclick, View lastViewGroup, AllReplyClicklistener allReplyClicklistener) {
        // Starts hidden and is turned on below only where text is cut.
        if (allreplyclick != null) {
            allreplyclick.setVisibility(View.GONE);
        }
        //执行到了最后
        if (StoptextView >= textViews.size()) {
            if (lastViewGroup != null) {
                // Hidden first, then shown by any row that has text; if all rows are HINT it stays
                // hidden.
                lastViewGroup.setVisibility(View.GONE);
            }
            for (int j = 0; j < textViews.size(); j++) {
                // HINT rows stay hidden even when everything fits.
                if (((int) textViews.get(j).getTag()) == TOOL_TYPE_HINT) {
                    if (containers != null) {
                        containers.get(j).setVisibility(View.GONE);
                    } else {
                        textViews.get(j).setVisibility(View.GONE);
                    }
                } else {
                    if (lastViewGroup != null) {
                        lastViewGroup.setVisibility(View.VISIBLE);
                    }
                    if (containers != null) {
                        containers.get(j).setVisibility(View.VISIBLE);
                    } else {
                        textViews.get(j).setVisibility(View.VISIBLE);
                    }
                }
            }
            // The listener runs on both paths, only after visibility is final.
            if (allReplyClicklistener != null) {
                allReplyClicklistener.reply("complete");
            }
            return;
        }

        //判断执行到的TextView的文字是不是比它的TAG行数大，多余的就显示
        if (textViews.get(StoptextView).getLineCount() > (int) textViews.get(StoptextView).getTag()) {
            //这里多余要显示
            if (allreplyclick != null) {
                allreplyclick.setVisibility(View.VISIBLE);
            }
        }
        // Caps the stop row at the lines left in the budget.
        textViews.get(StoptextView).setMaxLines((int) textViews.get(StoptextView).getTag());
        //剩下的全部显示不出来了
        for (int j = 0; j < textViews.size(); j++) {
            // Rows before the stop are all SHOW or HINT by now, so only rows that fit, plus the
            // stop row, become visible.
            if (j <= StoptextView) {//停止的前面的全部显示
                if (((int) textViews.get(j).getTag()) != TOOL_TYPE_HINT) {
                    if (containers != null) {
                        containers.get(j).setVisibility(View.VISIBLE);
                    } else {
                        textViews.get(j).setVisibility(View.VISIBLE);
                    }
                }
            } else {//停止后面的
                if (((int) textViews.get(j).getTag()) != TOOL_TYPE_HINT) {//不是提示内容，是内容
                    // CHANGE marks rows that expandAll brings back; later HINT rows keep their tag
                    // and stay hidden either way.
                    textViews.get(j).setTag(TOOL_TYPE_CHANGE);
                    // Any later row with text means content is hidden, so allreplyclick shows even
                    // when the stop row fit exactly.
                    if (allreplyclick != null && allreplyclick.getVisibility() == View.GONE) {
                        allreplyclick.setVisibility(View.VISIBLE);
                    }
                }
                if (containers != null) {
                    containers.get(j).setVisibility(View.GONE);
                } else {
                    textViews.get(j).setVisibility(View.GONE);
                }
            }
        }
        if (allReplyClicklistener != null) {
            allReplyClicklistener.reply("complete");
        }
    }


    public static void showIntro(Context context, TextView go, CharSequence content, View title, View allreplyclick) {
        // Four-line budget.
        showIntro(context, go, content, title, allreplyclick, 4);
    }

    public static void showIntro(Context context, TextView go, CharSequence content, View title, View allreplyclick, int HAVEhowMANYlINESSHOW) {
        // No preIntro in front of the content.
        showIntro(context, go, null, content, title, allreplyclick, HAVEhowMANYlINESSHOW);
    }

    public static void showIntro(Context context, TextView go, String preIntro, String content, View title, View allreplyclick) {
        showIntro(context, go, preIntro, content, title, allreplyclick, 4);
    }


    public static void showIntro(Context context, TextView textView, String preIntro, CharSequence content, View title, View allreplyclick, int HAVEhowMANYlINESSHOW) {
        showIntro(context, textView, preIntro, content, title, allreplyclick, HAVEhowMANYlINESSHOW, null);
    }

    public static void showIntro(Context context, TextView textView, String preIntro, String content, View title, View allreplyclick, AllReplyClicklistener allReplyClicklistener) {
        showIntro(context, textView, preIntro, content, title, allreplyclick, 4, allReplyClicklistener);
    }

    public static void showIntro(Context context, TextView textView, String preIntro, CharSequence content, View title, View allreplyclick, int HAVEhowMANYlINESSHOW, AllReplyClicklistener allReplyClicklistener) {
        // Null content or an empty String hides the title and allreplyclick without any measuring.
        if (content == null || "".equals(content)) {
            if (title != null) {
                title.setVisibility(View.GONE);
            }
            allreplyclick.setVisibility(View.GONE);
        } else {
            // Stays ORIGIN until singleSetVisiable tags the measured result.
            textView.setTag(TOOL_TYPE_ORIGIN);
            //显示
            textView.setMaxLines(Integer.MAX_VALUE);
            // Laid out but unseen until measured, as in judgeAndShow.
            if (textView.getVisibility() != View.INVISIBLE) {
                textView.setVisibility(View.INVISIBLE);
            }
            // preIntro goes in front of the content, and the joined text becomes a single String.
            if (preIntro != null) {
                textView.setText(preIntro + content);
            } else {
                textView.setText(content);
            }
            singleSetVisiable(textView, context, title, allreplyclick, HAVEhowMANYlINESSHOW, allReplyClicklistener);
        }
    }

    /**
     * Polls every 50 ms until the TextView has a layout, then applies the result on the UI thread.
     * The loop stops without applying anything once the Activity is finishing or destroyed.
     */
    private static void singleSetVisiable(TextView textView, Context context, View title, View allreplyclick, int HAVEhowMANYlINESSHOW, AllReplyClicklistener allReplyClicklistener) {
        final int Lineswanted = HAVEhowMANYlINESSHOW;
        // Polling runs on a plain background thread with sleeps, unlike the main-looper Handler in
        // threadJudge; all view changes are passed back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (textView.getLayout() == null) {
                        //等待TextView布局完成
                        Activity activity = (Activity) context;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        try {
                            // An interrupt only cuts this sleep short; the loop keeps polling.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //这里显示全部文字
                                int count = textView.getLineCount();
                                if (count > 0) {//文字有行
                                    // Example with budget 4: 6 lines show 4 with allreplyclick
                                    // visible and tag 4; 3 lines show in full with tag SHOW.
                                    if (count > Lineswanted) {//比要求多,要有全部按钮,里内部再设置
                                        if (allreplyclick != null) {
                                            allreplyclick.setVisibility(View.VISIBLE);
                                        }
                                        // The tag keeps the budget so expandAll can cut back to it
                                        // after expanding.
                                        textView.setTag(Lineswanted);
                                        textView.setMaxLines(Lineswanted);
                                        textView.setVisibility(View.VISIBLE);
                                    } else {//比要求少,没有。全部显示,得设置
                                        textView.setTag(TOOL_TYPE_SHOW);
                                        if (allreplyclick != null) {
                                            allreplyclick.setVisibility(View.GONE);
                                        }
                                        textView.setMaxLines(Integer.MAX_VALUE);
                                        textView.setVisibility(View.VISIBLE);
                                    }
                                    if (title != null) {
                                        title.setVisibility(View.VISIBLE);
                                    }
                                } else {//文字没有行
                                    // A text that lays out to zero lines counts as no content: the
                                    // view, title and allreplyclick are all hidden.
                                    textView.setTag(TOOL_TYPE_HINT);
                                    textView.setVisibility(View.GONE);
                                    if (allreplyclick != null) {
                                        allreplyclick.setVisibility(View.GONE);
                                    }
                                    if (title != null) {
                                        title.setVisibility(View.GONE);
                                    }
                                }
                                if (allReplyClicklistener != null) {
                                    allReplyClicklistener.reply(0);
                                }
                            }
                        });
                        // One post is enough; the thread ends here.
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * 展开所有
     */
    public static void expandAll(Context context, TextView textView, ImageView imageView, List<ViewGroup> containers, List<TextView> textViews) {
        // The label decides the direction: while it reads see_all the rows are expanded and the
        // label flips to pack_up; any other text collapses them and restores see_all.
        if (context.getString(R.string.see_all).equals(textView.getText())) {
            textView.setText(context.getString(R.string.pack_up));
            imageView.setImageResource(R.drawable.fragment_stayin_up_arrow_icon);
            for (int i = 0; i < textViews.size(); i++) {
                switch ((int) textViews.get(i).getTag()) {
                    case TOOL_TYPE_SHOW:
                    case TOOL_TYPE_HINT:
                        continue;
                    // Rows cut off after the stop row come back.
                    case TOOL_TYPE_CHANGE:
                        if (containers != null) {
                            containers.get(i).setVisibility(View.VISIBLE);
                        } else {
                            textViews.get(i).setVisibility(View.VISIBLE);
                        }
                        break;
                    // A row whose tag holds a line budget loses its line cap.
                    default:
                        textViews.get(i).setMaxLines(Integer.MAX_VALUE);
                        break;
                }
            }
        } else {
            textView.setText(context.getString(R.string.see_all));
            imageView.setImageResource(R.drawable.fragment_stayin_down_arrow_icon);
            for (int i = 0; i < textViews.size(); i++) {
                switch ((int) textViews.get(i).getTag()) {
                    case TOOL_TYPE_SHOW:
                        continue;
                    // HINT rows are hidden again on collapse; on expand they were left as they
                    // were.
                    case TOOL_TYPE_HINT:
                        if (containers != null) {
                            containers.get(i).setVisibility(View.GONE);
                        } else {
                            textViews.get(i).setVisibility(View.GONE);
                        }
                        break;
                    case TOOL_TYPE_CHANGE:
                        if (containers != null) {
                            containers.get(i).setVisibility(View.GONE);
                        } else {
                            textViews.get(i).setVisibility(View.GONE);
                        }
                        break;
                    default:
                        // Back to the budget stored in the tag, e.g. 2 lines for the stop row in
                        // the earlier example.
                        textViews.get(i).setMaxLines((int) textViews.get(i).getTag());
                        break;
                }
            }
        }
    }

    /**
     * 去掉字符串的/n
     */
    public static String deleteN(String s) {
        // Null and empty both give an empty String, so the result is never null.
        if (s == null || "".equals(s)) {
            s = "";
        } else {
            // trim removes leading and trailing chars up to U+0020, which covers '\n', '\r' and
            // '\t'. Only the ends change: "  \nabc\n " becomes "abc", while "a\nb" keeps its inner
            // newline.
            s = s.trim();
            int st = 0;
            int end = s.length();
            char[] val = s.toCharArray();

            while ((st < end) && (val[st] <= '\n')) {
                st++;
            }
            while ((st < end) && (val[end - 1] <= '\n')) {
                end--;
            }
            s = ((st > 0) || (end < s.length())) ? s.substring(st, end) : s;
            s = s.trim();
        }
        return s;
    }

}
