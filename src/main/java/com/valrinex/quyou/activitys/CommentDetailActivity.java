/*
 * Shows the replies under one parent comment, loads them from the server page by page, and posts
 * new replies. The single sendFlag field picks the operation: 1 lists a page and 2 posts a reply.
 * getRequestURL and getParams build the request from it, and onResponse decides how to handle the
 * result from it, so it is set just before every serverHelper.sendRequest call. currentPage,
 * allData and detailAdapter hold the list state: page 1 replaces the list and later pages append
 * to it. Tapping a reply opens a bottom sheet to report or answer it, and answering opens the
 * floating editor, whose callback submits the text.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.alvonor.floatingeditor.EditorCallback;
import cn.alvonor.floatingeditor.EditorHolder;
import cn.alvonor.floatingeditor.FloatEditorActivity;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.CommentDetailAdapter;
import com.valrinex.quyou.bean.VideoCommentBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own server callback, load-more listener and reply/like listener for the adapter, so
 * every list and network event comes back to this one instance and its shared fields.
 */
public class CommentDetailActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack,
        BaseQuickAdapter.RequestLoadMoreListener, CommentDetailAdapter.IReplyCommentListener,
        CommentDetailAdapter.ILikeCommentListener {
    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_like_num)
    public TextView tvLikeNum;
    @BindView(R.id.iv_like)
    public ImageView ivLike;
    @BindView(R.id.tv_comment)
    public TextView etComment;
    @BindView(R.id.rv_comment)
    public RecyclerView rvComment;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;
    /**
     * Id of the comment whose replies are shown; it is sent as parentId when listing and is the
     * default replyId when posting.
     */
    private String parentId;
    /**
     * Sent in both the list body and the post body.
     */
    private String albumId;
    /**
     * Page index starting at 1. onLoadMoreRequested raises it, and onErrorResponse lowers it again
     * when a later page fails.
     */
    private int currentPage = 1;
    /**
     * 1 means list comments and 2 means post a reply. Any other value makes getParams and
     * getRequestURL return null. It stays 0 until initData sets it to 1.
     */
    private int sendFlag;
    private CommentDetailAdapter detailAdapter;
    /**
     * Backing list handed to the adapter. It is cleared only when page 1 comes back, so a refresh
     * replaces the list and load-more appends to it.
     */
    private List<VideoCommentBean.DataBean> allData = new ArrayList<>();
    private VideoCommentBean detailBean;
    private int likeCommentPosition;
    /**
     * Id sent as replyId when posting: either parentId or the id of the tapped reply.
     */
    private String replyUserId = "";
    /**
     * Non-empty only after replyComment has run; the editor hint depends on it.
     */
    private String replyUserName = "";
    /**
     * Text from the editor, held until getParams puts it in the post body.
     */
    private String commentContent;
    private String video_id;
    private String p_id;
    private String commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        unbinder = ButterKnife.bind(this);
        // getStringExtra gives null when the caller omits an extra; both values go unchanged into
        // every request body.
        parentId = getIntent().getStringExtra("parentId");
        albumId = getIntent().getStringExtra("albumId");
        // The reply target starts as the parent comment. showCommentInput sets it back to the
        // parent and replyComment overwrites it.
        replyUserId = parentId;

        // The adapter must exist before the first request, because onResponse writes into
        // detailAdapter.
        initSwipeRefreshLayout();
        initData();
    }

    @OnClick(R.id.tv_comment)
    public void showCommentInput() {
        // Clearing the name makes the editor show the generic hint; the next post replies to the
        // parent comment.
        replyUserName = "";
        replyUserId = parentId;
        FloatEditorActivity.openEditor(this, editorCallback, new EditorHolder(R.layout.fast_reply_floating_layout,
                R.id.tv_cancel, R.id.tv_submit, R.id.et_content, R.id.ll_root));
    }

    /**
     * Shared by the comment bar and the reply option in the bottom sheet. It reads replyUserName
     * and replyUserId when it is used, so whichever path set them last decides the hint and the
     * reply target.
     */
    EditorCallback editorCallback = new EditorCallback() {
        @Override
        public void onAttached(ViewGroup parent) {
            EditText etContent = parent.findViewById(R.id.et_content);
            // A reply whose user name is N gives the hint "@  N: ". From the comment bar the name
            // is empty, so the default hint is shown.
            if (!TextUtils.isEmpty(replyUserName)) {
                etContent.setHint("@  " + replyUserName + ": ");
            } else {
                etContent.setHint("說點什麼");
            }
        }

        @Override
        public void onSubmit(String inputText) {
            // The dialog is hidden again by onResponse, onErrorResponse, disConnection or
            // dismissDialog.
            showLoadingDialog();
            commentContent = inputText;
            // Set before sendRequest so the post URL and body are built, and so onResponse treats
            // the answer as a post result.
            sendFlag = 2;
            serverHelper.sendRequest(1, null, false);
        }

        // Cancelling leaves the reply target as it is; the next entry point resets or overwrites
        // it.
        @Override
        public void onCancel() {
        }
    };

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onResponse clear allData before adding the new items.
                currentPage = 1;
                sendFlag = 1;
                serverHelper.sendRequest(1, null, false);
                // The spinner stops after a fixed 2000 ms, not when the response arrives. The null
                // check covers the field being cleared by unbind after the screen is destroyed.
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
        detailAdapter = new CommentDetailAdapter(R.layout.item_comment_detail, allData);
        // Load-more is tied to rvComment; the adapter calls onLoadMoreRequested when the end of
        // the list is reached.
        detailAdapter.setEnableLoadMore(true);
        detailAdapter.setiReplyCommentListener(this);
        detailAdapter.setLikeCommentListener(this);
        detailAdapter.setOnLoadMoreListener(this, rvComment);
        rvComment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvComment.setAdapter(detailAdapter);

        // First load asks for page 1 as a list request and shows the loading dialog meanwhile.
        showLoadingDialog();
        currentPage = 1;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        this.finish();
    }

    @OnClick(R.id.ll_like)
    public void likeComment() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, which is why the delayed refresh runnable checks
        // swipeRefreshLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onResponse(int request, String response) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) return;
        if (isDestroyed()) return;
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (null != responseObject) {
            if ("200".equals(responseObject.getCode())) {
                if (sendFlag == 1) {
                    KLog.e("commentDetail==" + response);
                    VideoCommentBean videoCommentBean = GsonUtil.parseJsonWithGson(response, VideoCommentBean.class);
                    if (null != videoCommentBean) {
                        List<VideoCommentBean.DataBean> commentBeans = videoCommentBean.data;
                        if (null != commentBeans) {
                            int commentSize = commentBeans.size();

                            KLog.e("commentSize==" + commentSize);
                            // Example: a refresh returns 20 items, so allData becomes those 20.
                            // Load-more then asks for page 2, which returns 7, and allData grows
                            // to 27.
                            if (currentPage == 1) {
                                allData.clear();
                            }
                            allData.addAll(commentBeans);
                            detailAdapter.updateList(allData);
                            // A full page of 20 leaves load-more on. Any other size, including 0,
                            // marks the end, so after the 7-item page above no page 3 is
                            // requested.
                            if (commentSize == 20)
                                detailAdapter.loadMoreComplete();
                            else
                                detailAdapter.loadMoreEnd();
                        }

                        // The empty view is set only when nothing at all has been loaded.
                        if (allData.size() == 0) {
                            View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
                            detailAdapter.setEmptyView(emptyView);
                        }
                    }
                }
                // A post counts as done only when the data field prints as "true". The list then
                // reloads from page 1 so the new reply appears.
                if (sendFlag == 2 && "true".equals(responseObject.getData().toString())) {
                    CommonUtils.showShort(this, "评论成功");
                    // Points the reply target back at the parent so the next post from the comment
                    // bar goes there.
                    replyUserId = parentId;
                    etComment.setText("");

                    currentPage = 1;
                    sendFlag = 1;
                    serverHelper.sendRequest(1, null, false);
                }
            } else {
                CommonUtils.showShort(this, responseObject.getMessage());
            }
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Only a failed load-more is rolled back. For example, if page 3 fails, currentPage goes
        // back to 2 and the next load-more asks for 3 again. A failed first page or a failed post
        // only hides the dialog.
        if (sendFlag == 1 && currentPage > 1) {
            currentPage = currentPage - 1;
            detailAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int request) {
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            // List body: current page, page size and both ids.
            jsonObject.put("current", currentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            jsonObject.put("albumId", albumId);
            jsonObject.put("parentId", parentId);
            // The fastjson JSONObject is a Map, so Gson writes it out as a JSON object of these
            // keys.
            Gson gson = new Gson();
            return gson.toJson(jsonObject);
        } else if (sendFlag == 2) {
            JSONObject jsonObject = new JSONObject();
            // Post body: replyId is parentId or the tapped reply's id, and evaluatorsId is the
            // user id from UserHelper.
            jsonObject.put("replyId", replyUserId);
            jsonObject.put("content", commentContent);
            jsonObject.put("evaluatorsId", UserHelper.getUserId());
            jsonObject.put("albumId", albumId);

            Gson gson = new Gson();
            return gson.toJson(jsonObject);
        }

        // Reached only when sendFlag is neither 1 nor 2.
        return null;
    }

    @Override
    public String getRequestURL() {
        // The two endpoints differ only in their last path segment: listComments for paging and
        // comment for posting.
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/listComments";
        }
        if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/comment";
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

    @Override
    public void onLoadMoreRequested() {
        // If this page fails, onErrorResponse lowers currentPage again so the same page is asked
        // for next time.
        currentPage = currentPage + 1;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void replyComment(int position) {
        // Both values are stored before the sheet opens, so the report and reply options can both
        // use them.
        replyUserId = detailAdapter.getReplyUserId(position);
        replyUserName = detailAdapter.getReplyUserName(position);
        showMoreDialog(replyUserId);
    }

    @Override
    public void onLikeComment(int position) {

    }

    /**
     * Bottom sheet with report, reply and cancel; each action dismisses the sheet after it runs.
     */
    private void showMoreDialog(final String replyId) {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut,
                R.layout.bottom_report_comment);
        bottomView.showBottomView(true);
        View view = bottomView.getView();

        RelativeLayout rlJubao = view.findViewById(R.id.rl_jubao);
        rlJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentDetailActivity.this, JubaoActivity.class);
                // sourceType is sent as "0", and sourceId is the id passed in, which is the reply
                // user id from replyComment.
                intent.putExtra("sourceType", "0");
                intent.putExtra("sourceId", replyId);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });

        RelativeLayout rlReply = view.findViewById(R.id.rl_reply);
        rlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike showCommentInput, this keeps the replyUserId and replyUserName set by
                // replyComment, so the post targets the tapped reply and the hint shows its name.
                FloatEditorActivity.openEditor(CommentDetailActivity.this, editorCallback,
                        new EditorHolder(R.layout.fast_reply_floating_layout, R.id.tv_cancel, R.id.tv_submit,
                                R.id.et_content, R.id.ll_root));
                bottomView.dismissBottomView();
            }
        });

        RelativeLayout rlCancel = view.findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }
}
