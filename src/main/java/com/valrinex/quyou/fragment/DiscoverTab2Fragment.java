/*
 * Shows a vertically paged feed of videos that snaps one card per screen, and plays the snapped
 * card through the shared MediaPlayerTool player. The same fragment handles likes, comments,
 * follows and sharing for each card. Every server call works the same way: the caller stores a
 * position in a field, sets sendFlag and sends a request. getRequestURL and getParams then read
 * those fields to build the request, and onResponse branches on the reply's code to update allData
 * and the card's views. Comment threads appear in a bottom sheet that showCommentDialog builds and
 * the flag 4 replies fill. Lifecycle and visibility callbacks pause, reset or restart playback.
 */
package com.valrinex.quyou.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.CommentDetailActivity;
import com.valrinex.quyou.activitys.GoodsDetailActivity;
import com.valrinex.quyou.activitys.JubaoActivity;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.adapter.CommentAdapter;
import com.valrinex.quyou.adapter.PlayerVideoAdapter;
import com.valrinex.quyou.bean.DiscoverBean;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One instance serves as the network callback for every request, as the feed's load-more listener,
 * and as the listener for card buttons in PlayerVideoAdapter. Replies and taps therefore all land
 * here and share the position and flag fields below.
 */
public class DiscoverTab2Fragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener, PlayerVideoAdapter.HandleVideoListener {
    /**
     * Singleton from MediaPlayerTool.getInstance(). Every card attaches to this same player, so
     * reset() stops whichever card was playing before a new source is prepared.
     */
    private MediaPlayerTool mMediaPlayerTool;

    @BindView(R.id.rv_video)
    public RecyclerView rvVideo;

    /**
     * Built with type 1 in onCreateView and used only for feed pages, from refresh and
     * onLoadMoreRequested. Every other request creates a new helper with its own flag.
     */
    private VolleyCommunicateServerHelper serverHelper;
    private Unbinder unbinder;

    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager linearLayoutManager;
    private PagerSnapHelper pagerSnapHelper;

    /**
     * Backs playerVideoAdapter. Positions reported by the adapter index into this list, and
     * onResponse edits items in place before it updates the matching on-screen views.
     */
    private List<DiscoverBean.DataBean> allData = new ArrayList<>();
    private PlayerVideoAdapter playerVideoAdapter;

    /**
     * sendFlag picks the endpoint and body: 1 feed page, 3 like toggle, 4 comment page, 5 post
     * comment, 9 follow, 10 unfollow. currentPage is the 1-based feed page, and page 1 replaces
     * the list instead of appending to it.
     */
    private int sendFlag, currentPage;
    /**
     * Id of the comment being replied to, sent as replyId when a comment is posted. It is set to
     * empty when comments open, when the input is tapped and after a successful post, so the next
     * post is top-level.
     */
    private String p_id = "";
    private EditText etComment;
    private RecyclerView rvComment;
    private CommentAdapter commentAdapter;
    /**
     * Comments loaded for the video at commentPosition. The page-1 reply clears it, and later
     * pages append to it.
     */
    private List<VideoCommentBean.DataBean> allComment = new ArrayList<>();

    /**
     * Set from the comment the user picks to reply to. replyUserName feeds the "@  name: " hints
     * in the sheet and in the floating editor.
     */
    private String replyUserId = "";
    private String replyUserName = "";
    private TextView tvEmpty;
    /**
     * These positions record which card or comment an action targets. The request body and the
     * reply handling run later and read these fields instead of taking arguments, so a second
     * action on another card before the reply arrives overwrites them.
     */
    private int commentCurrentPage = 1, commentPosition, likePosition, sharePosition, followPosition, replyPosition;

    private String commentId;
    /**
     * Text of the comment being posted. getParams reads it for flag 5.
     */
    private String commentContent;

    /**
     * Captured by onShareVideo for the share sheet and shareUrl.
     */
    private String shareUrl, shareHead, shareName, userSign;
    private int videoType;

    public DiscoverTab2Fragment() {
    }

    public DiscoverTab2Fragment(int videoType) {
        // Stored by this constructor only. getParams always sends "1" as the videoType.
        this.videoType = videoType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and returned to the fragment manager, which attaches it.
        View view = inflater.inflate(R.layout.fragment_play_video, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Helper with type 1, used for feed pages only.
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this, 1);
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        Fresco.initialize(getActivity());
        // The native player libraries are loaded here, before any card can start playback through
        // the player.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // Both init calls use the views bound by ButterKnife two lines above, so they must come
        // after bind.
        initSwipeRefreshLayout();
        initView();
        return view;
    }

