/*
 * Shows a full-screen feed of videos, one per page, and plays whichever item the pager has settled
 * on through the shared MediaPlayerTool. The list comes from paged server requests: the activity
 * supplies the URL and JSON body for the request currently in sendFlag, then applies each reply in
 * onResponse according to the helper's type. Item actions from PlayerVideoNewAdapter (like,
 * comment, follow, share, open profile) first store the item's adapter position in a field such as
 * likePosition or commentPosition. The request body and the reply handler both read that field
 * back later. Comments are shown in a bottom sheet with its own paged list, and posts come either
 * from that sheet or from a floating editor. Playback is started or restarted from the scroll
 * listener, onResume and initRecyleView, and each start goes through playVisibleVideo.
 */
package com.valrinex.quyou.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.CommentAdapter;
import com.valrinex.quyou.adapter.PlayerVideoNewAdapter;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.bean.UserVideoBean;
import com.valrinex.quyou.bean.VideoCommentBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.BitmapUtil;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.util.videoPlayer.MediaPlayerTool;
import com.valrinex.quyou.util.videoPlayer.PlayTextureView;
import com.valrinex.quyou.util.videoPlayer.StatusBarUtil;
import com.valrinex.quyou.util.videoPlayer.Util;
import com.valrinex.quyou.util.videoPlayer.VideoTouchView;
import com.valrinex.quyou.wxapi.WXUtils;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Three callbacks meet here: the server helper asks this class for the URL and body and hands back
 * replies, the video adapter asks it for more pages, and the adapter forwards taps on item
 * controls to the HandleVideoListener methods.
 */
public class PlayOneVideoActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener, PlayerVideoNewAdapter.HandleVideoListener {

