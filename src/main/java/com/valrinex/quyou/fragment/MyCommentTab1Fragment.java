package com.valrinex.quyou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alvonor.floatingeditor.EditorCallback;
import cn.alvonor.floatingeditor.EditorHolder;
import cn.alvonor.floatingeditor.FloatEditorActivity;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MyCommentTab1Adapter;
import com.valrinex.quyou.bean.MyCommentBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价我的：分页列出别人对我的评价，可回复一次
 */
public class MyCommentTab1Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, MyCommentTab1Adapter.HandleCommentListener, VolleyCommunicateServerHelper.VolleyCallBack {
    @BindView(R.id.tv_comment)
    public RecyclerView rvComment;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;
    private VolleyCommunicateServerHelper serverHelper;
    private MyCommentTab1Adapter commentAdapter;
    private List<MyCommentBean.DataBean> allData = new ArrayList<>();
    private int currentPage;
    /**
     * 1 评价列表，2 回复评价
     */
    private int sendFlag;
    private int replyPosition;
    private String replyContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comment, null, false);
        unbinder = ButterKnife.bind(this, view);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        initData();
        initSwipeRefreshLayout();
        refresh();
        return view;
    }

    private void refresh() {
        currentPage = 1;
        sendFlag = 1;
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
        commentAdapter = new MyCommentTab1Adapter(R.layout.item_comment_tab1, allData);
        commentAdapter.setEnableLoadMore(true);
        commentAdapter.setHandleCommentListener(this);
        commentAdapter.setOnLoadMoreListener(this, rvComment);
        rvComment.setAdapter(commentAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        currentPage += 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void replyComment(int position) {
        replyPosition = position;
        FloatEditorActivity.openEditor(getActivity(), editorCallback,
                new EditorHolder(R.layout.fast_reply_floating_layout,
                        R.id.tv_cancel, R.id.tv_submit, R.id.et_content, R.id.ll_root));
    }

    @Override
    public void likeComment(int position) {
    }

    EditorCallback editorCallback = new EditorCallback() {
        @Override
        public void onAttached(ViewGroup view) {
        }

        @Override
        public void onSubmit(String content) {
            if (TextUtils.isEmpty(content.trim())) {
                CommonUtils.showShort(getActivity(), "請輸入回復內容");
                return;
            }
            showLoadingDialog();
            replyContent = content.trim();
            sendFlag = 2;
            serverHelper.sendRequest(1, null, false);
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onResponse(int requestId, String response) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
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
                CommonUtils.showShort(getActivity(), "回復成功");
                // 回复后重新加载，显示回复内容
                refresh();
            }
        } else {
            CommonUtils.showShort(getActivity(), responseObject.getMessage());
            loadMoreFailed();
        }
    }

    private void loadMoreFailed() {
        if (sendFlag == 1 && currentPage > 1) {
            currentPage -= 1;
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        loadMoreFailed();
    }

    @Override
    public String getParams(int requestType) {
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current", currentPage);
            jsonObject.put("id", UserHelper.getUserId());
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 2) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", commentAdapter.getCommentId(replyPosition));
            jsonObject.put("content", replyContent);
            return new Gson().toJson(jsonObject);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/comments/getCommentsAboutMeList";
        } else if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/comments/addReply";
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
