/*
 * Shows a paged, two-column staggered grid of member entries fetched from the member-service index
 * list endpoint, filtered by age range, search key, sex and a show-status switch. refreshData
 * stores the filters, and refresh restarts from page 1. The adapter's load-more callback advances
 * currentPage and sends the same request again. getRequestURL and getParams build each request
 * from the current fields, and onResponse either replaces allData (page 1) or appends to it, then
 * sets the adapter's load-more state. Sending and handling share currentPage, sendFlag and the
 * filter fields, so each reply is read against whatever page was requested last.
 */
package com.valrinex.quyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.adapter.HomeAdapter;
import com.valrinex.quyou.bean.HomeIndexBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.widgets.dialog.LoadingDialogView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 管家模块
 */
public class HomeManagerFragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    private VolleyCommunicateServerHelper vollyHelper;

    private LoadingDialogView dialogView;

    private boolean isTouchLeft;


    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    public void dismissDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
        dialogView = null;
    }

    private Unbinder unbinder;

    @BindView(R.id.rv_home)
    public RecyclerView recyclerView;
    private HomeAdapter homeRecommandAdapter;

    private int selectGoodsId;


    /**
     * Selects the request that getParams and getRequestURL build. Every sender here sets it to 1,
     * and any other value makes both return null.
     */
    private int sendFlag;

    private int itemFlag;
    /**
     * 1-based page sent as "current". onResponse treats page 1 as a full reload and later pages as
     * appends.
     */
    private int currentPage = 1;

    private String maxAge = "";//最大年龄
    private String minAge = "";//最小年龄
    private String searchWord = "";//搜索词
    private int switchFlag;
    private int sex;
    private int menuId;

    private String goodsImage;
    private String goodsName;

    private LinearLayout llSave;


    /**
     * @param sex
     * @param maxAge
     * @param minAge
     * @param itemFlag
     */
    public void refreshData(int sex, String maxAge, String minAge, int itemFlag, String searchWord, int switchFlag) {
        this.sex = sex;
        this.maxAge = maxAge;
        this.minAge = minAge;
        this.itemFlag = itemFlag;
        this.searchWord = searchWord;
        this.switchFlag = switchFlag;
        // New filters always restart from page 1 through refresh, so results for the old filters
        // are replaced, not appended to.
        refresh();
    }

    public void refresh() {
        KLog.e("refreshType==0");
        currentPage = 1;
        sendFlag = 1;
        // Created lazily because refresh may run before initData has created the helper.
        if (vollyHelper == null) {
            vollyHelper = new VolleyCommunicateServerHelper(getActivity(), this);

        }
        vollyHelper.sendRequest(1, null, false);

    }

    /**
     * Backing list shared with the adapter. It is passed to HomeAdapter and handed back through
     * updateList after each change.
     */
    private List<HomeIndexBean.DataBean.MemberListBean> allData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied
        // at inflation.
        View view = inflater.inflate(R.layout.fragment_home_manager, null, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }


    private void initData() {
        vollyHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        // Two columns, with items stacked vertically at their own heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        homeRecommandAdapter = new HomeAdapter(R.layout.item_home, allData);
        homeRecommandAdapter.setEnableLoadMore(true);
        // Registers this fragment so that onLoadMoreRequested runs when the adapter asks for the
        // next page.
        homeRecommandAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(homeRecommandAdapter);
        homeRecommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // The adapter maps the clicked grid position to the manager id that
                // GoodsDetailActivity receives as the "managerId" extra.
                intent.putExtra("managerId", homeRecommandAdapter.getManagerId(position));
                startActivity(intent);
            }
        });
        // On a new instance allData is still empty, so load-more starts ended until the first
        // reply sets its state again.
        if (allData.size() == CommonConstants.PAGE_SIZE) {
            homeRecommandAdapter.loadMoreComplete();
        } else {
            homeRecommandAdapter.loadMoreEnd();
        }
        refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so that getParams sends it. onErrorResponse steps
        // it back if the request fails.
        currentPage = currentPage + 1;
        getMoreDate();
    }

    /**
     * 获取下一页的数据
     */
    private void getMoreDate() {
        sendFlag = 1;
        vollyHelper.sendRequest(1, null, false);
    }

    @Override
    public void onResponse(int requestId, String response) {
        // Hidden before any early return, so every reply clears the dialog, even one that is then
        // dropped.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // Drops the reply once the fragment is detached or its activity is destroyed, since the
        // empty view below needs a live Activity context.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        // Parsed first only to read the status code. A code other than "200" is ignored and leaves
        // the list and the load-more state unchanged.
        ResponseObject basicResponse = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (basicResponse == null) {
            return;
        }
        if (basicResponse.getCode().equals("200")) {
            if (sendFlag == 1) {
                KLog.e("home_manager_response==" + response);
                HomeIndexBean homeIndexBean = GsonUtil.parseJsonWithGson(response, HomeIndexBean.class);
                if (homeIndexBean != null) {
                    // Example: page 1 returns 5 items, one of them repeated. allData then holds 4
                    // items, while pageSize stays 5.
                    List<HomeIndexBean.DataBean.MemberListBean> moreData = homeIndexBean.data.memberList;
                    int pageSize = moreData.size();
                    // Page 1 replaces the list. The LinkedHashSet drops duplicates by the bean's
                    // equals/hashCode and keeps the server order.
                    // Later pages are appended unfiltered.
                    if (currentPage == 1) {
                        allData.clear();
                        LinkedHashSet<HomeIndexBean.DataBean.MemberListBean> h = new LinkedHashSet<>(moreData);
                        moreData = new ArrayList<>(h);
                    }
                    allData.addAll(moreData);
                    homeRecommandAdapter.updateList(allData);
                    // A full page of 20 keeps load-more on; anything shorter ends it. The count
                    // is taken from the server page before duplicates are dropped.
                    if (pageSize == CommonConstants.PAGE_SIZE) {
                        homeRecommandAdapter.loadMoreComplete();
                    } else {
                        homeRecommandAdapter.loadMoreEnd();
                    }
                    // Shown only when nothing at all is listed. For itemFlag 1 the message asks
                    // the user to follow more managers; otherwise the layout's own text stays.
                    if (allData.size() == 0) {
                        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_search2, null, false);
                        TextView tvMessage = emptyView.findViewById(R.id.tv_message);
                        if (itemFlag == 1) {
                            tvMessage.setText("關注更多管家，不要錯過精彩資源哦!");
                        }
                        homeRecommandAdapter.setEmptyView(emptyView);
                    }
                }
            }
        }
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Only a failed later page is rolled back. The number returns to the last loaded page so
        // the next load-more asks for the same one, and the adapter marks load-more as failed. A
        // failed page 1 leaves the list as it is.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            if (homeRecommandAdapter != null) {
                homeRecommandAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public String getParams(int method) {
        if (sendFlag == 1) {
            /**
             * {
             * "current": 0,
             * "size": 0,
             * "key": "",
             * "showStatus": 0,
             * "sex": 0
             * }
             */
            JSONObject jsonObject = new JSONObject();
            // Example: page 2, empty key, switchFlag 1 and sex 0 give current 2, size PAGE_SIZE,
            // key "", showStatus 0, and empty lowAge and highAge.
            jsonObject.put("current", currentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            jsonObject.put("key", searchWord);
            // showStatus is sent as 0 only when switchFlag is 1 and is left out otherwise.
            if (switchFlag == 1) {
                jsonObject.put("showStatus", 0);
            }
            jsonObject.put("lowAge", minAge);
            jsonObject.put("highAge", maxAge);
            // Sex 0 leaves the key out, while lowAge and highAge are always sent, even as empty
            // strings.
            if (sex != 0) {
                jsonObject.put("sex", sex);
            }
            KLog.e("home_manager_params", new Gson().toJson(jsonObject));
            // Gson serializes the fastjson JSONObject as a plain map.
            return new Gson().toJson(jsonObject);
        } else {
            return null;
        }
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            // Every list request, first page or later, goes to this one endpoint. Only the page
            // number in the body differs.
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/index/list";
        } else {
            return null;
        }
    }

    public void scrollTo(int position) {
        // Posting runs the scroll on the UI thread through the view's queue. It always jumps to
        // the first item.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });

    }
}
