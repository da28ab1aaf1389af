/*
 * Shows one tab's orders as a paged list, with load-more and pull-to-refresh, and runs the
 * start-service, finish and delete actions on a chosen row. The adapter calls back with a row
 * position, which is stored in a field. A bottom sheet or dialog then confirms the action, sets
 * sendFlag and sends the request. While that request is built, getRequestURL and getParams read
 * sendFlag and the stored position. onResponse then updates allData and the adapter by request
 * type, while the user-info action runs a role check through its own callback.
 */
package com.valrinex.quyou.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.ChatActivity;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.NormalUserInfoActivity;
import com.valrinex.quyou.activitys.NormalWebViewActivity;
import com.valrinex.quyou.activitys.UserXushiActivity;
import com.valrinex.quyou.adapter.ManagerOrderAdapter;
import com.valrinex.quyou.bean.ManagerOrderBean;
import com.valrinex.quyou.bean.NormalBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the orders for one status tab and runs the start, finish and delete actions on them. sendFlag
 * picks the URL and the params: 1 loads a list page, 2 begins service, 3 finishes the order, 4
 * deletes it. Each kind is sent through a helper built with the same number as its type, and the
 * reply is handled by that type.
 */
public class ManagerOrderFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        ManagerOrderAdapter.HandleOrderListener, VolleyCommunicateServerHelper.VolleyCallBack {

    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Tab key; getParams maps "0" to "3" onto a server orderStatus, and any other value leaves
     * orderStatus at its previous value, which is null before any match.
     */
    private String orderType;
    private ManagerOrderAdapter orderAdapter;
    @BindView(R.id.rv_order)
    public RecyclerView rvOrder;
    /**
     * One-based page of the last list request: refresh sets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int currentPage;
    /**
     * The same list instance is handed to the adapter in initData; onResponse clears it on page 1
     * and appends each page after.
     */
    private List<ManagerOrderBean.DataBean.ListBean> allData = new ArrayList<>();
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Read by getRequestURL and getParams while sendRequest runs; onResponse goes by the helper's
     * type instead, since a later request may have changed the flag before the reply arrives.
     */
    private int sendFlag;
    private String orderStatus;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    private List<NormalBean> orders;
    /**
     * Row picked in startServer; getParams sends its order id and onResponse stamps its start
     * time.
     */
    private int startServerPosition;
    /**
     * Row picked in showUserInfo; the role request reads it for both its URL and the screen it
     * opens.
     */
    private int userInfoPosition;
    /**
     * Set by the buttons of the finish dialog, "1" or "0", and sent with the finish request.
     */
    private String showStatus;

    /**
     * The type is kept in the arguments as well as the field, so a recreated instance built by the
     * no-argument constructor can read it back.
     */
    public ManagerOrderFragment(String type) {
        this.orderType=type;
        Bundle args = new Bundle();
        args.putString("orderType", type);
        setArguments(args);
    }

