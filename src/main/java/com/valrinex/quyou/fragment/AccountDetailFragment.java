/*
 * Shows a paged list of account fund records for one order type, with income and expense totals,
 * filtered by a picked month or by a start/end range. onCreateView binds the views, builds the
 * list adapter and sends the first page. Refresh, load-more and the month picker all reset or
 * advance currentPage and then call the shared server helper, which takes the request URL and JSON
 * body from getRequestURL and getParams. onResponse merges each page into allData, which the
 * adapter shares, and sets the load-more state. onErrorResponse rolls back a failed load-more
 * page.
 */
package com.valrinex.quyou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lvfq.pickerview.TimePickerView;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.AccountOderAdapter;
import com.valrinex.quyou.bean.AccountOrderBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.PickerViewUtil.Util;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AccountDetailFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, VolleyCommunicateServerHelper.VolleyCallBack {
    @BindView(R.id.rv_detail)
    public RecyclerView rvOrder;
    @BindView(R.id.tv_in_money)
    public TextView tvInMoney;
    @BindView(R.id.tv_out_money)
    public TextView tvOutMoney;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based page index sent as "current"; refresh sets it to 1 and onLoadMoreRequested raises
     * it.
     */
    private int currentPage;
    /**
     * getParams, getRequestURL and onResponse act only while this is 1; each request path in this
     * class sets it to 1 before sending.
     */
    private int sendFlag;
    private AccountOderAdapter orderAdapter;
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Month sent as "queryMonth" in "yyyy-MM" form; it starts as the current month and is replaced
     * by the picker's result.
     */
    private String queryMonth = "";
    /**
     * Backing list handed to the adapter; onResponse clears it on page 1 and appends every later
     * page to it.
     */
    private List<AccountOrderBean.DataBean.ListBean> allData = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Optional range sent as "startMonth"/"endMonth"; it is included only when startTime is
     * non-empty, and the month picker clears both.
     */
    private String startTime;
    private String endTime;

    /**
     * Month last chosen in the picker, used as the picker's starting value; mouth is 1-based, so
     * the picker is given mouth - 1.
     */
    private int year;
    private int mouth;
    private String orderType;

    /**
     * orderType is sent as "type". It is kept in the arguments too, so a fragment the system
     * rebuilds through the no-argument constructor reads it back in onCreateView.
     */
    public AccountDetailFragment(String orderType) {
        this.orderType = orderType;
        Bundle args = new Bundle();
        args.putString("orderType", orderType);
        setArguments(args);
    }

    public AccountDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_detail, null, false);
        // Binding comes first because initData and initSwipeRefreshLayout use the bound views; the
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, v);
        orderType = getArguments().getString("orderType");
        // The helper gets this fragment as its callback, so it must exist before refresh sends the
        // first request.
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        queryMonth = DateUtils.convertToString(System.currentTimeMillis(), "yyyy-MM");
        // initData runs before refresh so that orderAdapter exists when the first response reaches
        // onResponse.
        initData();
        refresh();
        initSwipeRefreshLayout();
        return v;
    }

    /**
     * Starts over from page 1; onResponse then clears allData before adding the new page.
     */
    private void refresh() {
        currentPage = 1;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    /**
     * Applies a start/end range supplied by the caller and reloads page 1; queryMonth is still
     * sent alongside the range.
     */
    public void refreshData(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        refresh();
    }

    private void initSwipeRefreshLayout() {
        // 设置样式刷新显示的位置
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        // 也可以使用这个方法来设置
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW,
                Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1; the spinner is stopped after 2000 ms whether or
                // not the response has arrived.
                refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field becomes null after unbind, so a delay that outlasts the view
                        // must not touch it.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, 2000);

            }
        });
    }

    private void initData() {
        // year and mouth start at today's month so the picker opens there.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        year = calendar.get(Calendar.YEAR);
        mouth = calendar.get(Calendar.MONTH) + 1;
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        orderAdapter = new AccountOderAdapter(R.layout.item_account_detail, allData);
        orderAdapter.setEnableLoadMore(true);
        // Scrolling near the end of rvOrder calls onLoadMoreRequested.
        orderAdapter.setOnLoadMoreListener(this, rvOrder);
        rvOrder.setAdapter(orderAdapter);
    }

    @OnClick(R.id.ll_select)
    public void selectData() {
        Calendar systemCalendar = Calendar.getInstance();
        systemCalendar.setTime(new Date());
        int currentYear = systemCalendar.get(Calendar.YEAR);
        // The picker offers year-month values from last year through this year and starts at the
        // stored year and mouth.
        Util.alertTimerPicker(systemCalendar.get(Calendar.YEAR) - 1, systemCalendar.get(Calendar.YEAR), getActivity(), TimePickerView.Type.YEAR_MONTH, "yyyy-MM", "", year, mouth - 1, systemCalendar.get(Calendar.DAY_OF_MONTH), new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String timer) {
                try {
                    // If parsing fails, year and mouth keep their old values, but the label,
                    // queryMonth and reload below still run with the picked string.
                    Date date = DateUtils.stringToDate(timer, "yyyy-MM");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    year = calendar.get(Calendar.YEAR);
                    mouth = (calendar.get(Calendar.MONTH)) + 1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The year is shown only for a month outside the current year: picking month 3 of
                // this year shows "3月", while month 3 of last year shows the year, a dash, then
                // "3月".
                if (year == currentYear) {
                    tvMonth.setText(mouth + "月");
                } else {
                    tvMonth.setText(year + "-" + mouth + "月");
                }

                queryMonth = timer;
                // Picking a month drops any start/end range, so getParams sends only queryMonth.
                startTime = "";
                endTime = "";
                refresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();

    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        // Advances to the next page before sending; onErrorResponse takes the page back if that
        // request fails.
        currentPage++;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onResponse(int requestType, String result) {
        // Results that arrive after the activity is gone or destroyed are dropped, so no views are
        // touched.
        if (getActivity() == null) return;

        if (getActivity().isDestroyed()) return;

        if (TextUtils.isEmpty(result)) return;
        // A body that doesn't parse as ResponseObject shows an error toast; a parsed body whose
        // code isn't "200" is ignored without a message.
        ResponseObject resobj = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
        if (resobj != null) {
            if (("200").equals(resobj.getCode()) && sendFlag == 1) {
                KLog.e("account_order_detail==" + result);
                AccountOrderBean accountOrderBean = GsonUtil.parseJsonWithGson(result, AccountOrderBean.class);
                // Totals replace the header values on every page and are shown with a "￥" prefix
                // exactly as the server sends them.
                String getMoneyTotal = accountOrderBean.data.getMoneyTotal;
                tvInMoney.setText("￥" + getMoneyTotal);
                String useMoneyTotal = accountOrderBean.data.useMoneyTotal;
                tvOutMoney.setText("￥" + useMoneyTotal);
                List<AccountOrderBean.DataBean.ListBean> list = accountOrderBean.data.list;
                // Page 1 replaces the list and later pages append, so allData holds every page
                // loaded so far.
                if (currentPage == 1) {
                    allData.clear();
                }
                // A missing list counts as an empty page, which ends loading below.
                if (list == null) {
                    list = new ArrayList<>();
                }
                allData.addAll(list);
                orderAdapter.updateList(allData);
                // A full page of exactly PAGE_SIZE rows leaves load-more enabled; a shorter page
                // marks the end. With fewer than 3 rows in total, loadMoreEnd(true) hides the end
                // footer, so 2 rows show no footer while 5 rows show it.
                if (list.size() == CommonConstants.PAGE_SIZE) {
                    orderAdapter.loadMoreComplete();
                } else {
                    if (allData.size() < 3) {
                        orderAdapter.loadMoreEnd(true);
                    } else {
                        orderAdapter.loadMoreEnd();
                    }

                }
                // The empty layout is set only when nothing at all has been loaded.
                if (allData.size() == 0) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_my_caiwu, null, false);
                    orderAdapter.setEmptyView(emptyView);
                }
            }
        } else {
            ToastUtil.toastShortMessage("服务器开小差啦");
        }
    }

    @Override
    public void onErrorResponse(String responseString) {
        // Only a failed load-more is rolled back. If page 3 fails, currentPage goes back to 2, so
        // the next load-more asks for page 3 again; a failed page-1 request leaves the list as it
        // was.
        if (sendFlag == 1 && currentPage > 1) {
            currentPage--;
            orderAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int requestType) {
        if (sendFlag == 1) {
            // mid is the current user's id from UserHelper, and size is always PAGE_SIZE, the
            // length onResponse compares each page against.
            JSONObject param = new JSONObject();
            param.put("current", currentPage);
            param.put("queryMonth", queryMonth);
            param.put("size", CommonConstants.PAGE_SIZE);
            param.put("type", orderType);
            param.put("mid", UserHelper.getUserId());
            if (!TextUtils.isEmpty(startTime)) {
                param.put("startMonth", startTime);
                param.put("endMonth", endTime);
            }

            KLog.e("account_order_param", new Gson().toJson(param));
            return new Gson().toJson(param);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            // Refresh, first page and load-more use the same endpoint; only the body's "current"
            // differs.
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/fundChange/tradePageNew";
        }
        return null;
    }
}
