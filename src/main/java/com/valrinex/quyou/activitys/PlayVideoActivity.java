/*
 * Shows one member's videos in a vertical RecyclerView that pages one item at a time, plays
 * whichever item snaps into view through the shared MediaPlayerTool, and lets the viewer like,
 * comment on, follow, share, report or delete a video. The first page comes from JSON stored under
 * "videoDataJson" in PreUtils. Later pages and every action go to the server through
 * VolleyCommunicateServerHelper, which calls back getRequestURL and getParams; both switch on
 * sendFlag, so sendFlag must be set before each sendRequest. Replies reach onResponse, which
 * branches on requestId and updates allData and the views of the item at the stored position.
 * Comments are shown in a bottom sheet whose views are created when a fresh first page of comments
 * arrives.
 */
package com.valrinex.quyou.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.valrinex.quyou.util.PreUtils;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Full-screen pager of one member's videos. The sendFlag field picks the URL and the request body
 * of each server call. Each call goes through a helper built with its flag as type, and
 * onResponse reads the reply by that type, so a later call does not change how an earlier reply
 * is read.
 */
public class PlayVideoActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack,
        BaseQuickAdapter.RequestLoadMoreListener, PlayerVideoNewAdapter.HandleVideoListener {
    /**
     * The pager list. Adapter positions in it index allData, and every stored position field below
     * refers to them.
     */
    @BindView(R.id.rv_video)
    public RecyclerView rvVideo;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Hidden in onCreate when the member being shown is the signed-in user, so the report menu is
     * not offered on one's own videos.
     */
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    private EditText etComment;
    /**
     * Bound to allData. Its getViewByPosition is how the activity reaches the child views of a
     * shown item, both to play it and to update counts after a reply.
     */
    private PlayerVideoNewAdapter playerVideoAdapter;
    /**
     * Backing list shared with the adapter. A page-1 reply clears it, and each later page is
     * appended to it. The like, comment, follow and delete branches edit its entries in place.
     */
    private List<UserVideoBean.DataBean> allData = new ArrayList<>();
    /**
     * Page number sent as "current" when sendFlag is 1. It holds 0 until refresh sets it to 1 or
     * onLoadMoreRequested increments it, and onErrorResponse steps it back by one when it is above
     * 1.
     */
    private int currentPage;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Selects the endpoint and the body: 1 video page, 3 like toggle, 4 comment page, 5 post
     * comment, 9 follow, 10 unfollow, 11 delete through addPhotoAlbum. Any other value gives a
     * null URL and body.
     */
    private int sendFlag;
    /**
     * Each position is stored when its action starts and read again when its request is built and
     * when its reply arrives. A second action of the same kind before the reply overwrites it.
     */
    private int videoPosition, commentPosition, likePosition, replyPosition, sharePosition;
    private Unbinder unbinder;
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Filled by onShareVideo and read by the share threads started from the share sheet.
     */
    private String shareUrl, shareHead, shareName, userSign;
    /**
     * p_id is empty for a top-level comment and holds a comment id when replying. It is sent as
     * replyId when posting.
     */
    private String p_id = "", replyUserId = "", replyUserName = "";
    /**
     * Reused across comment sheets, so allComment and its paging survive when the sheet is closed
     * and opened again.
     */
    private CommentAdapter commentAdapter;
    /**
     * rvComment and tvEmpty are null until showCommentDialog first runs, and are reassigned to the
     * newest sheet each time it runs.
     */
    private RecyclerView rvComment;
    private TextView tvEmpty;
    /**
     * 1-based page of comments; it is reset to 1 whenever the list must start over.
     */
    private int commentCurrentPage = 1;
    /**
     * True only while reloading after a successful post, so that the page-1 reply refills the open
     * sheet instead of opening a second one.
     */
    private boolean commentReload;
    private List<VideoCommentBean.DataBean> allComment = new ArrayList<>();
    /**
     * Process-wide player singleton. It must be reset whenever another item takes over playback.
     */
    private MediaPlayerTool mMediaPlayerTool;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Item view currently bound to the player. The idle-scroll check compares the snapped view
     * with it, and onStop clears it so the same item can be started again.
     */
    View playView;
    /**
     * Target of a seek gesture in milliseconds. It is seeded from the playback position when the
     * overlay first appears and accumulated by each onSlide.
     */
    long changeProgressTime;
    private String commentId, commentContent;
    private int followPosition;
    private List<UserVideoBean.DataBean> videoData;
    private String videoDataJson;
    private String sourceId;
    /**
     * Id of the member whose videos are shown, taken from the intent. It is compared with the
     * signed-in user id to hide own-video actions and as "byid" in the list request.
     */
    private String managerId;
    /**
     * Body of the delete request (sendFlag 11); deleteOrderDialog clears it and then adds one
     * entry.
     */
    private List<UserPhotoBean.DataBean> imageUrls = new ArrayList<>();
    /**
     * Keeps onResume from starting playback on the first resume, because initRecyleView already
     * starts it after layout.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake while videos play; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestWindowFeature must come before setContentView, or Android throws because content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);
        unbinder = ButterKnife.bind(this);
        // Shared helper built with type 1. It is used for video-page requests (refresh, load more
        // and the reload after deleting); the other actions build their own helper.
        serverHelper = new VolleyCommunicateServerHelper(this, this, 1);
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        // Fresco and the ijkplayer native libraries are set up before any item is bound or any
        // player is created.
        Fresco.initialize(this);
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        managerId = getIntent().getStringExtra("managerId");

        // The more button is only offered when the shown member is not the signed-in user.
        if (UserHelper.getUserId().equals(managerId)) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
        initSwipeRefreshLayout();
        // videoPosition and videoDataJson are read before the list is set up because initView
        // fills allData from the JSON and scrolls to videoPosition.
        videoPosition = getIntent().getIntExtra("videoPosition", 0);
        videoDataJson = PreUtils.getStrValue("videoDataJson");
        // initRecyleView runs before initView but only posts runnables. Those run after onCreate
        // returns, by which time initView has set the layout manager, snap helper and adapter.
        initRecyleView();
        initView();

    }

    /**
     * Captures the id of the snapped video into sourceId before opening the menu, because the
     * report action sends that id. Nothing opens when no id can be found.
     */
    @OnClick(R.id.iv_more)
    public void showFuncBottom() {
        sourceId = getCurenetVideoId();
        if (!TextUtils.isEmpty(sourceId)) {
            showMoreDialog();
        }
    }

    /**
     * Finds the item the snap helper has settled on and returns its video id from the adapter. It
     * returns "" when the snap helper is not built yet, when no view is snapped, or when there is
     * no adapter.
     */
    public String getCurenetVideoId() {
        if (pagerSnapHelper != null) {
            View view = pagerSnapHelper.findSnapView(linearLayoutManager);
            if (view == null) {
                return "";
            } else {
                int position = linearLayoutManager.getPosition(view);
                if (playerVideoAdapter != null) {
                    return playerVideoAdapter.getVideoId(position);
                }
            }
        }
        return "";
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    /**
     * Fills allData from the stored JSON, then wires adapter, layout manager and PagerSnapHelper
     * so that each fling settles on exactly one item, then scrolls to videoPosition. Playback
     * itself is started by initRecyleView and by the idle-scroll listener.
     */
    private void initView() {
        videoData = getDataList(videoDataJson);
        allData.addAll(videoData);

        playerVideoAdapter = new PlayerVideoNewAdapter(R.layout.item_play_video, allData);
        playerVideoAdapter.setEnableLoadMore(true);
        playerVideoAdapter.setHandleVideoListener(this);
        playerVideoAdapter.setOnLoadMoreListener(this, rvVideo);
        linearLayoutManager = new LinearLayoutManager(this);
        rvVideo.setLayoutManager(linearLayoutManager);
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvVideo);
        rvVideo.setAdapter(playerVideoAdapter);
        rvVideo.scrollToPosition(videoPosition);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                KLog.e("onScrollStateChanged==" + newState);
                // Only a settled list plays a video, so items passed during a fling are never
                // prepared.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Settling back onto the item already bound to the player leaves playback
                    // running instead of restarting it.
                    if (pagerSnapHelper.findSnapView(linearLayoutManager) == playView) {
                        return;
                    }
                    if (allData.size() > 0) {
                        // false means a fresh start: the player is reset and the snapped item's
                        // source is prepared.
                        playVisibleVideo(false);
                    }
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads page 1. The spinner is stopped after a fixed 2000 ms, whatever the
     * state of the request.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        // The spinner cycles through these ARGB colours: black, green, red, yellow, blue.
        swipeRefreshLayout.setColorSchemeColors(0xFF000000, 0xFF00FF00, 0xFFFF0000, 0xFFFFFF00, 0xFF0000FF);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The null check covers a delayed run after onDestroy, since ButterKnife's
                        // unbind sets bound fields to null.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * currentPage and sendFlag are set before sending because getParams reads both when the helper
     * builds the body.
     */
    private void refresh() {
        currentPage = 1;
        sendFlag = 1;
        if (serverHelper != null) {
            serverHelper.sendRequest(1, null, false);
        }
    }

    /**
     * Undoes onCreate: clears keep-screen-on, unbinds the views and resets the shared player so it
     * stops feeding a texture of this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder.unbind();
        if (mMediaPlayerTool != null) {
            mMediaPlayerTool.reset();
        }
    }

    /**
     * Called by the helper while sending, so it reflects sendFlag as set just before sendRequest.
     */
    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/findOneVideoList";
        } else if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/praise";
        } else if (sendFlag == 5) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/comment";
        } else if (sendFlag == 4) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/listComments";
        } else if (sendFlag == 9) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/addFollow";
        } else if (sendFlag == 10) {

            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/cancelFollow";
        } else if (sendFlag == 11) {
            return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";
        } else {
            return null;
        }
    }

    /**
     * Builds the JSON body for the current sendFlag; the id argument is not read. The fastjson
     * JSONObject is a Map, so Gson writes it as a plain JSON object. Flags 3, 4 and 5 take the
     * video id from the adapter at the stored position, and flag 11 sends imageUrls as a JSON
     * array.
     */
    @Override
    public String getParams(int id) {
        if (sendFlag == 1) {
            JSONObject param = new JSONObject();
            param.put("mid", UserHelper.getUserId());
            param.put("byid", managerId);
            param.put("current", currentPage);
            param.put("size", CommonConstants.PAGE_SIZE);
            Log.e("discover_par==", new Gson().toJson(param));
            return new Gson().toJson(param);
        } else if (sendFlag == 3) {
            JSONObject param = new JSONObject();
            param.put("albumId", playerVideoAdapter.getVideoId(likePosition));
            param.put("mid", UserHelper.getUserId());
            Log.e("discover_par==", new Gson().toJson(param));
            return new Gson().toJson(param);
        } else if (sendFlag == 4) {
            JSONObject param = new JSONObject();
            param.put("albumId", playerVideoAdapter.getVideoId(commentPosition));
            param.put("parentId", "");
            param.put("current", commentCurrentPage);
            param.put("size", CommonConstants.PAGE_SIZE);
            Log.e("discover_par==", new Gson().toJson(param));
            return new Gson().toJson(param);
        } else if (sendFlag == 5) {
            JSONObject param = new JSONObject();
            param.put("replyId", p_id);
            param.put("content", commentContent);
            param.put("evaluatorsId", UserHelper.getUserId());
            param.put("albumId", playerVideoAdapter.getVideoId(commentPosition));
            return new Gson().toJson(param);
        } else if (sendFlag == 9 || sendFlag == 10) {
            JSONObject param = new JSONObject();
            param.put("memberFanId", UserHelper.getUserId());
            // For follow and unfollow, "mid" is the uploader of the item at followPosition and
            // "memberFanId" is the viewer.
            param.put("mid", playerVideoAdapter.getUserId(followPosition));
            Log.e("xxxxADDxxCancelxxx", new Gson().toJson(param));
            return new Gson().toJson(param);
        } else if (sendFlag == 11) {
            KLog.e("imageUrls==" + new Gson().toJson(imageUrls));
            return new Gson().toJson(imageUrls);
        } else
            return null;
    }

    /**
     * Ignores empty or unparsable replies, replies arriving after the activity is destroyed, and
     * any code other than "200". Otherwise it branches on requestId: 1 video page, 3 like, 4
     * comment page, 5 posted comment, 9 follow, 10 unfollow, 11 delete.
     */
    @Override
    public void onResponse(int requestId, String response) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // The views may already be unbound, so no branch may touch them once the activity is
        // destroyed.
        if (isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if ("200".equals(responseObject.getCode())) {
            if (requestId == 1) {
                //获取视听列表
                UserVideoBean userVideoBean = GsonUtil.parseJsonWithGson(response, UserVideoBean.class);
                List<UserVideoBean.DataBean> dataList = userVideoBean.data;
                // A page-1 reply replaces the list, so the player is reset first and
                // initRecyleView then scrolls back to videoPosition and starts the snapped item
                // again.
                if (currentPage == 1) {
                    MediaPlayerTool.getInstance().reset();
                    allData.clear();
                }
                allData.addAll(dataList);
                playerVideoAdapter.updateList(allData);
                if (allData.size() > 0 && currentPage == 1) {
                    initRecyleView();
                }
                // A full page means more may follow. For example, with a page size of 10 a reply
                // of 7 items ends load-more.
                if (dataList.size() == CommonConstants.PAGE_SIZE) {
                    playerVideoAdapter.loadMoreComplete();
                } else {
                    playerVideoAdapter.loadMoreEnd();
                }
                // Empty-state view. For another member's page the text is replaced; for the
                // viewer's own page the layout's default text stays.
                if (allData.size() == 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_video, null, false);
                    TextView tvMessage = view.findViewById(R.id.tv_message);
                    if (!managerId.equals(UserHelper.getUserId())) {
                        String text = "TA還暫未上傳任何視頻";
                        tvMessage.setText(text);
                    }
                    playerVideoAdapter.setEmptyView(view);
                }
            }
            if (requestId == 3) {
                // The reply only confirms the toggle, so the new state is derived locally. For
                // example, isPraise 1 with count 5 becomes 0 with 4, and isPraise 0 with count 5
                // becomes 1 with 6.
                if ("true".equals(responseObject.getData().toString())) {
                    if (allData.get(likePosition).isPraise == 1) {
                        allData.get(likePosition).isPraise = 0;
                        allData.get(likePosition).countPraise--;
                        ((TextView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.tv_like_num)).setText("" + allData.get(likePosition).countPraise);
                        ((ImageView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.iv_like)).setSelected(false);
                        CommonUtils.showShortCenter(this, "取消點讚成功");
                    } else {
                        allData.get(likePosition).isPraise = 1;
                        allData.get(likePosition).isPraise = 1;
                        allData.get(likePosition).countPraise++;
                        ((TextView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.tv_like_num)).setText("" + allData.get(likePosition).countPraise);
                        ((ImageView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.iv_like)).setSelected(true);
                        CommonUtils.showShortCenter(this, "點讚成功");
                    }
                }
            }
            if (requestId == 4) {
                VideoCommentBean videoCommentBean = GsonUtil.parseJsonWithGson(response, VideoCommentBean.class);
                if (videoCommentBean != null) {
                    List<VideoCommentBean.DataBean> commentList = videoCommentBean.data;
                    if (commentList != null) {
                        KLog.e("commentSize==" + commentList.size());
                        // Page 1 opens the sheet only on a first load. The call must come before
                        // commentAdapter.updateList, because showCommentDialog creates
                        // commentAdapter on first use.
                        if (commentCurrentPage == 1) {
                            if (!commentReload) {
                                showCommentDialog(playerVideoAdapter.getVideoId(commentPosition));
                            }
                            // A reload after posting keeps the open sheet and only replaces its
                            // list.
                            commentReload = false;
                            allComment.clear();
                        }
                        allComment.addAll(commentList);
                        commentAdapter.updateList(allComment);
                        if (commentList.size() == CommonConstants.PAGE_SIZE) {
                            commentAdapter.loadMoreComplete();
                        } else {
                            commentAdapter.loadMoreEnd();
                        }
                    }
                    // Switches between the list and the empty text; this runs even when the reply
                    // carries no list.
                    if (allComment.size() == 0) {
                        rvComment.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rvComment.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
            }
            //评论视频回调
            if (requestId == 5) {
                // After posting, the reply target is reset and comments reload from page 1 by
                // sending with flag and type 4 in the same response.
                if ("true".equals(responseObject.getData().toString())) {
                    CommonUtils.showShort(this, "評論成功");
                    p_id = "";
                    etComment.setHint(R.string.dtab1_input_say);
                    commentContent = "";
                    // The count shown on the video is bumped locally by one instead of being
                    // fetched again.
                    allData.get(commentPosition).countComments++;
                    ((TextView) playerVideoAdapter.getViewByPosition(rvVideo, commentPosition, R.id.tv_comment_num)).setText("" + allData.get(commentPosition).countComments);
                    commentCurrentPage = 1;
                    commentReload = true;
                    sendFlag = 4;
                    new VolleyCommunicateServerHelper(this, this, 4).sendRequest(1, null, false);
                }
            }

            // The new follow state is stored in allData so that the next tap on the same item
            // picks the opposite request in followUser.
            if (requestId == 9) {//关注
                if ("200".equals(responseObject.getCode())) {
                    CommonUtils.showShortCenter(this, "關注成功");
                    ImageView viewByPosition = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, followPosition, R.id.iv_follow);
                    viewByPosition.setSelected(true);
                    allData.get(followPosition).isFans = 1;
                } else {
                    ToastUtil.toastShortMessage(responseObject.getMessage());
                }
            }
            if (requestId == 10) {//取消关注
                if ("200".equals(responseObject.getCode())) {
                    CommonUtils.showShortCenter(this, "取消關注成功");
                    ImageView viewByPosition = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, followPosition, R.id.iv_follow);
                    allData.get(followPosition).isFans = 0;
                    viewByPosition.setSelected(false);
                } else {
                    ToastUtil.toastShortMessage(responseObject.getMessage());
                }
            }
            // After a delete the item at sharePosition is removed and the player reset, and page 1
            // is fetched again through the shared helper, which also restarts playback through
            // initRecyleView.
            if (requestId == 11) {
                CommonUtils.showShort(this, "刪除成功");
                playerVideoAdapter.remove(sharePosition);
                mMediaPlayerTool.reset();
                currentPage = 1;
                sendFlag = 1;
                serverHelper.sendRequest(1, null, false);
                // Broadcast with action "DELETE_VIDEO" so that receivers registered for that
                // action can react to the deletion.
                Intent intent = new Intent("DELETE_VIDEO");
                sendBroadcast(intent);
            }
        }
    }

    /**
     * Rolls back the page counter of a failed load-more so a retry asks for the same page. For
     * example, a failed request for page 3 leaves currentPage at 2. It reads sendFlag as it is
     * when the error arrives; for other flags it only hides the loading dialog.
     */
    @Override
    public void onErrorResponse(String error) {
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
     * Two nested posts: the first scrolls to videoPosition, and the second runs after that layout
     * pass, so findSnapView can see the item. Passing isPlaying() as float2Full reattaches a
     * player that is still running instead of resetting it.
     */
    private void initRecyleView() {
        rvVideo.post(new Runnable() {
            @Override
            public void run() {
                rvVideo.scrollToPosition(videoPosition);
                rvVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        if (allData.size() > 0) {
                            playVisibleVideo(mMediaPlayerTool.isPlaying());
                        }
                    }
                });

            }
        });
    }

    @Override
    public void disConnection() {
    }

    @Override
    public void dismissDialog() {
    }

    /**
     * Asks for the next page of videos through the shared helper; onResponse appends the result to
     * allData.
     */
    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        currentPage++;
        serverHelper.sendRequest(1, null, false);
    }

    //播放选中视频
    private void playVisibleVideo(boolean float2Full) {
        // Plays the snapped item, or does nothing when no item is snapped. With float2Full false
        // it resets the player and prepares the item's source; with true it keeps current playback
        // and moves its surface onto this item's texture. The views fetched below are captured by
        // the listeners, so later callbacks update this item even after scrolling.
        final View itemView = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (itemView == null) return;
        int pos = linearLayoutManager.getPosition(itemView);
        if (pos < 0) return;
        if (!float2Full)
            mMediaPlayerTool.reset();
        playView = itemView;
        final int position = pos;
        // These lookups assume the snapped item is bound; the snap view comes from the laid-out
        // list, so it is.
        final ProgressBar pbVideo = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.pb_video);
        final ImageView ivPause = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.iv_pause);
        ivPause.setVisibility(View.GONE);
        final ImageView ivCover = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.iv_cover);
        final PlayTextureView playTextureView = (PlayTextureView) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.playTextureView);
        final VideoTouchView videoTouchView = (VideoTouchView) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.videoTouchView);
        final RelativeLayout rlChangeProgress = (RelativeLayout) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.rl_change_progress);
        final ProgressBar pbPlayProgress = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.pb_play_progress);
        final TextView tvChangeProgress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.tv_change_progress);
        final ImageView ivChangeProgress = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.iv_change_progress);
        final TextView tvProgress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, pos, R.id.tv_progress);

        if (float2Full) {
            pbVideo.setVisibility(View.GONE);
            ivCover.setVisibility(View.GONE);
            String path = allData.get(position).url;
            // Decodes the item's url as a bitmap with Glide and uses the pixel width and height as
            // the video size for the texture and the touch view.
            Glide.with(PlayVideoActivity.this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int videoWidth = resource.getWidth();
                    int videoHeight = resource.getHeight();
                    KLog.e("image_w_h", "width " + videoWidth);
                    KLog.e("image_w_h", "height " + videoHeight);
                    playTextureView.setRotation(mMediaPlayerTool.getRotation());
                    playTextureView.setVideoSize(videoWidth, videoHeight);
                    setVideoSize(videoTouchView, videoWidth, videoHeight);
                }
            });
        } else {
            pbVideo.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            mMediaPlayerTool.initMediaPLayer();
            KLog.e("play_video_path==" + playerVideoAdapter.getVideoPath(position));
            mMediaPlayerTool.setDataSource(playerVideoAdapter.getVideoPath(position));
        }

        videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float percent) {
                if (mMediaPlayerTool == null) {
                    return;
                }
                // The first slide of a gesture shows the overlay and seeds changeProgressTime with
                // the playback position; later slides only accumulate onto it.
                if (!rlChangeProgress.isShown()) {
                    rlChangeProgress.setVisibility(View.VISIBLE);
                    changeProgressTime = mMediaPlayerTool.getCurrentPosition();
                }
                changeProgressText(position, ivChangeProgress, tvChangeProgress, pbPlayProgress, percent);
            }

            @Override
            public void onUp() {
                if (rlChangeProgress.isShown()) {
                    rlChangeProgress.setVisibility(View.GONE);
                }
                // The seek uses the value accumulated by the onSlide calls of this gesture.
                mMediaPlayerTool.seekTo(changeProgressTime);
            }

            @Override
            public void onClick() {
                // The pause icon's visibility is the play state: hidden means playing, so a tap
                // pauses; visible means paused, so a tap resumes.
                int isShow = ivPause.getVisibility();
                if (isShow == View.GONE) {
                    mMediaPlayerTool.pause();
                    ivPause.setVisibility(View.VISIBLE);
                } else {
                    mMediaPlayerTool.start();
                    ivPause.setVisibility(View.GONE);
                }
            }
        });
        // Volume is set to full for every newly played item.
        mMediaPlayerTool.setVolume(1.0f);
        mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                pbVideo.setVisibility(View.GONE);
                ivPause.setVisibility(View.GONE);
                // The cover is hidden 200 ms after start rather than at once.
                ivCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivCover.setVisibility(View.GONE);
                    }
                }, 200);
                String path = allData.get(position).url;
                Glide.with(PlayVideoActivity.this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int videoWidth = resource.getWidth();
                        int videoHeight = resource.getHeight();
                        KLog.e("image_w_h", "width " + videoWidth);
                        KLog.e("image_w_h", "height " + videoHeight);
                        playTextureView.setVideoSize(videoWidth, videoHeight);
                        setVideoSize(videoTouchView, videoWidth, videoHeight);

                    }
                });
            }

            @Override
            public void onRotationInfo(int rotation) {
                playTextureView.setRotation(rotation);
            }

            // Resets the progress bar and text and shows the pause icon. Clearing playView lets
            // the next idle scroll start this item again.
            @Override
            public void onStop() {
                pbVideo.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                pbPlayProgress.setSecondaryProgress(0);
                pbPlayProgress.setProgress(0);
                tvProgress.setText("");
                ivPause.setVisibility(View.VISIBLE);
                playView = null;
            }

            // Loops the video: onStop resets the UI, then playback restarts from 0. The rvVideo
            // check stops the loop once the views are unbound.
            @Override
            public void onCompletion() {
                onStop();
                if (rvVideo == null) {
                    return;
                }
                ivPause.setVisibility(View.GONE);
                mMediaPlayerTool.seekTo(0);
                mMediaPlayerTool.start();
            }

            @Override
            public void onPlayProgress(long currentPosition) {
                // Played fraction as a whole percent, truncated. For example, 15000 ms of 60000 ms
                // gives 25.
                int percent = (int) (currentPosition * 1f / mMediaPlayerTool.getDuration() * 100);
                pbPlayProgress.setProgress(percent);
                String currentPosition2 = Util.fromMMss(currentPosition);
                String duration = Util.fromMMss(mMediaPlayerTool.getDuration());
                tvProgress.setText(currentPosition2 + "/" + duration);
            }

            @Override
            public void onBufferProgress(int percent) {
                pbPlayProgress.setSecondaryProgress(percent);
            }
        });

        // Reattaching reuses the player's available surface texture and does not prepare again. A
        // fresh start gives the texture view a new surface, hands it to the player, and calls
        // prepare last so the texture and listeners are in place first.
        if (float2Full) {
            playTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(playTextureView);
            playTextureView.postInvalidate();
        } else {
            playTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(playTextureView);
            mMediaPlayerTool.setSurfaceTexture(playTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        }

    }


    /**
     * On returning to the screen, playback of the snapped item restarts from a fresh prepare if
     * the player is not playing. The first resume is skipped because onCreate's posted runnables
     * start it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            if (mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying()) {
                if (allData.size() > 0) {
                    playVisibleVideo(false);
                }
            }
        }
        isFirst = false;
    }

    /**
     * Scales the touch view to fit the window while keeping the aspect ratio. videoHWRadio holds
     * width divided by height. If it is at least the window's ratio, width fills the window;
     * otherwise height fills the window plus the status bar.
     */
    private void setVideoSize(VideoTouchView videoTouchView, int videoWidth, int videoHeight) {
        KLog.e("video_w_h==" + videoWidth + "_" + videoHeight);
        float videoHWRadio = videoWidth * 1f / videoHeight;

        //正常情况控件宽，全屏时候，第1个宽
        //正常情况控件高，全屏时候，第2个高
        int videoW = Util.getWindowWidth();
        int videoH = Util.getWindowHeight() + StatusBarUtil.getStatusHeight(this);

        // Example: window 1080x2000 gives 0.54. A 1080x1920 video (0.5625) gets width 1080 and
        // height 1920. A 900x2000 video (0.45) with an 80 px status bar gets height 2080 and width
        // 936.
        float windowRadio = Util.getWindowWidth() * 1f / Util.getWindowHeight();
        ViewGroup.LayoutParams layoutParams = videoTouchView.getLayoutParams();
        if (videoHWRadio >= windowRadio) {
            // 宽大于高
            layoutParams.width = videoW;
            layoutParams.height = (int) (layoutParams.width / videoHWRadio);
        } else {
            layoutParams.height = videoH;
            layoutParams.width = (int) (layoutParams.height * videoHWRadio);
        }

        videoTouchView.setLayoutParams(layoutParams);
    }

    /**
     * Seek preview while sliding. percent is divided by the progress bar's width, so it behaves as
     * a distance along the bar, and it is added to changeProgressTime, which onSlide sets to the
     * current playback position when a gesture starts.
     * Example: bar 1000 px, slide 250, duration 60000 ms adds 15000 ms.
     */
    private void changeProgressText(int position, ImageView ivChangeProgress, TextView tvChangeProgress, ProgressBar pbPlayProgress, float percent) {
        // percent is divided by the progress bar's width in pixels, so a slide of 250 on a 1000 px
        // bar becomes 0.25 of the duration.
        float touchH = percent / pbPlayProgress.getWidth();//滑动百分比
        long cd = (long) (changeProgressTime + mMediaPlayerTool.getDuration() * touchH);//滑动总进度
        changeProgressTime = cd;


        // The target is clamped to the range 0 to duration. For example, 55000 plus a 10000 slide
        // on a 60000 ms video stops at 60000.
        if (changeProgressTime < 0) {
            changeProgressTime = 0;
        }

        if (changeProgressTime > mMediaPlayerTool.getDuration()) {
            changeProgressTime = mMediaPlayerTool.getDuration();
        }

        String duration = Util.fromMMss(changeProgressTime) + " / " + Util.fromMMss(mMediaPlayerTool.getDuration());
        tvChangeProgress.setText(duration);
        // The icon compares the target with the live position, so it shows forward or back
        // relative to playback and not to where the gesture began.
        if (changeProgressTime > mMediaPlayerTool.getCurrentPosition()) {
            ivChangeProgress.setImageResource(R.mipmap.video_fast_forward);
        } else {
            ivChangeProgress.setImageResource(R.mipmap.video_fast_back);
        }
    }

    /**
     * Pauses without resetting, so the item keeps its prepared state; onResume only restarts
     * playback when the player is not playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
        }
    }

    boolean dontPause;

    /**
     * Requires a signed-in user; otherwise it opens the login screen. It resets comment paging and
     * loads page 1, and the sheet itself opens when that reply arrives.
     */
    @Override
    public void onShowComment(int commentPosition) {
        if (!UserHelper.hasLogin()){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        this.commentPosition = commentPosition;
        commentReload = false;
        commentCurrentPage = 1;
        sendFlag = 4;
        new VolleyCommunicateServerHelper(this, this, 4).sendRequest(1, null, false);

    }

    /**
     * The same request both likes and unlikes; the reply branch chooses the direction from the
     * item's local isPraise.
     */
    @Override
    public void onLikeVideo(int likePosition) {
        this.likePosition = likePosition;
        showLoadingDialog();
        sendFlag = 3;
        new VolleyCommunicateServerHelper(this, this, 3).sendRequest(1, null, false);
    }

    /**
     * Builds the share link from the video id, the uploader id and the viewer id, and stores the
     * title, description and thumbnail source for shareUrl before showing the sheet.
     */
    @Override
    public void onShareVideo(int sharePosition) {
        this.sharePosition = sharePosition;
        shareUrl = "http://quyou.example/share/member/video.html?video_id=" + playerVideoAdapter.getVideoId(sharePosition) +
                "&share_id=" + playerVideoAdapter.getUserId(sharePosition) + "&user_id=" + UserHelper.getUserId();
        shareHead = playerVideoAdapter.getUserHead(sharePosition);
        userSign = playerVideoAdapter.getSign(sharePosition);
        shareName = playerVideoAdapter.getUserNickname(sharePosition);
        showShareDialog();
    }

    /**
     * Each WeChat option dismisses the sheet, checks that WeChat is installed and shares on a new
     * thread, since shareUrl calls BitmapUtil.getImage for the thumbnail. The delete row opens the
     * confirmation dialog for sharePosition.
     */
    private void showShareDialog() {

        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_share_play_video);
        bottomView.showBottomView(true);
        LinearLayout llShareWxFriend = bottomView.getView().findViewById(R.id.ll_wx_friend);
        LinearLayout llShareCircle = bottomView.getView().findViewById(R.id.ll_wx_circle);
        LinearLayout llShareQqFriend = bottomView.getView().findViewById(R.id.ll_qq_friend);
        LinearLayout llDelete = bottomView.getView().findViewById(R.id.ll_delete);
        if (managerId.equals(UserHelper.getUserId())) {
            llDelete.setVisibility(View.GONE);
        } else {
            llDelete.setVisibility(View.GONE);
        }
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrderDialog();
                bottomView.dismissBottomView();
            }
        });
        TextView tvQuxiao = bottomView.getView().findViewById(R.id.tv_cancel);
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        llShareWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(PlayVideoActivity.this)) {
                    CommonUtils.showShort(PlayVideoActivity.this, getString(R.string.play_video_no_install_wxapp));
                } else {
                    new Thread(() -> shareUrl(0, PlayVideoActivity.this, shareUrl, shareName, userSign)).start();
                }
            }
        });
        llShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(PlayVideoActivity.this)) {
                    CommonUtils.showShort(PlayVideoActivity.this, getString(R.string.play_video_no_install_wxapp));
                } else {
                    new Thread(() -> shareUrl(1, PlayVideoActivity.this, shareUrl, shareName, userSign)).start();
                }
            }
        });
        llShareQqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    /**
     * Opens the uploader's page, passing the uploader id of that item as "managerId".
     */
    @Override
    public void showUserInfo(int position) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("managerId", playerVideoAdapter.getUserId(position));
        startActivity(intent);
    }

    /**
     * A fans status of 0 sends a follow (9); any other value sends an unfollow (10). The helper is
     * built with the same number as sendFlag.
     */
    @Override
    public void followUser(int position) {

        if (playerVideoAdapter.getfansStatus(position) == 0) {
            sendFlag = 9;
        } else {
            sendFlag = 10;
        }
        followPosition = position;
        new VolleyCommunicateServerHelper(this, this, sendFlag).sendRequest(1, null, false);
    }

    /**
     * Builds a new comment sheet on each call and points etComment, tvEmpty and rvComment at it.
     * commentAdapter is created once and reused, so its listeners are set again here each time.
     */
    private void showCommentDialog(String videoId) {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_comment);
        bottomView.showBottomView(true);
        etComment = (EditText) bottomView.getView().findViewById(R.id.et_comment);
        TextView tvSend = (TextView) bottomView.getView().findViewById(R.id.tv_send);
        tvEmpty = (TextView) bottomView.getView().findViewById(R.id.tv_empty);
        // A tap on the input starts a top-level comment: the reply target and hint are cleared
        // before the floating editor opens.
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyUserName = "";
                p_id = "";
                etComment.setHint(R.string.dtab1_input_say);
                commentContent = "";
                FloatEditorActivity.openEditor(PlayVideoActivity.this, editorCallback,
                        new EditorHolder(
                                R.layout.fast_reply_floating_layout, // 原界面的xml布局
                                R.id.tv_cancel, // 包在float界面取消的id
                                R.id.tv_submit, // 包在float界面确认的id
                                R.id.et_content,  // 包在float界面编辑框的id
                                R.id.ll_root       // 包在float界面根容器的id
                        ));
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank text is refused. The text is trimmed before posting, and p_id
                // decides whether it is sent as a reply.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    CommonUtils.showShort(PlayVideoActivity.this, "请输入评论内容");
                    return;
                }
                showLoadingDialog();
                commentContent = etComment.getText().toString().trim();
                sendFlag = 5;
                new VolleyCommunicateServerHelper(PlayVideoActivity.this, PlayVideoActivity.this, 5).sendRequest(1, null, false);
            }
        });
        ImageView ivClose = bottomView.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                CommonUtils.hideInput(PlayVideoActivity.this);
            }
        });
        rvComment = bottomView.getView().findViewById(R.id.rv_comment);
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(R.layout.item_video_comment, allComment);
        }
        // Choosing a reply sets p_id and the reply user, so the next post from the floating editor
        // goes out as a reply. The sheet's hint is not changed here.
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
                // The long-press menu also sets the reply hint on the sheet's input before showing
                // the comment menu for p_id.
                etComment.setHint("@  " + replyUserName + ": ");
                showMoreDialog(p_id);
            }
        });
        commentAdapter.setEnableLoadMore(true);
        // Next page of comments; onErrorResponse steps commentCurrentPage back if it fails.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                commentCurrentPage++;
                sendFlag = 4;
                new VolleyCommunicateServerHelper(PlayVideoActivity.this, PlayVideoActivity.this, 4).sendRequest(1, null, false);
            }
        }, rvComment);
        commentAdapter.setLikeCommentListener(new CommentAdapter.ILikeCommentListener() {

            @Override
            public void onLikeComment(int position) {
            }
        });

        // Opens the full thread, passing the comment id as the parent and the id of the video the
        // sheet belongs to.
        commentAdapter.setShowAllContentListener(new CommentAdapter.IShowAllContentListener() {
            @Override
            public void onShowAllContent(int position) {
                Intent intent = new Intent(PlayVideoActivity.this, CommentDetailActivity.class);
                intent.putExtra("parentId", commentAdapter.getCommentId(position));
                intent.putExtra("albumId", playerVideoAdapter.getVideoId(commentPosition));
                startActivity(intent);
            }
        });
        rvComment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Looks for WeChat's package name among the installed packages; it returns false when the list
     * is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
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
     * @param scene   0为微信好友 1为微信朋友圈
     * @param context
     * @param url     要分享的链接
     * @param title   分享标题
     * @param sign
     */
    public void shareUrl(int scene, Context context, String url, String title, String sign) {
        // A thumbnail that fails to load is only logged, so the message is sent with a null
        // thumbnail. The transaction is the current time in milliseconds, and any scene other than
        // 0 goes to the timeline.
        IWXAPI api = WXUtils.registerApp(context);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = sign;
        Bitmap mBitmap = null;
        try {
            mBitmap = BitmapUtil.getImage(shareHead);
        } catch (Exception e) {
            e.printStackTrace();
        }

        msg.setThumbImage(mBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (scene == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Decodes the stored JSON as a list of videos; a null input yields an empty list.
     */
    public List<UserVideoBean.DataBean> getDataList(String videoDataJson) {
        List<UserVideoBean.DataBean> videoDataBeans = new ArrayList<>();
        if (videoDataJson == null) {
            return videoDataBeans;
        }
        Type type = new TypeToken<List<UserVideoBean.DataBean>>() {
        }.getType();
        videoDataBeans = new Gson().fromJson(videoDataJson, type);
        return videoDataBeans;
    }

    /**
     * Shared by the comment-input tap and the reply menu. The editor's hint follows replyUserName,
     * and a submit posts with the current p_id, so a reply target set earlier still applies.
     */
    EditorCallback editorCallback = new EditorCallback() {
        @Override
        public void onAttached(ViewGroup root) {
            EditText mEditText = (EditText) root.findViewById(R.id.et_content);
            if (!TextUtils.isEmpty(replyUserName)) {
                mEditText.setHint("@  " + replyUserName + ": ");
            } else
                mEditText.setHint(R.string.dtab1_input_say);
        }

        @Override
        public void onSubmit(final String text) {
            showLoadingDialog();
            commentContent = text;
            sendFlag = 5;
            new VolleyCommunicateServerHelper(PlayVideoActivity.this, PlayVideoActivity.this, 5).sendRequest(1, null, false);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Confirmation dialog sized to 85% of the display width. OK builds one entry with status "2",
     * the video's albumId at sharePosition and the viewer's id, then sends it with flag 11.
     */
    private void deleteOrderDialog() {
        WindowManager wm = (WindowManager) PlayVideoActivity.this.getSystemService(PlayVideoActivity.this.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        final View dialog_layout = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(dialog_layout);
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout lLayout_bg = dialog_layout.findViewById(R.id.lLayout_bg);
        ViewGroup.LayoutParams lp2 = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(lp2);
        dialogLogout.show();
        TextView tv_message = dialog_layout.findViewById(R.id.tv_message);
        tv_message.setText("确定要该视频吗?");
        dialog_layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
            }
        });

        dialog_layout.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
                showLoadingDialog();
                imageUrls.clear();
                String videoId = allData.get(sharePosition).albumId;
                UserPhotoBean.DataBean dataBean = new UserPhotoBean.DataBean();
                dataBean.status = "2";
                dataBean.id = videoId;
                dataBean.mid = UserHelper.getUserId();
                imageUrls.add(dataBean);
                sendFlag = 11;
                new VolleyCommunicateServerHelper(PlayVideoActivity.this, PlayVideoActivity.this, 11).sendRequest(1, null, false);
            }
        });
    }

    /**
     * Video menu: share and blacklist rows are hidden, and report is offered only for another
     * member's video. Report opens with sourceType "2" and the id captured in sourceId.
     */
    private void showMoreDialog() {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_report_video);
        bottomView.showBottomView(true);
        RelativeLayout rlShare = bottomView.getView().findViewById(R.id.rl_share);
        rlShare.setVisibility(View.GONE);
        RelativeLayout rlCancel = bottomView.getView().findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout rlJubao = bottomView.getView().findViewById(R.id.rl_jubao);
        if (UserHelper.getUserId().equals(managerId)) {
            rlJubao.setVisibility(View.GONE);
        } else {
            rlJubao.setVisibility(View.VISIBLE);
        }
        rlJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayVideoActivity.this, JubaoActivity.class);
                intent.putExtra("sourceType", "2");
                intent.putExtra("sourceId", sourceId);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout rlBlack = bottomView.getView().findViewById(R.id.rl_black);
        rlBlack.setVisibility(View.GONE);
    }

    /**
     * Comment menu: report opens with sourceType "0" and the comment id. Reply opens the floating
     * editor, relying on p_id and replyUserName already set by functionDialog.
     */
    private void showMoreDialog(String replyId) {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_report_comment);
        bottomView.showBottomView(true);
        RelativeLayout rlCancel = bottomView.getView().findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout rlJubao = bottomView.getView().findViewById(R.id.rl_jubao);
        rlJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayVideoActivity.this, JubaoActivity.class);
                intent.putExtra("sourceType", "0");
                intent.putExtra("sourceId", replyId);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout rlReply = bottomView.getView().findViewById(R.id.rl_reply);
        rlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatEditorActivity.openEditor(PlayVideoActivity.this, editorCallback,
                        new EditorHolder(
                                R.layout.fast_reply_floating_layout, // 原界面的xml布局
                                R.id.tv_cancel, // 包在float界面取消的id
                                R.id.tv_submit, // 包在float界面确认的id
                                R.id.et_content,  // 包在float界面编辑框的id
                                R.id.ll_root       // 包在float界面根容器的id
                        ));
                bottomView.dismissBottomView();
            }
        });
    }
}
