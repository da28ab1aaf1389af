/*
 * Shows one tab of the member's order list in a paged, pull-to-refresh list, filtered by the order
 * type given at construction, and runs the row actions the adapter reports: cancel, pay, refund,
 * chat, evaluate, start, delete and renew. Before sending a server call, an action stores the row
 * position it targets and sets sendFlag. getRequestURL and getParams then read those fields to
 * build the request. onResponse branches on the id the helper was built with, changes allData or
 * the adapter row at the stored position, and opens any follow-up dialog. A "Pay_sucess"
 * broadcast, registered in onResume, reloads page one.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.ChatActivity;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.HomeActivity;
import com.valrinex.quyou.activitys.KefuListActivity;
import com.valrinex.quyou.activitys.NormalWebViewActivity;
import com.valrinex.quyou.activitys.PayMethodActivity;
import com.valrinex.quyou.activitys.ReturnMoneyActivity;
import com.valrinex.quyou.adapter.EvaluateStarAdapter;
import com.valrinex.quyou.adapter.MyOrderAdapter;
import com.valrinex.quyou.bean.EvaluateStarBean;
import com.valrinex.quyou.bean.MyOrderBean;
import com.valrinex.quyou.bean.OrderPayBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.widgets.NoRecyleView;
import com.valrinex.quyou.widgets.XCRoundRectImageView;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, MyOrderAdapter.HandleOrderListener, VolleyCommunicateServerHelper.VolleyCallBack {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroy releases it.
     */
    private Unbinder unbinder;
    @BindView(R.id.rv_order)
    public RecyclerView rvOrder;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Selects the current request. getRequestURL and getParams branch on it, so it must be set
     * before each sendRequest call. 1 loads a page, 2 cancels, 3 submits an evaluation, 4 and 5 are
     * the two buttons of the start sheet, 6 deletes, and 7 fetches renewal pay info. Each request
     * is sent through a helper built with the same number as its type, and onResponse branches on
     * that type, so a reply is handled as the request that asked for it.
     */
    private int sendFlag;
    /**
     * One-based page number sent as "current". refresh resets it to 1 and onLoadMoreRequested
     * raises it before sending. onErrorResponse steps it back after a failed load-more, so the
     * next attempt asks for the same page again.
     */
    private int currentPage;
    private MyOrderAdapter orderAdapter;
    /**
     * Every row loaded so far for this tab. A reply for page 1 replaces the contents and later
     * pages are appended. The stored row positions below index into this list and the adapter.
     */
    private List<MyOrderBean.DataBean.ListBean> allData = new ArrayList<>();
    /**
     * Row positions remembered by the action that started a request, and read later by getParams,
     * getRequestURL and onResponse. They are plain indexes, not order ids, so they refer to
     * whichever row sits at that index when they are read.
     */
    private int cancelOrderPosition;
    private int evaluatePosition;
    /**
     * The evaluation scores are kept as strings and sent as they are in request 3.
     * showEvaluatBottom resets them to the top values each time the sheet opens, and taps on the
     * sheet update them.
     */
    private String imagePoints = "5";
    private String servcePoints = "5";
    private String satisfied = "10";
    /**
     * Trimmed text from the evaluation box, captured when OK is tapped and cleared after a
     * successful submit.
     */
    private String evaluateContent = "";
    private int xushiPosition;
    private int startServerPosition;
    private int deleteOrderPosition;
    private int returnMoneyPosition;
    /**
     * getParams maps "0", "1", "2" and "3" to an orderStatus filter. Any other value leaves
     * orderStatus at whatever it last held, which is null before the first mapping.
     */
    private String orderType;
    /**
     * Filter value last computed by getParams for the list request.
     */
    private String orderStatus;
    /**
     * Reloads page one when an intent with action "Pay_sucess" arrives, so the list shows order
     * states changed by a payment made on another screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("Pay_sucess")) {
                refresh();
            }
        }
    };

    /**
     * Keeps orderType both in the field and in the arguments Bundle; the Bundle copy is the one
     * onCreateView reads back.
     */
    public MyOrderFragment(String orderType) {
        this.orderType = orderType;
        Bundle args = new Bundle();
        args.putString("orderType", orderType);
        setArguments(args);
    }

    public MyOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, null, false);
        unbinder = ButterKnife.bind(this, view);
        // 系统重建时经无参构造创建，orderType 从 arguments 取回
        orderType = getArguments().getString("orderType");
        // The shared helper is built with id 1, so every list load reports back as request 1,
        // whether it is the first page or a later one. The other actions build a new helper for
        // each call with their own id.
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this, 1);
        // Must follow the ButterKnife bind above, since it uses rvOrder. The adapter it creates is
        // the one onResponse fills when the page requested by refresh arrives.
        initData();
        initSwipeRefreshLayout();
        refresh();
        return view;
    }

    /**
     * Reloads page one each time the tab becomes visible. If this runs before onCreateView, the
     * helper is still null and refresh sends nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
            KLog.e("isVisibleToUser==" + isVisibleToUser);
        }
    }

    /**
     * Starts a fresh load. Page 1 makes onResponse clear allData before adding the reply, and
     * sendFlag 1 makes getRequestURL and getParams build the list request.
     */
    public void refresh() {
        currentPage = 1;
        sendFlag = 1;
        if (serverHelper != null) {
            serverHelper.sendRequest(1, null, false);
        }
    }


    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        // 设置下拉圆圈上的颜色，黑色、绿色、红色、黄色、蓝色
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner is stopped by a fixed 2000 ms timer, not by the reply, so it can
                // stop before or after the list updates. The null check covers views unbound by
                // onDestroy within those two seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null) {
                            // 取消刷新
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * Gives the adapter allData and orderType. It reports row actions through HandleOrderListener
     * and reaching the end of the list through onLoadMoreRequested, both back to this fragment.
     */
    private void initData() {
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        orderAdapter = new MyOrderAdapter(R.layout.item_my_order, allData, orderType);
        orderAdapter.setEnableLoadMore(true);
        orderAdapter.setHandleOrderListener(this);
        orderAdapter.setOnLoadMoreListener(this, rvOrder);
        rvOrder.setAdapter(orderAdapter);
    }

    /**
     * Releases the view bindings and the receiver registered in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * The page number is raised before sending so getParams reads the next page. Because
     * currentPage is then above 1, onResponse appends the reply rather than replacing the list.
     */
    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        currentPage++;
        serverHelper.sendRequest(1, null, false);
    }

    /**
     * Only remembers the row and asks for confirmation; the request goes out from the dialog's OK
     * button.
     */
    @Override
    public void cancelOrder(int position) {
        cancelOrderPosition = position;
        cancelOrderDialog();
    }

    /**
     * Opens the pay screen with the row's amount, record name, overdue time and id, taken straight
     * from allData. The amount becomes a string by concatenation with "".
     */
    @Override
    public void payOrder(int position) {
        Intent intent = new Intent(getActivity(), PayMethodActivity.class);
        intent.putExtra("totalPrice", allData.get(position).userPayMoney + "");
        intent.putExtra("number", allData.get(position).recordName);
        intent.putExtra("overdueTime", allData.get(position).overdueTime);
        intent.putExtra("orderId", allData.get(position).id);
        startActivity(intent);
    }

    /**
     * Opens the refund screen with request code 111. onActivityResult later uses
     * returnMoneyPosition to update that row.
     */
    @Override
    public void returnMoney(int position) {
        returnMoneyPosition=position;
        Intent intent = new Intent(getActivity(), ReturnMoneyActivity.class);
        intent.putExtra("orderId", orderAdapter.getOrderId(position));
        startActivityForResult(intent,111);
    }

    /**
     * Only a result that carries an Intent is handled, and the result code is not read. A return
     * from request 111 sets the stored row's orderStatus to "21" locally, without reloading from
     * the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null){
            return;
        }
        if (requestCode==111){
            allData.get(returnMoneyPosition).orderStatus="21";
            orderAdapter.updateList(allData);
            // When no rows are loaded, shows the empty-list layout. Its button opens HomeActivity
            // with the extra "flag" set to "homeIndex".
            if (allData.size() == 0) {
                final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_my_order, null, false);
                orderAdapter.setEmptyView(emptyView);
                TextView tvGoHome = emptyView.findViewById(R.id.go_home);
                tvGoHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.putExtra("flag", "homeIndex");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Opens a one-to-one chat with the row's seller, titled with the seller's nickname and using
     * the order photo as the chat head.
     */
    @Override
    public void contactManager(int position) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(allData.get(position).sellMid);
        String nickName = allData.get(position).sellNickname;
        // A nickname longer than five characters is cut to five plus "...", so "abcdefgh" shows as
        // "abcde...". An empty or null name is passed through unchanged.
        chatInfo.setChatName(
                TextUtils.isEmpty(nickName) ? nickName : nickName.length() > 5 ? nickName.substring(0, 5) + "..." : nickName
        );
        String orderPhoto = allData.get(position).orderPhoto;
        // A null photo is replaced by an empty string.
        chatInfo.setChatHead(orderPhoto == null ? "" : orderPhoto);
        Intent chat = new Intent(getActivity(), ChatActivity.class);
        chat.putExtra("chatInfo", chatInfo);
        chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chat);
    }

    @Override
    public void contactKefu(int position) {
        Intent intent = new Intent(getActivity(), KefuListActivity.class);
        startActivity(intent);
    }

    /**
     * The position is stored before the sheet opens because getParams and the success branch of
     * onResponse read evaluatePosition.
     */
    @Override
    public void evaluateOrder(int position) {
        evaluatePosition = position;
        showEvaluatBottom(position);
    }

    /**
     * Starts order deletion: remembers the row and shows the delete confirmation.
     */
    @Override
    public void lookOrder(int position) {
        deleteOrderPosition = position;
        deleteOrderDialog();
    }

    @Override
    public void payOderAgain(int position) {
        startActivity(new Intent(getActivity(), HomeActivity.class));
    }

    /**
     * Renewal first fetches the price. Request 7 asks for pay info for this row, and onResponse
     * then opens the renewal dialog with the returned hours and amount. sendFlag must be 7 before
     * sending, because getRequestURL puts this row's order id into the URL.
     */
    @Override
    public void xushiOrder(int position) {
        xushiPosition = position;
        showLoadingDialog();
        sendFlag = 7;
        new VolleyCommunicateServerHelper(getActivity(), this, 7).sendRequest(0, null, false);
    }

    /**
     * Shows a bottom sheet with a protocol link, an agreement checkbox and two buttons. OK sends
     * request 5 and cancel sends request 4 for the row at startServerPosition; both close the
     * sheet after sending.
     */
    @Override
    public void startOrder(int position) {
        startServerPosition = position;
        BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_start_server_my_order);
        bottomView.showBottomView(true);
        ImageView ivClose = bottomView.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        TextView tvPro = bottomView.getView().findViewById(R.id.tv_pro);
        tvPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
                intent.putExtra("url", "http://app.example/service_protocol/UserProtocol.html");
                intent.putExtra("title", "用戶協議");
                startActivity(intent);
            }
        });
        LinearLayout llCb = bottomView.getView().findViewById(R.id.ll_cb);
        ImageView ivCb = bottomView.getView().findViewById(R.id.iv_cb);
        // The checkbox starts selected, and each tap on its row flips it.
        ivCb.setSelected(true);
        llCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Only OK shows the loading dialog; onResponse and onErrorResponse hide it again.
                showLoadingDialog();
                sendFlag = 5;
                // On a code-200 reply, onResponse sets this row's orderStatus to "30" locally.
                new VolleyCommunicateServerHelper(getActivity(), MyOrderFragment.this, 5).sendRequest(1, null, false);
                bottomView.dismissBottomView();
            }
        });
        TextView tvCancel = bottomView.getView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFlag = 4;
                // If the reply's data reads "true", onResponse shows a toast and opens the home
                // screen; otherwise it shows the server message.
                new VolleyCommunicateServerHelper(getActivity(), MyOrderFragment.this, 4).sendRequest(1, null, false);
                bottomView.dismissBottomView();
            }
        });
    }

    @Override
    public void showUserInfo(int position) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("managerId", orderAdapter.getSelaerId(position));
        startActivity(intent);
    }

    @Override
    public void shouhouOrder(int position) {

    }


    /**
     * The confirmation dialog is 85% of the screen width, for example 918 pixels on a
     * 1080-pixel-wide display. Tapping outside does not dismiss it. OK closes it and sends request
     * 2 for cancelOrderPosition.
     */
    private void cancelOrderDialog() {
        if (getActivity() == null) {
            return;
        }
        //获取屏幕大小
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialogLogout.setContentView(dialogView);
        dialogLogout.setCanceledOnTouchOutside(false);
        final LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.lLayout_bg);
        //设置宽度适配屏幕
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        dialogLogout.show();
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                showLoadingDialog();
                sendFlag = 2;
                new VolleyCommunicateServerHelper(getActivity(), MyOrderFragment.this, 2).sendRequest(1, null, false);
            }
        });
    }

    /**
     * Same layout and sizing as cancelOrderDialog, with the message replaced by a delete prompt.
     * OK sends request 6 for deleteOrderPosition.
     */
    private void deleteOrderDialog() {
        if (getActivity() == null) {
            return;
        }
        //获取屏幕大小
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialogLogout.setContentView(dialogView);
        dialogLogout.setCanceledOnTouchOutside(false);
        final LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.lLayout_bg);
        //设置宽度适配屏幕
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        dialogLogout.show();
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        tvMessage.setText("确定要删除订单吗?");
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                showLoadingDialog();
                sendFlag = 6;
                new VolleyCommunicateServerHelper(getActivity(), MyOrderFragment.this, 6).sendRequest(1, null, false);
            }
        });
    }

    /**
     * Shows the renewal hours and total from request 7. OK opens the pay screen, passing only the
     * order id of the row at xushiPosition.
     */
    private void xushiOrderDialog(int position, String renewTime, double money) {
        if (getActivity() == null) {
            return;
        }
        //获取屏幕大小
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_xushi, null);
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialogLogout.setContentView(dialogView);
        dialogLogout.setCanceledOnTouchOutside(false);
        final LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.lLayout_bg);
        //设置宽度适配屏幕
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        dialogLogout.show();
        TextView tvDesc = dialogView.findViewById(R.id.tv_desc);
        // Html.fromHtml renders the font and big tags, so both values appear in red and larger.
        // money is a double, so an amount of 30 prints as "30.0".
        tvDesc.setText(Html.fromHtml("续时时间<font color='#FD0101'><big>" + renewTime + "小时</big></font>" + ",共计<font color='#FD0101'><big>" + money + "元</big></font>"));
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                Intent intent = new Intent(getActivity(), PayMethodActivity.class);
                intent.putExtra("orderId", orderAdapter.getOrderId(xushiPosition));
                startActivity(intent);
            }
        });
    }

    /**
     * Registers the payment receiver each time the fragment resumes, so a completed payment
     * reloads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("Pay_sucess");//只接受名字为Pay_sucess的广播
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Builds the evaluation sheet for one row. The header shows the row's photo, the seller
     * nickname and the record name, followed by two five-star rows, a three-way satisfaction
     * choice and a text box. Taps only update the score fields. OK reads the text and sends
     * request 3, whose getParams reads all of those fields together with evaluatePosition.
     */
    private void showEvaluatBottom(int position) {
        // 每次打开都是满分、满意，与下面初始显示的星和勾选一致
        imagePoints = "5";
        servcePoints = "5";
        satisfied = "10";
        BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_order_evaluate);
        bottomView.showBottomView(true);
        ImageView ivClose = bottomView.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

        // Each star row gets its own list and adapter.
        final List<EvaluateStarBean> imageList = initStar();
        final List<EvaluateStarBean> serverList = initStar();
        final EvaluateStarAdapter starAdapter1 = new EvaluateStarAdapter(R.layout.item_star, imageList);
        final EvaluateStarAdapter starAdapter2 = new EvaluateStarAdapter(R.layout.item_star, serverList);
        XCRoundRectImageView xCRoundRectImageView = bottomView.getView().findViewById(R.id.iv_head);
        String orderPhoto = allData.get(position).orderPhoto;
        // Glide shows goods_default if the photo fails to load.
        Glide.with(getActivity()).load(orderPhoto).error(R.drawable.goods_default).into(xCRoundRectImageView);
        TextView tvNickName = bottomView.getView().findViewById(R.id.tv_nickname);
        tvNickName.setText(allData.get(position).sellNickname);
        TextView tvNumber = bottomView.getView().findViewById(R.id.tv_number);
        tvNumber.setText(allData.get(position).recordName);
        //图片评分
        NoRecyleView rvStar1 = bottomView.getView().findViewById(R.id.rv_star_1);
        rvStar1.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvStar1.setAdapter(starAdapter1);
        starAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                starAdapter1.selectStar(position);
                // Star indexes are zero-based, so tapping the third star (index 2) sends "3".
                // Without a tap the value stays at the "5" set when the sheet opened, matching the
                // five stars initStar marks selected.
                imagePoints = String.valueOf(position + 1);
            }
        });
        //服务评分
        NoRecyleView rvStar2 = bottomView.getView().findViewById(R.id.rv_star_2);
        rvStar2.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvStar2.setAdapter(starAdapter2);
        starAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                starAdapter2.selectStar(position);
                // Same one-based mapping as the image score: the first star sends "1" and the last
                // sends "5".
                servcePoints = String.valueOf(position + 1);
            }
        });
        final EditText etEvaluate = bottomView.getView().findViewById(R.id.et_evaluate);
        LinearLayout llGood = bottomView.getView().findViewById(R.id.ll_good);
        LinearLayout llnormal = bottomView.getView().findViewById(R.id.ll_normal);
        LinearLayout llBad = bottomView.getView().findViewById(R.id.ll_bad);
        final ImageView cbGood = bottomView.getView().findViewById(R.id.cb_good);
        final ImageView cbnormal = bottomView.getView().findViewById(R.id.cb_normal);
        final ImageView cbBad = bottomView.getView().findViewById(R.id.cb_bad);
        cbGood.setSelected(true);
        cbnormal.setSelected(false);
        cbBad.setSelected(false);
        llGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbGood.setSelected(true);
                cbnormal.setSelected(false);
                cbBad.setSelected(false);
                // Satisfaction is sent as "10", "5" or "1". Good is preselected, matching the
                // "10" set when the sheet opened.
                satisfied = "10";
            }
        });
        llnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbGood.setSelected(false);
                cbnormal.setSelected(true);
                cbBad.setSelected(false);
                satisfied = "5";
            }
        });
        llBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbGood.setSelected(false);
                cbnormal.setSelected(false);
                cbBad.setSelected(true);
                satisfied = "1";
            }
        });

        TextView tvOk = bottomView.getView().findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read only here and trimmed, so an empty or blank box sends an empty
                // content string.
                evaluateContent = etEvaluate.getText().toString().trim();
                showLoadingDialog();
                sendFlag = 3;
                new VolleyCommunicateServerHelper(getActivity(), MyOrderFragment.this, 3).sendRequest(1, null, false);
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Returns five stars, all selected, matching the default score of "5".
     */
    private List<EvaluateStarBean> initStar() {
        List<EvaluateStarBean> starList = new ArrayList<>();
        EvaluateStarBean starBean = new EvaluateStarBean();
        starBean.select = true;
        starList.add(starBean);

        EvaluateStarBean starBean1 = new EvaluateStarBean();
        starBean1.select = true;
        starList.add(starBean1);

        EvaluateStarBean starBean2 = new EvaluateStarBean();
        starBean2.select = true;
        starList.add(starBean2);

        EvaluateStarBean starBean3 = new EvaluateStarBean();
        starBean3.select = true;
        starList.add(starBean3);

        EvaluateStarBean starBean4 = new EvaluateStarBean();
        starBean4.select = true;
        starList.add(starBean4);
        return starList;
    }

    /**
     * Each reply first hides the loading dialog. It is then dropped if it is empty, if the
     * fragment is detached, if the activity is destroyed, or if parsing gives null. Only code
     * "200" goes further; any other code leaves the screen as it was.
     */
    @Override
    public void onResponse(int requestId, String result) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if ("200".equals(responseObject.getCode())) {
            if (requestId == 1) {
                // The same reply is parsed a second time, as MyOrderBean, to reach the list.
                MyOrderBean myOrderBean = GsonUtil.parseJsonWithGson(result, MyOrderBean.class);
                List<MyOrderBean.DataBean.ListBean> data = myOrderBean.data.list;
                if (currentPage == 1) {
                    allData.clear();
                }
                allData.addAll(data);
                orderAdapter.updateList(allData);
                // A full page may have more rows after it, so load-more stays on. A shorter page
                // ends paging, with loadMoreEnd(true) when fewer than three rows are loaded in
                // total. For example, if PAGE_SIZE were 10, a first page of 2 rows would take the
                // (true) branch, and a second page of 4 rows, 14 in total, would take the plain
                // loadMoreEnd().
                if (data.size() == CommonConstants.PAGE_SIZE) {
                    orderAdapter.loadMoreComplete();
                } else if (allData.size() < 3) {
                    orderAdapter.loadMoreEnd(true);
                } else {
                    orderAdapter.loadMoreEnd();
                }

                if (allData.size() == 0) {
                    final View emptyView = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.layout_empty_my_order, null, false);
                    orderAdapter.setEmptyView(emptyView);
                    TextView tvGoHome = emptyView.findViewById(R.id.go_home);
                    tvGoHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            intent.putExtra("flag", "homeIndex");
                            startActivity(intent);
                        }
                    });
                }
            }
            // Cancel counts as done only when data reads "true". The row at the stored position is
            // then removed through the adapter; otherwise the server message is shown.
            if (requestId == 2) {
                if ("true".equals(responseObject.getData().toString())) {
                    CommonUtils.showShort(getActivity(), "订单取消成功");
                    orderAdapter.remove(cancelOrderPosition);
                } else {
                    CommonUtils.showShort(getActivity(), responseObject.getMessage());
                }
            }
            if (requestId == 3) {
                if ("true".equals(responseObject.getData().toString())) {
                    CommonUtils.showShort(getActivity(), "评价提交成功");
                    // After a successful evaluation, the row's status is set to "50" locally and
                    // the stored text is cleared. The scores are reset the next time the sheet
                    // opens.
                    allData.get(evaluatePosition).orderStatus = "50";
                    orderAdapter.updateList(allData);
                    evaluateContent = "";
                } else {
                    CommonUtils.showShort(getActivity(), responseObject.getMessage());
                }
            }
            if (requestId == 4) {
                if ("true".equals(responseObject.getData().toString())) {
                    Intent goHome = new Intent(getActivity(), HomeActivity.class);
                    CommonUtils.showShort(getActivity(), "取消订单成功");
                    startActivity(goHome);
                } else {
                    CommonUtils.showShort(getActivity(), responseObject.getMessage());
                }
            }
            if (requestId == 5) {
                CommonUtils.showShort(getActivity(), "确认成功");
                allData.get(startServerPosition).orderStatus = "30";
                orderAdapter.updateList(allData);
            }
            if (requestId == 6) {
                CommonUtils.showShort(getActivity(), "删除成功");
                // Removes the row through the adapter, then shows the empty layout if that was the
                // last row.
                orderAdapter.remove(deleteOrderPosition);
                if (orderAdapter.getData().size() == 0) {
                    final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_my_order, null, false);
                    orderAdapter.setEmptyView(emptyView);
                    TextView tvGoHome = emptyView.findViewById(R.id.go_home);
                    tvGoHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            intent.putExtra("flag", "homeIndex");
                            startActivity(intent);
                        }
                    });
                }
            }
            if (requestId == 7) {//续时
                KLog.e("xushi_info===" + result);
                // The pay-info reply supplies renewTime and orderMoney for the renewal dialog. The
                // row comes from xushiPosition, which was stored before the request.
                OrderPayBean orderPayBean = GsonUtil.parseJsonWithGson(result, OrderPayBean.class);
                xushiOrderDialog(xushiPosition, orderPayBean.data.renewTime, orderPayBean.data.orderMoney);
            }
        }
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Only a failed load-more is undone: currentPage goes back to the last page loaded and the
     * adapter is told the load failed. A failed first page or a failed action only hides the
     * loading dialog.
     */
    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        if (sendFlag == 1 && currentPage > 1) {
            currentPage--;
            orderAdapter.loadMoreFail();
        }
    }

    /**
     * Builds the JSON body for the request that sendFlag selects, serialising a fastjson
     * JSONObject with Gson; the requestId argument is not read. Requests 4 and 5 share a body
     * holding the order id at startServerPosition. Request 7, and any other value, gets null.
     */
    @Override
    public String getParams(int requestId) {
        if (sendFlag == 1) {
            JSONObject object = new JSONObject();
            object.put("current", currentPage);
            object.put("size", CommonConstants.PAGE_SIZE);
            // For example, a tab created with "2" on page 3 sends current 3, size PAGE_SIZE and
            // orderStatus "40".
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
            object.put("orderStatus", orderStatus);
            KLog.e("my_order_param", new Gson().toJson(object));
            return new Gson().toJson(object);
        }
        if (sendFlag == 2) {//取消
            JSONObject object = new JSONObject();
            object.put("id", orderAdapter.getOrderId(cancelOrderPosition));
            object.put("orderStatus", "0");
            KLog.e("my_order_param", new Gson().toJson(object));
            return new Gson().toJson(object);
        }
        if (sendFlag == 3) {//评价
            JSONObject object = new JSONObject();
            // The publisher comes from the adapter's seller id for the row, and the auction id is
            // the row's order id.
            object.put("publisherId", orderAdapter.getSelaerId(evaluatePosition));
            object.put("auctionId", orderAdapter.getOrderId(evaluatePosition));
            object.put("content", evaluateContent);
            object.put("imagePoints", imagePoints);
            object.put("servcePoints", servcePoints);
            object.put("satisfied", satisfied);
            KLog.e("evaluate_parm", new Gson().toJson(object));
            return new Gson().toJson(object);
        }
        if (sendFlag == 4 || sendFlag == 5) {
            JSONObject object = new JSONObject();
            object.put("id", orderAdapter.getOrderId(startServerPosition));
            KLog.e("evaluate_parm", new Gson().toJson(object));
            return new Gson().toJson(object);
        }
        if (sendFlag == 6) {
            JSONObject object = new JSONObject();
            object.put("id", orderAdapter.getOrderId(deleteOrderPosition));
            KLog.e("evaluate_parm", new Gson().toJson(object));
            return new Gson().toJson(object);
        }
        return null;
    }

    /**
     * Picks the endpoint from sendFlag alone, so sendFlag must still hold the value set by the
     * action when the helper calls this. Any other value gives null.
     */
    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/orderList/memberOrderList";
        }
        if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/orderList/cancelOrder";
        }
        if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/comments/addComments";
        }
        if (sendFlag == 4) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/orderList/yhReOrder";
        }
        if (sendFlag == 5) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/orderList/yhBeginOrder";
        }
        if (sendFlag == 6) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/orderList/yhDeOrder";
        }
        // Only this request carries a value in the URL: the order id of the row at xushiPosition.
        if (sendFlag == 7) {
            return CommonConstants.SERVER_HOST_URL + "honghu-pay-service/orderFormPay/payInfo?id=" + orderAdapter.getOrderId(xushiPosition);
        }
        return null;
    }
}
