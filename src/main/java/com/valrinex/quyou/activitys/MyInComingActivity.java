/*
 * Shows the signed-in user's earnings: a header with total and unsettled income above a paged list
 * of account entries. Loading is a chain driven by sendFlag. onCreate sends the income-stats
 * request (flag 1), and its success fills the header and at once requests page 1 of the entry list
 * (flag 2). Later pages come from the adapter's load-more callback. getRequestURL and getParams
 * read sendFlag and currentPage, so both must be set before each sendRequest call. Replies and
 * failures come back through onResponse and onErrorResponse, and both paths feed onPageLoadFailed.
 */
package com.valrinex.quyou.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.AccountAdapter;
import com.valrinex.quyou.bean.AccountBean;
import com.valrinex.quyou.bean.AccountDetailBean;
import com.valrinex.quyou.bean.MoneyTongjiBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益
 */
public class MyInComingActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, VolleyCommunicateServerHelper.VolleyCallBack {

    private Unbinder unbinder;
    @BindView(R.id.rv_account)
    public RecyclerView rvAccount;
    private List<AccountBean> orders;
    private AccountAdapter orderAdapter;
    /**
     * This is the single list shared with the adapter. Page 1 replaces its contents and later
     * pages append to it.
     */
    private List<AccountDetailBean.DataBean> allData = new ArrayList<>();
    private TextView tvWaitMoney;
    /**
     * A value of 1 means the next request is for the income stats, and 2 means a page of entries.
     * onResponse also uses it to choose how to parse the reply.
     */
    private int sendFlag;
    /**
     * Holds the last non-empty groupName seen in the newest page and is sent with the next page
     * request. It stays null until some page carries a group name.
     */
    private String lastGroupName;
    private View head;
    private int currentPage;
    private TextView tvTotalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_incoming);
        unbinder = ButterKnife.bind(this);
        // The header is inflated with no parent so it can be given to the adapter as a header view
        // in initData.
        head = LayoutInflater.from(this).inflate(R.layout.head_shouyi, null, false);
        tvTotalMoney = head.findViewById(R.id.tv_total_money);
        tvWaitMoney = head.findViewById(R.id.tv_wait_money);
        // Flag 1 selects the stats URL and null params. The first page request is sent only after
        // this one succeeds.
        sendFlag = 1;
        serverHelper.sendRequest(0, null, false);
        initData();
    }

    private void initData() {
        rvAccount.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderAdapter = new AccountAdapter(R.layout.item_account_detail, allData);
        orderAdapter.setEnableLoadMore(true);
        orderAdapter.setHeaderView(head);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its load-more footer.
        orderAdapter.setOnLoadMoreListener(this, rvAccount);
        rvAccount.setAdapter(orderAdapter);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }


    //取消销毁布局
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 2;
        // The page is advanced before sending so that getParams sends the new number. If the
        // request fails, onPageLoadFailed rolls it back.
        currentPage += 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // A reply that arrives after the activity is destroyed is dropped, so no views of a dead
        // screen are touched.
        if (this.isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        // Any code other than "200" is handled the same way as a network error.
        if ("200".equals(responseObject.getCode())) {
            if (sendFlag == 1) {
                KLog.e("shouyi_tongji==" + response);
                MoneyTongjiBean moneyTongjiBean = GsonUtil.parseJsonWithGson(response, MoneyTongjiBean.class);
                if (moneyTongjiBean != null) {
                    setMoneyData(moneyTongjiBean);
                }
                // A successful stats reply is what starts the list: the page resets to 1 and the
                // flag switches to entries before the request goes out.
                currentPage = 1;
                sendFlag = 2;
                serverHelper.sendRequest(1, null, false);
            } else if (sendFlag == 2) {
                AccountDetailBean accountDetailBean = GsonUtil.parseJsonWithGson(response, AccountDetailBean.class);
                List<AccountDetailBean.DataBean> data = accountDetailBean.data;
                // Page 1 replaces the earlier entries, so reloading from the start does not
                // duplicate them.
                if (currentPage == 1) {
                    allData.clear();
                }
                allData.addAll(data);
                orderAdapter.updateList(allData);
                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty(data.get(i).groupName)) {
                        lastGroupName = data.get(i).groupName;
                    }
                }
                // A full page means more may follow. For example, if PAGE_SIZE were 10, a page of
                // 10 keeps load-more active, while a page of 4 ends it. When fewer than 3 entries
                // exist in total, loadMoreEnd(true) hides the end footer.
                if (data.size() == CommonConstants.PAGE_SIZE) {
                    orderAdapter.loadMoreComplete();
                } else {
                    if (allData.size() < 3) {
                        orderAdapter.loadMoreEnd(true);
                    } else {
                        orderAdapter.loadMoreEnd();
                    }
                }

                // After the page is merged, an empty result swaps in the empty-income layout.
                if (allData.size() == 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_my_shouyi, null, false);
                    orderAdapter.setEmptyView(view);
                }
            }
        } else {
            onPageLoadFailed();
        }
    }

    private void setMoneyData(MoneyTongjiBean moneyTongjiBean) {
        // Both amounts are shown exactly as received, with a yuan sign in front and no rounding or
        // formatting.
        tvTotalMoney.setText("￥" + moneyTongjiBean.data.totalIncome);
        tvWaitMoney.setText("￥" + moneyTongjiBean.data.unsettled);
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        onPageLoadFailed();
    }

    private void onPageLoadFailed() {
        // A failed load-more page rolls the page back and lets the footer offer a retry.
        if (sendFlag == 2 && currentPage > 1) {
            currentPage -= 1;
            orderAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int requestCode) {
        // Flag 1 gets null params because the stats request carries the user id in its URL query
        // instead.
        String params = null;
        if (sendFlag == 2) {
            // The body is built as a fastjson JSONObject, which is a Map, so Gson turns it into a
            // plain JSON object with these five keys.
            JSONObject contentJSON = new JSONObject();
            contentJSON.put("mid", UserHelper.getUserId());
            contentJSON.put("size", CommonConstants.PAGE_SIZE);
            contentJSON.put("createDate", DateUtils.convertToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            contentJSON.put("current", currentPage);
            contentJSON.put("lastGroupName", lastGroupName);
            KLog.e("account_detail_parm==" + new Gson().toJson(contentJSON));
            return new Gson().toJson(contentJSON);
        }
        return params;
    }

    @Override
    public String getRequestURL() {
        String url = null;
        if (sendFlag == 1) {
            url = CommonConstants.SERVER_HOST_URL + "honghu-pay-service/fundChange/incomeStat?id=" + UserHelper.getUserId();
        } else if (sendFlag == 2) {
            url = CommonConstants.SERVER_HOST_URL + "honghu-pay-service/fundChange/tradePage";
        }
        // Any flag value other than 1 or 2 gives a null URL.
        return url;
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }
}
