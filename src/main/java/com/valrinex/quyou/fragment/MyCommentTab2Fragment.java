/*
 * Shows the signed-in user's comments as a paged list with pull-to-refresh, and lets the user
 * delete one after a confirmation dialog. Both the list fetch and the delete go through one
 * VolleyCommunicateServerHelper, which gets this fragment as its callback. The shared field
 * sendFlag (1 for a list page, 2 for a delete) decides what getRequestURL and getParams return and
 * which branch onResponse takes, so it is set before every sendRequest. currentPage and allData
 * hold the paging state from one response to the next. A successful delete removes the row on
 * screen and then reloads from page 1.
 */
package com.valrinex.quyou.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.valrinex.quyou.adapter.MyCommentTab2Adapter;
import com.valrinex.quyou.bean.MyCommentBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class MyCommentTab2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, MyCommentTab2Adapter.HandleCommentListener, VolleyCommunicateServerHelper.VolleyCallBack {
    @BindView(R.id.tv_comment)
    public RecyclerView rvComment;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;
    private VolleyCommunicateServerHelper serverHelper;
    private MyCommentTab2Adapter commentAdapter;
    /**
     * Backing list handed to the adapter when it is built. A page-1 response clears it and every
     * list response appends to it, so it always holds all pages loaded so far.
     */
    private List<MyCommentBean.DataBean> allData = new ArrayList<>();
    /**
     * One-based page number sent as "current". It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int currentPage;
    /**
     * Selects the request the shared helper is making: 1 fetches a page of comments and 2 deletes
     * the comment at deleteCommentPosition. Any other value makes getParams and getRequestURL
     * return null.
     */
    private int sendFlag;
    /**
     * Adapter position picked for deletion. It is read twice: to build the delete body and, after
     * success, to remove the row.
     */
    private int deleteCommentPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comment, null, false);
        // Binding must come before initData, because initData uses rvComment.
        unbinder = ButterKnife.bind(this, view);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        // initData runs before refresh because onResponse writes through commentAdapter.
        initData();
        initSwipeRefreshLayout();
        refresh();
        return view;
    }

    /**
     * Resets to page 1 so the next list response replaces allData instead of appending to it.
     */
    private void refresh() {
        currentPage = 1;
        sendFlag = 1;
        // The URL and body come back through getRequestURL and getParams, which read sendFlag and
        // currentPage, so both are set first.
        serverHelper.sendRequest(1, null, false);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
                // The spinner is hidden after a fixed 2000 ms, whether or not the request has
                // finished. The null check covers views that unbind has already cleared.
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
        rvComment.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        commentAdapter = new MyCommentTab2Adapter(R.layout.item_comment_tab2, allData);
        commentAdapter.setEnableLoadMore(true);
        commentAdapter.setHandleCommentListener(this);
        // Attaching to rvComment lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        commentAdapter.setOnLoadMoreListener(this, rvComment);
        rvComment.setAdapter(commentAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, which the delayed spinner callback checks
        // for.
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        // The page is advanced before sending. onErrorResponse rolls it back, so a retry asks for
        // the same page.
        currentPage += 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void deleteComment(int position) {
        // Only the position is stored here. Nothing is sent until OK is pressed in the dialog.
        deleteCommentPosition = position;
        deleteCommentDialog();
    }

    private void deleteCommentDialog() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // The dialog is 85% of the display width; for example, a 1080 px display gives (int)(1080
        // * 0.85) = 918 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lp);
        dialogLogout.show();
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
            }
        });
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText("確定要刪除此條評論嗎？");
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
                showLoadingDialog();
                // Switching to 2 makes getParams send the comment id at deleteCommentPosition and
                // makes getRequestURL pick the delete endpoint.
                sendFlag = 2;
                serverHelper.sendRequest(1, null, false);
            }
        });
    }

    @Override
    public void onResponse(int requestId, String response) {
        // The loading dialog is hidden first so that it also closes on each early return below.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // These guards stop views from being inflated against an activity that is gone or
        // destroyed.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        // The response is parsed twice: first generically to read the code, then as MyCommentBean
        // when it is a list page.
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if ("200".equals(responseObject.getCode())) {
            if (sendFlag == 1) {
                MyCommentBean myCommentBean = GsonUtil.parseJsonWithGson(response, MyCommentBean.class);
                if (myCommentBean == null) {
                    return;
                }
                List<MyCommentBean.DataBean> list = myCommentBean.data;
                if (currentPage == 1) {
                    allData.clear();
                }
                allData.addAll(list);
                commentAdapter.updateList(allData);
                // A full page (PAGE_SIZE items) means more may follow, so loading stays open. A
                // shorter page ends paging. If fewer than 3 rows exist in total, loadMoreEnd(true)
                // hides the end footer; for example, 2 rows overall uses loadMoreEnd(true), while
                // 7 rows uses loadMoreEnd().
                if (list.size() == CommonConstants.PAGE_SIZE) {
                    commentAdapter.loadMoreComplete();
                } else if (allData.size() < 3) {
                    commentAdapter.loadMoreEnd(true);
                } else {
                    commentAdapter.loadMoreEnd();
                }
                if (allData.size() == 0) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_evaluate2, null, false);
                    commentAdapter.setEmptyView(emptyView);
                }
            }
            if (sendFlag == 2) {
                // Success is signalled only by data whose string form is "true". Any other data
                // leaves the list unchanged and shows no message.
                if (responseObject.getData().toString().equals("true")) {
                    CommonUtils.showShort(getActivity(), "删除成功");
                    commentAdapter.remove(deleteCommentPosition);
                    if (commentAdapter.getData().size() == 0) {
                        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_evaluate2, null, false);
                        commentAdapter.setEmptyView(emptyView);
                    }
                    // refresh also puts sendFlag back to 1, so later responses are again treated
                    // as list pages.
                    refresh();
                }
            }
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Only a failed load-more is rolled back. A failed first page or delete just closes the
        // loading dialog.
        if (sendFlag == 1 && currentPage > 1) {
            currentPage -= 1;
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int requestType) {
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current", currentPage);
            // The list body holds the page, the user id from UserHelper and the page size.
            jsonObject.put("id", UserHelper.getUserId());
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            KLog.e("my_comment_param", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 2) {
            JSONObject jsonObject = new JSONObject();
            // The id is read from the adapter at the stored position.
            jsonObject.put("id", commentAdapter.getCommentId(deleteCommentPosition));
            return new Gson().toJson(jsonObject);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/comments/getMyCommentsList";
        } else if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/comments/deComments";
        }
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
}
