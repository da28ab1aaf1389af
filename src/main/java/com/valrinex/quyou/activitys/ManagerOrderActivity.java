/*
 * Shows a four-tab order screen: a header with order counts fetched from the server, and a
 * ViewPager holding one ManagerOrderFragment per tab. onCreate binds the views, reads the starting
 * tab and msgType from the Intent, and starts a request through VolleyCommunicateServerHelper,
 * which calls back into getRequestURL, getParams and onResponse on this activity. initData must
 * run after binding, because it copies the bound views into the parallel textViews and lines
 * arrays that selectOneTab indexes by page position. Tab clicks and swipes both move the pager,
 * and the page-change listener then calls selectOneTab, so the highlight follows the visible page.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MyViewPagerAdapter;
import com.valrinex.quyou.bean.ManagerOrderNumBean;
import com.valrinex.quyou.fragment.ManagerOrderFragment;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ManagerOrderActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.tv_wait_pay)
    public TextView tvWaitPay;
    @BindView(R.id.tv_has_pay)
    public TextView tvHasPay;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.line_wait_pay)
    public View lineWaitPay;
    @BindView(R.id.line_has_pay)
    public View lineHasPay;
    @BindView(R.id.line_finish)
    public View lineFinish;
    @BindView(R.id.line_cancel)
    public View lineCancel;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * Index i in textViews, lines and mFragmentList refers to the same tab: 0 wait pay, 1 has pay,
     * 2 finish, 3 cancel. The array length of 4 also sets how many fragments creatFragment makes.
     */
    private TextView[] textViews = new TextView[4];
    private View[] lines = new View[4];
    private List<Fragment> mFragmentList=new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Starting tab from the Intent extra, 0 when absent; it must be 0 to 3, or selectOneTab throws
     * ArrayIndexOutOfBoundsException.
     */
    private int currentPosition;
    /**
     * Null unless the Intent supplies it; when non-empty, finishActivity checks whether
     * HomeActivity is still in front before closing.
     */
    private String msgType;
    /**
     * 订单数统计
     */
    @BindView(R.id.tv_total_order)
    public TextView tvTotal;
    @BindView(R.id.tv_today_order)
    public TextView tvToday;
    @BindView(R.id.tv_wait_order)
    public TextView tvWaitOrder;
    private VolleyCommunicateServerHelper serverHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_order);
        // Binding must come before initData and before any response arrives, since both use the
        // bound view fields; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_statusbar),true);
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("currentPosition", 0);
        msgType = getIntent().getStringExtra("msgType");
        serverHelper = new VolleyCommunicateServerHelper(this);
        // The helper builds the request from getRequestURL and getParams, and later hands the body
        // to onResponse.
        serverHelper.sendRequest(1, null,false);
        initData();
        serverHelper.sendRequest(1, null,false);
    }

    private void initData() {
        textViews[0] = tvWaitPay;
        textViews[1] = tvHasPay;
        textViews[2] = tvFinish;
        textViews[3] = tvCancel;
        lines[0] = lineWaitPay;
        lines[1] = lineHasPay;
        lines[2] = lineFinish;
        lines[3] = lineCancel;
        creatFragment();
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),mFragmentList));
        // With 4 pages, a limit of 4 on each side keeps every other page within range from any
        // position, so all fragments stay attached while switching tabs.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        // Highlights the starting tab directly, because the page-change listener is only added
        // later in initViewPager.
        selectOneTab(currentPosition);
        initViewPager();
        viewPager.setCurrentItem(currentPosition);//默认显示的页
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        if(!TextUtils.isEmpty(msgType)){//需要判断home界面是否已退出
            boolean foreground = isForeground(ManagerOrderActivity.this, HomeActivity.class.getName());
            if (!foreground) {//不在前台运行
                // Starts LauncherActivity first; the finish below closes this screen in either
                // case.
                Intent intent=new Intent(this, LauncherActivity.class);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Installs a FragmentPagerAdapter over mFragmentList, replacing the adapter set in initData,
     * and registers the listener that keeps the tab highlight in step with the visible page.
     */
    private void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }
            @Override
            public int getCount() {
                return mFragmentList.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                // No titles are supplied; the tabs are drawn by the separate textViews and lines.
                return null;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for the setCurrentItem calls made by tab clicks, so both
                // paths recolour the tabs here.
                selectOneTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets all four tabs to grey #999999 with a hidden underline, then colours the chosen one
     * #B145BC and shows its line. For example, position 2 leaves only tvFinish purple with
     * lineFinish visible. It also moves the pager, so calling it from code keeps the page and the
     * highlight together.
     */
    private void selectOneTab(int position) {
        for (int i = 0; i < textViews.length; i++) {
            lines[i].setVisibility(View.INVISIBLE);
            textViews[i].setTextColor(Color.parseColor("#999999"));
        }
        lines[position].setVisibility(View.VISIBLE);
        textViews[position].setTextColor(Color.parseColor("#B145BC"));
        viewPager.setCurrentItem(position);
    }

    private List<Fragment> creatFragment() {
        for (int i = 0; i < textViews.length; i++) {
            // Each fragment gets its tab index as a string, "0" to "3", in the order of textViews;
            // calling this method twice would append a second set of four.
            Fragment fragment = new ManagerOrderFragment(""+i);
            mFragmentList.add(fragment);
        }
        return mFragmentList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields; a second unbind throws IllegalStateException, so this must run
        // only once.
        unbinder.unbind();
    }

    @OnClick(R.id.ll_wait_pay)
    public void selectTabWaitPay() {
        // Only moves the pager; the highlight changes through onPageSelected.
        viewPager.setCurrentItem(0);
    }
    @OnClick(R.id.ll_has_pay)
    public void selectTabHasPay() {
        viewPager.setCurrentItem(1);
    }
    @OnClick(R.id.ll_finish)
    public void selectTabFinish() {
        viewPager.setCurrentItem(2);
    }
    @OnClick(R.id.ll_cancel)
    public void selectTabCancel() {
        viewPager.setCurrentItem(3);
    }

    @Override
    public void onResponse(int method, String result) {
        // Responses can arrive after onDestroy has unbound the views, when tvTotal and the other
        // count fields are null.
        if(isDestroyed()){
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // The code is compared as the string "200"; the same body is then parsed again as
        // ManagerOrderNumBean for the counts. Any other code leaves the header unchanged.
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
        if ("200".equals(responseObject.getCode())) {
            KLog.e("accont_order_num==" + result);
            ManagerOrderNumBean personInfo = GsonUtil.parseJsonWithGson(result, ManagerOrderNumBean.class);
            // Prefixing "" turns each count into text for setText.
            tvTotal.setText("" + personInfo.data.totalCount);
            tvToday.setText("" + personInfo.data.todayCount);
            tvWaitOrder.setText("" + personInfo.data.waitCount);
        }
    }

    /**
     * Errors and lost connections are ignored, and the counts keep whatever they last showed.
     */
    @Override
    public void onErrorResponse(String error) {

    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getParams(int method) {
        // No fields are added, so the params string is an empty JSON object.
        JSONObject jsonObject = new JSONObject();
        Gson gson = new Gson();
        return gson.toJson(jsonObject);
    }

    @Override
    public String getRequestURL() {
        // Endpoint for the order statistics shown in the header, appended to the shared host.
        return CommonConstants.SERVER_HOST_URL + "honghu-member-service/orderList/byOrderStatistics";
    }

}
