/*
 * Shows the signed-in user's invitation records as a paged, load-more list fetched from the
 * server, and holds helpers that share a web page to WeChat. onCreateView binds the views and runs
 * initData, which wires the RecyclerView and adapter, creates the server helper with this fragment
 * as its VolleyCallBack and starts the first request. Each request goes through
 * serverHelper.sendRequest, while getRequestURL and getParams supply the URL and JSON body, and
 * onResponse or onErrorResponse handle the result. currentPage is the shared state: refreshData
 * resets it to 1, onLoadMoreRequested increments it, and a failed load-more decrements it.
 */
package com.valrinex.quyou.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.MyCard2Activity;
import com.valrinex.quyou.adapter.InviteAdapter;
import com.valrinex.quyou.bean.InviteBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.BitmapUtil;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.wxapi.WXUtils;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请列表
 */
public class InviteListFragment extends BaseFragment  implements BaseQuickAdapter.RequestLoadMoreListener,
        VolleyCommunicateServerHelper.VolleyCallBack{
    /**
     * Assigned by ButterKnife in onCreateView and set back to null by unbind.
     */
    @BindView(R.id.rv_video)
    public RecyclerView rvVideo;
    /**
     * Rows from every page loaded so far; the adapter is built on this same list, and it is
     * cleared only when page 1 arrives.
     */
    private List<InviteBean.DataBean.ListBean> allData = new ArrayList();
    private InviteAdapter inviteAdapter;
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Selects the request; only 1 is ever set, and it picks the invitation-list URL and body,
     * while any other value makes getRequestURL and getParams return null.
     */
    private int sendFlag;
    /**
     * 1-based page number sent as "current".
     */
    private int currentPage;
    /**
     * Web page address passed to shareUrl from the share dialog.
     */
    private String shareUrl;
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_list, container, false);
        // Binding must come before initData, which uses rvVideo.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        rvVideo.setNestedScrollingEnabled(true);
        rvVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        inviteAdapter = new InviteAdapter(R.layout.item_invite, allData);
        inviteAdapter.setEnableLoadMore(true);
        // The adapter watches rvVideo and calls onLoadMoreRequested when the list is scrolled to
        // its end.
        inviteAdapter.setOnLoadMoreListener(this, rvVideo);
        rvVideo.setAdapter(inviteAdapter);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        // Must run after serverHelper is created, since refreshData sends through it.
        refreshData();
    }

    public void refreshData(){
        currentPage = 1;
        sendFlag = 1;
        // Request type 1 comes back to getParams as requestType, which that method does not read.
        serverHelper.sendRequest(1,null,false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1)
            return CommonConstants.SERVER_HOST_URL + "honghu-operate-service/memberShareRegister/invitationList";
        else
            return null;
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestType) {
        if (sendFlag == 1) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            // For example, page 2 with the page size asks for the second block of PAGE_SIZE
            // records belonging to the user in shareId.
            jsonObject.put("current", currentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            jsonObject.put("shareId", UserHelper.getUserId());
            KLog.e("invite_list_params",new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }else return null;
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        // Incremented before sending so that getParams reads the next page; onErrorResponse undoes
        // this if the request fails.
        currentPage++;
        serverHelper.sendRequest(1,null,false);
    }

    @Override
    public void onResponse(int requestType, String response) {
        hideLoadingDialog();
        // Empty responses and responses arriving after the activity is gone are dropped, because
        // the steps below inflate views with getActivity().
        if (TextUtils.isEmpty(response)) return;
        if (getActivity() == null) return;
        if (getActivity().isDestroyed()) return;
        ResponseObject res = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (res == null) return;
        // The code is compared as the string "200"; any other code leaves the list and load-more
        // state as they are.
        if (res.getCode().equals("200")) {
            if (sendFlag == 1) {
                KLog.e("User_video==" + response);
                InviteBean inviteBean = GsonUtil.parseJsonWithGson(response, InviteBean.class);
                if (inviteBean != null) {
                    // Reads data.list directly, so the response must carry both objects.
                    List<InviteBean.DataBean.ListBean> list = inviteBean.data.list;

                    // Page 1 replaces the rows and later pages append to them.
                    if (currentPage == 1) allData.clear();
                    allData.addAll(list);
                    inviteAdapter.updateList(allData);
                    // A full page means more may follow, so loading stays enabled. A shorter page,
                    // including an empty one, calls loadMoreEnd and stops further load-more calls.
                    if (list.size() == CommonConstants.PAGE_SIZE) {
                        inviteAdapter.loadMoreComplete();
                    }else{
                        inviteAdapter.loadMoreEnd();
                    }
                    // The empty view is set only when no rows have accumulated across all pages.
                    if (allData.size() == 0) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_my_invite, null, false);
                        inviteAdapter.setEmptyView(view);
                        TextView tvShare = view.findViewById(R.id.tv_share);
                        // The share button of the empty layout is hidden; its listener opens
                        // MyCard2Activity.
                        tvShare.setVisibility(View.GONE);
                        tvShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MyCard2Activity.class);
                                startActivity(intent);
                            }
                        });

                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Only load-more failures roll the page back. For example, if page 3 fails, currentPage
        // returns to 2 and the next load-more asks for 3 again. A failure on page 1 changes
        // nothing.
        if (currentPage > 1) {
            currentPage--;
            inviteAdapter.loadMoreFail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 展示底部分享
     */
    private void showShareDialog() {
        // Builds a bottom sheet from bottom_share. Every option dismisses it first. The two WeChat
        // options check that WeChat is installed and then run shareUrl off the main thread, while
        // the QQ options only dismiss the sheet.
        final BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_share);
        bottomView.showBottomView(true);
        LinearLayout llWxFriend = (LinearLayout) bottomView.getView().findViewById(R.id.ll_wx_friend);
        LinearLayout llWxCircle = (LinearLayout) bottomView.getView().findViewById(R.id.ll_wx_circle);
        LinearLayout llQqFriend = (LinearLayout) bottomView.getView().findViewById(R.id.ll_qq_friend);
        LinearLayout llQqCircle = (LinearLayout) bottomView.getView().findViewById(R.id.ll_qq_circle);
        TextView tvCancel = (TextView) bottomView.getView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(getActivity())) {
                    CommonUtils.showShort(getActivity(), getString(R.string.no_install_wx));
                    return;
                }
                //分享操作
                new Thread(() -> shareUrl(0, getActivity(), shareUrl, UserHelper.getUserName(), UserHelper.getUserSign())).start();
            }
        });
        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(getActivity())) {
                    CommonUtils.showShort(getActivity(), getString(R.string.no_install_wx));
                    return;
                }
                //分享操作
                new Thread(() -> shareUrl(1, getActivity(), shareUrl, UserHelper.getUserName(), UserHelper.getUserSign())).start();
            }
        });
        llQqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        llQqCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * 判断微信是否已安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the WeChat package name; returns false when the list
        // is null or lacks it.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分享网页到微信，shareFlag 为 0 时分享给好友，否则分享到朋友圈
     */
    public void shareUrl(int shareFlag, Context context, String url, String title, String description) {
        // Builds a webpage message titled with the given title and description, with the user's
        // avatar as its thumbnail.
        IWXAPI api = WXUtils.registerApp(context);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = null;
        try {
            // If loading the avatar throws, bmp stays null and the message is sent with a null
            // thumbnail.
            bmp = BitmapUtil.getImage(UserHelper.getUserHead());
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any non-zero flag sends to the timeline.
        if (shareFlag == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }
}
