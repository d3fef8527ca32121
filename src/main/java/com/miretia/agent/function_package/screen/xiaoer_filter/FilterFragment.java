/*
 * Drives a five-tab filter bar above a listing page. Tabs 0 to 3 open up to four side-by-side list
 * columns driven by a config table, and tab 4 opens a multi-section 'more' panel built from server
 * responses. Each config row {key, tab, column, path length} tells findKeyFromConfig which column
 * a key loads into and whether a click opens another column or ends the path. The choices for each
 * tab live in a linked chain of FilterRecorder nodes in mFilterRecorders. Opening a tab snapshots
 * its chain into tempRecorder, item clicks rewrite the chain through handleItemClick, and a commit
 * turns every chain into a parameter map via prepareParams for OnFilterChangeListener, while typed
 * ranges and 'more' selections go out through OnFilterCustomMoreListener; setKind must precede
 * view creation, since onCreateView calls updateKind with the stored kind and bean.
 */
package com.miretia.agent.function_package.screen.xiaoer_filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the clear and commit buttons of both panels and for the area
 * beneath the panel, dispatched by view id in onClick; tab headers use tabHeaderClickListener
 * instead.
 */
public class FilterFragment extends Fragment implements View.OnClickListener {

    /**
     * Column indices: a config row's third value picks which of the four RecyclerViews in
     * mListViews a key's items load into, and the same value is how many steps handleItemClick
     * walks down a chain to reach that key's node.
     */
    public static final int LIST_0 = 0;
    public static final int LIST_1 = 1;
    public static final int LIST_2 = 2;
    public static final int LIST_3 = 3;
    /**
     * Four columns, and also the size of mFilterRecorders, so only tabs 0 to 3 own recorder
     * chains, while tab 4, counted by TITLE_BTN_SIZE, is the 'more' panel.
     */
    public static final int LIST_SIZE = LIST_3 + 1;
    public static final int TITLE_BTN_SIZE = 5;

    /**
     * Tab indices stored as a config row's second value; handleItemClick and prepareParams use it
     * to choose which chain in mFilterRecorders and which label in mFilterTexts a key belongs to.
     */
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    /**
     * Equals LEVEL_3, that is 3, not the count of four levels.
     */
    public static final int LEVEL_SIZE = LEVEL_3;

    /**
     * Positions inside each config row, read as row[INDEX_KEY] and so on by findKeyFromConfig and
     * its callers.
     */
    public static final int INDEX_KEY = 0;
    public static final int INDEX_FR = 1;
    public static final int INDEX_POSITION = 2;
    public static final int INDEX_MAX = 3;

    /**
     * Path lengths, the fourth value of a row. MAX_PATH_NONE means the id picked in this column
     * becomes the key of the next column, through handle1stItemClick. Otherwise a click opens
     * another column while the value exceeds column + 1, and the column is the last one when they
     * are equal; e.g. {2, LEVEL_0, LIST_1, MAX_PATH_3} gives 3 > 2, so HandleL2MenuItemClick opens
     * key 9, and {9, LEVEL_0, LIST_2, MAX_PATH_3} gives 3 == 3, a final column.
     */
    public static final int MAX_PATH_NONE = 0;
    public static final int MAX_PATH_1 = 1;
    public static final int MAX_PATH_2 = 2;
    public static final int MAX_PATH_3 = 3;

    public static final int KEY_NULL = -2;


    private ComprehensiveAdapter comprehensiveAdapter;
    public TextView comprehensive_commit;

    private RecyclerView comprehensive_list;
    private RelativeLayout comprehensive_content;
    private TextView comprehensive_clean;
    private TextView normalClearText, normalCommitText;
    private LinearLayout filterNormalBtn;
    private View tabLine;

    private RelativeLayout showItemRl;

    /**
     * Picks the deal variant of the shop tables in updateKind and showItemList and the
     * cached-response loader for tab 4; set through setDealShop before the view is built or
     * reconfigured.
     */
    private boolean isDealShop = false;

    /**
     * Created on the first tap below the panel and reused on later taps.
     */
    private InputMethodManager imm;

    private View filter_fragment_layout_bottom;

    /**
     * The listener receives panel state codes: -1 on every tab tap, the visibility constant from
     * filterShow, and the loading value from onResume.
     */
    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    private AllReplyClicklistener clicklistener;
    /**
     * Page kind given to updateConfig, or switched by handleItemClick on deal-shop pages;
     * showItemList reads it to swap mCurrentConfig between paired tables. At -1 showItemList takes
     * its default branch.
     */
    private int type = -1;


    /**
     * Tables for the exclusive-listing manage pages; the second and shop variants hold the same
     * four single-column rows, one for each of tabs 0 to 3.
     */
    public static final int[][] FILTER_ITEM_EXCLUSIVE_MANAGE_LIST_SECOND = {
            {38, LEVEL_0, LIST_0, MAX_PATH_1},
            {87, LEVEL_1, LIST_0, MAX_PATH_1},
            {88, LEVEL_2, LIST_0, MAX_PATH_1},
            {86, LEVEL_3, LIST_0, MAX_PATH_1},
    };

    public static final int[][] FILTER_ITEM_EXCLUSIVE_MANAGE_LIST_SHOP = {
            {38, LEVEL_0, LIST_0, MAX_PATH_1},
            {87, LEVEL_1, LIST_0, MAX_PATH_1},
            {88, LEVEL_2, LIST_0, MAX_PATH_1},
            {86, LEVEL_3, LIST_0, MAX_PATH_1},
    };

    /**
     * The exclusive-listing tables use only tabs 0 to 2, matching updateKind, which hides tab 3
     * and shows the tab 4 'more' panel for these pages.
     */
    public static final int[][] FILTER_ITEM_EXCLUSIVE_LIST_SECOND = {
            {38, LEVEL_0, LIST_0, MAX_PATH_1},
            {7, LEVEL_1, LIST_0, MAX_PATH_1},
            {48, LEVEL_2, LIST_0, MAX_PATH_1},
    };

    public static final int[][] FILTER_ITEM_EXCLUSIVE_LIST_SHOP = {
            {38, LEVEL_0, LIST_0, MAX_PATH_1},
            {59, LEVEL_1, LIST_0, MAX_PATH_1},
            {78, LEVEL_2, LIST_0, MAX_PATH_1},
    };