    /**
     * Used by the system when it recreates the fragment; onCreateView reads orderType back from
     * the arguments.
     */
    public ManagerOrderFragment() {
    }
    /**
     * Reloads page 1 when a "REFRESH_DATA" broadcast arrives while registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("REFRESH_DATA")) {

                refresh();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("REFRESH_DATA");
        // Registered on every resume and unregistered only in onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order,null,false);
        unbinder = ButterKnife.bind(this, view);
        // Re-reads the type here so both constructors end with the same value.
        orderType = getArguments().getString("orderType");
        // Helper of type 1, reused by refresh and onLoadMoreRequested for list pages; the other
        // actions build their own helper.
        serverHelper = new VolleyCommunicateServerHelper(getActivity(),this,1);
        // initData must run after the bind, which fills rvOrder, and before refresh, so the
        // adapter exists when the first page arrives.
        initData();
        initSwipeRefreshLayout();
        refresh();
        return view;
    }

    private void refresh() {
        // Page 1 makes onResponse clear allData, so a refresh replaces rows rather than appending
        // them.
        currentPage=1;
        // Set before sendRequest because getRequestURL and getParams read it to pick the list URL
        // and page params.
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    private void initSwipeRefreshLayout() {
        //设置显示位置
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        //设置颜色
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh();
                // The spinner is hidden after a fixed 2 seconds whether or not the reply has come
                // back; the null check covers unbind, which sets the field to null.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });

    }

    private void initData() {
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // The adapter is given allData itself, so later changes to that list reach the adapter's
        // rows.
        orderAdapter=new ManagerOrderAdapter(R.layout.item_manager_order,allData);
        orderAdapter.setEnableLoadMore(true);
        orderAdapter.setHandleOrderListener(this);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        orderAdapter.setOnLoadMoreListener(this,rvOrder);
        rvOrder.setAdapter(orderAdapter);
    }
    @Override
    public void cancelOrder(int position) {

    }

    @Override
    public void contactUser(int position) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        // Opens a one-to-one chat with the row's buyMid; a null photo becomes an empty string.
        chatInfo.setId(allData.get(position).buyMid);
        chatInfo.setChatName(allData.get(position).userName);
        String orderUserPhoto = allData.get(position).orderUserPhoto;
        chatInfo.setChatHead(orderUserPhoto == null ? "" : orderUserPhoto);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private int deleteOrderPosition;

    @Override
    public void lookOrder(int position) {

        // The delete request reads this position when building its params, so it must be set
        // before the dialog opens.
        deleteOrderPosition=position;
        deleteOrderDialog();

    }
    private void deleteOrderDialog() {

        if (getActivity()==null){
            return;
        }

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //设置弹窗文字的总体布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的前面
        dialogLogout.setCanceledOnTouchOutside(false);//可以用“返回键”取消
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // The dialog is sized to 85% of the display width, e.g. a 1080 px wide screen gives
        // (int)(1080 * 0.85) = 918 px.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialogLogout.show();
        TextView tvMessage =  view.findViewById(R.id.tv_message);
        tvMessage.setText("確定要刪除訂單嗎?");
        TextView cancel =  view.findViewById(R.id.tv_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();

            }
        });

        TextView ok =  view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                showLoadingDialog();
                // Set before sending so getRequestURL returns the delete URL and getParams sends
                // the id at deleteOrderPosition.
                sendFlag=4;

                new VolleyCommunicateServerHelper(getActivity(),ManagerOrderFragment.this,4).sendRequest(1,null,false);

            }
        });

    }
    @Override
    public void startServer(int position) {
        // Stored before the sheet opens because the request and its reply both read it later.
        startServerPosition = position;

        final BottomView bottomView= new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_start_server);

        bottomView.showBottomView(true);
        ImageView ivClose = bottomView.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });

        TextView tvTimeLength = bottomView.getView().findViewById(R.id.tv_time_length);
        // Shows the row's companionTime with an hours suffix.
        tvTimeLength.setText(allData.get(position).companionTime+"小时");

        TextView tvPro = bottomView.getView().findViewById(R.id.tv_pro);
        tvPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
                intent.putExtra("url", "http://app.example/service_protocol/UserProtocol.html");
                intent.putExtra("title", "用戶協議");
                startActivity(intent);
            }
        });



        final ImageView ivCb = bottomView.getView().findViewById(R.id.iv_cb);
        // The agreement box starts ticked; tapping its row toggles the selection.
        ivCb.setSelected(true);
        LinearLayout llCb = bottomView.getView().findViewById(R.id.ll_cb);
        llCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivCb.isSelected()) {
                    ivCb.setSelected(false);
                } else {
                    ivCb.setSelected(true);
                }
            }
        });

        TextView tvOk = bottomView.getView().findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the box unticked, a toast is shown and no request is sent.
                if (!ivCb.isSelected()) {
                    CommonUtils.showShort(getActivity(), "請勾選用戶協議哦！");
                    return;
                }
                showLoadingDialog();
                // Flag 2 makes getRequestURL pick the begin-service URL and getParams send the id
                // at startServerPosition.
                sendFlag=2;
                new VolleyCommunicateServerHelper(getActivity(),ManagerOrderFragment.this,2).sendRequest(1,null,false);
                bottomView.dismissBottomView();

            }
        });


    }


    private int endOrderPosition;

    @Override
    public void endServer(int position) {
        // Returns with nothing shown when the fragment is not attached.
        if (getActivity()==null){
            return;
        }
        endOrderPosition=position;

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //设置弹窗文字的总体布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的前面
        dialogLogout.setCanceledOnTouchOutside(false);//可以用“返回键”取消
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialogLogout.show();
        TextView tvMessage =  view.findViewById(R.id.tv_message);
        tvMessage.setText("是否結束訂單?");
        TextView cancel =  view.findViewById(R.id.tv_cancel);
        // Both buttons send the same finish request; they differ only in showStatus, "1" from this
        // one and "0" from the other.
        cancel.setText("暫不接單");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                showStatus="1";
                showLoadingDialog();
                sendFlag=3;

                new VolleyCommunicateServerHelper(getActivity(),ManagerOrderFragment.this,3).sendRequest(1,null,false);

            }
        });

        TextView ok =  view.findViewById(R.id.tv_ok);
        ok.setText("继续接单");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                showStatus="0";
                showLoadingDialog();
                sendFlag=3;

                new VolleyCommunicateServerHelper(getActivity(),ManagerOrderFragment.this,3).sendRequest(1,null,false);

            }
        });



    }
    private int xushiPosition;
    @Override
    public void goOnOrder(int position) {
        xushiPosition=position;
        Intent intent = new Intent(getActivity(), UserXushiActivity.class);
        // Passes the adapter's order id for the tapped row to the next screen.
        intent.putExtra("orderId",orderAdapter.getOrderId(position));
        startActivity(intent);

    }

    @Override
    public void showUserInfo(int position) {
        userInfoPosition=position;

        // Runs a separate request whose callback opens one of two profile screens.
        getUserRole();

    }

    @Override
    public void onResponse(int requestType, String response) {

        // Runs first, so the loading dialog closes even when the reply is dropped by the checks
        // below.
        hideLoadingDialog();

        // An empty reply or a detached or destroyed activity ends handling here, before any
        // parsing or UI work.
        if (TextUtils.isEmpty(response)){
            return;
        }
        if (getActivity()==null){
            return;
        }

        if (getActivity().isDestroyed()){

            return;
        }

        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        // Only a code "200" reply changes any state; any other code is left without feedback.
        if ("200".equals(responseObject.getCode())) {
            KLog.e("manager_order_list=="+response);
            if (requestType==1){
                ManagerOrderBean managerOrderBean = GsonUtil.parseJsonWithGson(response, ManagerOrderBean.class);
                List<ManagerOrderBean.DataBean.ListBean> data = managerOrderBean.data.list;
                // Clearing only on page 1 means load-more pages append while a refresh starts
                // over.
                if (currentPage==1){
                    allData.clear();
                }

                allData.addAll(data);


                orderAdapter.updateList(allData);

                // A page holding exactly PAGE_SIZE rows means more may exist, so load-more stays
                // on; a shorter page ends paging.
                if (data.size() == CommonConstants.PAGE_SIZE) {
                    orderAdapter.loadMoreComplete();
                } else {
                    // With fewer than 3 rows in total, loadMoreEnd(true) hides the end footer;
                    // otherwise the default end footer shows.
                    if (allData.size()<3) {
                        orderAdapter.loadMoreEnd(true);
                    }else {
                        orderAdapter.loadMoreEnd();
                    }
                }
                // With no rows, the adapter shows the empty-order layout.
                if (orderAdapter.getData().size()==0){

                    View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_manager_order, null, false);

                    orderAdapter.setEmptyView(viewEmpty);
                }


            }else if (requestType==2){

                CommonUtils.showShort(getActivity(),"確認服務成功!");
                // Sets the row's start time to the device clock, formatted as yyyy-MM-dd HH:mm:ss,
                // instead of reloading the list.
                allData.get(startServerPosition).sellStartTime = DateUtils.convertToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

                orderAdapter.updateList(allData);

            }else if (requestType==3){

                CommonUtils.showShort(getActivity(),"結束行程成功!");
                // Removes the row stored by endServer and shows the empty layout if that was the
                // last one.
                orderAdapter.remove(endOrderPosition);

                if (orderAdapter.getData().size()==0){

                    View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_manager_order, null, false);

                    orderAdapter.setEmptyView(viewEmpty);
                }


            }else if (requestType==4){
                CommonUtils.showShort(getActivity(),"删除成功!");
                // Removes the row stored by lookOrder, with the same empty-list handling as a
                // finish.
                orderAdapter.remove(deleteOrderPosition);
                if (orderAdapter.getData().size()==0){
                    View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_manager_order, null, false);

                    orderAdapter.setEmptyView(viewEmpty);
                }



            }



        }
    }

    @Override
    public String getParams(int commonRequestType) {
        if (sendFlag==1){
            JSONObject jsonObject = new JSONObject();
            // The page number and size go with the status, e.g. tab "1" on its second page sends
            // current 2 and orderStatus "20".
            jsonObject.put("current",currentPage);
            jsonObject.put("size",CommonConstants.PAGE_SIZE);
            switch (orderType) {
                case "0":
                    orderStatus = "10";
                    break;
                case "1":
                    orderStatus = "20";
                    break;
                case "2":
                    orderStatus = "40";
                    break;
                case "3":
                    orderStatus = "0";
                    break;
            }
            jsonObject.put("orderStatus",orderStatus);
            KLog.e("my_order_param",new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }else if (sendFlag==2){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",orderAdapter.getOrderId(startServerPosition));
            return new Gson().toJson(jsonObject);


        }else if (sendFlag==3){

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",orderAdapter.getOrderId(endOrderPosition));
            jsonObject.put("showStatus",showStatus);
            return new Gson().toJson(jsonObject);

        }else if (sendFlag==4){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",orderAdapter.getOrderId(deleteOrderPosition));
            return new Gson().toJson(jsonObject);

        }

        // Any other flag, such as 0 before the first request, gives no params.
        return null;
    }

    @Override
    public String getRequestURL() {
        // The URL is chosen from the same flag as getParams, so both must agree for a request to
        // match its body.
        if (sendFlag==1){
            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/orderList/byOrderList";

        }else if (sendFlag==2){

            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/orderList/byBeginService";

        }else if (sendFlag==3){
            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/orderList/byfinishOrder";


        }else if (sendFlag==4){

            return CommonConstants.SERVER_HOST_URL+"honghu-member-service/orderList/byDeOrder";

        }

        // No URL for a flag outside 1 to 4.
        return null;
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound views to null, which the delayed spinner task checks for.
        unbinder.unbind();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag=1;
        // The page is raised before sending so getParams asks for the next page; onErrorResponse
        // lowers it again if the request fails.
        currentPage++;
        serverHelper.sendRequest(1,null,false);

    }
    private void getUserRole() {
        // Uses its own callback, so the role reply bypasses this fragment's onResponse and does
        // not depend on sendFlag.
        VolleyCommunicateServerHelper serverHelperRole = new VolleyCommunicateServerHelper(getActivity(), new VolleyCommunicateServerHelper.VolleyCallBack() {
            @Override
            public void onResponse(int requestType, String response) {

                ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
                if (responseObject != null && "200".equals(responseObject.getCode())) {
                   // A data value of "true" opens GoodsDetailActivity and any other value opens
                   // NormalUserInfoActivity; both pass the same managerId extra.
                   if ("true".equals(responseObject.getData().toString())){

                       Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
                       intent.putExtra("managerId",orderAdapter.getUserId(userInfoPosition));
                       startActivity(intent);


                   }else {
                       Intent intent = new Intent(getActivity(),NormalUserInfoActivity.class);
                       intent.putExtra("managerId",orderAdapter.getUserId(userInfoPosition));
                       startActivity(intent);

                   }

                }
            }

            @Override
            public String getRequestURL() {

                String managerId = orderAdapter.getUserId(userInfoPosition);
                // The member id travels in the query string; getParams below returns no params.
                return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/judgeRole?mid="+managerId;
            }

            @Override
            public void disConnection() {

            }

            @Override
            public void dismissDialog() {

            }

            @Override
            public String getParams(int commonRequestType) {
                return null;
            }

            @Override
            public void onErrorResponse(String error) {

            }
        });
        serverHelperRole.sendRequest(0, null, false);

    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Only a failed load-more page is rolled back, e.g. a failed page 3 sets currentPage back
        // to 2, so the next scroll asks for page 3 again; a failed page 1 changes nothing.
        if (sendFlag == 1 && currentPage > 1) {
            currentPage--;
            orderAdapter.loadMoreFail();
        }
    }

    @Override
    public void dismissDialog() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while serverHelper is still null; after that,
        // page 1 is reloaded on every change, shown or hidden.
        if (serverHelper!=null){
            KLog.e("setUserHint=="+isVisibleToUser);
            refresh();
        }
    }
}