    /**
     * Built once with type 1 and reused for every video-list page, including the reload after a
     * delete. Like, comment, follow and delete requests each build a fresh helper with their own
     * type instead.
     */
    private VolleyCommunicateServerHelper serverHelper;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_video)
    public RecyclerView rvVideo;
    /**
     * One-based page number of the video list. refresh and the delete handler set it back to 1,
     * onLoadMoreRequested raises it before sending, and onErrorResponse lowers it again when a
     * later page fails.
     */
    private int currentPage;
    /**
     * Created in initView together with linearLayoutManager. Until then getCurenetVideoId returns
     * an empty id instead of using it.
     */
    private PagerSnapHelper pagerSnapHelper;
    private MediaPlayerTool mMediaPlayerTool;
    private PlayerVideoNewAdapter playerVideoAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Selects the endpoint in getRequestURL and the body in getParams: 1 video page, 3 like
     * toggle, 4 comment page, 5 post comment, 9 follow, 10 unfollow, 11 delete. Each request is
     * sent through a helper built with its flag as type, and onResponse branches on that type, so
     * a flag set while an earlier request is pending does not change how that reply is read.
     */
    private int sendFlag;
    /**
     * Adapter position of the item whose like button was tapped. It is read twice, once for the
     * albumId in the request body and once when the type 3 reply updates that item's count and
     * icon.
     */
    private int likePosition;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    /**
     * Backing list for playerVideoAdapter, so an index here is the same position used with
     * getViewByPosition and findSnapView. Page 1 replaces its contents, and later pages are
     * appended.
     */
    private List<UserVideoBean.DataBean> allData = new ArrayList<>();
    /**
     * Author id passed in the intent. The list request uses it as byid when no videoId was given,
     * and showMoreDialog compares it with the current user to decide whether the report row is
     * offered.
     */
    private String managerId;
    /**
     * Optional video id from the intent. When present, the list request asks for that album
     * instead of the author's videos.
     */
    private String videoId;
    /**
     * The item view that playback was last started on. The scroll listener restarts playback only
     * when the snapped view differs from it, and onStop sets it to null so the next idle scroll
     * starts the video again.
     */
    private View playView;
    private Unbinder unbinder;
    private String sourceId;
    private String commentId;
    private RecyclerView rvComment;
    /**
     * One-based page of the comment list for the video at commentPosition. Opening the sheet or
     * posting a comment sets it back to 1, and load-more raises it.
     */
    private int commentCurrentPage = 1;
    /**
     * Backing list for commentAdapter. It survives across sheets because the same adapter is
     * reused, and a page 1 reply clears it before adding.
     */
    private List<VideoCommentBean.DataBean> allComment = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private TextView tvEmpty;
    private EditText etComment;
    private String commentContent;
    /**
     * Position of the video whose comments are showing. The comment list, the post body, the
     * comment-count update and the detail screen all take the video id or count from this
     * position.
     */
    private int commentPosition;
    private int replyPosition;
    /**
     * Position of the item last opened in the share sheet. The delete confirmation takes the
     * albumId from it, and the delete reply removes that position from the adapter.
     */
    private int sharePosition;
    private String shareUrl;
    private String shareName;
    /**
     * Non-empty when the intent carries a msgType extra. In that case leaving this screen also
     * starts LauncherActivity if HomeActivity is not reported as in the foreground.
     */
    private String msgType;
    private String userSign;
    /**
     * Id of the comment being replied to. It is empty for a top-level comment. It is sent as
     * replyId when posting.
     */
    private String p_id = "";
    /**
     * Author of the comment being replied to. replyUserName drives the "@ name:" hint in the
     * floating editor, and an empty value falls back to the default hint.
     */
    private String replyUserId = "";
    private String replyUserName = "";
    private List<UserVideoBean.DataBean> videoData;
    private String shareHead;
    /**
     * Body of the delete request. It is filled with a single bean just before each delete is sent.
     */
    private List<UserPhotoBean.DataBean> imageUrls = new ArrayList<>();
    private int followPosition;
    /**
     * Lets the first onResume pass without starting playback, since the first video starts from
     * initRecyleView once page 1 arrives. Every later resume restarts a paused player.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while videos play. onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android requires requestWindowFeature to run before setContentView, so the title removal
        // and the fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);
        unbinder = ButterKnife.bind(this);
        // Type 1 marks the replies from this helper as video-list pages in onResponse.
        serverHelper = new VolleyCommunicateServerHelper(this, this, 1);
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        // Fresco and the ijk native libraries are set up before any player or image work on this
        // screen. loadLibrariesOnce does the library loading only the first time it is called.
        Fresco.initialize(this);
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        managerId = getIntent().getStringExtra("managerId");
        videoId = getIntent().getStringExtra("videoId");
        KLog.e("videoId==" + videoId);
        msgType = getIntent().getStringExtra("msgType");
        ivMore.setVisibility(View.GONE);
        initSwipeRefreshLayout();
        initRecyleView();
        refresh();
        initView();
    }

    @OnClick(R.id.iv_more)
    public void showFuncBottom() {
        // The report sheet opens only when a snapped item yields a non-empty id. sourceId holds
        // that id for the report intent.
        sourceId = getCurenetVideoId();
        if (!TextUtils.isEmpty(sourceId)) {
            showMoreDialog();
        }
    }

    /**
     * Finds the item the pager has settled on and returns its video id. It returns an empty string
     * when the snap helper is not built yet, no view is snapped, or the adapter is missing.
     */
    public String getCurenetVideoId() {
        if (pagerSnapHelper != null) {
            View currentView = pagerSnapHelper.findSnapView(linearLayoutManager);
            if (currentView == null) {
                return "";
            }
            int position = linearLayoutManager.getPosition(currentView);
            if (playerVideoAdapter != null) {
                return playerVideoAdapter.getVideoId(position);
            }
            return "";
        }
        return "";
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        // Screens opened with a msgType may have no home screen underneath, so the launcher is
        // started first to leave the app somewhere to return to.
        if (!TextUtils.isEmpty(msgType)) {
            if (!isForeground(this, HomeActivity.class.getName())) {
                startActivity(new Intent(this, LauncherActivity.class));
            }
        }
        finish();
    }

    /**
     * Creates the adapter over allData, wires load-more and item callbacks to this activity, and
     * attaches a PagerSnapHelper. Each fling then settles on exactly one full-screen item.
     */
    private void initView() {
        playerVideoAdapter = new PlayerVideoNewAdapter(R.layout.item_play_video, allData);
        playerVideoAdapter.setEnableLoadMore(true);
        playerVideoAdapter.setHandleVideoListener(this);
        playerVideoAdapter.setOnLoadMoreListener(this, rvVideo);
        linearLayoutManager = new LinearLayoutManager(this);
        rvVideo.setLayoutManager(linearLayoutManager);
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvVideo);
        rvVideo.setAdapter(playerVideoAdapter);
        rvVideo.scrollToPosition(0);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KLog.e("onScrollStateChanged==" + newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs only once a swipe
                // has fully settled and not on every frame.
                if (newState == 0) {
                    //當前界面中可見的view
                    View currentView = pagerSnapHelper.findSnapView(linearLayoutManager);
                    // Views are compared by identity. A swipe that settles back on the item
                    // already playing keeps the current playback going instead of restarting it.
                    boolean isChange = currentView != playView;
                    if (isChange) {  //可见的view已切换
                        // With no data there is no item to play, and playVisibleVideo would have
                        // nothing to bind.
                        if (allData.size() > 0) {
                            playVisibleVideo(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Configures the pull-to-refresh spinner's offsets and colours. A pull reloads page 1 and
     * hides the spinner after a fixed 2000 ms, whether or not the reply has arrived.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK,Color.GREEN,Color.RED,Color.YELLOW,Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after onDestroy, when unbinding has cleared the
                        // bound field, so it checks for null first.
                        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Starts over from page 1 through the shared type 1 helper. The type 1 reply branch then
     * clears allData and resets the player because currentPage is 1.
     */
    private void refresh() {
        currentPage = 1;
        sendFlag = 1;
        if (serverHelper != null) serverHelper.sendRequest(1, null, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Unbinding releases the ButterKnife views bound in onCreate.
        unbinder.unbind();
        // The player is a shared singleton, so it is reset here to drop this screen's views.
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.reset();
        }
    }

    /**
     * Drops the reply when it is empty, arrives after the activity is destroyed, or cannot be
     * parsed. Only a "200" code goes on to the branch for this helper's type. The loading dialog
     * is hidden first in every case.
     */
    @Override
    public void onResponse(int requestTag, String result) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(result)) return;
        if (isDestroyed()) return;
        ResponseObject responseBean = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
        if (responseBean == null) return;
        String code = responseBean.getCode();
        if ("200".equals(code)) {
            if (requestTag == 1) {
                UserVideoBean userVideoBean = GsonUtil.parseJsonWithGson(result, UserVideoBean.class);
                List<UserVideoBean.DataBean> videoList = userVideoBean.data;
                // A first page replaces the whole list. The player is reset because the item it
                // was bound to may no longer exist.
                if (currentPage == 1) {
                    MediaPlayerTool.getInstance().reset();
                    allData.clear();
                }
                allData.addAll(videoList);
                playerVideoAdapter.updateList(allData);
                // After a fresh first page the list is scrolled back to the top and the top video
                // is started.
                if (allData.size() > 0 && currentPage == 1) {
                    initRecyleView();
                }
                // A page holding exactly PAGE_SIZE items may have more behind it, so load-more
                // stays enabled. A shorter page, for example 7 items, ends it with
                // loadMoreEnd(true).
                if (videoList.size() == CommonConstants.PAGE_SIZE) {
                    playerVideoAdapter.loadMoreComplete();
                } else {
                    playerVideoAdapter.loadMoreEnd(true);
                }
                // An empty result, for example a removed video opened from a message, shows an
                // empty view with a notice instead of a blank pager.
                if (allData.size() == 0) {
                    View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_video, null, false);
                    TextView tvMessage = emptyView.findViewById(R.id.tv_message);
                    tvMessage.setText("該視頻不存在或已下架");
                    playerVideoAdapter.setEmptyView(emptyView);
                }
            }
            if (requestTag == 3) {
                // The server reports the toggle result as the string "true" in data. Any other
                // value leaves the local item unchanged.
                String success = responseBean.getData().toString();
                if ("true".equals(success)) {
                    // The new state is taken from the item's previous isPraise and not from the
                    // reply. For example, isPraise 1 with countPraise 5 becomes 0 with 4, and the
                    // like icon is deselected.
                    if (allData.get(likePosition).isPraise == 1) { //已点赞则取消
                        allData.get(likePosition).isPraise = 0;
                        allData.get(likePosition).countPraise--;
                        TextView tvLike = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.tv_like_num);
                        tvLike.setText("" + allData.get(likePosition).countPraise);
                        ImageView ivLike = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.iv_like);
                        ivLike.setSelected(false);
                        CommonUtils.showShortCenter(this, "取消點讚成功");
                    } else {
                        allData.get(likePosition).isPraise = 1;
                        allData.get(likePosition).isPraise = 1;
                        allData.get(likePosition).countPraise++;
                        TextView tvLike = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.tv_like_num);
                        tvLike.setText("" + allData.get(likePosition).countPraise);
                        ImageView ivLike = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.iv_like);
                        ivLike.setSelected(true);
                        CommonUtils.showShortCenter(this, "點讚成功");
                    }
                }
            }
            // Handles a page of comments for the video at commentPosition, opening the sheet on
            // page 1 when needed.
            if (requestTag == 4) {
                VideoCommentBean videoCommentBean = GsonUtil.parseJsonWithGson(result, VideoCommentBean.class);
                if (videoCommentBean == null) return;
                List<VideoCommentBean.DataBean> data = videoCommentBean.data;
                if (data != null) {
                    int commentSize = data.size();
                    KLog.e("commentSize==" + commentSize);
                    // On page 1 the comment sheet is shown first unless it is already open.
                    // showCommentDialog creates rvComment, tvEmpty and etComment, which the lines
                    // below and the post handler use, so it must run before them.
                    if (commentCurrentPage == 1) {
                        if (rvComment == null || !rvComment.isAttachedToWindow()) {
                            showCommentDialog(playerVideoAdapter.getVideoId(commentPosition));
                        }

                        allComment.clear();
                    }
                    allComment.addAll(data);
                    commentAdapter.updateList(allComment);
                    // The same PAGE_SIZE rule as the video list decides whether more comment pages
                    // are requested.
                    if (data.size() == CommonConstants.PAGE_SIZE) {
                        commentAdapter.loadMoreComplete();
                    } else {
                        commentAdapter.loadMoreEnd();
                    }
                }
                // Runs even when data is null, so the empty label reflects whatever allComment
                // already holds.
                if (allComment.size() == 0) {
                    rvComment.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    rvComment.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                }
            }
            // A successful post resets the reply target and hint so the next comment is top-level
            // again. It also raises the item's comment count by one on screen.
            if (requestTag == 5) {
                String success = responseBean.getData().toString();
                if ("true".equals(success)) {
                    CommonUtils.showShort(this, "評論成功");
                    p_id = "";
                    etComment.setHint(R.string.dtab1_input_say);
                    commentContent = "";
                    allData.get(commentPosition).countComments++;
                    TextView tvCommentNum = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, commentPosition, R.id.tv_comment_num);
                    tvCommentNum.setText("" + allData.get(commentPosition).countComments);
                    // The reload after posting goes through the type 4 branch with page 1, and
                    // that branch reuses the comment sheet that is already open.
                    commentCurrentPage = 1;
                    sendFlag = 4;
                    new VolleyCommunicateServerHelper(this, this, 4).sendRequest(1, null, false);
                }
            }
            // Follow succeeded, so the icon is selected and isFans becomes 1. followUser reads
            // isFans to choose between follow and unfollow next time.
            if (requestTag == 9) {
                if ("200".equals(responseBean.getCode())) {
                    CommonUtils.showShortCenter(this, "關注成功");
                    ImageView ivFollow = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, followPosition, R.id.iv_follow);
                    ivFollow.setSelected(true);
                    allData.get(followPosition).isFans = 1;
                } else {
                    ToastUtil.toastShortMessage(responseBean.getMessage());
                }
            }
            // Unfollow succeeded, so isFans goes back to 0 and the next tap on the icon sends a
            // follow request.
            if (requestTag == 10) {
                if ("200".equals(responseBean.getCode())) {
                    CommonUtils.showShortCenter(this, "取消關注成功");
                    ImageView ivFollow = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, followPosition, R.id.iv_follow);
                    allData.get(followPosition).isFans = 0;
                    ivFollow.setSelected(false);
                } else {
                    ToastUtil.toastShortMessage(responseBean.getMessage());
                }
            }
            // After a delete, the item at sharePosition is removed and playback is reset. The list
            // is then reloaded from page 1 through the shared helper. The DELETE_VIDEO broadcast
            // lets other registered receivers react to the removal.
            if (requestTag == 11) {
                CommonUtils.showShortCenter(this, "删除成功");
                playerVideoAdapter.remove(sharePosition);
                mMediaPlayerTool.reset();
                currentPage = 1;
                sendFlag = 1;
                serverHelper.sendRequest(1, null, false);
                sendBroadcast(new Intent("DELETE_VIDEO"));
            }
        }
    }

    /**
     * Only a failed load-more is rolled back. The page counter is lowered so the next attempt asks
     * for the same page again, and the adapter shows its retry footer. Which list is affected is
     * chosen by the flag set most recently.
     */
    @Override
    public void onErrorResponse(String errorMsg) {
        hideLoadingDialog();
        if (sendFlag == 1 && currentPage > 1) {
            currentPage--;
            playerVideoAdapter.loadMoreFail();
        } else if (sendFlag == 4 && commentCurrentPage > 1) {
            commentCurrentPage--;
            commentAdapter.loadMoreFail();
        }
    }

    /**
     * Builds the body for the request named by sendFlag in a fastjson JSONObject, then serializes
     * it with Gson. Every call site sets sendFlag just before sendRequest, since requestTag is not
     * consulted here.
     */
    @Override
    public String getParams(int requestTag) {
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mid", UserHelper.getUserId());
            // With a videoId the request targets that album, and byid is the current user. Without
            // one it lists the videos of managerId.
            if (!TextUtils.isEmpty(videoId)) {
                jsonObject.put("albumId", videoId);
                jsonObject.put("byid", UserHelper.getUserId());
            } else {
                jsonObject.put("byid", managerId);
            }
            jsonObject.put("current", currentPage);
            jsonObject.put("size", Integer.valueOf(20));
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 3) {
            JSONObject jsonObject = new JSONObject();
            // The video id is looked up at likePosition when the body is built, so likePosition
            // must be set before sending.
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(likePosition));
            jsonObject.put("mid", UserHelper.getUserId());
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 4) {
            JSONObject jsonObject = new JSONObject();
            // parentId is sent empty, so this request asks for the top-level comments of the
            // video.
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(commentPosition));
            jsonObject.put("parentId", "");
            jsonObject.put("current", commentCurrentPage);
            jsonObject.put("size", Integer.valueOf(20));
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 5) {
            JSONObject jsonObject = new JSONObject();
            // An empty replyId posts a top-level comment. A comment id posts a reply to that
            // comment.
            jsonObject.put("replyId", p_id);
            jsonObject.put("content", commentContent);
            jsonObject.put("evaluatorsId", UserHelper.getUserId());
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(commentPosition));
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 9 || sendFlag == 10) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberFanId", UserHelper.getUserId());
            jsonObject.put("mid", playerVideoAdapter.getUserId(followPosition));
            Log.e("xxxxADDxxCancelxxx", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 11) {
            KLog.e("imageUrls==" + new Gson().toJson(imageUrls));
            // The delete body is the whole imageUrls list. deleteOrderDialog fills it with exactly
            // one bean before sending.
            return new Gson().toJson(imageUrls);
        }
        // A flag without a branch gets a null body, matching the null URL from getRequestURL.
        return null;
    }

    /**
     * Each post runs on a later main-thread message, after the pending layout. The first post
     * scrolls to the top once the new data is laid out. The second runs after that scroll has been
     * laid out, so findSnapView can see item 0. isPlaying is passed as isKeep, so an already
     * running player keeps its surface.
     */
    private void initRecyleView() {
        rvVideo.post(new Runnable() {
            @Override
            public void run() {
                rvVideo.scrollToPosition(0);
                rvVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        if (allData.size() > 0)
                            playVisibleVideo(mMediaPlayerTool.isPlaying()); //如果正在播放就是true,否则为false
                    }
                });
            }
        });
    }

    @Override
    public String getRequestURL() {
        // The endpoint is picked from the same sendFlag that getParams reads, so both always
        // describe the same request.
        if (sendFlag == 1)
            return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/findOneVideoList";
        else if (sendFlag == 3)
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/praise";
        else if (sendFlag == 5)
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/comment";
        else if (sendFlag == 4)
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/listComments";
        else if (sendFlag == 9) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/addFollow";
        } else if (sendFlag == 10)
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/cancelFollow";
        else if (sendFlag == 11)
            return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        currentPage++;
        serverHelper.sendRequest(1, null, false);
    }

    /**
     * Binds playback to the item the pager has settled on. With isKeep false, the player is reset
     * and reinitialised, given the item's video path and a fresh surface, then prepared. With
     * isKeep true, the player's existing surface is moved onto this item's texture view. In both
     * cases the touch and player listeners are set again for this item's views.
     */
    private void playVisibleVideo(boolean isKeep) {
        //找到可见视频并播放
        View currentView = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (currentView == null) return;
        final int position = linearLayoutManager.getPosition(currentView);
        // getPosition returns a negative value for a view that is no longer bound to the adapter,
        // and such a view has no item to play.
        if (position < 0) return;
        if (!isKeep) {
            mMediaPlayerTool.reset();
        }
        // Recorded before anything else so that a scroll ending on the same view does not restart
        // it.
        playView = currentView;
        ProgressBar pbVideo = ((ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.pb_video));
        final ImageView ivPause = ((ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_pause));
        ivPause.setVisibility(View.GONE);
        final ImageView vCover = ((ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_cover));
        final PlayTextureView textureView = ((PlayTextureView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.playTextureView));
        final VideoTouchView touchView = ((VideoTouchView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.videoTouchView));
        RelativeLayout rlChangeProgress = (RelativeLayout) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.rl_change_progress);
        ProgressBar pbProgress = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.pb_play_progress);
        TextView tvProgress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.tv_change_progress);
        ImageView ivChangeProgress = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_change_progress);
        TextView tvPlayProgress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.tv_progress);

        // Keep-playing mode skips the buffering spinner and the cover. Glide loads a frame of the
        // video URL as a bitmap, and that frame's width and height size the texture and touch
        // views.
        if (isKeep) {  //一直播放
            pbVideo.setVisibility(View.GONE);
            vCover.setVisibility(View.GONE);
            String videoUrl = allData.get(position).url;
            Glide.with(this)
                    .asBitmap()
                    .load(videoUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int videoWidth = resource.getWidth();
                            int videoHeight = resource.getHeight();
                            KLog.e("image_w_h", "width " + videoWidth);
                            KLog.e("image_w_h", "height " + videoHeight);
                            textureView.setRotation(mMediaPlayerTool.getRotation());
                            textureView.setVideoSize(videoWidth, videoHeight);
                            setVideoSize(touchView, videoWidth, videoHeight);
                        }
                    });
        } else {
            pbVideo.setVisibility(View.VISIBLE);
            vCover.setVisibility(View.GONE);
            mMediaPlayerTool.initMediaPLayer();
            KLog.e("play_video_path==" + playerVideoAdapter.getVideoPath(position));
            mMediaPlayerTool.setDataSource(playerVideoAdapter.getVideoPath(position));
        }
        // Gestures on the touch view are wired for this item: horizontal slides seek, release
        // applies the seek, and a tap toggles pause.
        touchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float slidePercent) {
                if (mMediaPlayerTool == null) return;
                // The first slide event of a gesture shows the seek overlay and takes the current
                // playback position as the starting point. Later events in the same gesture add to
                // it.
                if (rlChangeProgress.getVisibility() != View.VISIBLE) {
                    changeProgressTime = mMediaPlayerTool.getCurrentPosition();
                    rlChangeProgress.setVisibility(View.VISIBLE);
                }
                changeProgressText(position, ivChangeProgress, tvProgress, pbProgress, slidePercent);
            }

            @Override
            public void onUp() {
                if (rlChangeProgress.isShown()) {
                    rlChangeProgress.setVisibility(View.GONE);
                }
                // The seek happens once, on release, to the time accumulated while sliding.
                mMediaPlayerTool.seekTo(changeProgressTime);
            }

            @Override
            public void onClick() {
                // The visibility of the pause icon doubles as the play state. Hidden means
                // playing, so a tap pauses and shows it.
                if (ivPause.getVisibility() == View.GONE) {
                    mMediaPlayerTool.pause();
                    ivPause.setVisibility(View.VISIBLE);
                } else {
                    mMediaPlayerTool.start();
                    ivPause.setVisibility(View.GONE);
                }
            }
        });
        mMediaPlayerTool.setVolume(1f);
        mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {
            // Fires when playback begins. It hides the spinner and pause icon, and hides the cover
            // only after a 200 ms delay. The views are then resized from a frame fetched through
            // Glide, as in keep mode.
            @Override
            public void onStart() {
                pbVideo.setVisibility(View.GONE);
                ivPause.setVisibility(View.GONE);
                vCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vCover.setVisibility(View.GONE);
                    }
                }, 200);
                String videoUrl = allData.get(position).url;
                Glide.with(PlayOneVideoActivity.this)
                        .asBitmap()
                        .load(videoUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                final int videoWidth = resource.getWidth();
                                final int videoHeight = resource.getHeight();
                                KLog.e("image_w_h", "width " + videoWidth);
                                KLog.e("image_w_h", "height " + videoHeight);
                                textureView.setVideoSize(videoWidth, videoHeight);
                                setVideoSize(touchView, videoWidth, videoHeight);
                            }
                        });
            }

            @Override
            public void onRotationInfo(int rotation) {
                textureView.setRotation(rotation);
            }

            // Clears both progress bars and the time label, and shows the pause icon. playView
            // becomes null so the next idle scroll on this item starts it again.
            @Override
            public void onStop() {
                pbVideo.setVisibility(View.GONE);
                vCover.setVisibility(View.GONE);
                pbProgress.setSecondaryProgress(0);
                pbProgress.setProgress(0);
                tvPlayProgress.setText("");
                ivPause.setVisibility(View.VISIBLE);
                playView = null;
            }

            // Loops the video: the stop handler resets the UI first, then playback seeks to 0 and
            // starts again. The rvVideo check stops the loop once the views have been unbound.
            @Override
            public void onCompletion() {
                onStop();
                if (rvVideo == null) return;
                //循环播放
                ivPause.setVisibility(View.GONE);
                mMediaPlayerTool.seekTo(0);
                mMediaPlayerTool.start();
            }

            @Override
            public void onPlayProgress(long currentMs) {
                // Percentage of the duration played. For example, 30000 ms of a 120000 ms video
                // gives 25.
                int progress = (int) (currentMs * 1f / mMediaPlayerTool.getDuration() * 100);
                pbProgress.setProgress(progress);
                String current = Util.fromMMss(currentMs);
                String all = Util.fromMMss(mMediaPlayerTool.getDuration());
                tvPlayProgress.setText(current + "/" + all);
            }

            @Override
            public void onBufferProgress(int progress) {
                pbProgress.setSecondaryProgress(progress);
            }
        });
        // The surface the player already holds is moved onto this item's texture view without
        // preparing again. The else branch needs a new surface before prepare can start playback.
        if (isKeep) {  //不需要初始化surface
            //这里取出surface和配置大小
            textureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(textureView);
            textureView.postInvalidate();
        } else {   //需要准备播放了。需要初始化surface
            textureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(textureView);
            mMediaPlayerTool.setSurfaceTexture(textureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();  //播放
        }
    }

    /**
     * After coming back from another screen or the background, the snapped video is restarted from
     * scratch if the player is not already playing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst && mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying()) {
            if (allData.size() > 0) playVisibleVideo(false);
        }
        isFirst = false;
    }

    /**
     * 设置自定義的view的宽高，按视频宽高比例缩放，防止变形
     *
     * @param view        touch view
     * @param videoWidth  video width
     * @param videoHeight video height
     */
    private void setVideoSize(VideoTouchView view, int videoWidth, int videoHeight) {
        KLog.e("video_w_h==" + videoWidth + "_" + videoHeight);
        float videoProportion = videoWidth * 1.0f / videoHeight;
        int screenWidth = Util.getWindowWidth();
        int screenHeight = Util.getWindowHeight() + StatusBarUtil.getStatusHeight(this);
        float screenProportion = (Util.getWindowWidth() * 1.0f / Util.getWindowHeight());
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (videoProportion >= screenProportion) {
            // 视频宽高比大于屏幕宽高比
            lp.width = screenWidth;   //宽度直接填充屏幕
            lp.height = (int) ((lp.width) / videoProportion);  //用宽度和比例求出高度
        } else {
            // 视频宽高比小于屏幕宽高比
            lp.height = screenHeight;
            lp.width = (int) (lp.height * videoProportion);
        }
        view.setLayoutParams(lp);
    }

    /**
     * Target time in milliseconds of the current seek gesture. onSlide seeds it,
     * changeProgressText moves it, and onUp seeks to it.
     */
    private long changeProgressTime;

    /**
     * 手势滑屏改变视频进度
     */
    private void changeProgressText(int position, ImageView ivChangeProgress, TextView tvProgress, ProgressBar pb, float slidePercent) {
        // The slide distance is taken as a fraction of the progress bar's width. For example, 270
        // px on a 1080 px bar is 0.25, which adds 50000 ms to a 200000 ms video. The result is
        // then clamped to between 0 and the duration.
        float changePercent = slidePercent / pb.getWidth();
        // The offset is added to changeProgressTime, which onSlide sets to the current playback
        // position when a gesture starts.
        changeProgressTime += mMediaPlayerTool.getDuration() * changePercent;  //滑动距离占进度条宽度的比例乘以总时长,得出进度变化
        if (changeProgressTime < 0) {
            changeProgressTime = 0;
        }
        if (changeProgressTime > mMediaPlayerTool.getDuration()) {
            changeProgressTime = mMediaPlayerTool.getDuration();   //当滑动的时间大于视频总时间,就滑动到视频总时间
        }
        String now = (Util.fromMMss(changeProgressTime) + " / " + Util.fromMMss(mMediaPlayerTool.getDuration()));  //当前时间/总时间
        tvProgress.setText(now);   //設置進度文本動態
        // The icon compares the target with the live position, so sliding back past the starting
        // point switches it from fast-forward to rewind.
        if (changeProgressTime > mMediaPlayerTool.getCurrentPosition()) {  //滑動時間大于当前播放时间,显示快进图标
            ivChangeProgress.setImageResource(R.mipmap.video_fast_forward);
        } else {
            ivChangeProgress.setImageResource(R.mipmap.video_fast_back);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) mMediaPlayerTool.pause();
    }

    @Override
    public void onShowComment(int position) {
        if (!UserHelper.hasLogin()) {
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivity(intentLogin);
            return;
        }
        commentPosition = position;
        commentCurrentPage = 1;
        sendFlag = 4;
        new VolleyCommunicateServerHelper(this, this, 4).sendRequest(1, null, false);
    }

    @Override
    public void onLikeVideo(int position) {
        likePosition = position;
        showLoadingDialog();    //发起请求
        sendFlag = 3;
        new VolleyCommunicateServerHelper(this, this, 3).sendRequest(1, null, false);
    }

    @Override
    public void onShareVideo(int position) {
        sharePosition = position;
        shareUrl = "http://video-share.example/share/member/video.html?video_id=" + playerVideoAdapter.getVideoId(position) + "&share_id=" + playerVideoAdapter.getUserId(position) + "&user_id=" + UserHelper.getUserId();
        shareHead = playerVideoAdapter.getUserHead(position);
        userSign = playerVideoAdapter.getSign(position);
        shareName = playerVideoAdapter.getUserNickname(position);
        showShareDialog();
    }

    /**
     * Builds a fresh share sheet on each call. Both messaging share rows first check that the app
     * is installed, then call shareUrl on a new thread so its thumbnail load runs off the main
     * thread. The QQ row only closes the sheet.
     */
    private void showShareDialog() {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_share_play_video);
        bottomView.showBottomView(true);
        LinearLayout wxFriendShare = (LinearLayout) bottomView.getView().findViewById(R.id.ll_wx_friend);
        LinearLayout wxZoneShare = (LinearLayout) bottomView.getView().findViewById(R.id.ll_wx_circle);
        LinearLayout qqShare = (LinearLayout) bottomView.getView().findViewById(R.id.ll_qq_friend);
        LinearLayout llDelete = (LinearLayout) bottomView.getView().findViewById(R.id.ll_delete);
        if (managerId.equals(UserHelper.getUserId())) {
            llDelete.setVisibility(View.GONE);
        } else {
            llDelete.setVisibility(View.GONE);
        }
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrderDialog();
                bottomView.dismissBottomView();
            }
        });
        TextView cancel = (TextView) bottomView.getView().findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
        wxFriendShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(PlayOneVideoActivity.this)) {
                    CommonUtils.showShort(PlayOneVideoActivity.this, getString(R.string.play_video_no_install_wxapp));
                    return;
                }
                // Flag 0 sends to a chat session, and any other value posts to the timeline.
                new Thread(() -> shareUrl(0, PlayOneVideoActivity.this,
                        shareUrl, shareName, userSign)).start();
            }
        });
        wxZoneShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(PlayOneVideoActivity.this)) {
                    CommonUtils.showShort(PlayOneVideoActivity.this, getString(R.string.play_video_no_install_wxapp));
                    return;
                }
                new Thread(() -> shareUrl(1, PlayOneVideoActivity.this,
                        shareUrl, shareName, userSign)).start();
            }
        });
        qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    @Override
    public void showUserInfo(int position) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("managerId", playerVideoAdapter.getUserId(position));
        startActivity(intent);
    }

    @Override
    public void followUser(int position) {
        int isFlow = playerVideoAdapter.getfansStatus(position);
        if (isFlow == 0) {
            sendFlag = 9;
        } else {
            sendFlag = 10;
        }
        followPosition = position;
        // The helper's type matches sendFlag, so the reply lands in the follow or unfollow branch.
        new VolleyCommunicateServerHelper(this, this, sendFlag).sendRequest(1, null, false);
    }

    /**
     * Builds a new comment sheet on every call and rebinds rvComment, tvEmpty and etComment to it.
     * The single commentAdapter and allComment are reused across sheets, and their listeners are
     * set again each time.
     */
    private void showCommentDialog(String videoValue) {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_comment);
        bottomView.showBottomView(true);
        etComment = (EditText) bottomView.getView().findViewById(R.id.et_comment);
        TextView tvSend = (TextView) bottomView.getView().findViewById(R.id.tv_send);
        tvEmpty = (TextView) bottomView.getView().findViewById(R.id.tv_empty);
        // Tapping the input starts a top-level comment. It clears the reply target and opens the
        // floating editor, whose submit reaches editorCallback.
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyUserName = "";
                p_id = "";
                etComment.setHint(R.string.dtab1_input_say);
                commentContent = "";
                FloatEditorActivity.openEditor(PlayOneVideoActivity.this, editorCallback, new EditorHolder(
                        R.layout.fast_reply_floating_layout,  // Layout resource id
                        R.id.tv_cancel,  // The id of the widget you want to respond to the click, which must belong to the layout you're going to add.
                        R.id.tv_submit,
                        R.id.et_content,
                        R.id.ll_root));
            }
        });
        // Posts the trimmed text typed directly into the sheet, using whatever reply target p_id
        // currently holds. Blank text is rejected with a toast.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    CommonUtils.showShort(PlayOneVideoActivity.this, "請輸入評論內容");
                    return;
                }
                showLoadingDialog();    //发起请求
                commentContent = etComment.getText().toString().trim();
                sendFlag = 5;
                new VolleyCommunicateServerHelper(PlayOneVideoActivity.this, PlayOneVideoActivity.this, 5).sendRequest(1, null, false);
            }
        });


        ImageView ivClose = (ImageView) bottomView.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                CommonUtils.hideInput(PlayOneVideoActivity.this);
            }
        });

        rvComment = (RecyclerView) bottomView.getView().findViewById(R.id.rv_comment);
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(R.layout.item_video_comment, allComment);
        }
        // A reply tap only records the target comment and its author. The long-press style action
        // also sets the "@ name:" hint and opens the comment action sheet.
        commentAdapter.setiReplyCommentListener(new CommentAdapter.IReplyCommentListener() {
            @Override
            public void replyComment(int position) {
                replyPosition = position;
                p_id = commentAdapter.getCommentId(position);
                replyUserId = commentAdapter.getReplyUserId(position);
                replyUserName = commentAdapter.getReplyUserName(position);
            }

            @Override
            public void functionDialog(int position) {
                replyPosition = position;
                p_id = commentAdapter.getCommentId(position);
                replyUserId = commentAdapter.getReplyUserId(position);
                replyUserName = commentAdapter.getReplyUserName(position);
                etComment.setHint("@  " + replyUserName + ": ");
                showMoreDialog(p_id);
            }
        });
        commentAdapter.setEnableLoadMore(true);
        // Comment load-more raises the page and sends a type 4 request. onErrorResponse lowers the
        // page again if it fails.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                commentCurrentPage += 1;
                sendFlag = 4;
                new VolleyCommunicateServerHelper(PlayOneVideoActivity.this, PlayOneVideoActivity.this, 4).sendRequest(1, null, false);
            }
        }, rvComment);
        commentAdapter.setLikeCommentListener(new CommentAdapter.ILikeCommentListener() {
            @Override
            public void onLikeComment(int position) {
            }
        });
        // Opens the full thread of the tapped comment, passing its id as parentId and the sheet's
        // video id as albumId.
        commentAdapter.setShowAllContentListener(new CommentAdapter.IShowAllContentListener() {
            @Override
            public void onShowAllContent(int position) {
                Intent intent = new Intent(PlayOneVideoActivity.this, CommentDetailActivity.class);
                intent.putExtra("parentId", commentAdapter.getCommentId(position));
                intent.putExtra("albumId", playerVideoAdapter.getVideoId(commentPosition));
                startActivity(intent);
            }
        });

        rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Receives the floating editor's events. Submit posts the text as a comment or reply through
     * flag 5. Attach sets the hint from replyUserName, so it must be set before the editor opens.
     */
    private EditorCallback editorCallback = new EditorCallback() {
        @Override
        public void onSubmit(String text) {
            showLoadingDialog();    //发起请求
            commentContent = text;
            sendFlag = 5;
            new VolleyCommunicateServerHelper(PlayOneVideoActivity.this, PlayOneVideoActivity.this, 5).sendRequest(1, null, false);
        }

        @Override
        public void onAttached(ViewGroup rootView) {
            EditText etContent = rootView.findViewById(R.id.et_content);
            if (!TextUtils.isEmpty(replyUserName)) {
                etContent.setHint("@  " + replyUserName + ": ");
            } else {
                etContent.setHint(R.string.dtab1_input_say);
            }
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * 判断微信是否安装
     *
     * @param context 上下文
     * @return 是否安装应用
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null && pinfo.size() != 0) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Builds a webpage share message with title and description, using the avatar at shareHead as
     * thumbnail. If loading the avatar throws, the thumbnail stays null. The current time in
     * milliseconds serves as the request's transaction id.
     */
    public void shareUrl(final int flag, Context context, String url,
                         String title, String discribe) {
        IWXAPI api = WXUtils.registerApp(context);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;//是你跳转页的url。
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = discribe;
        Bitmap thumb = null;
        try {
            thumb = BitmapUtil.getImage(shareHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.setThumbImage(thumb);//这里就必须是设置Bitmap类型的图片，设置URL的图片是无效的。
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Parses a JSON array into video beans with Gson. A null input yields an empty list.
     */
    public List<UserVideoBean.DataBean> getDataList(String json) {
        List<UserVideoBean.DataBean> list = new ArrayList<>();
        if (json == null) return list;
        Gson gson = new Gson();
        list = gson.fromJson(json, new TypeToken<List<UserVideoBean.DataBean>>() {
        }.getType());
        return list;
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Shows a confirmation dialog sized to 85% of the display width, so a 1080 px screen gives 918
     * px. Confirming builds one bean with status "2", the album id at sharePosition and the
     * current user as mid. It then sends it as the flag 11 request.
     */
    private void deleteOrderDialog() {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = manager.getDefaultDisplay();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
        Dialog dialogLogout = new Dialog(this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        dialogLogout.show();
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText("确定要该视频吗?");
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });

        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogLogout.dismiss();
                showLoadingDialog();    //发起请求
                imageUrls.clear();

                String albumId = allData.get(sharePosition).albumId;
                UserPhotoBean.DataBean photoBean = new UserPhotoBean.DataBean();
                photoBean.status = "2";
                photoBean.id = albumId;
                photoBean.mid = UserHelper.getUserId();
                imageUrls.add(photoBean);
                sendFlag = 11;
                new VolleyCommunicateServerHelper(PlayOneVideoActivity.this, PlayOneVideoActivity.this, 11).sendRequest(1, null, false);
            }
        });
    }

    /**
     * Builds the video's report sheet with the share and block rows hidden. The report row is
     * hidden when the viewer is the author in managerId. Otherwise it opens JubaoActivity with
     * sourceType "2" and the id saved in sourceId.
     */
    private void showMoreDialog() {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_report_video);
        bottomView.showBottomView(true);
        bottomView.getView().findViewById(R.id.rl_share).setVisibility(View.GONE);
        RelativeLayout reservation = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_jubao);
        if (UserHelper.getUserId().equals(managerId)) {
            reservation.setVisibility(View.GONE);
        } else {
            reservation.setVisibility(View.VISIBLE);
        }
        reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlayOneVideoActivity.this, JubaoActivity.class);
                intent.putExtra("sourceType", "2");
                intent.putExtra("sourceId", sourceId);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });
        bottomView.getView().findViewById(R.id.rl_black).setVisibility(View.GONE);
        bottomView.getView().findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Builds the action sheet for one comment. Report opens JubaoActivity with sourceType "0" and
     * the comment id. Reply opens the floating editor, and since p_id and replyUserName were just
     * set, a submit there posts a reply to this comment.
     */
    private void showMoreDialog(String replyId) {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_report_comment);
        bottomView.showBottomView(true);
        bottomView.getView().findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout reservation = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_jubao);

        reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlayOneVideoActivity.this, JubaoActivity.class);
                intent.putExtra("sourceType", "0");
                intent.putExtra("sourceId", replyId);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });

        RelativeLayout relativeLayout = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_reply);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FloatEditorActivity.openEditor(PlayOneVideoActivity.this, editorCallback, new EditorHolder(
                        R.layout.fast_reply_floating_layout,  // Layout resource id
                        R.id.tv_cancel,  // The id of the widget you want to respond to the click, which must belong to the layout you're going to add.
                        R.id.tv_submit,
                        R.id.et_content,
                        R.id.ll_root));
                bottomView.dismissBottomView();
            }
        });


    }

}