    /**
     * Default table and initial value of mCurrentConfig. findKeyFromConfig returns the first
     * matching row, so row order decides a column's default key. Tab 0 starts with key 203 in
     * column 0 with MAX_PATH_NONE, so generateFRNode also builds a column 1 node from the first
     * tab 0 column 1 row, key 44; keys 2 and 1 reach three columns, and tab 3 starts with key 205
     * followed by key 3.
     */
    public static final int[][] FILTER_ITEM_CONFIG = {
            {203, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {44, LEVEL_0, LIST_1, MAX_PATH_2},
            {8, LEVEL_0, LIST_1, MAX_PATH_2},
            {2, LEVEL_0, LIST_1, MAX_PATH_3},
            {1, LEVEL_0, LIST_1, MAX_PATH_3},
            {9, LEVEL_0, LIST_2, MAX_PATH_3},
            {10, LEVEL_0, LIST_2, MAX_PATH_3},
            {0, LEVEL_1, LIST_0, MAX_PATH_1},
            {41, LEVEL_2, LIST_0, MAX_PATH_1},
            {205, LEVEL_3, LIST_0, MAX_PATH_NONE},
            {3, LEVEL_3, LIST_1, MAX_PATH_2},
            {5, LEVEL_3, LIST_1, MAX_PATH_2},
            {4, LEVEL_3, LIST_1, MAX_PATH_2}
    };

    /**
     * Shared by the new-house and search-all pages in updateKind; keys 47 and 43 open a third
     * column through HandleL2MenuItemClick's mappings 47→46 and 43→45.
     */
    public static final int[][] FILTER_NEWHOUSE_ITEM_CONFIG = {
            {225, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {44, LEVEL_0, LIST_1, MAX_PATH_2},
            {42, LEVEL_0, LIST_1, MAX_PATH_2},
            {47, LEVEL_0, LIST_1, MAX_PATH_3},
            {43, LEVEL_0, LIST_1, MAX_PATH_3},
            {46, LEVEL_0, LIST_2, MAX_PATH_3},
            {45, LEVEL_0, LIST_2, MAX_PATH_3},
            {40, LEVEL_1, LIST_0, MAX_PATH_1},
            {41, LEVEL_2, LIST_0, MAX_PATH_1},
            {48, LEVEL_3, LIST_0, MAX_PATH_1},
    };

    /**
     * Tab 0 is a two-column path: key 47 has path length 2 at column 0, so a click opens key 46 in
     * column 1, which ends the path.
     */
    public static final int[][] FILTER_SUBWAY_ITEM_CONFIG = {
            {47, LEVEL_0, LIST_0, MAX_PATH_2},
            {46, LEVEL_0, LIST_1, MAX_PATH_2},
            {41, LEVEL_1, LIST_0, MAX_PATH_1},
            {48, LEVEL_2, LIST_0, MAX_PATH_1},

    };
    /**
     * For the second-hand list, key 38 is the first tab 0 column 1 row, so it is the default
     * second column after key 224; keys 38 and 47 then lead to 37 and 46, while key 42 ends in
     * column 1.
     */
    public static final int[][] FILTER_SH_ITEM_CONFIG = {
            {224, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {38, LEVEL_0, LIST_1, MAX_PATH_3},
            {37, LEVEL_0, LIST_2, MAX_PATH_3},
            {42, LEVEL_0, LIST_1, MAX_PATH_2},
            {47, LEVEL_0, LIST_1, MAX_PATH_3},
            {46, LEVEL_0, LIST_2, MAX_PATH_3},
            {7, LEVEL_1, LIST_0, MAX_PATH_1},
            {48, LEVEL_2, LIST_0, MAX_PATH_1},
    };

    /**
     * One tab with a two-column path, key 38 followed by key 37.
     */
    public static final int[][] FILTER_CHECK_PRICE_CONFIG = {
            {38, LEVEL_0, LIST_0, MAX_PATH_2},
            {37, LEVEL_0, LIST_1, MAX_PATH_2},
    };

    /**
     * Chosen by updateKind for rent pages whose bean tab value is empty or "1"; key 80 in tab 3 is
     * one of the keys that falListener and the commit button treat with select type 1 on list
     * pages.
     */
    public static final int[][] FILTER_RENT_ALL_ITEM_CONFIG = {
            {223, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {68, LEVEL_0, LIST_1, MAX_PATH_3},
            {37, LEVEL_0, LIST_2, MAX_PATH_3},
            {42, LEVEL_0, LIST_1, MAX_PATH_2},
            {2, LEVEL_0, LIST_1, MAX_PATH_3},
            {9, LEVEL_0, LIST_2, MAX_PATH_3},
            {24, LEVEL_1, LIST_0, MAX_PATH_1},
            {48, LEVEL_2, LIST_0, MAX_PATH_1},
            {80, LEVEL_3, LIST_0, MAX_PATH_1},
    };

    /**
     * Same tab 0 rows as the whole-rent table except key 38 in place of 68; tabs 1 to 3 hold keys
     * 24, 18 and 52.
     */
    public static final int[][] FILTER_RENT_ROOM_ITEM_CONFIG = {
            {223, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {38, LEVEL_0, LIST_1, MAX_PATH_3},
            {37, LEVEL_0, LIST_2, MAX_PATH_3},
            {42, LEVEL_0, LIST_1, MAX_PATH_2},
            {2, LEVEL_0, LIST_1, MAX_PATH_3},
            {9, LEVEL_0, LIST_2, MAX_PATH_3},

            {24, LEVEL_1, LIST_0, MAX_PATH_1},
            {18, LEVEL_2, LIST_0, MAX_PATH_1},
            {52, LEVEL_3, LIST_0, MAX_PATH_1},
    };

    /**
     * Has no tab 1 or tab 2 rows, matching updateKind, which hides those tabs for this table;
     * generateFRNode then finds no row for those tabs and leaves their roots at their default
     * filterType.
     */
    public static final int[][] FILTER_RENT_BED_ITEM_CONFIG = {
            {223, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {38, LEVEL_0, LIST_1, MAX_PATH_3},
            {37, LEVEL_0, LIST_2, MAX_PATH_3},
            {42, LEVEL_0, LIST_1, MAX_PATH_2},
            {2, LEVEL_0, LIST_1, MAX_PATH_3},
            {9, LEVEL_0, LIST_2, MAX_PATH_3},
            {52, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_PLOT_ITEM_CONFIG = {
            {30, LEVEL_0, LIST_0, MAX_PATH_1},
            {82, LEVEL_1, LIST_0, MAX_PATH_1},
            {76, LEVEL_2, LIST_0, MAX_PATH_1},
            {77, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_COUPON_ITEM_CONFIG = {
            {221, LEVEL_0, LIST_0, MAX_PATH_1},
            {222, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_HARDBOUND_ROOM_ITEM_CONFIG = {
            {48, LEVEL_0, LIST_0, MAX_PATH_1},
            {56, LEVEL_1, LIST_0, MAX_PATH_1},
            {26, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_DEAL_RENT_ITEM_CONFIG = {
            {223, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {68, LEVEL_0, LIST_1, MAX_PATH_3},
            {37, LEVEL_0, LIST_2, MAX_PATH_3},
            {42, LEVEL_0, LIST_1, MAX_PATH_2},
            {2, LEVEL_0, LIST_1, MAX_PATH_3},
            {9, LEVEL_0, LIST_2, MAX_PATH_3},
            {24, LEVEL_1, LIST_0, MAX_PATH_1},
            {61, LEVEL_2, LIST_0, MAX_PATH_1},
            {4, LEVEL_3, LIST_0, MAX_PATH_1},
    };


    public static final int[][] FILTER_GET_FAVOURABLE_ITEM_CONFIG = {
            {44, LEVEL_0, LIST_0, MAX_PATH_1},
            {29, LEVEL_3, LIST_0, MAX_PATH_1},
    };

    public static final int[][] FILTER_SH_MAP_ITEM_CONFIG = {
            {228, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {36, LEVEL_0, LIST_1, MAX_PATH_3},
            {35, LEVEL_0, LIST_2, MAX_PATH_3},
            {83, LEVEL_0, LIST_1, MAX_PATH_3},
            {84, LEVEL_0, LIST_2, MAX_PATH_3},
            {7, LEVEL_1, LIST_0, MAX_PATH_1},
            {51, LEVEL_2, LIST_0, MAX_PATH_1},
            {4, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_RENT_ALL_MAP_ITEM_CONFIG = {
            {210, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {36, LEVEL_0, LIST_1, MAX_PATH_3},
            {35, LEVEL_0, LIST_2, MAX_PATH_3},
            {62, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    /**
     * FILTER_SHOP_MAP_ITEM_CONFIG and FILTER_SHOP_MAP_ITEM_CONFIG2 differ only in tab 1, key 59
     * against key 60; showItemList swaps the tables and remaps 59 and 60, so the lookup finds a
     * row in whichever table is active.
     */
    public static final int[][] FILTER_SHOP_MAP_ITEM_CONFIG = {
            {36, LEVEL_0, LIST_0, MAX_PATH_1},
            {59, LEVEL_1, LIST_0, MAX_PATH_1},
            {78, LEVEL_2, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_SHOP_DEAL_ITEM_CONFIG = {
            {36, LEVEL_0, LIST_0, MAX_PATH_1},
            {32, LEVEL_1, LIST_0, MAX_PATH_1},
            {59, LEVEL_2, LIST_0, MAX_PATH_1},
    };

    public static final int[][] FILTER_SHOP_MAP_ITEM_CONFIG2 = {
            {36, LEVEL_0, LIST_0, MAX_PATH_1},
            {60, LEVEL_1, LIST_0, MAX_PATH_1},
            {78, LEVEL_2, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_SHOP_DEAL_ITEM_CONFIG2 = {
            {36, LEVEL_0, LIST_0, MAX_PATH_1},
            {32, LEVEL_1, LIST_0, MAX_PATH_1},
            {60, LEVEL_2, LIST_0, MAX_PATH_1},
    };


    public static final int[][] FILTER_SCHOOL_ITEM_CONFIG = {
            {44, LEVEL_0, LIST_0, MAX_PATH_1},
            {43, LEVEL_1, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_AGENT_ITEM_CONFIG = {
            {38, LEVEL_0, LIST_0, MAX_PATH_1},
    };
    /**
     * The two office tables differ only in tab 1, key 63 against key 64, and showItemList remaps
     * between them in the same way.
     */
    public static final int[][] FILTER_OFFICE_ITEM_CONFIG = {
            {36, LEVEL_0, LIST_0, MAX_PATH_1},
            {63, LEVEL_1, LIST_0, MAX_PATH_1},
            {79, LEVEL_2, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_OFFICE_ITEM_CONFIG2 = {
            {36, LEVEL_0, LIST_0, MAX_PATH_1},
            {64, LEVEL_1, LIST_0, MAX_PATH_1},
            {79, LEVEL_2, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_MIDDLEMAN_RENT_ITEM_CONFIG = {
            {24, LEVEL_0, LIST_0, MAX_PATH_1},
            {61, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_MIDDLEMAN_SECOND_ITEM_CONFIG = {
            {7, LEVEL_0, LIST_0, MAX_PATH_1},
            {6, LEVEL_1, LIST_0, MAX_PATH_1},
            {4, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_MIDDLEMAN_SHOPS_ITEM_CONFIG = {
            {31, LEVEL_0, LIST_0, MAX_PATH_1},
            {32, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_MIDDLEMAN_OFFICE_ITEM_CONFIG = {
            {66, LEVEL_0, LIST_0, MAX_PATH_1},
            {67, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    /**
     * Tab 0 offers two three-column paths in column 1, keys 36 and 83, continued by keys 35 and 84
     * through HandleL2MenuItemClick.
     */
    public static final int[][] FILTER_SEARCH_RENT_HOUSE_MAP_ITEM_CONFIG = {
            {229, LEVEL_0, LIST_0, MAX_PATH_NONE},
            {36, LEVEL_0, LIST_1, MAX_PATH_3},
            {35, LEVEL_0, LIST_2, MAX_PATH_3},
            {83, LEVEL_0, LIST_1, MAX_PATH_3},
            {84, LEVEL_0, LIST_2, MAX_PATH_3},
            {62, LEVEL_2, LIST_0, MAX_PATH_1},
            {24, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_GRAB_GIFT_ITEM_CONFIG = {
            {44, LEVEL_0, LIST_0, MAX_PATH_1},
            {220, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    public static final int[][] FILTER_RECRUITMENT_CONFIG = {
            {30, LEVEL_0, LIST_0, MAX_PATH_1},
            {85, LEVEL_1, LIST_0, MAX_PATH_1},
            {4, LEVEL_3, LIST_0, MAX_PATH_1},
    };
    /**
     * Report page table; handleItemClick commits any click on this page at once through
     * HandleLastMenuItemClick.
     */
    public static final int[][] FILTER_REPORT_CONFIG = {
            {89, LEVEL_0, LIST_0, MAX_PATH_1},
            {90, LEVEL_1, LIST_0, MAX_PATH_1},
    };

    /**
     * Panel under the tabs. Its tag holds the view id of the tab that opened it, which the header
     * listener, showTabFilter and the handler for taps below the panel compare to decide between
     * toggle, switch and restore.
     */
    private RelativeLayout mFilterDetailLL;
    private LinearLayout customText;
    private EditText customTextMax, customTextMin;
    private FilterRecorder mRecorder;//用户自定义筛选监听里面，弹出的筛选采用里面的属性
    private TextView customTextUnit, showCustomTextTv;
    private String subwayName, schoolName;
    private int showCustomTextKind;
    /**
     * Commit button widths read in onViewCreated: dip158 when the clear button sits beside it,
     * dip345 when clear is hidden.
     */
    private int dip158, dip345;

    /**
     * One node per column of a tab's path. filterType is the config key whose items the column
     * lists, filterId and filterName are the chosen item, and next is the node for the following
     * column. param carries the parent's id under FilterUtil's details key, so the next column's
     * items are fetched for that parent.
     */
    public class FilterRecorder {
        public int filterType;
        public String filterName, filterLastName, filterId;
        public FilterRecorder next;
        public Map<String, Object> param;
        public double latitude;
        public double longitude;

        public FilterRecorder(int key) {
            this.filterType = key;
        }

        public FilterRecorder() {
        }

        /**
         * Walks the next links to the tail; a single node returns itself.
         */
        public FilterRecorder getLast() {
            FilterRecorder temp = this;
            while (temp.hasNext()) {
                temp = temp.next;
            }
            return temp;
        }

        public boolean hasNext() {
            return next != null;
        }

        public FilterRecorder next() {
            if (hasNext()) {
                return next;
            }
            return null;
        }

        public void clearNext() {
            next = null;
        }

        /**
         * Wipes the choice in every node from this one down but keeps each filterType and the
         * links, so the path's shape survives for the next display.
         */
        public void clearInfo() {
            FilterRecorder temp = this;
            while (temp != null) {
                temp.filterName = null;
                temp.filterId = null;
                temp.param = null;
                temp = temp.next();
            }
        }

        /**
         * Deep-copies the chain: each following node is a new FilterRecorder filled recursively,
         * while param maps are shared by reference. The header listener relies on the fresh nodes,
         * so later clicks that rewrite mFilterRecorders do not alter the tempRecorder snapshot. A
         * null argument leaves this node untouched.
         */
        public void setFilterRecorderData(FilterRecorder filterRecorder) {
            if (filterRecorder != null) {
                this.filterType = filterRecorder.filterType;
                this.filterId = filterRecorder.filterId;
                this.filterName = filterRecorder.filterName;
                this.filterLastName = filterRecorder.filterLastName;
                this.param = filterRecorder.param;
                this.latitude = filterRecorder.latitude;
                this.longitude = filterRecorder.longitude;
                if (filterRecorder.hasNext()) {
                    this.next = new FilterRecorder();
                    this.next.setFilterRecorderData(filterRecorder.next);
                }
            }
        }

    }

    /**
     * Chains for tabs 0 to 3, rebuilt from scratch by initFilterRecorder each time updateKind
     * runs.
     */
    private FilterRecorder[] mFilterRecorders = new FilterRecorder[LIST_SIZE];
    private ViewGroup[] mFilterTabs = new ViewGroup[TITLE_BTN_SIZE];
    private RecyclerView[] mListViews = new RecyclerView[LIST_SIZE];
    private TextView[] mFilterTexts = new TextView[TITLE_BTN_SIZE];
    private View[] mFilterLines = new View[LIST_SIZE - 1];

    /**
     * Index of the tab whose indicator is lit; -1 until a tab is first shown, and showIndicator
     * rejects -1.
     */
    int mPrevPosition = -1;
    private int[][] mCurrentConfig = FILTER_ITEM_CONFIG;

    /**
     * Tab header ids in tab order; index 4 is the 'more' tab that opens comprehensive_content
     * instead of list columns.
     */
    private int[] headLLID = new int[]{
            R.id.filter_tab_1_ll, R.id.filter_tab_2_ll,
            R.id.filter_tab_3_ll, R.id.filter_tab_more_ll,
            R.id.filter_tab_comprehensive_ll,
    };

    private int[] headTVID = new int[]{
            R.id.filter_tab_1_tv, R.id.filter_tab_2_tv,
            R.id.filter_tab_3_tv, R.id.filter_tab_more_tv,
            R.id.filter_tab_comprehensive_tv,
    };

    private int[] contentLVID = new int[]{
            R.id.filter_content_1_lv, R.id.filter_content_2_lv,
            R.id.filter_content_3_lv, R.id.filter_content_4_lv,
    };
    private int[] contentLineID = new int[]{
            R.id.filter_content_line_01, R.id.filter_content_line_02,
            R.id.filter_content_line_03,
    };

    /**
     * Starts at 5 and is lowered by updateKind for some page kinds; showIndicator compares the
     * shown index against it.
     */
    private int mHeadLLIDLength = headLLID.length;
    /**
     * Label overrides set by setFilterText, setFilterFourText and setFilterTypeText; updateKind
     * writes them over tabs 0, 3 and 1 after its own labels, so they win.
     */
    private String mCharacter;
    private String mFourTypeCharacter;
    private String mTypeCharacter;


    private FilterBean mFilterBean;

    private OnFilterChangeListener mFilterChangeListener;
    private OnFilterCustomMoreListener mOnFilterCustomMoreListener;
    private int mPageKind;
    private int loading = 200;

    private LinearLayout ll_all;

    /**
     * Name of the quantity in the range inputs. showCustomTextView replaces it, and handleParam
     * uses it in the max-below-min message and as the tab label when both bounds are empty.
     */
    private String customFilterName = "总价";

    private FilterUtil.CustomFilterData customFilterData;
    /**
     * Tab whose chain the list columns, clearList, layoutList and the commit button act on; set
     * when a list tab or a range tab is opened.
     */
    private int selectPosition = 0;
    /**
     * Snapshot of a tab's chain and label taken when it opens. setOriginData puts them back on
     * cancel, and the commit paths drop them so the new choice stays; a new snapshot is taken only
     * while the field is null.
     */
    private String tempName;
    private FilterRecorder tempRecorder;
    private CheckShowFilter mCheckShowFilter;
    SharedPreferences sp;
    private int clearStatus = 0;//0无操作;1点过清空;

    Gson gson = new Gson();

    /**
     * Range map of the tab last opened with range inputs, one entry of customParams; handleParam
     * fills it and then drops this reference.
     */
    Map<String, Object> customParam;
    /**
     * Tab header taps: toggle the open tab, switch tabs, or open the 'more' panel or the list
     * columns for the tapped tab.
     */
    private View.OnClickListener tabHeaderClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Falls back to tab 0 when the id matches no header.
            int index = 0;
            for (int i = 0; i < TITLE_BTN_SIZE; i++) {
                if (headLLID[i] == id) {
                    index = i;
                    break;
                }
            }
            // Every tap reports -1 before the panel state changes.
            if (clicklistener != null) {
                clicklistener.reply(-1);
            }
            // A second tap on the open tab closes the panel and rolls back its unsubmitted choices
            // through setOriginData.
            if (mFilterDetailLL.getVisibility() == View.VISIBLE && id == (int) (mFilterDetailLL.getTag())) {// 再次点击层消失
                filterShow(View.GONE);
                customText.setVisibility(View.GONE);
                comprehensive_content.setVisibility(View.GONE);
                mCheckShowFilter.onCheck(false);
                showIndicator(false, index);
                // 如果二级列表有选中的项目，要重置
                setOriginData(index);
            } else {
                // Switching straight to another tab first restores the previously open tab's
                // snapshot, which frees tempRecorder for the new tab.
                if (mFilterDetailLL.getVisibility() == View.VISIBLE && id != (int) (mFilterDetailLL.getTag())) {// 切换头
                    for (int z = 0; z < headLLID.length; z++) {
                        if (headLLID[z] == (int) (mFilterDetailLL.getTag())) {
                            setOriginData(z);
                            break;
                        }
                    }
                }
                filterShow(View.VISIBLE);
                // The tag is read by the next tap, by showTabFilter and by the handler for taps
                // below the panel to know which tab is open.
                mFilterDetailLL.setTag(id);
                showIndicator(true, index);
                // Runs for every tab, so the range inputs appear only where showCustomTextView's
                // page kind and tab test matches and are hidden elsewhere.
                showCustomTextView(id, index);
                mCheckShowFilter.onCheck(true);

                // Tab 4 loads the 'more' sections for the page kind; where a loader takes a
                // number, it is the section count.
                if (mPageKind == PageType.CONTENT_SECOND_HOUSE_LIST && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    getMoreSelection();
                } else if (mPageKind == PageType.CONTENT_RENT_LIST && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    getZfMoreSelection(4);
                } else if ((mPageKind == PageType.CONTENT_PAGE_OFFICE_LIST || mPageKind == PageType.CONTENT_PAGE_OFFICE_RENT_LIST) && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    getXZLMoreSelection(4);
                } else if ((mPageKind == PageType.CONTENT_SHOP_HOUSE_LIST || mPageKind == PageType.CONTENT_SHOP_RENT_HOUSE_LIST || mPageKind == PageType.CONTENT_SHOP_OUT_HOUSE_LIST) && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    if (isDealShop) {
                        getDealSYMoreSelection();
                    } else {
                        getSYMoreSelection(3);
                    }
                } else if (mPageKind == PageType.CONTENT_PAGE_NEWHOUSE_LIST && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    getNewMoreSelection(7);
                } else if (mPageKind == PageType.CONTENT_SEARCH_ALL_LIST && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    getMapNewMoreSelection(5);
                } else if (mPageKind == PageType.CONTENT_PAGE_RECRYUTNEBT && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    getReMore();
                } else if (mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_SECOND && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    getExclusiveSecond();
                } else if (mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_SHOP && headLLID[4] == id) {
                    comprehensive_content.setVisibility(View.VISIBLE);
                    getExclusiveShop();
                } else {
                    // Any other tab lists its chain: a snapshot is taken first, only if none is
                    // pending, and then showItemList loads each column from root to tail.
                    findKeyFromConfig(-1, index, 0);
                    if (tempRecorder == null) {
                        tempRecorder = new FilterRecorder();
                        tempRecorder.setFilterRecorderData(mFilterRecorders[index]);
                        tempName = FilterFragment.this.getFilterText(index).getText().toString();
                    }
                    comprehensive_content.setVisibility(View.GONE);
                    selectPosition = index;
                    showItemList(mFilterRecorders[index]);
                }
            }
        }
    };

    /**
     * 可以选择屏蔽某页面某个筛选项的item
     * 请使用 {@link #addFilterItemBan(int, String[])} 添加屏蔽项
     */
    SparseArray<String[]> itemBan = new SparseArray<>();

    /**
     * Restore is skipped for tab 4, which has no chain, and when no snapshot exists, such as after
     * a commit.
     */
    private void setOriginData(int index) {
        if (4 != index && tempRecorder != null) {
            mFilterRecorders[index] = tempRecorder;
            getFilterText(index).setText(tempName);
            tempRecorder = null;
            tempName = null;
        }
    }

    // 筛选item列表加载完成的回调
    FilterUtil.OnFilterAdapterLoadedListener falListener = new FilterUtil.OnFilterAdapterLoadedListener() {

        // Receives the loaded items for FilterKey; strings carries map field names, and its entry
        // at index 4 names the field compared against the bans registered through
        // addFilterItemBan.
        @Override
        public void onLoad(List<Map<String, Object>> list, final String[] strings, String selectTitle, int FilterKey) {
            if (list == null)
                return;
            List<Map<String, Object>> temp = new ArrayList<>();
            String[] strings1 = itemBan.get(FilterKey);
            // Banned entries are dropped by exact string match; with no bans the list is copied as
            // it is.
            if (strings1 != null && strings1.length > 0) {
                LP:for (Map<String, Object> map1 : list) {
                    String item = (String) map1.get(strings[4]);
                    for (String t : strings1) {
                        if (t.equals(item)) {
                            continue LP;
                        }
                    }
                    temp.add(map1);
                }
            } else {
                temp.addAll(list);
            }
            list = temp;

            // The key is looked up in the active table; the column it names is made visible and
            // keeps its adapter between loads.
            int[] conf = findKeyFromConfig(FilterKey, -1, -1);
            mListViews[conf[INDEX_POSITION]].setVisibility(View.VISIBLE);
            FilterListVHAdapter adapter = (FilterListVHAdapter) mListViews[conf[INDEX_POSITION]].getAdapter();
            if (adapter == null) {
                adapter = new FilterListVHAdapter(getActivity());
            }
            adapter.setItems(list);
            adapter.setmSelectedItem(selectTitle);
            adapter.setmParam(strings);
            // On these page kinds keys 48, 46, 9, 37 and 80 get show type 1 and select type 1,
            // with the title passed there instead of as the selected item; the commit button later
            // calls getSelectData on their adapter. Other keys get show type 0 only when their
            // path ends in column 0.
            if (mPageKind == PageType.CONTENT_SECOND_HOUSE_LIST || mPageKind == PageType.CONTENT_RENT_LIST || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_SECOND) {
                int key = conf[INDEX_KEY];
                if (key == 48 || key == 46 || key == 9 || key == 37 || key == 80) {
                    adapter.setShowType(1);
                    adapter.setSelectType(1, selectTitle);
                    adapter.setmSelectedItem(null);
                } else {
                    adapter.setSelectType(0, null);
                    adapter.setShowType(MAX_PATH_1 == conf[INDEX_MAX] ? 0 : 1);
                }
            } else {
                adapter.setSelectType(0, null);
                adapter.setShowType(MAX_PATH_1 == conf[INDEX_MAX] ? 0 : 1);
            }

            // Footer buttons: key 48 shows only a wide commit button; key 80, keys on the
            // second-hand and rent lists, key 7 on the exclusive second page and key 38 show clear
            // plus a narrow commit; on the manage pages only keys 87 and 88 keep the footer,
            // otherwise it is hidden.
            if (mPageKind == PageType.CONTENT_SECOND_HOUSE_LIST || mPageKind == PageType.CONTENT_RENT_LIST || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_SECOND || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) {
                filterNormalBtn.setVisibility(View.VISIBLE);
                int key = conf[INDEX_KEY];
                if (key == 80 || key == 48) {
                    filterNormalBtn.setVisibility(View.VISIBLE);
                    if (conf[INDEX_KEY] == 48) {
                        normalClearText.setVisibility(View.GONE);
                        normalCommitText.getLayoutParams().width = dip345;
                    } else {
                        normalClearText.setVisibility(View.VISIBLE);
                        normalCommitText.getLayoutParams().width = dip158;
                    }
                } else if (mPageKind == PageType.CONTENT_SECOND_HOUSE_LIST || mPageKind == PageType.CONTENT_RENT_LIST || (mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_SECOND && conf[INDEX_KEY] == 7) || key == 38) {
                    normalClearText.setVisibility(View.VISIBLE);
                    normalCommitText.getLayoutParams().width = dip158;
                } else if (mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND) {
                    key = conf[INDEX_KEY];
                    if (key == 87 || key == 88) {
                        normalClearText.setVisibility(View.VISIBLE);
                        normalCommitText.getLayoutParams().width = dip158;
                    } else {
                        filterNormalBtn.setVisibility(View.GONE);
                    }
                } else {
                    filterNormalBtn.setVisibility(View.GONE);
                }

                if (mPageKind == PageType.CONTENT_PAGE_NEWHOUSE_LIST) {
                    key = conf[INDEX_KEY];
                    if (key != 48 && key != 41) {
                        adapter.setMustShowLine(1);
                    } else {
                        adapter.setMustShowLine(2);
                    }
                    adapter.setAdapterNO(1);
                } else {
                    adapter.setAdapterNO(conf[INDEX_POSITION]);
                }

            } else {
                adapter.setAdapterNO(conf[INDEX_POSITION]);
            }

            // Single-column paths get a white backdrop, multi-column paths a light grey one.
            if (MAX_PATH_1 == conf[INDEX_MAX]) {
                showItemRl.setBackgroundColor(Color.WHITE);
            } else {
                showItemRl.setBackgroundColor(0xFFF7F7F7);
            }
            adapter.setItemClickListener(itemClickListener, FilterKey);
            if (conf != null) {
                // A new adapter is attached once; after that the same adapter is refreshed and the
                // column scrolled to its top.
                if (mListViews[conf[INDEX_POSITION]].getAdapter() != null) {
                    mListViews[conf[INDEX_POSITION]].scrollToPosition(0);
                    adapter.notifyDataSetChanged();
                } else {
                    mListViews[conf[INDEX_POSITION]].setAdapter(adapter);
                }

                // Column widths are recomputed from the selected tab's chain length, except for
                // MAX_PATH_NONE keys.
                if (conf[INDEX_MAX] != MAX_PATH_NONE) {
                    layoutList(conf[INDEX_POSITION] + 1);
                }
            }

        }

    };

    FilterListVHAdapter.ItemClickListener itemClickListener = new FilterListVHAdapter.ItemClickListener() {
        @Override
        public void onItemClick(String filterId, String filterName, int filterType, double latitude, double longitude) {
            handleItemClick(filterType, filterId, filterName, latitude, longitude);
        }
    };

    /**
     * Returns the first row of mCurrentConfig matching all three given parts, where -1 matches
     * anything, or null if none does. With FILTER_ITEM_CONFIG, (-1, 0, 1) gives {44, LEVEL_0,
     * LIST_1, MAX_PATH_2}, the first tab 0 column 1 row, and (9, -1, -1) gives {9, LEVEL_0,
     * LIST_2, MAX_PATH_3}. Callers that index the result assume the key is in the active table.
     */
    private int[] findKeyFromConfig(int filterType, int level, int listIndex) {
        for (int i = 0; i < mCurrentConfig.length; i++) {
            int[] item = mCurrentConfig[i];
            if ((item[INDEX_KEY] == filterType || filterType == -1)
                    && (item[INDEX_FR] == level || level == -1)
                    && (item[INDEX_POSITION] == listIndex || listIndex == -1)) {
                return item;
            }
        }
        return null;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Typing a range discards the tab's list choice through clearList, and any edit cancels a
        // pending clear so that commit reads the inputs again.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                clearList();
            }
            clearStatus = 0;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment's container attaches the returned view.
        View view = inflater.inflate(R.layout.filter_fragment_layout, null);
        mFilterDetailLL = (RelativeLayout) view.findViewById(R.id.filter_detail_view_ll);
        // Consumes touches that land on the panel itself, so they do not fall through to the page
        // below.
        mFilterDetailLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        customText = (LinearLayout) view.findViewById(R.id.filter_custom_layout);
        customTextMax = (EditText) view.findViewById(R.id.filter_custom_num_heigher);
        customTextMin = (EditText) view.findViewById(R.id.filter_custom_num_lower);
        customTextUnit = (TextView) view.findViewById(R.id.filter_custom_title_text);
        filter_fragment_layout_bottom = view.findViewById(R.id.filter_fragment_layout_bottom);

        comprehensive_content = (RelativeLayout) view.findViewById(R.id.filter_fragment_comprehensive_content);
        comprehensive_list = (RecyclerView) view.findViewById(R.id.filter_fragment_comprehensive_list);
        comprehensive_clean = (TextView) view.findViewById(R.id.filter_comprehensive_clean);
        comprehensive_commit = (TextView) view.findViewById(R.id.filter_comprehensive_commit);

        showItemRl = (RelativeLayout) view.findViewById(R.id.show_item_rl);

        normalClearText = (TextView) view.findViewById(R.id.filter_normal_clean);
        normalCommitText = (TextView) view.findViewById(R.id.filter_normal_commit);
        filterNormalBtn = (LinearLayout) view.findViewById(R.id.filter_normal_btn);

        tabLine = view.findViewById(R.id.filter_tab_line);
        normalClearText.setOnClickListener(this);
        normalCommitText.setOnClickListener(this);
        comprehensive_clean.setOnClickListener(this);
        comprehensive_commit.setOnClickListener(this);
        filter_fragment_layout_bottom.setOnClickListener(this);

        // The report page has no footer buttons and shows the divider under the tabs.
        if (mPageKind == PageType.CONTENT_PAGE_REPORT_PROCESS) {
            if (null != filterNormalBtn)
                filterNormalBtn.setVisibility(View.GONE);
            if (null != tabLine)
                tabLine.setVisibility(View.VISIBLE);
        }
        // Cache of 'more' panel sections fetched from the server, one key per page kind.
        sp = getActivity().getSharedPreferences("saveSearchData", Context.MODE_PRIVATE);
        // Binding follows the order of headLLID, headTVID and contentLVID, so index i of each
        // array matches tab or column i.
        for (int i = 0; i < TITLE_BTN_SIZE; i++) {
            mFilterTabs[i] = (ViewGroup) view.findViewById(headLLID[i]);
            mFilterTabs[i].setOnClickListener(tabHeaderClickListener);
        }
        for (int i = 0; i < LIST_SIZE; i++) {
            mListViews[i] = (RecyclerView) view.findViewById(contentLVID[i]);
            mListViews[i].setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        for (int i = 0; i < TITLE_BTN_SIZE; i++) {
            mFilterTexts[i] = (TextView) view.findViewById(headTVID[i]);
        }
        for (int i = 0; i < LIST_SIZE - 1; i++) {
            mFilterLines[i] = view.findViewById(contentLineID[i]);
        }

        // Applies the page kind stored by setKind: picks the table, sets labels and builds the
        // recorder chains.
        updateKind(mPageKind, mFilterBean);

        // By this point updateKind has built the chains that the watcher's clearList call reads.
        customTextMin.addTextChangedListener(textWatcher);
        customTextMax.addTextChangedListener(textWatcher);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        comprehensive_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        dip158 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_158);
        dip345 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_345);
        // A no-op default lets the listeners call onCheck without null checks when no
        // CheckShowFilter was supplied.
        if (mCheckShowFilter == null)
            mCheckShowFilter = new SimpleCheckShowFilter();
    }

    /**
     * Needs the view, so it must be called after onCreateView.
     */
    public void setScreenHeight(int height) {
        mFilterDetailLL.getLayoutParams().height = height;
    }

    public void setDealShop(boolean isDealShop) {
        this.isDealShop = isDealShop;
    }

    public void setCustomFilterData(FilterUtil.CustomFilterData customFilterData) {
        this.customFilterData = customFilterData;

    }

    /**
     * Writes each chain into param under "0" to "3" as the filterId of every node from root to
     * tail followed by the tail's filterName, reusing any list already there. Example: root id "5"
     * then a node with id "12" named "X" gives ["5", "12", "X"]. The "more" entry becomes a copy
     * of selectComprehensive; fetch reads the same layout back.
     */
    public void save(Map<String, Object> param) {
        if (param == null) {
            return;
        }
        List<String> list;
        for (int i = 0; i < mFilterRecorders.length; i++) {
            if (mFilterRecorders[i] == null) {
                continue;
            }
            list = null;
            FilterRecorder fr = mFilterRecorders[i];
            if (param.containsKey(i + "") && param.get(i + "") != null) {
                list = (List<String>) param.get(i + "");
                list.clear();
            } else {
                list = new ArrayList<>();
            }
            while (true) {
                list.add(fr.filterId);
                if (!fr.hasNext()) {
                    break;
                }
                fr = fr.next;
            }
            list.add(fr.filterName);
            param.put(i + "", list);
        }

        Map<String, Object> map;
        if (param.containsKey("more") && param.get("more") != null) {
            map = (Map<String, Object>) param.get("more");
            map.clear();
        } else {
            map = new HashMap<>();
            param.put("more", map);
        }
        if (selectComprehensive != null)
            map.putAll(selectComprehensive);
    }

    /**
     * Reverses save: ids go into successive nodes, and at the second-to-last element the last
     * element becomes that node's filterName. With ["5", "12", "X"], j = 0 sets id 5 on the root,
     * and j = 1 sets id 12 and, since 1 = 3 − 2, name X, then stops. A list longer than the chain
     * stops at the chain's end.
     */
    public void fetch(Map<String, Object> param) {
        List<String> list;
        for (int i = 0; i < mFilterRecorders.length; i++) {
            if (param.containsKey(i + "") && param.get(i + "") != null) {
                list = (List<String>) param.get(i + "");
                FilterRecorder fr = mFilterRecorders[i];
                for (int j = 0; j < list.size() && fr != null; j++, fr = fr.next()) {
                    fr.filterId = list.get(j);
                    if (j == list.size() - 2) {
                        fr.filterName = list.get(j + 1);
                        break;
                    }
                }
                if (mFilterTexts[i] != null && fr != null) {
                    // fr is null if the list was longer than the chain; the label then stays.
                    String text = fr.filterName;
                    if (!TextUtils.isEmpty(text))
                        mFilterTexts[i].setText(fr.filterName);
                }
            }
        }

        // Saved 'more' selections replace the current ones only when both maps exist.
        if (param.containsKey("more") && param.get("more") != null && selectComprehensive != null) {
            selectComprehensive.clear();
            selectComprehensive.putAll((Map<String, Object>) param.get("more"));
        }
    }

    /**
     * Must be called before the view is created for the kind to take effect there; later changes
     * apply on the next updateKind, as through cleanFilterBean or reflashFilter.
     */
    public void setKind(int kind, FilterBean bean) {
        mPageKind = kind;
        mFilterBean = bean;
        if (mPageKind == PageType.CONTENT_PAGE_REPORT_PROCESS) {
            if (null != filterNormalBtn)
                filterNormalBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at the first missing tab view, that is, before onCreateView. Otherwise every tab is
     * shown again, because updateKind does not reshow every tab it may hide; labels go back to
     * defaults, updateKind rebuilds the chains for the stored kind, and all 'more' selections are
     * cleared.
     */
    public void cleanFilterBean() {
        for (ViewGroup vg :
                mFilterTabs) {
            if (vg == null) {
                return;
            }
            vg.setVisibility(View.VISIBLE);
        }
        mFilterTexts[0].setText(R.string.filter_region);
        mFilterTexts[1].setText(R.string.filter_type);
        mFilterTexts[2].setText(R.string.filter_price);
        mFilterTexts[3].setText(R.string.filter_more);
        mFilterTexts[4].setText(R.string.filter_more);
        updateKind(mPageKind, mFilterBean);
        if (comprehensiveAdapter != null)
            comprehensiveAdapter.cleanSelection();

        // 清空信息、恢复颜色
        getFilterText(4).setTextColor(Color.BLACK);

        if (selectComprehensive != null)
            selectComprehensive.clear();

    }

    public void cleanFilterBean(int distance, FilterBean bean) {
        cleanFilterBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends 200 on the first resume and 100 on every later one.
        if (clicklistener != null) {
            clicklistener.reply(loading);
            loading = 100;
        }
    }

    /**
     * Rebuilds the filter for a new bean and re-applies selections from list. Each map needs
     * "key", a field name read from the bean by getValue, plus "filterName", Integer "type",
     * "position" as tab, "childPosition" as column and a Boolean "isAdd".
     */
    public void reflashFilter(FilterBean bean, ArrayList<Map<String, Object>> list) {
        if (bean == null) {
            return;
        }
        if (list == null) {
            return;
        }
        mFilterBean = bean;
        updateKind(mPageKind, mFilterBean, list);
    }

    private void updateKind(int kind, FilterBean bean) {
        updateKind(kind, bean, null);
    }

    /**
     * Tab 4 is hidden first and shown again only for the page kinds with a 'more' panel; the other
     * tabs keep the visibility of earlier calls unless a branch changes them.
     */
    private void updateKind(int kind, FilterBean bean, List<Map<String, Object>> list) {
        mFilterTabs[4].setVisibility(View.GONE);
        if (kind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) {
            mCurrentConfig = FILTER_ITEM_EXCLUSIVE_MANAGE_LIST_SHOP;
            mFilterTexts[0].setText("区域");
            mFilterTexts[1].setText("面积");
            mFilterTexts[2].setText("总价");
            mFilterTexts[3].setText("状态");
        } else if (kind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND) {
            mCurrentConfig = FILTER_ITEM_EXCLUSIVE_MANAGE_LIST_SECOND;
            mFilterTexts[0].setText("区域");
            mFilterTexts[1].setText("面积");
            mFilterTexts[2].setText("总价");
            mFilterTexts[3].setText("状态");
        } else if (kind == PageType.CONTENT_PAGE_EXCLUSIVE_SECOND) {
            mCurrentConfig = FILTER_ITEM_EXCLUSIVE_LIST_SECOND;
            mFilterTexts[0].setText("区域");
            mFilterTexts[1].setText("总价");
            mFilterTexts[2].setText("户型");
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTabs[4].setVisibility(View.VISIBLE);
        } else if (kind == PageType.CONTENT_PAGE_EXCLUSIVE_SHOP) {
            mCurrentConfig = FILTER_ITEM_EXCLUSIVE_LIST_SHOP;
            mFilterTexts[0].setText("区域");
            mFilterTexts[1].setText("总价");
            mFilterTexts[2].setText("面积");
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTabs[4].setVisibility(View.VISIBLE);
        } else if (kind == PageType.CONTENT_SECOND_HOUSE_LIST) {
            mCurrentConfig = FILTER_SH_ITEM_CONFIG;
            mFilterTexts[1].setText("售价");
            mFilterTexts[2].setText(R.string.filter_house_type);
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTabs[4].setVisibility(View.VISIBLE);
        } else if (kind == PageType.CONTENT_RENT_LIST && bean != null) {
            final String tab = bean.keyData[15][0];
            if (!TextUtils.isEmpty(tab) && !"1".equals(tab)) {
                if ("2".equals(tab)) {
                    mCurrentConfig = FILTER_RENT_ROOM_ITEM_CONFIG;
                    mFilterTexts[1].setText(R.string.filter_rent_price);
                    mFilterTexts[2].setText(R.string.filter_rent_room_type);
                    mFilterTexts[3].setText(R.string.filter_rent_from);
                } else if ("3".equals(tab)) {
                    mCurrentConfig = FILTER_RENT_BED_ITEM_CONFIG;
                    mFilterTabs[1].setVisibility(View.GONE);
                    mFilterTabs[2].setVisibility(View.GONE);
                    mFilterTexts[3].setText(R.string.filter_rent_from);
                    mHeadLLIDLength = 2;
                }
            } else {
                mCurrentConfig = FILTER_RENT_ALL_ITEM_CONFIG;
                mFilterTabs[2].setVisibility(View.GONE);
                mFilterTabs[4].setVisibility(View.VISIBLE);
                mFilterTexts[1].setText(R.string.filter_rent_price);
                mFilterTexts[3].setText(R.string.type_house);
                mFilterTexts[4].setText(R.string.filter_more);
            }
        } else if (kind == PageType.CONTENT_PLOT_LIST) {
            mCurrentConfig = FILTER_PLOT_ITEM_CONFIG;
            mFilterTexts[0].setText(R.string.filter_region);
            mFilterTexts[1].setText("均价");
            mFilterTexts[2].setText("房龄");
            mFilterTabs[3].setVisibility(View.VISIBLE);
            mFilterTexts[3].setText("品牌物业");
            mHeadLLIDLength = 1;
        } else if (kind == PageType.CONTENT_MINE_COUPONE_LIST) {
            mCurrentConfig = FILTER_COUPON_ITEM_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText(R.string.filter_type);
            mFilterTexts[3].setText(R.string.filter_state);
            mHeadLLIDLength = 2;
        } else if (kind == PageType.CONTENT_HARDBOUND_ROOM_LIST) {
            mCurrentConfig = FILTER_HARDBOUND_ROOM_ITEM_CONFIG;
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText(R.string.filter_house_type);
            mFilterTexts[1].setText(R.string.filter_size);
            mFilterTexts[3].setText(R.string.filter_style);
        } else if (kind == PageType.CONTENT_PAGE_RENT_DEAL_LIST) {
            mCurrentConfig = FILTER_DEAL_RENT_ITEM_CONFIG;
            mFilterTexts[0].setText(R.string.filter_map_in_region);
            mFilterTexts[1].setText(R.string.filter_rent_price);
            mFilterTexts[2].setText("出租类型");
            mFilterTexts[3].setText(R.string.filter_house_type);
        } else if (kind == PageType.CONTENT_DISCOUNT_COUPON) {
            mCurrentConfig = FILTER_GET_FAVOURABLE_ITEM_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText(R.string.filter_find_coupons_in_region);
            mFilterTexts[3].setText(R.string.filter_select_coupons_type);
        } else if (kind == PageType.CONTENT_SECOND_MAP) {
            mCurrentConfig = FILTER_SH_MAP_ITEM_CONFIG;
            mFilterTexts[1].setText("售价");
            mFilterTexts[2].setText(R.string.filter_size);
            mFilterTexts[3].setText("户型");
            mFilterTabs[3].setVisibility(View.VISIBLE);
            mFilterTabs[4].setVisibility(View.GONE);
        } else if (kind == PageType.CONTENT_SHOP_HOUSE_LIST) {
            if (isDealShop) {
                mCurrentConfig = FILTER_SHOP_DEAL_ITEM_CONFIG;
                mFilterTabs[4].setVisibility(View.VISIBLE);
                mFilterTexts[0].setText(R.string.filter_region);
                mFilterTexts[1].setText("商铺出售");
                mFilterTexts[2].setText("总价");
                mFilterTabs[3].setVisibility(View.GONE);
                mFilterTexts[4].setText(R.string.filter_more);
            } else {
                mCurrentConfig = FILTER_SHOP_MAP_ITEM_CONFIG;
                mFilterTabs[4].setVisibility(View.VISIBLE);
                mFilterTexts[0].setText(R.string.filter_region);
                mFilterTexts[1].setText("总价");
                mFilterTexts[2].setText("面积");
                mFilterTabs[3].setVisibility(View.GONE);
                mFilterTexts[4].setText(R.string.filter_more);
            }
        } else if (kind == PageType.CONTENT_SHOP_RENT_HOUSE_LIST) {
            if (isDealShop) {
                mCurrentConfig = FILTER_SHOP_DEAL_ITEM_CONFIG2;
                mFilterTabs[4].setVisibility(View.VISIBLE);
                mFilterTexts[0].setText(R.string.filter_region);
                mFilterTexts[1].setText("出租转租");
                mFilterTexts[2].setText("租金");
                mFilterTabs[3].setVisibility(View.GONE);
                mFilterTexts[4].setText(R.string.filter_more);
            } else {
                mCurrentConfig = FILTER_SHOP_MAP_ITEM_CONFIG2;
                mFilterTabs[4].setVisibility(View.VISIBLE);
                mFilterTexts[0].setText(R.string.filter_region);
                mFilterTexts[1].setText("租金");
                mFilterTexts[2].setText("面积");
                mFilterTabs[3].setVisibility(View.GONE);
                mFilterTexts[4].setText(R.string.filter_more);
            }
        } else if (kind == PageType.CONTENT_SHOP_OUT_HOUSE_LIST) {
            if (isDealShop) {
                mCurrentConfig = FILTER_SHOP_DEAL_ITEM_CONFIG2;
                mFilterTabs[4].setVisibility(View.VISIBLE);
                mFilterTexts[0].setText(R.string.filter_region);
                mFilterTexts[1].setText("出兑转让");
                mFilterTexts[2].setText("租金");
                mFilterTabs[3].setVisibility(View.GONE);
                mFilterTexts[4].setText(R.string.filter_more);
            } else {
                mCurrentConfig = FILTER_SHOP_MAP_ITEM_CONFIG2;
                mFilterTabs[4].setVisibility(View.VISIBLE);
                mFilterTexts[0].setText(R.string.filter_region);
                mFilterTexts[1].setText("租金");
                mFilterTexts[2].setText("面积");
                mFilterTabs[3].setVisibility(View.GONE);
                mFilterTexts[4].setText(R.string.filter_more);
            }
        } else if (kind == PageType.CONTENT_PAGE_OFFICE_LIST) {
            mCurrentConfig = FILTER_OFFICE_ITEM_CONFIG;
            mFilterTabs[4].setVisibility(View.VISIBLE);
            mFilterTexts[0].setText(R.string.filter_region);
            mFilterTexts[1].setText("租金");
            mFilterTexts[2].setText("面积");
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTexts[4].setText(R.string.filter_more);
        } else if (kind == PageType.CONTENT_PAGE_OFFICE_RENT_LIST) {
            mCurrentConfig = FILTER_OFFICE_ITEM_CONFIG;
            mFilterTabs[4].setVisibility(View.VISIBLE);
            mFilterTexts[0].setText(R.string.filter_region);
            mFilterTexts[1].setText("总价");
            mFilterTexts[2].setText("面积");
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTexts[4].setText(R.string.filter_more);
        } else if (kind == PageType.CONTENT_RENT_MAP_LIST && bean != null) {
            final String tab = bean.keyData[15][0];
            if ("1".equals(tab)) {
                mCurrentConfig = FILTER_RENT_ALL_MAP_ITEM_CONFIG;
                mFilterTabs[1].setVisibility(View.GONE);
                mFilterTabs[2].setVisibility(View.GONE);
                mFilterTexts[0].setText(R.string.filter_map_in_region);
                mFilterTexts[3].setText(R.string.second_house_type);
            } else if ("2".equals(tab)) {
                mCurrentConfig = FILTER_RENT_ALL_MAP_ITEM_CONFIG;
                mFilterTabs[1].setVisibility(View.GONE);
                mFilterTabs[2].setVisibility(View.GONE);
                mFilterTexts[0].setText(R.string.filter_map_in_region);
                mFilterTexts[3].setText(R.string.second_house_type);
            } else if ("3".equals(tab)) {
                mCurrentConfig = FILTER_RENT_ALL_MAP_ITEM_CONFIG;
                mFilterTabs[1].setVisibility(View.GONE);
                mFilterTabs[2].setVisibility(View.GONE);
                mFilterTexts[0].setText(R.string.filter_map_in_region);
                mFilterTexts[3].setText(R.string.second_house_type);
            }
        } else if (kind == PageType.CONTENT_MAP_RENT_ALL_LIST) {
            mCurrentConfig = FILTER_SEARCH_RENT_HOUSE_MAP_ITEM_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.VISIBLE);
            mFilterTexts[0].setText(R.string.filter_map_in_region);
            mFilterTexts[2].setText(R.string.second_house_type);
            mFilterTexts[3].setText("租金");
        } else if (kind == PageType.CONTENT_MIDDLEMAN_HOUSE_RENT_LIST) {
            mCurrentConfig = FILTER_MIDDLEMAN_RENT_ITEM_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText(R.string.filter_rent_price);
            mFilterTexts[3].setText(R.string.filter_rent_house_way);
        } else if (kind == PageType.CONTENT_MIDDLEMAN_HOUSE_SECOND_LIST) {
            mCurrentConfig = FILTER_MIDDLEMAN_SECOND_ITEM_CONFIG;
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText(R.string.filter_totoal_price);
            mFilterTexts[1].setText(R.string.filter_size);
            mFilterTexts[3].setText(R.string.filter_house_type);
        } else if (kind == PageType.CONTENT_MIDDLEMAN_HOUSE_SHOP_LIST) {
            mCurrentConfig = FILTER_MIDDLEMAN_SHOPS_ITEM_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText(R.string.filter_type);
            mFilterTexts[3].setText(R.string.filter_supply);
        } else if (kind == PageType.CONTENT_MIDDLEMAN_HOUSE_OFFICE_LIST) {
            mCurrentConfig = FILTER_MIDDLEMAN_OFFICE_ITEM_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText(R.string.filter_supply);
            mFilterTexts[3].setText(R.string.areas);
        } else if (kind == PageType.CONTENT_PAGE_GRAB_GIFTS) {
            mCurrentConfig = FILTER_GRAB_GIFT_ITEM_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText(R.string.filter_find_coupons_in_region);
            mFilterTexts[3].setText(R.string.type_of_buy_house);
        } else if (kind == PageType.CONTENT_PAGE_NEWHOUSE_LIST || kind == PageType.CONTENT_SEARCH_ALL_LIST) {
            mCurrentConfig = FILTER_NEWHOUSE_ITEM_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTexts[3].setText(R.string.filter_type_house);
            mFilterTabs[4].setVisibility(View.VISIBLE);
        } else if (kind == PageType.CONTENT_PAGE_CHECK_PRICE_LIST) {
            mCurrentConfig = FILTER_CHECK_PRICE_CONFIG;
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTabs[3].setVisibility(View.GONE);
        } else if (kind == PageType.CONTENT_PAGE_SUBWAY_HOUSE) {
            mCurrentConfig = FILTER_SUBWAY_ITEM_CONFIG;
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTexts[0].setText("线路");
            mFilterTexts[1].setText("价格");
            mFilterTexts[2].setText("户型");
        } else if (kind == PageType.CONTENT_PAGE_SCHOOL_HOUSE) {
            mCurrentConfig = FILTER_SCHOOL_ITEM_CONFIG;
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTexts[0].setText("区域");
            mFilterTexts[1].setText("学校类型");
        } else if (kind == PageType.CONTENT_PAGE_AGENT_REGION) {
            mCurrentConfig = FILTER_AGENT_ITEM_CONFIG;
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTabs[1].setVisibility(View.GONE);
            mFilterTexts[0].setText("区域");
        } else if (kind == PageType.CONTENT_PAGE_RECRYUTNEBT) {
            mCurrentConfig = FILTER_RECRUITMENT_CONFIG;
            mFilterTexts[0].setText("区域");
            mFilterTexts[1].setText("薪资");
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTabs[3].setVisibility(View.GONE);
            mFilterTabs[4].setVisibility(View.VISIBLE);
        } else if (kind == PageType.CONTENT_PAGE_REPORT_PROCESS) {
            mCurrentConfig = FILTER_REPORT_CONFIG;
            mFilterTexts[0].setText("全部项目");
            mFilterTexts[1].setText("全部状态");
            mFilterTabs[2].setVisibility(View.GONE);
            mFilterTabs[3].setVisibility(View.GONE);
        }

        // Overrides run after the kind-specific labels and before initFilterRecorder, which copies
        // the final labels into each root's filterLastName.
        if (mCharacter != null) {
            mFilterTexts[0].setText(mCharacter);
        }
        if (mTypeCharacter != null) {
            mFilterTexts[1].setText(mTypeCharacter);
        }
        if (mFourTypeCharacter != null) {
            mFilterTexts[3].setText(mFourTypeCharacter);
        }
        initFilterRecorder();

        // Each entry's bean value becomes the filterId, and an empty or missing value is passed as
        // ""; setSelctName may append nodes when isAdd is true.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                String value = (String) getValue(bean, (String) map.get("key"));
                boolean isAdd = (boolean) map.get("isAdd");
                setSelctName(TextUtils.isEmpty(value) ? "" : value,
                        (String) map.get("filterName"), (int) map.get("type"),
                        (int) map.get("position"), (int) map.get("childPosition"), isAdd);
            }
        }

    }

    /**
     * 得到Bean中对应字段的值
     */
    public Object getValue(Object o, String fieldName) {
        if (o == null || fieldName == null) {
            return null;
        }
        // Reads a field declared on the object's own runtime class by reflection, private ones
        // included; inherited fields are not found, and a missing field or access failure prints
        // the trace and yields null.
        Class temp = o.getClass();
        try {
            //得到属性
            Field key = temp.getDeclaredField(fieldName);
            key.setAccessible(true);
            //得到属性值
            if (fieldName.equals(key.getName())) {
                return key.get(o);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;

    }

    public TextView getFilterText(int index) {
        return mFilterTexts[index];
    }


    /**
     * Stored only; takes effect on tab 0 at the next updateKind.
     */
    public void setFilterText(String text) {
        mCharacter = text;
    }

    public void setFilterFourText(String text) {
        mFourTypeCharacter = text;
    }

    public void setFilterTypeText(String text) {
        mTypeCharacter = text;
    }

    /**
     * Acts on tab 0 only: cuts its chain after the root, then recomputes the visible columns from
     * the selected tab's chain.
     */
    public void clearFilterRecorder(int FilterKey) {
        if (mFilterRecorders == null)
            return;
        FilterRecorder temp = mFilterRecorders[0];
        if (temp != null) {
            temp.clearNext();
            layoutList(1);
        }
    }

    /**
     * Gives each of tabs 0 to 3 a fresh root named after its current label, then extends it with
     * default nodes; earlier chains and their choices are dropped.
     */
    private void initFilterRecorder() {
        for (int head = 0; head < LIST_SIZE; head++) {
            mFilterRecorders[head] = new FilterRecorder();
            mFilterRecorders[head].filterLastName = mFilterTexts[head].getText().toString().trim();
            generateFRNode(head, 0, mFilterRecorders[head]);
        }
    }

    /**
     * Builds the default chain for tab head from column answer onward. The node takes the key of
     * the first matching row; for a MAX_PATH_NONE key the first loaded item becomes its default id
     * and name, and a node for the next column is built from that column's first row. With
     * FILTER_ITEM_CONFIG tab 0 yields 203 then 44; a tab with no row leaves the node's type unset.
     */
    private void generateFRNode(int head, int answer, final FilterRecorder fr) {
        int[] conf = findKeyFromConfig(-1, head, answer);
        if (conf == null) {
            return;
        }
        fr.filterType = conf[INDEX_KEY];
        if (conf[INDEX_MAX] == MAX_PATH_NONE) {
            int key = conf[INDEX_KEY];
            FilterUtil.generateFilterAdapter(getActivity(), key, null, null,
                    new FilterUtil.OnFilterAdapterLoadedListener() {
                @Override
                public void onLoad(List<Map<String, Object>> list, String[] params, String selectTitle, int FilterKey) {
                    // An empty or null result leaves the node without a default choice.
                    if (list != null && list.size() > 0) {
                        fr.filterId = (String) list.get(0).get("id");
                        fr.filterName = (String) list.get(0).get("name");
                    }
                }
            });
            fr.next = new FilterRecorder();
            generateFRNode(head, answer + 1, fr.next);
        }
    }


    /**
     * Receives list commits: the committed node and the map built by prepareParams.
     */
    public interface OnFilterChangeListener {
        void onSelected(FilterRecorder filterrecorder, Map<String, Object> param);

    }

    /**
     * Receives range and 'more' commits; the recorder is the range tab's root, or null for 'more'.
     */
    public interface OnFilterCustomMoreListener {
        void onSelected(FilterRecorder filterrecorder, Map<String, Object> param);
    }

    public void setFilterListener(OnFilterChangeListener listener) {
        mFilterChangeListener = listener;
    }

    public void setFilterCostumTextListener(OnFilterCustomMoreListener listener) {
        mOnFilterCustomMoreListener = listener;
    }

    /**
     * @param index  需要查看第几个筛选项
     * @param isShow 表示筛选是否展开
     */
    public void showTabFilter(int index, FilterRecorder filterRecorder, boolean isShow) {
        // Opens tab index as if tapped, optionally preloading a chain. The snapshot is taken
        // before filterRecorder replaces the tab's chain, so cancelling restores the prior state,
        // and the tap handler then finds tempRecorder set and takes no second snapshot. Nothing
        // happens when that tab is already open; with isShow false the open tab is tapped again to
        // close it.
        if (index >= headLLID.length) {
            return;
        }
        if (isShow) {
            if (mFilterDetailLL.getVisibility() == View.GONE || headLLID[index] != (int) mFilterDetailLL.getTag()) {
                findKeyFromConfig(-1, index, 0);
                if (tempRecorder == null) {
                    tempRecorder = new FilterRecorder();
                    tempRecorder.setFilterRecorderData(mFilterRecorders[index]);
                    tempName = FilterFragment.this.getFilterText(index).getText().toString();
                }
                if (filterRecorder != null) {
                    mFilterRecorders[index] = filterRecorder;
                    if (!TextUtils.isEmpty(filterRecorder.filterName)) {
                        getFilterText(index).setText(filterRecorder.filterName);
                    }
                }
                mFilterTabs[index].performClick();
            }
        } else {
            if (mFilterDetailLL.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < headLLID.length; i++) {
                    if (headLLID[i] == (int) (mFilterDetailLL.getTag())) {
                        mFilterTabs[i].performClick();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Uses the cached sections when the stored JSON parses to a list of exactly count entries;
     * otherwise it fetches all five, and getMoreInfo rewrites the cache once every slot is filled.
     * Parse errors are swallowed and lead to a refetch.
     */
    private void getMapNewMoreSelection(final int count) {
        String spData = sp.getString("comprehensiveMapNewData", "");
        List<Map<String, Object>> params = null;
        try {
            params = gson.fromJson(spData, new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (ClassCastException | JsonSyntaxException e) {
        }
        List<Map<String, Object>> param = params;
        if (param != null && params.size() == count) {
            comprehensiveAdapter = new ComprehensiveAdapter(getActivity(), param, selectComprehensive);
            comprehensive_list.setAdapter(comprehensiveAdapter);
        } else {
            Map<String, Object> moreList[] = new Map[5];
            getMoreInfo(moreList, "类型", "projectTypes", "https://api.housing.example/apiv1/house/projectTypeFilter", 0, 5, "comprehensiveMapNewData");
            getMoreInfo(moreList, "销售状态", "projectStates", "https://api.housing.example/apiv1/house/getProjectStatusFilter", 1, 5, "comprehensiveMapNewData");
            getMoreInfo(moreList, "面积", "areas", "https://api.housing.example/apiv1/house/getProjectAreaFilter", 2, 5, "comprehensiveMapNewData");
            getMoreInfo(moreList, "环线", "looplines", "https://api.housing.example/apiv1/house/getLoopLineFilter", 3, 5, "comprehensiveMapNewData");
            getMoreInfo(moreList, "楼盘特色", "features", "https://api.housing.example/apiv1/house/getProjectFeatureFilter", 4, 5, "comprehensiveMapNewData");
        }
    }

    /**
     * Fetches seven sections on every opening; whichever response fills the last empty slot builds
     * the adapter with height type 1.
     */
    private void getNewMoreSelection(final int count) {
        Map<String, Object> moreList[] = new Map[7];
        getMoreInfo(moreList, "特色看房服务", "videos", "https://api.housing.example/apiv1/house/projectVideosFilter", 0, 7, "comprehensiveNewData");
        getMoreInfo(moreList, "类型", "projectTypes", "https://api.housing.example/apiv1/house/projectTypeFilter", 1, 7, "comprehensiveNewData");
        getMoreInfo(moreList, "销售状态", "projectStates", "https://api.housing.example/apiv1/house/getProjectStatusFilter", 2, 7, "comprehensiveNewData");
        getMoreInfo(moreList, "面积", "areas", "https://api.housing.example/apiv1/house/getProjectAreaFilter", 3, 7, "comprehensiveNewData");
        getMoreInfo(moreList, "排序", "orderKey", "https://api.housing.example/apiv1/house/getOrderFilter", 4, 7, "comprehensiveNewData");
        getMoreInfo(moreList, "环线", "looplines", "https://api.housing.example/apiv1/house/getLoopLineFilter", 5, 7, "comprehensiveNewData");
        getMoreInfo(moreList, "楼盘特色", "features", "https://api.housing.example/apiv1/house/getProjectFeatureFilter", 6, 7, "comprehensiveNewData");
    }

    /**
     * Two sections for the recruitment page, fetched on every opening.
     */
    private void getReMore() {
        Map<String, Object> moreList[] = new Map[2];
        getMoreInfo(moreList, "经验", "jobWorkingLifeType", "https://api.housing.example/apiv1/other/workingLifeFilter", 0, 2, "recruitment");
        getMoreInfo(moreList, "福利", "jobWelfareType", "https://api.housing.example/apiv1/other/jobWelfareFilter", 1, 2, "recruitment");
    }

    /**
     * Slot 1 is built locally from FilterUtil.getExclusiveState, while slots 0 and 2 are fetched.
     */
    private void getExclusiveSecond() {
        Map<String, Object> moreList[] = new Map[3];
        getMoreInfo(moreList, "面积（多选）", "areaIds", "https://api.housing.example/apiv1/house/viewHousesFilter", 0, 3, "exclusiveSecond");
        getMoreInfo(moreList, "楼层", "coFloor", "https://api.housing.example/apiv1/house/viewCooperationFloorFilter", 2, 3, "exclusiveSecond");

        List<Map<String, Object>> list = FilterUtil.getExclusiveState();
        Map<String, Object> map = new HashMap<>();
        map.put("selectName", "查成交（单选）");
        map.put("selectId", "saleState");
        map.put("selection", list);
        moreList[1] = map;

        // If both requests have already filled their slots by this point, their callbacks found
        // slot 1 empty and returned, so this loop builds the adapter; otherwise the later callback
        // builds it once all three slots are set.
        for (int i = 0; i < 3; i++) {
            if (moreList[i] == null)
                break;
            if (i == 2) {
                List list1 = Arrays.asList(moreList);
                comprehensiveAdapter = new ComprehensiveAdapter(getActivity(), list1, selectComprehensive);
                comprehensive_list.setAdapter(comprehensiveAdapter);
            }
        }
    }

    /**
     * A single local section under the id shopState, built without a request.
     */
    private void getExclusiveShop() {
        List<Map<String, Object>> list = FilterUtil.getExclusiveState();
        Map<String, Object> map = new HashMap<>();
        map.put("selectName", "查成交（单选）");
        map.put("selectId", "shopState");
        map.put("selection", list);

        List<Map<String, Object>> list1 = new ArrayList<>();
        list1.add(map);
        comprehensiveAdapter = new ComprehensiveAdapter(getActivity(), list1, selectComprehensive);
        comprehensive_list.setAdapter(comprehensiveAdapter);
    }

    /**
     * Bounded by the four recorder tabs, so tab 4's label cannot be set here.
     */
    public void setTabName(String name, int tabIndex) {
        if (mFilterRecorders.length <= tabIndex) {
            return;
        }
        mFilterTexts[tabIndex].setText(name);
    }

    /**
     * 删除“来源”筛选项
     */
    private List<Map<String, Object>> removeSource(List<Map<String, Object>> list) {
        // Removes the first section titled "来源" in place and returns the same list.
        Map<String, Object> map = null;
        for (int i = 0; i < list.size(); i++) {
            map = list.get(i);
            if ("来源".equals(map.get("selectName"))) {
                list.remove(i);
                break;
            }
        }
        return list;
    }

    /**
     * Three sections for non-deal shop pages, cached under comprehensiveSYData.
     */
    private void getSYMoreSelection(final int count) {
        Map<String, Object> moreList[] = new Map[3];
        getMoreInfo(moreList, "类型", "shopType", "https://api.housing.example/apiv1/house/getShopTypeFilter", 0, 3, "comprehensiveSYData");
        getMoreInfo(moreList, "特色", "houseTrait", "https://api.housing.example/apiv1/house/getShopTraits", 1, 3, "comprehensiveSYData");
        getMoreInfo(moreList, "来源", "memberType", "https://api.housing.example/apiv1/house/getMemberTypeNew", 2, 3, "comprehensiveSYData");
    }

    private void getXZLMoreSelection(final int count) {
        Map<String, Object> moreList[] = new Map[4];
        getMoreInfo(moreList, "类型", "categoryId", "https://api.housing.example/apiv1/house/officeTypeFilter", 0, 4, "comprehensiveXZLData");
        getMoreInfo(moreList, "特色", "houseTrait", "https://api.housing.example/apiv1/house/officeTraitFilter", 1, 4, "comprehensiveXZLData");
        getMoreInfo(moreList, "装修", "fitment", "https://api.housing.example/apiv1/house/officeFitmentFilter", 2, 4, "comprehensiveXZLData");
        getMoreInfo(moreList, "来源", "memberType", "https://api.housing.example/apiv1/house/getMemberTypeNew", 3, 4, "comprehensiveXZLData");
    }

    private void getZfMoreSelection(final int count) {
        Map<String, Object> moreList[] = new Map[4];
        getMoreInfo(moreList, "租房类型", "rentalTypeId", "https://api.housing.example/apiv1/house/getBedAndRentFilter", 0, 4, "comprehensiveZfData");
        getMoreInfo(moreList, "装修", "fitmentType", "https://api.housing.example/apiv1/house/getFitmentFilter", 1, 4, "comprehensiveZfData");
        getMoreInfo(moreList, "特色", "houseTrait", "https://api.housing.example/apiv1/house/getRentTraits", 2, 4, "comprehensiveZfData");
        getMoreInfo(moreList, "来源", "sourceId", "https://api.housing.example/apiv1/house/memberTypeFilter", 3, 4, "comprehensiveZfData");
    }

    /**
     * Current 'more' selections keyed by section id. The commit button replaces the map with the
     * adapter's result, save and fetch persist it, and handleParam merges it into range
     * submissions.
     */
    Map<String, Object> selectComprehensive = new HashMap<>();

    /**
     * A cached response is used whole and no request is made; otherwise the response is cached and
     * its content listed.
     */
    private void getDealSYMoreSelection() {
        String spData = sp.getString("comprehensiveDealSYData", "");
        Map<String, Object> params = gson.fromJson(spData, new TypeToken<Map<String, Object>>() {}.getType());
        if (params != null) {
            List<Map<String, Object>> filterDism = (List<Map<String, Object>>) params.get("content");
            this.comprehensiveAdapter = new ComprehensiveAdapter(getActivity(), filterDism, selectComprehensive);
            comprehensive_list.setAdapter(comprehensiveAdapter);
            return;
        }
        RequestHelper.httpRequire(getActivity(), null, "https://api.housing.example/apiv1/house/shopOtherFilter", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                sp.edit().putString("comprehensiveDealSYData", gson.toJson(response)).commit();
                List<Map<String, Object>> filterDism = (List<Map<String, Object>>) response.get("content");
                comprehensiveAdapter = new ComprehensiveAdapter(getActivity(), filterDism, selectComprehensive);
                comprehensive_list.setAdapter(comprehensiveAdapter);
            }

            @Override
            public void doFail(int case_neg1) {

            }
        }, false);
    }

    /**
     * 获取更多筛选信息
     *
     * @param moreList 筛选缓存集合
     * @param single   筛选名称
     * @param id       筛选id
     * @param url      筛选接口url
     * @param i        筛选条件在筛选缓存集合中下标
     * @param sum      筛选条件总数
     * @param spName   缓存到SharedPreferences的key
     */
    private void getMoreInfo(final Map<String, Object>[] moreList, final String single, final String id, String url, final int i, final int sum, final String spName) {
        // Each response fills slot i of moreList with a section map {selectName, selectId,
        // selection}. After every success the slots are scanned and the scan stops at the first
        // empty one, so only the response completing the set caches it under spName and builds the
        // adapter, whatever order responses arrive in. A failed request leaves its slot empty and
        // the panel is not built.
        RequestHelper.httpRequire(getActivity(), null, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {

                List<Map<String, Object>> params = (List<Map<String, Object>>) response.get("content");

                // On the exclusive second page, slot 0's selections are taken from the sixth
                // content entry when that entry's id is areaIds.
                if ("exclusiveSecond".equals(spName)
                        && i == 0 && "areaIds".equals(params.get(5).get("selectId"))) {
                    params = (List<Map<String, Object>>) params.get(5).get("selection");
                }
                Map<String, Object> map = new HashMap<>();
                map.put("selectName", single);
                map.put("selectId", id);
                map.put("selection", params);
                moreList[i] = map;
                for (int x = 0; x < moreList.length; x++) {
                    if (moreList[x] == null)
                        return;
                    if (x == moreList.length - 1) {
                        List<Map<String, Object>> moreFilters = Arrays.asList(moreList);
                        sp.edit().putString(spName, gson.toJson(moreFilters)).commit();

                        comprehensiveAdapter = new ComprehensiveAdapter(getActivity(), moreFilters, selectComprehensive);
                        if ("comprehensiveNewData".equals(spName)) {
                            comprehensiveAdapter.setHeightType(1);
                        }
                        comprehensive_list.setAdapter(comprehensiveAdapter);
                    }
                }
            }

            @Override
            public void doFail(int case_neg1) {

            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Clears both the adapter's marks and the stored selections; the listener hears
            // nothing until commit.
            case R.id.filter_comprehensive_clean:
                if (comprehensiveAdapter != null) {
                    comprehensiveAdapter.cleanSelection();
                }
                if (selectComprehensive != null)
                    selectComprehensive.clear();

                break;
            case R.id.filter_comprehensive_commit:
                if (comprehensiveAdapter != null) {
                    // The adapter's result replaces the stored map and is sent with a null
                    // recorder; tab 4 turns orange when anything is selected and black otherwise.
                    selectComprehensive = comprehensiveAdapter.getSelectedFeature();
                    mOnFilterCustomMoreListener.onSelected(null, selectComprehensive);
                    filterShow(View.GONE);
                    customText.setVisibility(View.GONE);
                    comprehensive_content.setVisibility(View.GONE);
                    showIndicator(false, 4);
                    if (mCheckShowFilter != null)
                        mCheckShowFilter.onCheck(false);
                    if (selectComprehensive != null && selectComprehensive.size() > 0) {
                        // 变换颜色
                        getFilterText(4).setTextColor(0xFFFF5200);
                    } else {
                        // 变成默认颜色
                        getFilterText(4).setTextColor(Color.BLACK);
                    }
                } else {
                    // Without a loaded panel the stored selections are sent as they are;
                    // setSelection relies on this path to report its edits.
                    mOnFilterCustomMoreListener.onSelected(null, selectComprehensive);
                    // 变成默认颜色
                    getFilterText(4).setTextColor(Color.BLACK);
                }

                break;
            // A tap below the panel dismisses it: the keyboard is hidden, every tab header reset,
            // and the open tab's unsubmitted choices restored.
            case R.id.filter_fragment_layout_bottom:
                if (mFilterDetailLL.getVisibility() == View.VISIBLE) {
                    if (imm == null){
                        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                    filterShow(View.GONE);
                    for (int z = 0; z < ll_all.getChildCount(); z++) {
                        // Children of ll_all that are not a LinearLayout holding a TextView and an
                        // ImageView are passed over by the catch.
                        try {
                            LinearLayout temp = (LinearLayout) ll_all.getChildAt(z);
                            ((TextView) temp.getChildAt(0)).setTextColor(0xff333333);
                            ((ImageView) temp.getChildAt(1)).setImageResource(R.drawable.page_list_lmenu_icon_down);
                        } catch (Exception e) {
                        }
                    }
                    if (mCheckShowFilter != null)
                        mCheckShowFilter.onCheck(false);
                    // 如果二级列表有选中的项目，要重置
                    for (int z = 0; z < headLLID.length; z++) {
                        if (headLLID[z] == (int) (mFilterDetailLL.getTag())) {
                            setOriginData(z);
                            break;
                        }
                    }
                }
                break;
            // Clears the list choice and both inputs, then marks the clear; clearStatus is set
            // after the setText calls because the watcher resets it to 0 on each change.
            case R.id.filter_normal_clean:
                clearList();
                customTextMin.setText("");
                customTextMax.setText("");
                clearStatus = 1;
                break;
            case R.id.filter_normal_commit: {
                // After a clear, commit sends an empty range when the tab had one, or else the
                // regenerated default chain through HandleLastMenuItemClick.
                if (1 == clearStatus) {
                    if (customParam != null && customParam.size() > 0) {
                        customParam.clear();
                        handleParam(showCustomTextKind, "", "");
                    } else {
                        FilterRecorder recorder = mFilterRecorders[selectPosition];
                        while (recorder.hasNext()) {
                            recorder = recorder.next;
                        }
                        HandleLastMenuItemClick(recorder);
                    }
                    clearStatus = 0;
                    customParam = null;
                    return;
                }
                String min = customTextMin.getText().toString().trim();
                String max = customTextMax.getText().toString().trim();
                String minTemp = null;
                String maxTemp = null;
                if (customParam != null) {
                    minTemp = (String) customParam.get("minPrice");
                    maxTemp = (String) customParam.get("maxPrice");
                }
                // Range inputs win when shown and either bound is typed now or was stored before,
                // so submitting empty inputs still clears an earlier range.
                if (customText.getVisibility() == View.VISIBLE && (!TextUtils.isEmpty(min)
                        || !TextUtils.isEmpty(max) || !TextUtils.isEmpty(minTemp) || !TextUtils.isEmpty(maxTemp))) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                    }
                    handleParam(showCustomTextKind, min, max);
                    return;
                }
                // Otherwise the tail of the selected tab's chain is committed.
                FilterRecorder recorder = mFilterRecorders[selectPosition];
                while (recorder.hasNext()) {
                    recorder = recorder.next;
                }
                int[] conf = findKeyFromConfig(recorder.filterType, -1, -1);
                // For the select-type-1 keys the column adapter's getSelectData is called first;
                // if the tail has a successor at that point, that node is committed instead.
                if (mPageKind == PageType.CONTENT_SECOND_HOUSE_LIST || mPageKind == PageType.CONTENT_RENT_LIST || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_SECOND) {
                    int key = conf[INDEX_KEY];
                    if (key == 48 || key == 46 || key == 9 || key == 37 || key == 80) {
                        FilterListVHAdapter fa = (FilterListVHAdapter) mListViews[conf[INDEX_POSITION]].getAdapter();
                        fa.getSelectData();
                        if (recorder.hasNext()) {
                            recorder = recorder.next;
                        }
                    }
                }
                HandleLastMenuItemClick(recorder);
                break;
            }
        }
    }

    /**
     * Acts only when the selected tab's root holds a choice: the root is wiped, the chain rebuilt
     * with defaults and the columns reloaded. Deeper choices under an empty root are left alone.
     */
    private void clearList() {
        // 清除，或者取消
        if (!TextUtils.isEmpty(mFilterRecorders[selectPosition].filterName) || !TextUtils.isEmpty(mFilterRecorders[selectPosition].filterId)) {
            mFilterRecorders[selectPosition].filterName = null;
            mFilterRecorders[selectPosition].filterId = null;
            mFilterRecorders[selectPosition].clearNext();
            generateFRNode(selectPosition, 0, mFilterRecorders[selectPosition]);
            showItemList(mFilterRecorders[selectPosition]);
        }
    }

    /**
     * Every show or hide also reports the visibility constant to the reply listener.
     */
    private void filterShow(int visibility) {
        mFilterDetailLL.setVisibility(visibility);
        if (null != clicklistener)
            clicklistener.reply(visibility);
    }

    /**
     * Stores the page kind read by showItemList, closes the panel, resets all indicators and fixes
     * tab 1's label for shop and office kinds; before the tab labels exist it only stores the
     * kind.
     */
    public void updateConfig(int type) {
        this.type = type;
        if (mFilterTexts != null && mFilterTexts[1] != null) {
            filterShow(View.GONE);
            showIndicatorAll();
            switch (type) {
                case PageType.CONTENT_SHOP_HOUSE_LIST:
                    if (!"总价".equals(mFilterTexts[1].getText().toString().trim())) {
                        mFilterTexts[1].setText("总价");
                    }
                    break;
                case PageType.CONTENT_PAGE_OFFICE_LIST:
                    if (!"租金".equals(mFilterTexts[1].getText().toString().trim())) {
                        mFilterTexts[1].setText("租金");
                    }
                    break;
                case PageType.CONTENT_SHOP_RENT_HOUSE_LIST:
                case PageType.CONTENT_SHOP_OUT_HOUSE_LIST:
                    if (!"租金".equals(mFilterTexts[1].getText().toString().trim())) {
                        mFilterTexts[1].setText("租金");
                    }
                    break;
                case PageType.CONTENT_PAGE_OFFICE_RENT_LIST:
                    if (!"总价".equals(mFilterTexts[1].toString().trim())) {
                        mFilterTexts[1].setText("总价");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // show item list
    private void showItemList(FilterRecorder record) {
        // Loads every column of a chain, root first, recursing along next. The range tab's root
        // loads only its own column, with its id and param. For shop and office kinds the active
        // table is swapped and paired keys remapped; e.g. on a non-deal shop rent page key 59
        // becomes 60, the tab 1 key of FILTER_SHOP_MAP_ITEM_CONFIG2, so the lookup finds a row.
        if ((mRecorder != null && record.filterType == mRecorder.filterType)) {
            showItemList(record.filterType, record.filterId, null, record.param);
        } else {
            switch (this.type) {
                case PageType.CONTENT_SHOP_HOUSE_LIST:
                    if (isDealShop) {
                        mCurrentConfig = FILTER_SHOP_DEAL_ITEM_CONFIG;
                    } else {
                        mCurrentConfig = FILTER_SHOP_MAP_ITEM_CONFIG;
                    }
                    showItemList(record.filterType != 59 && record.filterType != 60 ? record.filterType : 59, record.filterId,
                            record.filterName, record.param);
                    break;
                case PageType.CONTENT_SHOP_RENT_HOUSE_LIST:
                    if (isDealShop) {
                        mCurrentConfig = FILTER_SHOP_DEAL_ITEM_CONFIG2;
                    } else {
                        mCurrentConfig = FILTER_SHOP_MAP_ITEM_CONFIG2;
                    }
                    showItemList(record.filterType != 59 ? record.filterType : 60, record.filterId,
                            record.filterName, record.param);
                    break;
                case PageType.CONTENT_SHOP_OUT_HOUSE_LIST:
                    if (isDealShop) {
                        mCurrentConfig = FILTER_SHOP_DEAL_ITEM_CONFIG2;
                    } else {
                        mCurrentConfig = FILTER_SHOP_MAP_ITEM_CONFIG2;
                    }
                    showItemList(record.filterType != 59 ? record.filterType : 60, record.filterId,
                            record.filterName, record.param);
                    break;
                case PageType.CONTENT_PAGE_OFFICE_LIST:
                    mCurrentConfig = FILTER_OFFICE_ITEM_CONFIG2;
                    showItemList(record.filterType != 63 ? record.filterType : 64, record.filterId,
                            record.filterName, record.param);
                    break;
                case PageType.CONTENT_PAGE_OFFICE_RENT_LIST:
                    mCurrentConfig = FILTER_OFFICE_ITEM_CONFIG;
                    showItemList(record.filterType != 63 && record.filterType != 64 ? record.filterType : 63, record.filterId,
                            record.filterName, record.param);
                    break;
                default:
                    showItemList(record.filterType, record.filterId,
                            record.filterName, record.param);

            }
            if (record.hasNext()) {
                showItemList(record.next);
            }
        }

    }

    private void showItemList(int filterType, String filterId,
                              String filterName, Map<String, Object> param) {
        // Hides this column and every column to its right before loading, so stale deeper columns
        // vanish until reloaded. An id, when present, marks the selection, otherwise the name
        // does; the result arrives in falListener.
        int[] conf = findKeyFromConfig(filterType, -1, -1);
        for (int i = conf[INDEX_POSITION]; i < mListViews.length; i++) {
            mListViews[i].setVisibility(View.GONE);
        }
        FilterUtil.setCustomFilterData(customFilterData);
        if (filterId != null) {
            FilterUtil.generateFilterAdapter(getActivity(), filterType,
                    filterId, param, falListener);
        } else {
            FilterUtil.generateFilterAdapter(getActivity(), filterType,
                    filterName, param, falListener);
        }
    }

    /**
     * 添加二级页当中需要屏蔽的选项，建议不要重复添加
     *
     * @param FilterKey 实际上是要查询的tag
     *
     */
    public void addFilterItemBan(int FilterKey, String[] fKey) {
        // A later call for the same key replaces the earlier ban list.
        itemBan.put(FilterKey, fKey);
    }

    /**
     * Shows one column per node in the selected tab's chain with equal weight and hides the rest;
     * a root plus one node gives columns 0 and 1 at weight 1 each.
     */
    private synchronized void layoutList(int count) {
        int number = 1;
        FilterRecorder recorder = mFilterRecorders[selectPosition];
        while (recorder.hasNext()) {
            recorder = recorder.next();
            number++;
        }
        for (RecyclerView v : mListViews) {
            v.setVisibility(View.GONE);
        }
        for (int i = 0; i < number; i++) {
            mListViews[i].setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layRes = (LinearLayout.LayoutParams) mListViews[i].getLayoutParams();
            layRes.weight = 1f;
            mListViews[i].setLayoutParams(layRes);
        }
    }

    /**
     * For a MAX_PATH_NONE column the chosen id is parsed as an integer and becomes the next
     * column's key, so such ids must be numeric; column 2 is emptied before the next column loads.
     */
    private void handle1stItemClick(FilterRecorder record) {
        record.next = new FilterRecorder(Integer.valueOf(record.filterId));
        mListViews[2].setAdapter(null);
        showItemList(record.next);
    }

    /**
     * Maps a parent key to the key of its next column; keys 2 and 1 also remember the chosen name
     * for the subway and school labels. With an id, the child gets it as param and loads; without
     * one, key 86 on the manage pages commits instead.
     */
    private void HandleL2MenuItemClick(FilterRecorder record) {
        FilterRecorder nextRecorder = new FilterRecorder();
        if (2 == record.filterType) {
            nextRecorder.filterType = 9;
            subwayName = record.filterName;
        } else if (1 == record.filterType) {
            nextRecorder.filterType = 10;
            schoolName = record.filterName;
        } else if (36 == record.filterType) {
            nextRecorder.filterType = 35;
        } else if (38 == record.filterType) {
            nextRecorder.filterType = 37;
        } else if (68 == record.filterType) {
            nextRecorder.filterType = 37;
        } else if (47 == record.filterType || 81 == record.filterType) {
            nextRecorder.filterType = 46;
        } else if (43 == record.filterType) {
            nextRecorder.filterType = 45;
        } else if (83 == record.filterType) {
            nextRecorder.filterType = 84;
        }
        if (!TextUtils.isEmpty(record.filterId)) {
            nextRecorder.param = new HashMap<>();
            nextRecorder.param.put(FilterUtil.getDetailsParamKey(record.filterType), record.filterId);
            record.next = nextRecorder;
            showItemList(record.next);
        } else if ((mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) && record.filterType == 86) {
            HandleLastMenuItemClick(record);
        }
    }

    private void handleItemClick(int filterType, String filterId, String filterName, double latitude, double longitude) {
        // Writes a click into the node for the clicked key's column and drops everything below it,
        // then continues by path type: open a child column, commit, or wait for the commit button.
        String showName = filterName;
        int[] conf = findKeyFromConfig(filterType, -1, -1);
        if (conf == null) {
            return;
        }
        FilterRecorder record = mFilterRecorders[conf[INDEX_FR]];
        // Comma-joined multi-choices show as a count; e.g. "a,b,c" on tab 1 whose root label is 售价
        // shows "售价(3)". Tab 0 uses the root's chosen name instead when its first row is
        // MAX_PATH_NONE and the root has a name.
        if (!"不限".equals(filterName) && !"全部".equals(filterName) && filterName.contains(",")) {
            String[] names = filterName.split(",");
            if (conf[INDEX_FR] != 0) {
                showName = record.filterLastName + "(" + names.length + ")";
            } else if (findKeyFromConfig(-1, 0, 0)[INDEX_MAX] == MAX_PATH_NONE) {
                if (!TextUtils.isEmpty(record.filterName)) {
                    showName = record.filterName + "(" + names.length + ")";
                }
            } else {
                showName = record.filterLastName + "(" + names.length + ")";
            }
        }
        // Picking from the list on the range tab discards the typed range.
        if (mRecorder != null && record.filterType == mRecorder.filterType) {
            customTextMin.setText("");
            customTextMax.setText("");
            customParam.clear();
        }
        String lastName = record.filterName;
        // Walks to the column's node; lastName ends as the parent node's name, e.g. the column 1
        // node's name for column 2, and the root's name for column 1.
        for (int i = 0; i < conf[INDEX_POSITION]; i++) {
            record = record.next;
            if (i < conf[INDEX_POSITION] - 1) {
                lastName = record.filterName;
            }
        }
        record.filterType = filterType;
        record.filterId = filterId;
        record.filterName = showName;
        record.latitude = latitude;
        record.longitude = longitude;
        if (conf[INDEX_POSITION] != 0) {
            record.filterLastName = lastName;
        }
        // Deeper choices depend on this one, so they are discarded.
        record.clearNext();
        clearStatus = 0;
        int maxPath = conf[INDEX_MAX];
        // MAX_PATH_NONE opens a keyed column, and a path longer than column + 1 opens a mapped
        // child; final columns commit at once only for key 86 on manage pages and on the report
        // page.
        if (maxPath == MAX_PATH_NONE) {
            handle1stItemClick(record);
        } else if (maxPath > conf[INDEX_POSITION] + 1) {
            HandleL2MenuItemClick(record);
        } else if ((mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) && record.filterType == 86 || mPageKind == PageType.CONTENT_PAGE_REPORT_PROCESS) {
            HandleLastMenuItemClick(record);
        }
        // A final-column 全部 under key 9 or 10 labels the tab with the parent's remembered name.
        if (conf[INDEX_MAX] == conf[INDEX_POSITION] + 1 && 9 == record.filterType && "全部".equals(record.filterName)) {
            mFilterTexts[conf[INDEX_FR]].setText(subwayName);
        } else if (conf[INDEX_MAX] == conf[INDEX_POSITION] + 1 && 10 == record.filterType && "全部".equals(record.filterName)) {
            mFilterTexts[conf[INDEX_FR]].setText(schoolName);
        } else if ((mPageKind == PageType.CONTENT_SHOP_HOUSE_LIST || mPageKind == PageType.CONTENT_SHOP_RENT_HOUSE_LIST || mPageKind == PageType.CONTENT_SHOP_OUT_HOUSE_LIST) && 1 == conf[INDEX_FR]
                && !mFilterTexts[1].getText().toString().equals(record.filterName) && isDealShop) {
            // On deal-shop pages a changed tab 1 choice switches type, which showItemList reads to
            // pick its table, and relabels tab 2; any name other than the first two counts as the
            // third kind.
            if (record.filterName.equals("商铺出售")) {
                type = PageType.CONTENT_SHOP_HOUSE_LIST;
                mFilterTexts[2].setText("总价");
            } else if (record.filterName.equals("出租转租")) {
                type = PageType.CONTENT_SHOP_RENT_HOUSE_LIST;
                mFilterTexts[2].setText("租金");
            } else {
                type = PageType.CONTENT_SHOP_OUT_HOUSE_LIST;
                mFilterTexts[2].setText("租金");
            }
        }
    }

    private void showCustomTextView(int id, int index) {
        // Range inputs appear for tab 1 on the listed list and map kinds, tab 2 on the second-hand
        // map and manage pages, and tab 3 on the map rent-all page; any other tap hides them.
        if ((mPageKind == PageType.CONTENT_SECOND_HOUSE_LIST || mPageKind == PageType.CONTENT_PLOT_LIST || mPageKind == PageType.CONTENT_SECOND_MAP || mPageKind == PageType.CONTENT_RENT_LIST || mPageKind == PageType.CONTENT_PAGE_RENT_DEAL_LIST
                || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_SECOND || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_SHOP || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) && headLLID[1] == id
                || (mPageKind == PageType.CONTENT_SECOND_MAP || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) && headLLID[2] == id
                || mPageKind == PageType.CONTENT_MAP_RENT_ALL_LIST && headLLID[3] == id) {
            // Binds the inputs to this tab: its label, root, index and stored range map from
            // customParams.
            showCustomTextKind = mPageKind;
            showCustomTextTv = mFilterTexts[index];
            mRecorder = mFilterRecorders[index];
            selectPosition = index;
            Map<String, Object> param = customParams[index];
            if (param == null)
                param = customParams[index] = new HashMap<>();
            customParam = param;
            // A stored range holds the two entries written by handleParam, and keys containing min
            // fill the lower input. Non-empty text fires textWatcher, which runs clearList on this
            // tab.
            if (param.size() == 2) {
                for (Map.Entry<String, Object> p :
                        param.entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) p.getValue())) {
                        if (p.getKey().contains("min")) {
                            customTextMin.setText((CharSequence) p.getValue());
                        } else {
                            customTextMax.setText((CharSequence) p.getValue());
                        }
                    } else {
                        if (p.getKey().contains("min")) {
                            customTextMin.setText("");
                        } else {
                            customTextMax.setText("");
                        }
                    }

                }
            } else {
                customTextMin.setText("");
                customTextMax.setText("");
            }
            customText.setVisibility(View.VISIBLE);
            String string;
            customTextMin.setHint("最低价");
            customTextMax.setHint("最高价");
            if (mPageKind == PageType.CONTENT_PLOT_LIST) {
                customFilterName = "均价";
                string = "均价区间（元）";
            } else if (mPageKind == PageType.CONTENT_SECOND_MAP && headLLID[2] == id ||
                    (mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND || mPageKind == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) && headLLID[1] == id) {
                customFilterName = "面积";
                customTextMin.setHint("最小面积");
                customTextMax.setHint("最大面积");
                string = "面积区间（㎡）";
            } else if (mPageKind == PageType.CONTENT_MAP_RENT_ALL_LIST && headLLID[3] == id ||
                    (mPageKind == PageType.CONTENT_RENT_LIST || mPageKind == PageType.CONTENT_PAGE_RENT_DEAL_LIST) && headLLID[1] == id) {
                customFilterName = "租金";
                string = "价格区间（元）";
            } else {
                customFilterName = "价格";
                string = "价格区间（万）";
            }
            SpannableString spannableString = new SpannableString(string);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff999999);
            // The last three characters, the bracketed unit, are drawn grey; e.g. 价格区间（万） greys
            // （万）.
            spannableString.setSpan(foregroundColorSpan, string.length() - 3, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            customTextUnit.setText(spannableString);
        } else {
            customText.setVisibility(View.GONE);
        }
    }

    /**
     * Told true when a tab opens the panel and false when the panel closes through a tab tap, a
     * 'more' commit, a tap below it or hideAll.
     */
    public interface CheckShowFilter {
        void onCheck(boolean isShown);
    }

    public void setShowFilter(CheckShowFilter checkShowFilter) {
        mCheckShowFilter = checkShowFilter;
    }

    /**
     * Out-of-range indices, including -1 before any tab was shown, are logged and ignored.
     */
    private void showIndicator(boolean show, int index) {
        if (index < 0 || index >= mFilterTabs.length) {
            Log.e("showIndicator", "Wrong position of the indicator!");
            return;
        }
        if (show) {
            // Lights tab index orange with the raised arrow after resetting the previous tab.
            if (mPrevPosition != -1 && mPrevPosition != index) {
                ImageView pPicv = (ImageView) mFilterTabs[mPrevPosition].getChildAt(1);
                pPicv.setImageResource(R.drawable.page_list_lmenu_icon_down);
                TextView pText = (TextView) mFilterTabs[mPrevPosition].getChildAt(0);
                pText.setTextColor(Color.parseColor("#000000"));
            }
            mPrevPosition = index;
            ImageView Picv = (ImageView) mFilterTabs[mPrevPosition].getChildAt(1);
            Picv.setImageResource(R.drawable.page_list_lmenu_icon_on);
            TextView Text = (TextView) mFilterTabs[mPrevPosition].getChildAt(0);
            Text.setTextColor(Color.parseColor("#FF5200"));
            if (index > mHeadLLIDLength - 1) {
                int length = headLLID.length;
            }
        } else {
            // Closing sets the arrow on tab index but colours the text of the tab in
            // mPrevPosition, orange for tab 4 while 'more' selections exist.
            ImageView Picv = (ImageView) mFilterTabs[index].getChildAt(1);
            Picv.setImageResource(R.drawable.page_list_lmenu_icon_down);
            TextView Text = (TextView) mFilterTabs[mPrevPosition].getChildAt(0);
            if (4 == index && selectComprehensive != null && selectComprehensive.size() != 0) {
                Text.setTextColor(0xFFFF5200);
            } else
                Text.setTextColor(Color.parseColor("#000000"));
        }
    }

    // hide indicator
    public void hideAll() {
        // Does nothing until a tab has been shown, or while the panel is closed.
        if (mPrevPosition != -1 && mFilterDetailLL.getVisibility() == View.VISIBLE) {
            filterShow(View.GONE);
            customText.setVisibility(View.GONE);
            comprehensive_content.setVisibility(View.GONE);
            mCheckShowFilter.onCheck(false);
            showIndicator(false, mPrevPosition);
        }
    }

    /**
     * Unlike hideAll, leaves the range inputs and 'more' content as they are and does not notify
     * CheckShowFilter.
     */
    public void hideFilter() {
        filterShow(View.GONE);
        showIndicator(false, mPrevPosition);
    }

    /**
     * Resets every tab header to the lowered arrow and black text.
     */
    private void showIndicatorAll() {
        for (int i = 0; i < mFilterTabs.length; i++) {
            ImageView pPicv = (ImageView) mFilterTabs[i].getChildAt(1);
            pPicv.setImageResource(R.drawable.page_list_lmenu_icon_down);
            TextView pText = (TextView) mFilterTabs[i].getChildAt(0);
            pText.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Commits: the snapshot is dropped so later closes do not roll back, and the listener gets the
     * committed node plus parameters built from all chains, which also relabels the selected tab's
     * header.
     */
    private void HandleLastMenuItemClick(FilterRecorder record) {
        if (tempRecorder != null) {
            tempRecorder = null;
        }
        mFilterChangeListener.onSelected(record, prepareParams(mFilterRecorders[selectPosition]));
        filterShow(View.GONE);
        showIndicator(false, mPrevPosition);
    }

    /**
     * Validates, labels and submits a typed range; when both bounds are present max must not be
     * below min. The unit follows the page kind and the bound tab: 万 for the first group of kinds,
     * 元 for plot and rent kinds, ㎡ for area tabs. Example: min 100 and max empty on the
     * second-hand list gives 100万以上.
     */
    private void handleParam(int mode, String min, String max) {
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            if (Double.valueOf(max) < Double.valueOf(min)) {
                PromptHelperB.displayMessage(getActivity(), customFilterName + "的最大值不能小于" + customFilterName + "的最小值");
                return;
            }
        }
        // The submission carries the current 'more' selections merged with the range.
        Map<String, Object> param = new HashMap<>();
        if (selectComprehensive != null)
            param.putAll(selectComprehensive);
        if (mode == PageType.CONTENT_SECOND_HOUSE_LIST || (mode == PageType.CONTENT_SECOND_MAP && showCustomTextTv.equals(mFilterTexts[1]))
                || ((mode == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND || mode == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) && showCustomTextTv.equals(mFilterTexts[2]))
                || mode == PageType.CONTENT_PAGE_EXCLUSIVE_SECOND || mode == PageType.CONTENT_PAGE_EXCLUSIVE_SHOP) {
            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                showCustomTextTv.setText(min + "万-" + max + "万");
            } else if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                showCustomTextTv.setText(customFilterName);
            } else if (TextUtils.isEmpty(min)) {
                showCustomTextTv.setText(max + "万以下");
            } else {
                showCustomTextTv.setText(min + "万以上");
            }
            // Saved in the tab's customParams map so reopening refills the inputs; the bound
            // root's list choice is wiped because the range replaces it.
            customParam.put("minPrice", min);
            customParam.put("maxPrice", max);
            param.putAll(customParam);
            mOnFilterCustomMoreListener.onSelected(mRecorder, param);
            mRecorder.filterId = null;
            mRecorder.filterName = null;
        } else if (mode == PageType.CONTENT_PLOT_LIST || mode == PageType.CONTENT_MAP_RENT_ALL_LIST || mode == PageType.CONTENT_RENT_LIST || mode == PageType.CONTENT_PAGE_RENT_DEAL_LIST) {
            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                showCustomTextTv.setText(min + "元-" + max + "元");
            } else if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                showCustomTextTv.setText(customFilterName);
            } else if (TextUtils.isEmpty(min)) {
                showCustomTextTv.setText(max + "元以下");
            } else {
                showCustomTextTv.setText(min + "元以上");
            }
            customParam.put("minPrice", min);
            customParam.put("maxPrice", max);
            param.putAll(customParam);
            mOnFilterCustomMoreListener.onSelected(mRecorder, param);
            mRecorder.filterId = null;
            mRecorder.filterName = null;
        } else if ((mode == PageType.CONTENT_SECOND_MAP && showCustomTextTv.equals(mFilterTexts[2]))
                || ((mode == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND || mode == PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP) && showCustomTextTv.equals(mFilterTexts[1]))) {
            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                showCustomTextTv.setText(min + "㎡-" + max + "㎡");
            } else if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                showCustomTextTv.setText(customFilterName);
            } else if (TextUtils.isEmpty(min)) {
                showCustomTextTv.setText(max + "㎡以下");
            } else {
                showCustomTextTv.setText(min + "㎡以上");
            }
            customParam.put("minArea", min);
            customParam.put("maxArea", max);
            param.putAll(customParam);
            mOnFilterCustomMoreListener.onSelected(mRecorder, param);
            mRecorder.filterId = null;
            mRecorder.filterName = null;
        }

        // Closing drops the snapshot and the customParam reference; the map itself stays in
        // customParams.
        filterShow(View.GONE);
        showIndicator(false, mPrevPosition);
        if (tempRecorder != null) {
            tempRecorder = null;
        }
        customParam = null;
    }


    /**
     * Range maps indexed by tab, created on first use by showCustomTextView.
     */
    private Map<String, Object>[] customParams = new Map[5];

    /**
     * Builds the request map from every chain. Each node outside MAX_PATH_NONE adds
     * FilterUtil.getParamKey(type) → id and that key plus "name" → name when it has an id or its
     * name is 不限; a later chain overwrites an equal key. The chain whose root key equals record's
     * also relabels its tab: chosen name, parent name when nothing is chosen, or a NONE node's own
     * name when no child choice follows.
     */
    private Map<String, Object> prepareParams(FilterRecorder record) {
        Map<String, Object> params = new HashMap<>();
        int[] conf;
        String paramsKey;
        for (FilterRecorder temp : mFilterRecorders) {
            FilterRecorder current = temp;
            while (true) {
                conf = findKeyFromConfig(current.filterType, -1, -1);
                if (conf == null) {
                    break;
                }
                if (conf[INDEX_MAX] != MAX_PATH_NONE) {
                    paramsKey = FilterUtil.getParamKey(current.filterType);
                    if (!TextUtils.isEmpty(paramsKey) && !isIgnoreParam(current)
                            && (!TextUtils.isEmpty(current.filterId) || "不限".equals(current.filterName))) {
                        params.put(paramsKey, current.filterId);
                        params.put(paramsKey + "name", current.filterName);
                        double latitude = current.latitude;
                        double longitude = current.longitude;
                        if (temp != null && record.filterType == temp.filterType) {
                            if ("不限".equals(current.filterLastName)) {
                                mFilterTexts[conf[FilterFragment.INDEX_FR]].setText(current.filterLastName);
                            } else {
                                mFilterTexts[conf[FilterFragment.INDEX_FR]].setText(current.filterName);
                            }
                            Log.d("FilterFragment", "conf[INDEX_FR]:" + conf[FilterFragment.INDEX_FR]);
                            Log.d("FilterFragment", current.filterLastName);
                        }
                    } else if (temp != null && record.filterType == temp.filterType) {
                        if (!TextUtils.isEmpty(current.filterLastName)) {
                            mFilterTexts[conf[FilterFragment.INDEX_FR]].setText(current.filterLastName);
                        }
                        // A node of the committed tab without a choice is sent as an empty string
                        // under its key.
                        params.put(paramsKey, "");
                    }
                } else if (temp != null && record.filterType == temp.filterType
                        && (!current.hasNext()
                        || TextUtils.isEmpty(current.next.filterId) && TextUtils.isEmpty(current.next.filterName))) {
                    if (!TextUtils.isEmpty(current.filterName)) {
                        mFilterTexts[conf[FilterFragment.INDEX_FR]].setText(current.filterName);
                    } else if (!TextUtils.isEmpty(current.filterLastName)) {
                        mFilterTexts[conf[FilterFragment.INDEX_FR]].setText(current.filterLastName);
                    }
                }
                if (!current.hasNext()) {
                    break;
                }
                current = current.next;
            }
        }
        return params;
    }

    private boolean isIgnoreParam(FilterRecorder current) {
        return false;
    }

    /**
     * Fetches on every opening; the response is cached and its content listed directly.
     */
    private void getMoreSelection() {
        RequestHelper.httpRequire(getActivity(), null, "https://api.housing.example/apiv1/house/viewHousesFilter", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                sp.edit().putString("comprehensiveData", gson.toJson(response)).commit();

                List<Map<String, Object>> params = (List<Map<String, Object>>) response.get("content");
                comprehensiveAdapter = new ComprehensiveAdapter(getActivity(), params, selectComprehensive);
                comprehensive_list.setAdapter(comprehensiveAdapter);
            }

            @Override
            public void doFail(int case_neg1) {

            }
        }, false);
    }

    /**
     * Trimmed label of tabs 0 to 4, or null for a higher index or an unbound label.
     */
    public String getTabText(int index) {
        if (index <= 4 && mFilterTexts[index] != null) {
            String temp = mFilterTexts[index].getText().toString().trim();
            if (TextUtils.isEmpty(temp)) {
                temp = "";
            }
            return temp;
        }
        return null;
    }

    /**
     * Wipes the choices along the tab's chain but keeps its nodes and keys.
     */
    public void removeSelect(int tabIndex) {
        if (mFilterRecorders.length > tabIndex) {
            mFilterRecorders[tabIndex].clearInfo();
        }
    }

    /**
     * Keeps at most layIndex nodes and cuts the rest; layIndex 2 keeps the root and the column 1
     * node, and 0 or 1 keep just the root. A chain that runs out before layIndex − 1 steps is left
     * as it is.
     */
    public void removeSelect(int tabIndex, int layIndex) {
        if (mFilterRecorders.length > tabIndex) {
            FilterRecorder record = mFilterRecorders[tabIndex];
            if (record == null)
                return;
            for (int i = 0; i < layIndex - 1; i++) {
                if (record.hasNext()) {
                    record = record.next;
                } else
                    return;
            }
            if (record != null) {
                record.next = null;
            }

        }
    }

    public boolean setSelctName(String filterId, String filterName, int filterType, int tabIndex, int layIndex) {
        return setSelctName(filterId, filterName, filterType, tabIndex, layIndex, false);
    }

    public boolean setSelctName(String filterId, String filterName, int filterType, int tabIndex, int layIndex, boolean isNeedAddItem) {
        // Writes a choice into column layIndex of tab tabIndex. Missing nodes are appended only
        // when isNeedAddItem is set and the parent has a key and id, which the new node carries as
        // param as in HandleL2MenuItemClick; otherwise false is returned. A non-empty name also
        // becomes the tab label, and a type above -1 replaces the node's key.
        if (mFilterRecorders.length <= tabIndex) {
            return false;
        }
        FilterRecorder record = mFilterRecorders[tabIndex];
        if (record == null) {
            return false;
        }
        int i = 0;
        for (; i < layIndex; i++) {
            if (!record.hasNext()) {
                if (isNeedAddItem) {
                    record.next = new FilterRecorder();
                    if (record.filterType > -1 && !TextUtils.isEmpty(record.filterId)) {
                        record.next.param = new HashMap<>();
                        record.next.param.put(FilterUtil.getDetailsParamKey(record.filterType), record.filterId);

                        record = record.next;
                    } else
                        return false;
                } else {
                    return false;
                }
            } else {
                record = record.next;
            }
        }
        if (record != null) {
            record.filterId = filterId;
            record.filterName = filterName;
            if (!TextUtils.isEmpty(filterName))
                mFilterTexts[tabIndex].setText(filterName);
            // 记录子项
            if (filterType > -1)
                record.filterType = filterType;
        }
        return true;
    }

    /**
     * Default CheckShowFilter that ignores every call.
     */
    public class SimpleCheckShowFilter implements CheckShowFilter {

        @Override
        public void onCheck(boolean isShown) {

        }

    }

    // 更新selectComprehensive
    public void setSelection(String key, String value, boolean isAdd) {
        // Adds or removes one value of 'more' section key and commits through onClick, so the
        // custom-more listener fires. Before the panel is loaded, selections are comma-terminated
        // strings in selectComprehensive; afterwards the adapter's per-key lists are edited and
        // the commit copies them back.
        if (comprehensiveAdapter == null) {
            Log.e("TAG", "1");
            if (selectComprehensive.containsKey(key)) {
                Log.e("TAG", "selectComprehensive" + JSON.toJSONString(selectComprehensive));
                String item = (String) selectComprehensive.get(key);
                Log.e("TAG", "2" + item);
                if (item == null) { // 添加
                    Log.e("TAG", "3");
                    if (isAdd) {
                        changeSelect(key, value + ",");
                    }
                } else {
                    // 删除item
                    boolean present = ("," + item + ",").contains("," + value + ",");
                    // Matching is on whole comma-bounded entries. Example: item "3,7," and value
                    // "3": ",3,7," contains ",3,", the replace gives ",7," and substring gives
                    // "7,". Adding 5 to "7," gives "7,5,".
                    if (present && !isAdd) {
                        Log.e("TAG", "4");
                        // Removes the whole entry, matched between commas, with its comma.
                        changeSelect(key, ("," + item).replace("," + value + ",", ",").substring(1));
                    } else if (!present && isAdd) {
                        Log.e("TAG", "5");
                        changeSelect(key, item + value + ",");
                    }
                }
            } else {
                Log.e("TAG", "6");
                if (isAdd) {
                    Log.e("TAG", "7");
                    changeSelect(key, value + ",");
                }
            }

        } else {
            Log.e("TAG", "8");
            if (comprehensiveAdapter.getmSelectedList().containsKey(key)) {
                Log.e("TAG", "9");
                List<String> selection = comprehensiveAdapter.getmSelectedList().get(key);
                // Only a real change commits; adding a present value or removing an absent one
                // does nothing.
                if (selection.contains(value) && !isAdd) {
                    Log.e("TAG", "10");
                    selection.remove(value);
                    onClick(comprehensive_commit);
                } else if (!selection.contains(value) && isAdd) {
                    Log.e("TAG", "11");
                    selection.add(value);
                    onClick(comprehensive_commit);
                }
            } else {
                Log.e("TAG", "12");
                if (isAdd) {
                    Log.e("TAG", "13");
                    List<String> list = new ArrayList<>();
                    list.add(value);
                    comprehensiveAdapter.getmSelectedList().put(key, list);
                    onClick(comprehensive_commit);
                }
            }
        }


    }

    /**
     * Stores the new string and commits; with no adapter the commit path sends selectComprehensive
     * as it stands.
     */
    private void changeSelect(String key, String item) {
        selectComprehensive.put(key, item);
        onClick(comprehensive_commit);
    }
}
