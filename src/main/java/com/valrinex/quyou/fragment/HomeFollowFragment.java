/*
 * Shows a paged two-column staggered grid of member entries loaded from a list endpoint through
 * VolleyCommunicateServerHelper, which calls back getRequestURL and getParams to build each
 * request and then onResponse or onErrorResponse with the outcome. refreshData stores new filters
 * and restarts at page 1, while the adapter's load-more callback advances currentPage and sends
 * the same request again. sendFlag must be 1 before each send, since it gates the URL, the
 * parameters and the handling of the response. currentPage decides whether a response replaces
 * allData or is appended to it, and allData is the list given to the adapter.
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
import java.util.Set;

public class HomeFollowFragment extends BaseFragment implements
        VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_home)
    public RecyclerView recyclerView;

    /**
     * One-based page number sent as "current". It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;

    private int sex;

    private String maxAge = "", minAge = "";

    private VolleyCommunicateServerHelper vollyHelper;

    private List<HomeIndexBean.DataBean.MemberListBean> allData = new ArrayList<>();

    /**
     * Selects the request. Only 1 yields a URL and parameters, and only responses that arrive
     * while it is 1 are applied.
     */
    private int sendFlag;

    /**
     * itemFlag 1 changes the empty-list message, and switchFlag 1 adds showStatus 0 to the
     * request.
     */
    private int itemFlag, switchFlag;

    private Unbinder unbinder;

    private HomeAdapter homeRecommandAdapter;

    private int selectGoodsId;

    private String searchWord = "";

    private String goodsImage, goodsName;

    private boolean isTouchLeft;

    private int menuId;

    private LinearLayout llSave;

    private LoadingDialogView dialogView;

    @Override
    public void dismissDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
        dialogView = null;
    }

    /**
     * Every filter is overwritten at once, so callers must pass the current values of the filters
     * they do not mean to change.
     */
    public void refreshData(int sex, String maxAge, String minAge, int itemFlag, String searchWord, int switchFlag) {
        this.sex = sex;
        this.maxAge = maxAge;
        this.minAge = minAge;
        this.itemFlag = itemFlag;
        this.searchWord = searchWord;
        this.switchFlag = switchFlag;
        refresh();
    }

    public void refresh() {
        KLog.e("refreshType==0");
        currentPage = 1;
        sendFlag = 1;
        // The helper is created here when missing, so a refresh that runs before initData still
        // has a helper to send with.
        if (vollyHelper == null) {
            vollyHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        }
        vollyHelper.sendRequest(1, null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_manager, null, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        vollyHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        homeRecommandAdapter = new HomeAdapter(R.layout.item_home, allData);
        homeRecommandAdapter.setEnableLoadMore(true);
        homeRecommandAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(homeRecommandAdapter);
        homeRecommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("managerId", homeRecommandAdapter.getManagerId(position));
                startActivity(intent);
            }
        });
        // 还有更多页面
        if (allData.size() == CommonConstants.PAGE_SIZE) {
            // On first creation allData is empty, so unless PAGE_SIZE is 0 the adapter starts in
            // the load-end state until the first response resets it.
            homeRecommandAdapter.loadMoreComplete();
        } else {
            // 已经显示所有页面了
            homeRecommandAdapter.loadMoreEnd();
        }
        refresh();
    }

    @Override
    public void onResponse(int type, String response) {
        // The dialog is hidden before any early return, so empty, late or unparsable responses
        // never leave it showing.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        // The body is parsed twice: first as a generic ResponseObject to check its code, then as
        // HomeIndexBean for the list.
        ResponseObject object = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (object == null) {
            return;
        }
        if (object.getCode().equals("200") && sendFlag == 1) {
            KLog.e("home_manager_response==" + response);
            HomeIndexBean extraObject = GsonUtil.parseJsonWithGson(response, HomeIndexBean.class);
            if (extraObject != null) {
                List<HomeIndexBean.DataBean.MemberListBean> data = extraObject.data.memberList;
                // Page 1 replaces the list. The LinkedHashSet drops entries that are equal under
                // the bean's equals and hashCode and keeps the server's order. Later pages are
                // appended without this check.
                if (currentPage == 1) {
                    allData.clear();
                    Set<HomeIndexBean.DataBean.MemberListBean> hashSet = new LinkedHashSet<>(data);
                    data = new ArrayList<>(hashSet);
                }
                allData.addAll(data);
                homeRecommandAdapter.updateList(allData);
                // 还有更多页面
                if (data.size() == CommonConstants.PAGE_SIZE) {
                    homeRecommandAdapter.loadMoreComplete();
                } else {
                    // 已经显示所有页面了
                    homeRecommandAdapter.loadMoreEnd();
                }
                // The empty view is set only when the combined list is empty. Unless itemFlag is
                // 1, it keeps the layout's own message.
                if (allData.size() == 0) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_search2, null, false);
                    TextView tvMessage = view.findViewById(R.id.tv_message);
                    if (itemFlag == 1) {
                        tvMessage.setText("关注更多管家，不要错过精彩资源哦!");
                    }
                    homeRecommandAdapter.setEmptyView(view);
                }
            }
        }
    }

    @Override
    public String getParams(int position) {
        JSONObject object;
        String params = null;
        // For any other sendFlag this returns null.
        if (sendFlag == 1) {
            object = new JSONObject();
            object.put("current", currentPage);
            object.put("size", CommonConstants.PAGE_SIZE);
            object.put("key", searchWord);
            if (switchFlag == 1) {
                object.put("showStatus", 0);
            }
            // The ages go out as strings, which are empty until refreshData sets them. A sex of 0
            // leaves the field out entirely.
            object.put("lowAge", minAge);
            object.put("highAge", maxAge);
            if (sex != 0) {
                object.put("sex", sex);
            }
            object.put("indexType", 2);
            KLog.e("home_manager_params", new Gson().toJson(object));
            params = new Gson().toJson(object);
        }
        return params;
    }

    @Override
    public String getRequestURL() {
        String url = null;
        switch (sendFlag) {
            case 1:
                url = CommonConstants.SERVER_HOST_URL + "honghu-member-service/index/list";
                break;
        }
        return url;
    }

    public void scrollTo(int pos) {
        // Posting defers the scroll until the view's queued work, such as a layout pass after an
        // adapter update, has run.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0); // 先滚动到第一个位置
            }
        });
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void onErrorResponse(String errorInfo) {
        // A failed page-1 request leaves the list and counter as they were. A failed later page
        // rolls the counter back, so the next load-more asks for the same page again.
        if (currentPage > 1) {
            currentPage--;
            homeRecommandAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ButterKnife bindings made in onCreateView are released here, when the fragment
        // itself is destroyed.
        unbinder.unbind();
    }

    /*
      加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The counter has to change first, because getParams reads currentPage while the request
        // is being built.
        currentPage++;
        getMoreDate();
    }

    private void getMoreDate() {
        sendFlag = 1;
        vollyHelper.sendRequest(1, null, false);
    }
}
