/*
 * Helps pick a store address from the map's place suggestion search. Each change to the text sends
 * the trimmed keyword to SuggestionSearch. The search answers through a listener that refills the
 * shared suggestions list, keeping only entries with a name and a position, and shows or hides the
 * no-result notice. Tapping a row gives back its key. returnSuggestion looks up that key and
 * returns the name and the coordinates as text with result code 3. The search object is destroyed
 * with the activity.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.MapSugAdapter;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the store's address on the map: the typed text is sent to the map's place suggestion
 * search and the suggestions are listed. Picking one returns its name ("title") and position
 * ("lat", "lng", as text) with result code 3, which MaintainStoreMainActivity reads.
 */
public class StoreSearchActivity extends BaseActivity {

    private SuggestionSearch suggestionSearch;
    /**
     * This one list is shared with MapSugAdapter and refilled in place by the search listener;
     * returnSuggestion also looks keys up in it.
     */
    private final List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
    private MapSugAdapter adapter;
    private TextView tvNoResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_address_search);
        setTitleText("选择门店地址");
        EditText etSearch = findViewById(R.id.et_search);
        tvNoResult = findViewById(R.id.tv_no_result);
        RecyclerView rvSuggestion = findViewById(R.id.rv_suggestion);
        adapter = new MapSugAdapter(this, suggestions);
        adapter.setOnItemClickListener(this::returnSuggestion);
        rvSuggestion.setLayoutManager(new LinearLayoutManager(this));
        rvSuggestion.setAdapter(adapter);

        suggestionSearch = SuggestionSearch.newInstance();
        // Results arrive through this listener, not as a return value. Each result replaces the
        // whole list, and a null result leaves it empty.
        suggestionSearch.setOnGetSuggestionResultListener(result -> {
            suggestions.clear();
            if (result != null && result.getAllSuggestions() != null) {
                for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                    // Only places with a position can fill in the store's coordinates.
                    if (info != null && info.key != null && info.pt != null) {
                        suggestions.add(info);
                    }
                }
            }
            // The notice is shown only after a search that came back empty; clearing the text
            // hides it again.
            adapter.notifyDataSetChanged();
            tvNoResult.setVisibility(suggestions.isEmpty() ? View.VISIBLE : View.GONE);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // Empty or all-blank input sends no request; it clears the list and hides the
                // notice directly.
                if (TextUtils.isEmpty(keyword)) {
                    suggestions.clear();
                    adapter.notifyDataSetChanged();
                    tvNoResult.setVisibility(View.GONE);
                    return;
                }
                // A request is sent on every change to the text, so typing a word sends one search
                // per change.
                suggestionSearch.requestSuggestion(new SuggestionSearchOption().city("").keyword(keyword));
            }
        });
    }

    /**
     * The lookup uses the key the adapter hands back. With duplicate keys, the first matching
     * entry in the list wins.
     */
    private void returnSuggestion(String key) {
        for (SuggestionResult.SuggestionInfo info : suggestions) {
            // Every stored entry has a non-null position, as the listener requires, so reading pt
            // here cannot hit a null.
            if (key.equals(info.key)) {
                Intent data = new Intent();
                data.putExtra("title", info.key);
                data.putExtra("lat", String.valueOf(info.pt.latitude));
                data.putExtra("lng", String.valueOf(info.pt.longitude));
                // The caller reads result code 3 and the text extras; latitude and longitude go
                // out as strings, not doubles.
                setResult(3, data);
                finish();
                return;
            }
        }
        PromptHelper.displayMessage(this, "未找到该地点的位置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search instance is released when the screen is destroyed, and it is not used after
        // that.
        suggestionSearch.destroy();
    }
}