    /**
     * Wires the adapter to allData, and attaches a PagerSnapHelper so each fling settles on
     * exactly one card. It also adds a scroll listener that starts playback once the snapped card
     * changes.
     */
    private void initView() {
        playerVideoAdapter = new PlayerVideoAdapter(R.layout.item_play_video, allData);
        playerVideoAdapter.setEnableLoadMore(true);
        playerVideoAdapter.setHandleVideoListener(this);
        playerVideoAdapter.setOnLoadMoreListener(this, rvVideo);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(linearLayoutManager);
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvVideo);
        rvVideo.setAdapter(playerVideoAdapter);
        rvVideo.scrollToPosition(0);

        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                KLog.e("onScrollStateChanged==" + newState);
                // Acts only when scrolling stops. A snapped view different from playView means the
                // user landed on a new card. For example, a swipe from card 0 to card 1 leaves
                // card 1's view snapped while playView is still card 0's, so playback restarts
                // with a reset and a fresh source.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (view != playView && allData.size() > 0) {
                        playVisibleVideo(false);
                    }
                }
            }
        });
    }


    private void initSwipeRefreshLayout() {
        // The spinner scales in from offset 0 to 100 pixels, and a drag that reaches 180 pixels
        // triggers a refresh.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner is hidden after 2000 ms whether or not the reply has arrived. The
                // null check matters because unbind in onDestroy clears the bound field.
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

    /**
     * Sets the page to 1 before sending, so the reply takes the replace path in onResponse: the
     * player is reset, the list is cleared and the feed scrolls back to the top.
     */
    private void refresh() {
        currentPage = 1;
        sendFlag = 1;
        if (serverHelper != null) {
            serverHelper.sendRequest(1, null, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife's unbind sets the bound views to null. Delayed runnables that touch them
        // check for null first.
        unbinder.unbind();
        dontPause = true;
    }

    /**
     * Returns the id of the card that is snapped on screen, or "" when there is no snap helper, no
     * snapped view or no adapter.
     */
    public String getCurenetVideoId() {
        if (pagerSnapHelper != null) {
            View view = pagerSnapHelper.findSnapView(linearLayoutManager);
            if (view == null) {
                return "";
            }
            int position = linearLayoutManager.getPosition(view);
            if (playerVideoAdapter != null) {
                return playerVideoAdapter.getVideoId(position);
            } else {
                return "";
            }
        }
        return "";
    }

    @Override
    public void onResponse(int what, String response) {
        // The loading dialog is hidden before any check, so a rejected reply never leaves it
        // showing.
        hideLoadingDialog();
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        // A reply is dropped when the activity is gone, the body is empty, the body does not
        // parse, or the code is not "200". Only successful replies reach the branches below.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if (!"200".equals(responseObject.getCode())) {
            return;
        }
        // getRequestURL and getParams branch on sendFlag, which each sender sets just before
        // sendRequest. Each request goes through a helper built with its flag as type, so a reply
        // is handled by the flag that sent it, not by whichever flag is current when it arrives.
        if (what == 1) {
            DiscoverBean discoverBean = GsonUtil.parseJsonWithGson(response, DiscoverBean.class);
            if (discoverBean == null) {
                return;
            }
            List<DiscoverBean.DataBean> dataBeans = discoverBean.data;
            // A page-1 reply resets the player and clears the list. Duplicate items are then
            // dropped through a HashSet, which relies on DataBean's equals and hashCode.
            if (currentPage == 1) {
                MediaPlayerTool.getInstance().reset();
                allData.clear();
                HashSet h = new HashSet(dataBeans);
                dataBeans = new ArrayList(h);
            }
            allData.addAll(dataBeans);
            playerVideoAdapter.updateList(allData);
            // initRecyleView runs only for page 1, so appending later pages does not scroll back
            // or restart playback.
            if (allData.size() > 0) {
                if (currentPage == 1) {
                    initRecyleView();
                }
            }
            // A full page means more may exist, so load-more stays enabled. A shorter page,
            // including an empty one, ends paging until the next refresh resets it.
            if (dataBeans.size() == CommonConstants.PAGE_SIZE) {
                playerVideoAdapter.loadMoreComplete();
            } else {
                playerVideoAdapter.loadMoreEnd();
            }
            // The empty view appears only when even the first page returned nothing.
            if (allData.size() == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null, false);
                playerVideoAdapter.setEmptyView(view);
            }
        }
        // The server replies "true" when the toggle succeeds. The local state flips from what the
        // item currently holds. For example, isPraise 1 with a count of 5 becomes isPraise 0 with
        // a count of 4, and the card's number and heart are updated to match.
        if (what == 3) {
            String object = responseObject.getData().toString();
            if ("true".equals(object)) {
                if (allData.get(likePosition).isPraise == 1) {
                    allData.get(likePosition).isPraise = 0;
                    allData.get(likePosition).countPraise = allData.get(likePosition).countPraise - 1;
                    ((TextView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.tv_like_num)).setText("" + allData.get(likePosition).countPraise);
                    ((ImageView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.iv_like)).setSelected(false);
                    CommonUtils.showShortCenter(getActivity(), "取消點讚成功");
                } else {
                    allData.get(likePosition).isPraise = 1;
                    allData.get(likePosition).isPraise = 1;
                    allData.get(likePosition).countPraise = allData.get(likePosition).countPraise + 1;
                    ((TextView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.tv_like_num)).setText("" + allData.get(likePosition).countPraise);
                    ((ImageView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.iv_like)).setSelected(true);
                    CommonUtils.showShortCenter(getActivity(), "點讚成功");
                }
            }
        }
        if (what == 4) {
            // Comment page reply. A null list leaves allComment as it was, but the visibility
            // check below still runs.
            VideoCommentBean videoCommentBean = GsonUtil.parseJsonWithGson(response, VideoCommentBean.class);
            if (videoCommentBean != null) {
                List<VideoCommentBean.DataBean> commentList = videoCommentBean.data;
                if (commentList != null) {
                    KLog.e("commentSize==" + commentList.size());
                    if (commentCurrentPage == 1) {
                        // showCommentDialog creates rvComment, tvEmpty and etComment, which the
                        // lines below use. It must run before the list is filled, so a page-1
                        // comment reply opens a sheet unless one is already showing.
                        if (etComment == null || !etComment.isShown()) {
                            showCommentDialog(playerVideoAdapter.getVideoId(commentPosition));
                        }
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
                // Shows either the list or the empty label in the sheet, based on the total loaded
                // so far rather than on this page alone.
                if (allComment.size() == 0) {
                    rvComment.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    rvComment.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        }
        // After a successful post, the reply target and the hint are cleared, so the next comment
        // is top-level unless the user picks a comment again.
        if (what == 5) {
            String object = responseObject.getData().toString();
            if ("true".equals(object)) {
                CommonUtils.showShortCenter(getActivity(), "評論成功");
                replyUserName = "";
                p_id = "";
                etComment.setHint(R.string.dtab1_input_say);
                commentContent = "";
                // The comment count on the video card is bumped locally. After that the comment
                // list is reloaded from page 1 through the flag 4 path.
                allData.get(commentPosition).countComments = allData.get(commentPosition).countComments + 1;
                ((TextView) playerVideoAdapter.getViewByPosition(rvVideo, commentPosition, R.id.tv_comment_num)).setText("" + allData.get(commentPosition).countComments);
                commentCurrentPage = 1;
                sendFlag = 4;
                new VolleyCommunicateServerHelper(getActivity(), this, 4).sendRequest(1, null, false);
            }
        }
        // The outer check already required code "200", so this branch always marks the author as
        // followed. It updates both the icon and isFans, which followUser reads next time.
        if (what == 9) {
            if ("200".equals(responseObject.getCode())) {
                KLog.e("sendfalgxxx==" + sendFlag + "===" + response);
                CommonUtils.showShortCenter(getActivity(), "關注成功");
                ImageView ivFollow = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, followPosition, R.id.iv_follow);
                ivFollow.setSelected(true);
                allData.get(followPosition).isFans = 1;
            } else {
                CommonUtils.showShort(getActivity(), responseObject.getMessage());
            }
        }
        // Mirror of the follow branch: clears isFans and the icon, so the next tap sends flag 9
        // again.
        if (what == 10) {
            KLog.e("sendfalgxxx==" + sendFlag + "===" + response);
            if ("200".equals(responseObject.getCode())) {
                CommonUtils.showShortCenter(getActivity(), "取消關注成功");
                ImageView ivFollow = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, followPosition, R.id.iv_follow);
                allData.get(followPosition).isFans = 0;
                ivFollow.setSelected(false);
            } else {
                CommonUtils.showShort(getActivity(), responseObject.getMessage());
            }
        }
    }

    /**
     * Jumps to the first card and reloads page 1. It does nothing before the view is bound.
     */
    public void gotoTop() {
        if (rvVideo != null) {
            rvVideo.scrollToPosition(0);
            refresh();
        }
    }

    /**
     * Rolls the page counter back so the next load-more asks for the same page again. For example,
     * if page 3 fails, the counter drops to 2 and the next load-more raises it back to 3. It reads
     * the current sendFlag, so it applies to whichever request set the flag last, and a page-1
     * failure changes nothing.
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

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Builds the JSON body from sendFlag and the stored position fields. The fastjson JSONObject
     * is a Map, which Gson writes as a plain JSON object. Flags without a branch get null.
     */
    @Override
    public String getParams(final int what) {
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            // The feed request sends the current user id as both mid and mymid, along with the
            // 1-based page and PAGE_SIZE.
            jsonObject.put("videoType", "1");
            jsonObject.put("mid", UserHelper.getUserId());
            jsonObject.put("showType", "2");
            jsonObject.put("mymid", UserHelper.getUserId());
            jsonObject.put("current", currentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        if (sendFlag == 3) {
            JSONObject jsonObject = new JSONObject();
            // The like request sends the id of the video at likePosition.
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(likePosition));
            jsonObject.put("mid", UserHelper.getUserId());
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        if (sendFlag == 4) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(commentPosition));
            jsonObject.put("parentId", "");
            jsonObject.put("current", commentCurrentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        if (sendFlag == 5) {
            JSONObject jsonObject = new JSONObject();
            // An empty p_id posts a top-level comment, while a comment id posts a reply to that
            // comment.
            jsonObject.put("replyId", p_id);
            jsonObject.put("content", commentContent);
            jsonObject.put("evaluatorsId", UserHelper.getUserId()); //留言人
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(commentPosition));
            return new Gson().toJson(jsonObject);
        }
        //本人的id memberFanId
        if (sendFlag == 9 || sendFlag == 10) {
            // memberFanId is the current user and mid is the author of the card at followPosition.
            // Follow and unfollow send the same body and differ only in URL.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberFanId", UserHelper.getUserId());
            jsonObject.put("mid", playerVideoAdapter.getUserId(followPosition));
            Log.e("xxxxADDxxCancelxxx", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        return null;
    }

    /**
     * Two nested posts are needed here. The first runs after the adapter update has laid out, so
     * scrollToPosition(0) takes effect. The second runs after that scroll's layout, so
     * findSnapView sees card 0 before playback starts.
     */
    private void initRecyleView() {
        rvVideo.post(new Runnable() {
            @Override
            public void run() {
                rvVideo.scrollToPosition(0);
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

    /**
     * Maps sendFlag to an endpoint on SERVER_HOST_URL, and returns null for any flag without a
     * branch.
     */
    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/find";
        }
        if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/praise";
        }
        if (sendFlag == 5) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/comment";
        }
        if (sendFlag == 4) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/listComments";
        }
        if (sendFlag == 9) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/addFollow";
        }
        if (sendFlag == 10) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/cancelFollow";
        }
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        sendFlag = 1;
        currentPage++;
        serverHelper.sendRequest(1, null, false);
    }

    /**
     * The card view currently attached to the player. The scroll listener compares against it to
     * avoid restarting the same card, and onStop clears it.
     */
    View playView;

    /**
     * Finds the snapped card and looks up its child views through the adapter. With false it
     * resets the player and prepares that card's path. With true it keeps the player running and
     * re-attaches its surface. The listeners installed below capture this card's views, and the
     * next call replaces them.
     */
    private void playVisibleVideo(boolean isPlaying) {
        KLog.e("tab2===playVideo");
        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (view == null) {
            return;
        }
        int position = linearLayoutManager.getPosition(view);
        // A negative position means the snapped view is not bound to an adapter item, so no card
        // is played.
        if (position < 0) {
            return;
        }
        if (!isPlaying) {
            mMediaPlayerTool.reset();
        }
        playView = view;
        final ProgressBar pb_video = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.pb_video);
        final ImageView ivPause = ((ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_pause));
        ivPause.setVisibility(View.GONE);
        final ImageView iv_cover = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_cover);
        final PlayTextureView playTextureView = (PlayTextureView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.playTextureView);
        final VideoTouchView videoTouchView = (VideoTouchView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.videoTouchView);
        final RelativeLayout rl_change_progress = (RelativeLayout) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.rl_change_progress);
        final ProgressBar pb_play_progress = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.pb_play_progress);
        final TextView tvChangeProgress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.tv_change_progress);
        final ImageView ivChangeProgress = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_change_progress);
        final TextView tv_progress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.tv_progress);

        // Re-attach branch: the spinner and cover are hidden at once. The texture is sized from
        // the bitmap Glide loads from the item's url, and it takes the rotation the player already
        // reports.
        if (isPlaying) {
            pb_video.setVisibility(View.GONE);
            iv_cover.setVisibility(View.GONE);
            String url = allData.get(position).url;
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            KLog.e("image_w_h", "width " + width);
                            KLog.e("image_w_h", "height " + height);
                            playTextureView.setRotation(mMediaPlayerTool.getRotation());
                            playTextureView.setVideoSize(width, height);
                            setVideoSize(videoTouchView, width, height);
                        }
                    });


        } else {
            // New-source branch: the spinner shows until onStart fires. The player is initialised
            // before setDataSource, and prepare only runs at the end, once a surface is set.
            pb_video.setVisibility(View.VISIBLE);
            iv_cover.setVisibility(View.GONE);
            mMediaPlayerTool.initMediaPLayer();
            KLog.e("play_video_path==" + playerVideoAdapter.getVideoPath(position));
            mMediaPlayerTool.setDataSource(playerVideoAdapter.getVideoPath(position));
        }
        videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float x) {
                // The first slide of a gesture, while the overlay is still hidden, takes the
                // current play position as the base that each later slide adds to.
                if (!rl_change_progress.isShown()) {
                    changeProgressTime = mMediaPlayerTool.getCurrentPosition();
                    rl_change_progress.setVisibility(View.VISIBLE);
                }
                changeProgressText(position, ivChangeProgress, tvChangeProgress, pb_play_progress, x);
            }

            @Override
            public void onUp() {
                // The seek happens only once the finger lifts, so dragging itself never jumps the
                // video.
                if (rl_change_progress.isShown()) {
                    rl_change_progress.setVisibility(View.GONE);
                    mMediaPlayerTool.seekTo(changeProgressTime);
                }
            }

            @Override
            public void onClick() {
                // A tap toggles between pause and play, using the pause icon's visibility as the
                // state.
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
            @Override
            public void onStart() {
                // The cover is hidden after a 200 ms delay, which gives the first frame time to
                // draw over it.
                pb_video.setVisibility(View.GONE);
                ivPause.setVisibility(View.GONE);
                iv_cover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_cover.setVisibility(View.GONE);
                    }
                }, 200);
                //设置动态视频宽高
                String url = allData.get(position).url;
                // The video area is sized again from the bitmap at the item's url each time
                // playback starts.
                Glide.with(getActivity())
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                KLog.e("image_w_h", "width " + width);
                                KLog.e("image_w_h", "height " + height);
                                playTextureView.setVideoSize(width, height);
                                setVideoSize(videoTouchView, width, height);
                            }
                        });
            }

            @Override
            public void onRotationInfo(int degrees) {
                playTextureView.setRotation(degrees);
            }

            @Override
            public void onStop() {
                // Clears the progress, shows the pause icon and drops playView, so the next idle
                // scroll restarts the card even if it is the same one.
                pb_video.setVisibility(View.GONE);
                iv_cover.setVisibility(View.GONE);
                pb_play_progress.setSecondaryProgress(0);
                pb_play_progress.setProgress(0);
                tv_progress.setText("");
                ivPause.setVisibility(View.VISIBLE);
                playView = null;
            }

            @Override
            public void onCompletion() {
                // On completion, onStop clears the UI, then the video loops from 0. The rvVideo
                // check skips the restart once the view has been unbound.
                onStop();
                if (rvVideo != null) {
                    ivPause.setVisibility(View.GONE);
                    mMediaPlayerTool.seekTo(0);
                    mMediaPlayerTool.start();
                }
            }

            @Override
            public void onPlayProgress(long time) {
                // The percentage is position over duration times 100. For example, 15000 of 60000
                // gives 25.
                int playProgress = (int) (time * 1f / mMediaPlayerTool.getDuration() * 100);
                pb_play_progress.setProgress(playProgress);
                String timeString = Util.fromMMss(time);
                String totalTimeString = Util.fromMMss(mMediaPlayerTool.getDuration());
                tv_progress.setText(timeString + "/" + totalTimeString);
            }

            @Override
            public void onBufferProgress(int bufferProgress) {
                pb_play_progress.setSecondaryProgress(bufferProgress);
            }
        });
        // When the player is already playing, its existing surface texture is handed to the new
        // view. Otherwise a fresh texture is created and passed to the player, and prepare is
        // called last.
        if (isPlaying) {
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
     * isFirst is false only after onPause paused a playing video. In that case playback restarts
     * from a reset, provided the player is not already playing and the feed has items.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            isFirst = true;
            if (mMediaPlayerTool != null) {
                if (!mMediaPlayerTool.isPlaying()) {
                    if (allData.size() > 0) {
                        playVisibleVideo(false);
                    }
                }
            }
        }
    }

    /**
     * Fits the video area to the screen while keeping its aspect ratio. For a 1920x1080 video on a
     * 1080x2160 screen, the ratio 1.78 is at least 0.5, so the width is 1080 and the height is
     * 1080/1.78 = 607. For a 1080x2400 video on a 1080x1920 screen, 0.45 < 0.5625, so the height
     * fills the window plus the status bar and the width is that height times 0.45.
     */
    private void setVideoSize(VideoTouchView videoTouchView, int width, int height) {
        KLog.e("video_w_h==" + width + "_" + height);
        //设置手机的视频显示比例
        float whei = (float) width / height;
        int maxWidth = Util.getWindowWidth();
        int maxHeigh = Util.getWindowHeight() + StatusBarUtil.getStatusHeight(getActivity());
        float rate = (float) Util.getWindowWidth() / Util.getWindowHeight();
        ViewGroup.LayoutParams params = videoTouchView.getLayoutParams();
        if (whei >= rate) {
            //宽填充屏幕
            params.width = maxWidth;
            params.height = (int) (params.width / whei);
        } else {
            //高填充屏幕
            params.height = maxHeigh;
            params.width = (int) (params.height * whei);
        }
        videoTouchView.setLayoutParams(params);
    }

    /**
     * Target seek time while dragging. It is set from the current position on the first slide and
     * then changed by each slide.
     */
    long changeProgressTime;

    /**
     * Converts the slide distance into a share of the bar's width and adds that share of the
     * duration to the target, clamped to 0 through the duration. For example, with a 1000 px bar
     * and a 60000 duration, a 100 px slide adds 6000.
     */
    private void changeProgressText(int position, ImageView ivChangeProgress, TextView tv_change_progress, ProgressBar pb_play_progress, float sX) {
        //改变进度条
        float time = sX / pb_play_progress.getWidth();
        changeProgressTime = (long) (changeProgressTime + mMediaPlayerTool.getDuration() * time);
        if (changeProgressTime < 0) {
            changeProgressTime = 0;
        }
        if (changeProgressTime > mMediaPlayerTool.getDuration()) {
            changeProgressTime = mMediaPlayerTool.getDuration();
        }
        tv_change_progress.setText(Util.fromMMss(changeProgressTime) + " / " + Util.fromMMss(mMediaPlayerTool.getDuration()));
        // The icon shows forward when the target is past the current position, and back otherwise,
        // including when the two are equal.
        if (changeProgressTime > mMediaPlayerTool.getCurrentPosition()) {
            ivChangeProgress.setImageResource(R.mipmap.video_fast_forward);
        } else {
            ivChangeProgress.setImageResource(R.mipmap.video_fast_back);
        }
    }

    boolean isFirst = true;
    /**
     * Set only in onDestroy. When set, hiding the fragment leaves card 0 playing.
     */
    boolean dontPause;

    /**
     * Becoming visible reloads page 1. Becoming hidden resets a playing player, except in the
     * card-0 case that dontPause allows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
        } else {
            if (mMediaPlayerTool != null) {
                if (mMediaPlayerTool.isPlaying()) {
                    if (dontPause) {
                        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                        if (view == null) {
                            //未进行播放
                        } else {
                            int position = linearLayoutManager.getPosition(view);
                            if (position == 0) {
                                //第一个不停止
                            } else {
                                mMediaPlayerTool.reset();
                            }
                        }
                    } else {
                        mMediaPlayerTool.reset();
                    }
                }
            }
        }
    }

    /**
     * Pauses without resetting, so the same source can continue later.
     */
    public void stopVideo() {
        KLog.e("stopvideo==aa");
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
        }
    }

    /**
     * Marks isFirst false only when something was actually playing, so onResume restarts playback
     * only in that case.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
            isFirst = false;
        }
    }

    /**
     * Requires a login. It resets comment paging and the reply target before asking for page 1,
     * and the sheet itself opens when that reply arrives in onResponse.
     */
    @Override
    public void onShowComment(int position) {
        if (!UserHelper.hasLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        showLoadingDialog();
        this.commentPosition = position;
        commentCurrentPage = 1;
        p_id = "";
        sendFlag = 4;
        new VolleyCommunicateServerHelper(getActivity(), this, 4).sendRequest(1, null, false);
    }

    /**
     * No local change happens until the reply. The flag 3 branch then flips isPraise and the
     * count.
     */
    @Override
    public void onLikeVideo(int position) {
        likePosition = position;
        showLoadingDialog();
        sendFlag = 3;
        new VolleyCommunicateServerHelper(getActivity(), this, 3).sendRequest(1, null, false);
    }

    /**
     * The share link carries the video id, the author id and the current user id. The head, sign
     * and nickname stored here supply the message thumbnail, description and title.
     */
    @Override
    public void onShareVideo(int position) {
        this.sharePosition = position;
        shareUrl = "http://video-share.example/share/member/video.html?video_id=" + playerVideoAdapter.getVideoId(position) + "&share_id=" + playerVideoAdapter.getUserId(position) + "&user_id=" + UserHelper.getUserId();
        shareHead = playerVideoAdapter.getUserHead(position);
        userSign = playerVideoAdapter.getSign(position);
        shareName = playerVideoAdapter.getUserNickname(position);
        showShareDialog();
    }

    /**
     * Each of the two WX options checks the installed package first and then sends from a new
     * thread, off the main thread. The two QQ options only close the sheet.
     */
    private void showShareDialog() {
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
        //微信好友
        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(getActivity())) {
                    CommonUtils.showShort(getActivity(), "您还未安装微信程序");
                    return;
                }
                new Thread(() -> {
                    shareUrl(SendMessageToWX.Req.WXSceneSession, getActivity(), shareUrl, shareName, userSign);
                }).start();
            }
        });
        //微信朋友圈
        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(getActivity())) {
                    CommonUtils.showShort(getActivity(), "您还未安装微信程序");
                    return;
                }
                new Thread(() -> {
                    shareUrl(SendMessageToWX.Req.WXSceneTimeline, getActivity(), shareUrl, shareName, userSign);
                }).start();
            }
        });
        //QQ分享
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
     * Opens the author's page, passing the author id as managerId.
     */
    @Override
    public void showUserInfo(int position) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("managerId", playerVideoAdapter.getUserId(position));
        startActivity(intent);
    }

    /**
     * A fans status of 0 sends a follow (flag 9), and any other value sends an unfollow (flag 10).
     * The helper is built with the same flag.
     */
    @Override
    public void followUser(int position) {
        if (playerVideoAdapter.getfansStatus(position) == 0) {
            sendFlag = 9;
        } else {
            sendFlag = 10;
        }
        this.followPosition = position;
        new VolleyCommunicateServerHelper(getActivity(), this, sendFlag).sendRequest(1, null, false);
    }

    /**
     * Builds the comment sheet and stores etComment, tvEmpty and rvComment in fields for
     * onResponse. commentAdapter is created once and keeps allComment, but its listeners are set
     * again for each new sheet.
     */
    private void showCommentDialog(String videoId) {
        final BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_comment);
        bottomView.showBottomView(true);
        etComment = (EditText) bottomView.getView().findViewById(R.id.et_comment);
        // Tapping the input clears any reply target, then opens the floating editor. Text written
        // there is posted through editorCallback, not through this field.
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyUserName = "";
                p_id = "";
                etComment.setHint(R.string.dtab1_input_say);
                commentContent = "";
                FloatEditorActivity.openEditor(getActivity(), editorCallback, new EditorHolder(R.layout.fast_reply_floating_layout, R.id.tv_cancel, R.id.tv_submit, R.id.et_content, R.id.ll_root));
            }
        });
        TextView tvSend = (TextView) bottomView.getView().findViewById(R.id.tv_send);
        tvEmpty = (TextView) bottomView.getView().findViewById(R.id.tv_empty);
        // Posts the text typed in the sheet itself. Blank input after trimming is rejected with a
        // toast and sends nothing.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentCont = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(commentCont)) {
                    CommonUtils.showShort(getActivity(), "請輸入評論內容");
                    return;
                }
                showLoadingDialog();
                commentContent = commentCont;
                sendFlag = 5;
                new VolleyCommunicateServerHelper(getActivity(), DiscoverTab2Fragment.this, 5).sendRequest(1, null, false);
            }
        });
        ImageView ivClose = (ImageView) bottomView.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                CommonUtils.hideInput(getActivity());
            }
        });
        rvComment = (RecyclerView) bottomView.getView().findViewById(R.id.rv_comment);
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(R.layout.item_video_comment, allComment);
        }
        // Both callbacks record the chosen comment as the reply target. Only functionDialog also
        // shows the "@ name" hint and opens the report and reply sheet.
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
        // Loads the next page of comments. A failure rolls commentCurrentPage back in
        // onErrorResponse.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                commentCurrentPage++;
                sendFlag = 4;
                new VolleyCommunicateServerHelper(getActivity(), DiscoverTab2Fragment.this, 4).sendRequest(1, null, false);
            }
        }, rvComment);
        commentAdapter.setLikeCommentListener(new CommentAdapter.ILikeCommentListener() {
            @Override
            public void onLikeComment(int position) {
            }
        });
        // Opens the full thread of a comment, passing that comment's id as parentId and the
        // video's id.
        commentAdapter.setShowAllContentListener(new CommentAdapter.IShowAllContentListener() {
            @Override
            public void onShowAllContent(int position) {
                Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                intent.putExtra("parentId", commentAdapter.getCommentId(position));
                intent.putExtra("albumId", playerVideoAdapter.getVideoId(commentPosition));
                startActivity(intent);
            }
        });

        rvComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Returns true only if an installed package has exactly the hard-coded name. A null package
     * list counts as not installed.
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
     * Builds a web page message with the given title and description, and uses the image at
     * shareHead as its thumbnail, or null if loading it throws. The transaction id is the current
     * time in milliseconds, and a flag of 0 picks the session scene while any other value picks
     * the timeline.
     */
    public void shareUrl(int flag, Context context, String url, String title, String description) {
        //初始化一个WXWebpageObject对象，填写分享的网页地址
        IWXAPI iwxapi = WXUtils.registerApp(context);
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        //用wxWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;
        msg.description = description;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.getImage(shareHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //构造一个唯一标志
        req.transaction = String.valueOf(System.currentTimeMillis());
        //上述中的msg
        req.message = msg;
        //发送到（WXSceneSession微信好友，WXSceneTimeline朋友圈）
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }

    /**
     * Hooks for the floating editor. onAttached sets the hint from the reply target, and onSubmit
     * posts the text with whatever p_id holds at that moment.
     */
    EditorCallback editorCallback = new EditorCallback() {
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

        @Override
        public void onSubmit(String content) {
            showLoadingDialog();
            commentContent = content;
            sendFlag = 5;
            new VolleyCommunicateServerHelper(getActivity(), DiscoverTab2Fragment.this, 5).sendRequest(1, null, false);
        }
    };

    /**
     * Options for one comment. The report entry is hidden when the comment's author is the current
     * user, and reply opens the floating editor with p_id already set by functionDialog.
     */
    private void showMoreDialog(String replyId) {
        final BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_report_comment);
        bottomView.showBottomView(true);
        RelativeLayout rlCancel = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout rlJubao = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_jubao);
        // The author is looked up at replyPosition in the adapter's data. When the id is empty,
        // the report entry keeps the visibility set in the layout.
        String authorId = commentAdapter.getData().get(replyPosition).evaluatorsId;
        if (!TextUtils.isEmpty(authorId)) {
            if (UserHelper.getUserId().equals(authorId)) {
                rlJubao.setVisibility(View.GONE);
            } else {
                rlJubao.setVisibility(View.VISIBLE);
            }
        }
        rlJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JubaoActivity.class);
                // Reports the comment with sourceType "0" and the comment id as sourceId.
                intent.putExtra("sourceType", "0");
                intent.putExtra("sourceId", replyId);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout rlReply = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_reply);
        rlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatEditorActivity.openEditor(getActivity(), editorCallback, new EditorHolder(R.layout.fast_reply_floating_layout, R.id.tv_cancel, R.id.tv_submit, R.id.et_content, R.id.ll_root));
                bottomView.dismissBottomView();
            }
        });
    }
}
