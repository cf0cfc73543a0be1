/*
 * Runs a search screen with a keyword box, a hot-search tag cloud and a list of past keywords.
 * initView builds the history adapter with a header that holds the tag layout and a clear-history
 * button, and wires up the edit box. initData then requests the hot keywords and fills the tags.
 * Submitting from the keyboard and tapping a tag both go through doSearch, which puts the keyword
 * at the top of the history list.
 */
package com.example.map.mylocation.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.niuym.cattlehourse.R;

import com.example.map.mylocation.adapter.AuctionSearchAdapter;
import com.example.map.mylocation.base.AppActivity;
import com.example.map.mylocation.http.api.HotSearchApi;
import com.example.map.mylocation.http.model.HttpData;
import com.example.map.mylocation.http.model.KeyWordModel;
import com.example.map.mylocation.view.TagLayout;
import com.hjq.shape.view.ShapeTextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.http.listener.HttpCallback;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.BarUtils;

import java.util.List;

public class SearchActivity extends AppActivity {


    public RelativeLayout topLayout;
    public RecyclerView recyclerView;
    public AuctionSearchAdapter historyAdapter;

    public EditText keywordsEditText;
    public RelativeLayout clearKeywordsLayout;
    /**
     * Lives inside the history list's header rather than the activity layout, so it is found
     * through headerView.
     */
    public TagLayout tagLayout;

    /**
     * Removing before inserting at index 0 keeps the latest keyword first. Whether an older entry
     * with the same text is taken out depends on KeyWordModel's equality, because remove looks up
     * a matching object in the adapter's list. No request is sent here.
     */
    public final void doSearch(String keywords) {
        KeyWordModel model = new KeyWordModel();
        model.keyWords = keywords;
        historyAdapter.remove(model);
        historyAdapter.addData(0, model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Fills the header's tag row from the hot-search list; tagLayout is looked up in headerView,
     * so initView must have run first.
     */
    public final void loadHotSearch() {
        GetRequest request = EasyHttp.get(this);
        request.api(new HotSearchApi());
        request.request(new HttpCallback<HttpData<List<HotSearchApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HotSearchApi.Bean>> data) {
                        if(ObjectUtils.isNotEmpty(data.getData())){
                            tagLayout.setVisibility(View.VISIBLE);
                            // The gaps are 6 dp horizontal and 8 dp vertical, converted for screen
                            // density. For example, at density 3 this gives 18 px and 24 px.
                            tagLayout.setHorizontalSpace(ConvertUtils.dp2px(6.0F));
                            tagLayout.setVerticalSpace(ConvertUtils.dp2px(8.0F));
                            // Clearing first makes a repeat call replace the tags instead of
                            // adding to them. A null or empty list skips all of this and keeps the
                            // previous tags and visibility.
                            tagLayout.removeAllViews();
                            for (int i = 0; i < data.getData().size(); i++) {
                                final View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.mall_search_tag_keyword, null);
                                final TextView tagView = view.findViewById(R.id.text_tag);
                                tagView.setText(data.getData().get(i).getSort());
                                tagView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The text is read back from the tag and trimmed at click
                                        // time, so the keyword matches what the tag shows.
                                        String keyword = tagView.getText().toString().trim();
                                        doSearch(keyword);
                                    }
                                });
                                tagLayout.addView(view);
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        loadHotSearch();
    }

    @Override
    public void initView() {
        ShapeTextView cancel = findViewById(R.id.cancel);
        clearKeywordsLayout = findViewById(R.id.clear_keywords);
        keywordsEditText = findViewById(R.id.keywords);
        recyclerView = findViewById(R.id.recy_view);
        // 设置顶布局留出状态栏高度
        topLayout = findViewById(R.id.top_layout);
        // Adds the status bar height as a top margin so the top bar sits below it.
        BarUtils.addMarginTopEqualStatusBarHeight(topLayout);
        // 设置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new AuctionSearchAdapter(R.layout.item_search_history);
        View headerView = View.inflate(this, R.layout.header_tag_search_layout, null);
        tagLayout = headerView.findViewById(R.id.tag_layout);
        headerView.findViewById(R.id.clear_keywords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the history rows. The header, with its hot tags, stays in
                // place.
                historyAdapter.setList(null);
            }
        });
        // Emptying the box triggers afterTextChanged, which hides this button again.
        clearKeywordsLayout.setOnClickListener(v -> keywordsEditText.setText(null));
        cancel.setOnClickListener(v -> finish());

        historyAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(historyAdapter);

        keywordsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, so the clear button shows only when there
                // is real content.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    clearKeywordsLayout.setVisibility(View.GONE);
                } else {
                    clearKeywordsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        keywordsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key-down. event
                // can be null for editor actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (!StringUtils.isEmpty(keywordsEditText.getText().toString().trim())) {
                        String content = keywordsEditText.getText().toString().trim();
                        KeyboardUtils.hideSoftInput(SearchActivity.this);

                        doSearch(content);

                        // The box is emptied after each accepted search, which also hides the
                        // clear button through the text watcher.
                        keywordsEditText.setText(null);
                        if(TextUtils.isEmpty(content)){
                            toast("请输入关键字");
                        }
                    } else {
                        toast("请输入关键字");
                    }
                }
                // Returning true consumes every editor action, matched or not, so the default
                // editor handling does not run.
                return true;
            }
        });
    }
}
