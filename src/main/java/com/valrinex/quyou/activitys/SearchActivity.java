/*
 * Shows the user's saved search words and returns a chosen or typed word to the caller through the
 * activity result under "searchWord". The history is a JSON string array in shared preferences
 * under "key_search_history". listHistory holds the full list in memory, while the adapter shows
 * at most its first ten entries. Pressing Enter on a new word puts it at the front of the list and
 * saves the list before returning, and tapping a saved row returns that word. Single deletes come
 * from the adapter through the delete listener, and a confirm dialog clears the whole list. Every
 * change rewrites the stored JSON.
 */
package com.valrinex.quyou.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.SearchHistoryAdapter;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchHistoryAdapter.IDeleteSearchHistoryListener {

    @BindView(R.id.rv_search)
    public RecyclerView rvSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    private Unbinder unbinder;
    private SearchHistoryAdapter historyAdapter;
    private List<String> listHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        // History is read before initView so that the adapter has a list to start with; initView
        // then reads the stored string again and replaces both listHistory and the adapter's
        // contents.
        listHistory = historyData();
        initView();
        // Runs after initView, so the adapter exists; with no history the header is hidden and a
        // placeholder view is shown in place of rows.
        if (listHistory.size()==0){
            rlHead.setVisibility(View.GONE);
            View emptyView = LayoutInflater.from(SearchActivity.this)
                    .inflate(R.layout.layout_empty_search_result, null, false);
            historyAdapter.setEmptyView(emptyView);
        }else {
            rlHead.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_history, listHistory);

        historyAdapter.setDeleteSearchHistoryListener(this);
        historyAdapter.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
        rvSearch.setLayoutManager(layoutManager);
        rvSearch.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("searchWord", historyAdapter.getSearchWord(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //虚拟按键完成
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter acts, so one press does not return a result
                // twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // An empty box still returns a result, with an empty search word, and nothing
                    // is saved.
                    if (etSearch.getText().toString().trim().equals("")) {
                        Intent intent = new Intent();
                        intent.putExtra("searchWord", etSearch.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String name = etSearch.getText().toString().trim();
                        // A word already in the history is returned without moving it to the front
                        // or saving the list again.
                        if (!listHistory.contains(name)) {
                            // Newest word first: after an insert at index 0, only ten words are
                            // shown; for example, an eleventh word makes the list 11 long, the
                            // adapter gets indices 0 to 9, and all 11 are saved.
                            listHistory.add(0, name);
                            if (listHistory.size() > 10) {
                                List<String> cuttedList = listHistory.subList(0, 10);
                                historyAdapter.updateList(cuttedList);
                            } else {
                                historyAdapter.updateList(listHistory);
                            }
                            SharedPreferencesUtil.saveData(getApplicationContext(), "key_search_history",
                                    new Gson().toJson(listHistory));
                            rlHead.setVisibility(View.VISIBLE);
                            CommonUtils.hideInput(SearchActivity.this);
                            Intent intent = new Intent();
                            intent.putExtra("searchWord", etSearch.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("searchWord", etSearch.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so it still reaches the view's
                // default handling.
                return false;
            }
        });

        // Empty or missing stored data means there is no history, so the list is empty and the
        // header is hidden.
        String data = (String) SharedPreferencesUtil.getData(getApplicationContext(), "key_search_history", "");
        if (TextUtils.isEmpty(data)) {
            listHistory = new ArrayList<>();
            historyAdapter.updateList(listHistory);
            rlHead.setVisibility(View.GONE);
        } else {
            // The parsed list replaces the one loaded in onCreate, so later adds and deletes work
            // on this list.
            listHistory = JSON.parseArray(data, String.class);
            if (listHistory.size() > 10) {
                List<String> cuttedList = listHistory.subList(0, 10);
                historyAdapter.updateList(cuttedList);
            } else {
                historyAdapter.updateList(listHistory);
            }

            rlHead.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields and click listeners, so no bound view may be used
        // after this.
        unbinder.unbind();
        CommonUtils.hideInput(SearchActivity.this);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        CommonUtils.hideInput(SearchActivity.this);
        finish();
    }

    /**
     * 清空搜索历史
     */
    @OnClick(R.id.tv_delete_search)
    public void deleteAllHistory() {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.dialog_normal, null);
        final Dialog dialog = new Dialog(SearchActivity.this, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = view.findViewById(R.id.lLayout_bg);
        // The dialog panel is 85% of the screen width; for example, 1080 pixels wide gives (int)
        // 918.0 = 918.
        int w = (int) (display.getWidth()*0.85);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        dialog.show();
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(R.string.dialog_clear_search_history);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        TextView tvOk = view.findViewById(R.id.tv_ok);
        // Confirming empties the full list, saves the empty array and shows the placeholder view;
        // cancelling only closes the dialog.
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            listHistory.clear();
            rlHead.setVisibility(View.GONE);
            historyAdapter.updateList(listHistory);
            SharedPreferencesUtil.saveData(getApplicationContext(), "key_search_history",
                    new Gson().toJson(listHistory));
            View emptyView = LayoutInflater.from(SearchActivity.this)
                    .inflate(R.layout.layout_empty_search_result, null, false);
            historyAdapter.setEmptyView(emptyView);
        });
    }

    /**
     * 获取数据
     */
    private List<String> historyData() {
        // Uses the same key and default as initView; an empty stored value yields a new empty list
        // and is not parsed.
        String data = (String) SharedPreferencesUtil.getData(getApplicationContext(), "key_search_history", "");
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        } else {
            return JSON.parseArray(data, String.class);
        }
    }

    /**
     * 删除搜索历史
     */
    @Override
    public void deleteOneHistory(int position) {
        // After the adapter removes the row, the same word is removed from the full list, which is
        // the list that is stored.
        String word = historyAdapter.getSearchWord(position);
        historyAdapter.deleteOne(position);
        CommonUtils.showShort(SearchActivity.this, getString(R.string.delete_search_history_sucess));
        listHistory.remove(word);
        SharedPreferencesUtil.saveData(getApplicationContext(), "key_search_history",
                new Gson().toJson(listHistory));
        // Uses the adapter's rows, not listHistory, to decide whether to show the empty state.
        if (historyAdapter.getData().size()==0){
            rlHead.setVisibility(View.GONE);
            View emptyView = LayoutInflater.from(SearchActivity.this)
                    .inflate(R.layout.layout_empty_search_result, null, false);
            historyAdapter.setEmptyView(emptyView);
        }
    }
}
