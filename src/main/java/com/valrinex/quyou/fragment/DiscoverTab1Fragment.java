/*
 * Shows a vertical feed of full-screen videos, paged so that each fling settles on one item, and
 * plays the settled item through the shared MediaPlayerTool instance. Feed pages are sent from
 * refresh and onLoadMoreRequested and land in allData through onResponse. After the first page
 * arrives, the list scrolls to the top and playback starts; from then on, each idle scroll that
 * lands on a different item starts that item. Like, comment, follow and share taps from the
 * adapter store the item's position in a field, set sendFlag and send a request. The reply then
 * updates allData and that item's views, while comments are listed and posted in a bottom sheet
 * and lifecycle callbacks pause, reset or restart the player.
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
import com.android.volley.Request;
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
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Feed of full-screen videos paged one item at a time. sendFlag picks the URL and the body: 1
 * video list, 3 like toggle, 4 comment list, 5 post comment, 9 follow, 10 unfollow. Each request
 * goes through a helper built with its flag as type, and onResponse reads the reply by that type.
 */
public class DiscoverTab1Fragment extends BaseFragment implements
        VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener, PlayerVideoAdapter.HandleVideoListener {

    /**
     * Read by getRequestURL and getParams while a request is sent. onResponse branches on
     * requestCode, the type of the helper that sent it, so a later flag does not change how an
     * earlier reply is read.
     */
    private int sendFlag;
    /**
     * One-based page of the video feed. refresh resets it to 1 and onLoadMoreRequested raises it
     * before sending. onErrorResponse lowers it again when a later page fails, so the same page is
     * asked for on the next load-more.
     */
    private int currentPage;
    /**
     * The one long-lived helper, built with type 1, used by refresh and feed paging. Every other
     * request builds a fresh helper whose type matches its flag.
     */
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Singleton taken from getInstance, so there is one player for the whole feed. Starting
     * another item resets it and rebinds it to that item's texture view.
     */
    private MediaPlayerTool mMediaPlayerTool;
    /**
     * Created lazily by the first showCommentDialog and kept across later sheets. It is built on
     * allComment, so clearing and refilling that list feeds every sheet.
     */
    private CommentAdapter commentAdapter;
    private PlayerVideoAdapter playerVideoAdapter;
    @BindView(R.id.rv_video)
    public RecyclerView rvVideo;
    private Unbinder unbinder;

    /**
     * Together with linearLayoutManager this finds the item that fills the screen: findSnapView
     * returns its view and getPosition turns that view into an adapter index.
     */
    private PagerSnapHelper pagerSnapHelper;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The snapped item view last handed to the player. The idle-scroll check compares against it
     * so that landing back on the same item does not restart playback. onStop sets it to null, so
     * the next idle scroll plays again even on that item.
     */
    View playView;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * List shared with playerVideoAdapter. likePosition, commentPosition and followPosition all
     * index into it, and onResponse edits its entries in place before touching the matching item
     * views.
     */
    private List<DiscoverBean.DataBean> allData = new ArrayList<>();
    /**
     * Set to true in onDestroy. After that, setUserVisibleHint pauses a playing video instead of
     * resetting it, and skips the pause when the snapped item is at position 0.
     */
    boolean dontPause;
    private int videoType;
    private String commentId;
    private EditText etComment;
    /**
     * Id of the comment being replied to, sent as replyId when a comment is posted; an empty
     * string posts a top-level comment. It is cleared when the sheet opens, when the input is
     * tapped, and after a successful post.
     */
    private String p_id = "";
    /**
     * Filled from the comment adapter when a comment is chosen. replyUserName drives the "@  name:
     * " hint shown in both etComment and the floating editor.
     */
    private String replyUserId = "";
    private String replyUserName = "";
    /**
     * One-based page of the open comment list. A value of 1 makes the next type-4 reply replace
     * allComment instead of appending to it.
     */
    private int commentCurrentPage = 1;
    /**
     * Feed index of the video whose comments are open. It supplies the album id for listing,
     * posting and the comment detail screen, and marks which item's comment counter to update.
     */
    private int commentPosition;
    private List<VideoCommentBean.DataBean> allComment = new ArrayList<>();
    /**
     * rvComment and tvEmpty are rebound to the newest sheet by each showCommentDialog. Type-4
     * replies show exactly one of them, depending on whether allComment is empty.
     */
    private RecyclerView rvComment;
    private TextView tvEmpty;

    /**
     * These positions are saved when a request is sent and read back in getParams and onResponse,
     * because the server callbacks only receive the request type. A second tap before the reply
     * arrives overwrites the saved position.
     */
    private int likePosition;
    private int sharePosition;
    private int replyPosition;
    private int followPosition;

    public DiscoverTab1Fragment() {
    }

    public DiscoverTab1Fragment(int videoType) {
        this.videoType = videoType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then binds rvVideo and swipeRefreshLayout from
        // this view, and both must exist before the steps below run.
        View view = inflater.inflate(R.layout.fragment_play_video, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Built with type 1, so onResponse reads this helper's replies as the video list.
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this, 1);
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        Fresco.initialize(getActivity());
        // The player's native libraries are loaded once here, before any player in the feed is
        // created.
        IjkMediaPlayer.loadLibrariesOnce(null);

        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // The page-1 request is sent before initView runs. Its reply is handled in onResponse,
        // which uses the playerVideoAdapter that initView creates.
        initSwipeRefreshLayout();
        refresh();
        initView();

        return view;
    }

    /**
     * 初始化视频列表
     */
    private void initView() {
        // The adapter is given allData itself, so appending to that list and calling updateList
        // keeps both views of the data in step.
        playerVideoAdapter = new PlayerVideoAdapter(R.layout.item_play_video, allData);
        playerVideoAdapter.setEnableLoadMore(true);
        playerVideoAdapter.setHandleVideoListener(this);
        // When the user nears the end of rvVideo, the adapter calls onLoadMoreRequested on this
        // fragment to fetch the next feed page.
        playerVideoAdapter.setOnLoadMoreListener(this, rvVideo);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(linearLayoutManager);
        // With PagerSnapHelper attached, every fling settles with one item aligned in the
        // viewport, which is what findSnapView later reports.
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvVideo);
        rvVideo.setAdapter(playerVideoAdapter);

        rvVideo.scrollToPosition(0);

        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                KLog.e("onScrollStateChanged==" + newState);
                // State 0 is the idle state, so this runs only once scrolling has stopped.
                // Playback restarts only if the settled view differs from playView and the feed is
                // not empty; false makes playVisibleVideo reset the player and load the new
                // source.
                if (newState == 0) {
                    if (pagerSnapHelper.findSnapView(linearLayoutManager) != playView && allData.size() > 0) {
                        playVisibleVideo(false);
                    }
                }
            }
        });

    }

    /**
     * Returns an empty string when the snap helper or adapter is not set up yet, or when no item
     * is snapped. Otherwise it returns the id of the item filling the screen.
     */
    public String getCurenetVideoId() {
        if (null != pagerSnapHelper) {
            View view = pagerSnapHelper.findSnapView(linearLayoutManager);
            if (view == null) return "";
            int position = linearLayoutManager.getPosition(view);
            if (playerVideoAdapter != null) {
                return playerVideoAdapter.getVideoId(position);
            }
        }
        return "";
    }

    private void initSwipeRefreshLayout() {
        // The second call replaces the end offset of 100 given here with 180, so the spinner
        // travels from offset 0 down to 180.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner is hidden after a fixed 2000 ms whether or not the reply has come
                // back. The null check covers the view having been unbound in the meantime.
                new android.os.Handler().postDelayed(new Runnable() {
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
     * Page and flag are set before sending because getRequestURL and getParams read them while the
     * request is built. Nothing is sent while serverHelper is null, for example when a visibility
     * change arrives before onCreateView.
     */
    private void refresh() {
        currentPage = 1;
        sendFlag = 1;
        if (serverHelper != null) {
            serverHelper.sendRequest(Request.Method.POST, null, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        dontPause = true;
    }

    @Override
    public void onResponse(int requestCode, String response) {
        // The loading dialog is hidden before the early returns, so no exit leaves it showing. The
        // reply is dropped if the fragment has no activity, the activity is destroyed, the body is
        // empty or it does not parse.
        hideLoadingDialog();
        if (null == getActivity()) return;
        if (getActivity().isDestroyed()) return;
        if (TextUtils.isEmpty(response)) return;
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) return;
        if ("200".equals(responseObject.getCode())) {
            if (requestCode == 1) {
                KLog.e("discover_respon==", response);
                DiscoverBean discoverBean = GsonUtil.parseJsonWithGson(response, DiscoverBean.class);
                if (discoverBean == null) return;
                List<DiscoverBean.DataBean> dataBeans = discoverBean.data;
                // Only a page-1 reply resets the player and empties the list, so refresh and
                // gotoTop start from a clean feed. Later pages are appended as received.
                if (currentPage == 1) {
                    MediaPlayerTool.getInstance().reset();
                    allData.clear();
                    // Duplicates within page 1 are removed through a HashSet, which relies on
                    // DataBean equality. A HashSet keeps no order, so page-1 items may come out in
                    // a different order than the server sent.
                    HashSet set = new HashSet(dataBeans);
                    dataBeans = new ArrayList<DiscoverBean.DataBean>(set);
                }
                allData.addAll(dataBeans);
                playerVideoAdapter.updateList(allData);
                // Only a non-empty page 1 scrolls to the top and starts playback. Appended pages
                // leave the current item playing.
                if (allData.size() > 0 && currentPage == 1) {
                    initRecyleView();
                }
                // A full page means more may follow, so load-more stays enabled; a short page ends
                // it. For example, a page matching PAGE_SIZE leads to loadMoreComplete, while a
                // page of 7 leads to loadMoreEnd.
                if (dataBeans.size() == CommonConstants.PAGE_SIZE) {
                    playerVideoAdapter.loadMoreComplete();
                } else {
                    playerVideoAdapter.loadMoreEnd();
                }
                // When the whole feed is empty, a placeholder layout replaces the list.
                if (allData.size() == 0) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null, false);
                    playerVideoAdapter.setEmptyView(view);
                }
            }
            if (requestCode == 3) {
                String data = responseObject.getData().toString();
                // A "true" reply means the server toggled the like, and the local state flips from
                // its previous value. For example, isPraise 1 with countPraise 5 becomes 0 and 4,
                // and the heart is deselected; isPraise 0 with 5 becomes 1 and 6.
                if ("true".equals(data)) {
                    if (allData.get(likePosition).isPraise == 1) {   //已经点赞，取消点赞
                        allData.get(likePosition).isPraise = 0;
                        allData.get(likePosition).countPraise--;
                        TextView tvLikeNum = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.tv_like_num);
                        tvLikeNum.setText("" + allData.get(likePosition).countPraise);
                        ImageView ivLike = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.iv_like);
                        ivLike.setSelected(false);
                        CommonUtils.showShortCenter(getActivity(), "取消點讚成功");
                    } else {  //增加点赞
                        allData.get(likePosition).isPraise = 1;
                        allData.get(likePosition).isPraise = 1;
                        allData.get(likePosition).countPraise++;
                        TextView tvLikeNum = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.tv_like_num);
                        tvLikeNum.setText("" + allData.get(likePosition).countPraise);
                        ImageView ivLike = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, likePosition, R.id.iv_like);
                        ivLike.setSelected(true);
                        CommonUtils.showShortCenter(getActivity(), "點讚成功");
                    }
                }
            }
            if (requestCode == 4) {
                VideoCommentBean videoCommentBean = GsonUtil.parseJsonWithGson(response, VideoCommentBean.class);
                if (videoCommentBean == null) return;
                List<VideoCommentBean.DataBean> dataBeans = videoCommentBean.data;
                if (null != dataBeans) {
                    KLog.e("commentSize==" + dataBeans.size());
                    // showCommentDialog must run before updateList, because it creates
                    // commentAdapter on first use. A page-1 reply opens a new sheet, unless one is
                    // already showing, and rebinds rvComment, tvEmpty and etComment to it.
                    if (commentCurrentPage == 1) {
                        allComment.clear();
                        // A new sheet is opened only if no comment input is currently on screen.
                        // Otherwise the open sheet's list is refilled.
                        if (etComment == null || !etComment.isShown()) {
                            showCommentDialog(playerVideoAdapter.getVideoId(commentPosition));
                        }
                    }
                    // The new page is appended to allComment and pushed to the adapter, so with
                    // commentCurrentPage above 1 earlier pages stay on screen.
                    allComment.addAll(dataBeans);
                    commentAdapter.updateList(allComment);
                    //返回满20条时还可以继续加载
                    if (dataBeans.size() == CommonConstants.PAGE_SIZE) {
                        commentAdapter.loadMoreComplete();
                    } else {
                        commentAdapter.loadMoreEnd();
                    }
                }
                // Runs even when the reply carried no data list, so an empty result still shows
                // the empty text instead of a blank list.
                if (allComment.size() == 0) {
                    rvComment.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    rvComment.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                }
            }
            // After a post, the reply target is cleared and the counter on the video is bumped.
            // Page 1 of comments is then reloaded by switching the flag to 4 and sending again
            // with type 4 from inside this callback.
            if (requestCode == 5) {
                String data = responseObject.getData().toString();
                if ("true".equals(data)) {
                    CommonUtils.showShort(getActivity(), "評論成功");
                    p_id = "";
                    etComment.setHint(R.string.dtab1_input_say);
                    commentContent = "";
                    // The count is raised locally rather than reloaded. For example, a video
                    // showing 3 comments shows 4 in its tv_comment_num view after a successful
                    // post.
                    allData.get(commentPosition).countComments++;
                    TextView tvLikeNum = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, commentPosition, R.id.tv_comment_num);
                    tvLikeNum.setText("" + allData.get(commentPosition).countComments);
                    commentCurrentPage = 1;
                    sendFlag = 4;
                    // A fresh helper of type 4 is used so that onResponse reads the reload as a
                    // comment list, not as another post.
                    new VolleyCommunicateServerHelper(getActivity(), this, 4).sendRequest(Request.Method.POST, null, false);
                }
            }
            if (requestCode == 9) {
                // Marks the author as followed in allData and selects the follow icon of the item
                // at followPosition.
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
            if (requestCode == 10) {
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
    }

    /**
     * Jumps to the first item and reloads page 1. The page-1 reply then resets the player,
     * replaces the list and plays the top item.
     */
    public void gotoTop() {
        if (null != rvVideo) {
            rvVideo.scrollToPosition(0);
            refresh();
        }
    }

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

    @Nullable
    @Override
    public String getParams(int requestCode) {
        // The feed body sends fixed videoType "1" and showType "2", the current page as current,
        // the signed-in user as mid, and a page size of 20.
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoType", "1");
            jsonObject.put("showType", "2");
            jsonObject.put("current", currentPage);
            jsonObject.put("mid", UserHelper.getUserId());
            jsonObject.put("size", Integer.valueOf(20));
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        if (sendFlag == 3) {
            JSONObject jsonObject = new JSONObject();
            // The album id is looked up from the adapter at likePosition when the request is
            // built, so it follows the item that was tapped.
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(likePosition));
            jsonObject.put("mid", UserHelper.getUserId());
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        // parentId is "": the sheet lists top-level comments, whatever reply target is selected.
        if (sendFlag == 4) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(commentPosition));
            jsonObject.put("parentId", "");
            jsonObject.put("current", commentCurrentPage);
            jsonObject.put("size", Integer.valueOf(20));
            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        if (sendFlag == 5) {
            JSONObject jsonObject = new JSONObject();
            // replyId carries p_id, left empty for a top-level comment. content is commentContent,
            // set just before sending by the send button or the floating editor.
            jsonObject.put("replyId", p_id);
            jsonObject.put("content", commentContent);
            jsonObject.put("evaluatorsId", UserHelper.getUserId());
            jsonObject.put("albumId", playerVideoAdapter.getVideoId(commentPosition));
            return new Gson().toJson(jsonObject);
        }
        // Follow and unfollow share one body: memberFanId is the signed-in user and mid is the
        // author of the item at followPosition. Only the URL chosen in getRequestURL tells them
        // apart.
        if (sendFlag == 9
                || sendFlag == 10) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberFanId", UserHelper.getUserId());
            jsonObject.put("mid", playerVideoAdapter.getUserId(followPosition));
            Log.e("xxxxADDxxCancelxxx", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        // Any flag not handled above produces no body.
        return null;
    }

    /**
     * The first post waits for the list to lay out the new data before scrolling to item 0. The
     * nested post then waits for that scroll, so the snap helper reports item 0 when
     * playVisibleVideo runs.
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
                            // The player's current state is passed on: if it is still playing, the
                            // item is rebound to the running surface; otherwise a fresh source is
                            // loaded.
                            playVisibleVideo(mMediaPlayerTool.isPlaying());
                        }
                    }
                });
            }
        });

    }

    /**
     * The URL is chosen from sendFlag at send time, the same way getParams chooses the body. Any
     * other flag gives no URL.
     */
    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/find";  //发现接口
        }
        if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/praise";  //點贊
        }
        if (sendFlag == 5) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/comment";  //評論
        }
        if (sendFlag == 4) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/listComments";  //評論列表
        }
        if (sendFlag == 9) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/addFollow";  //添加關注
        }
        if (sendFlag == 10) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/cancelFollow";  //取消關注
        }
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is set back to 1 because an earlier like, comment or follow may have left it
        // elsewhere. The page is raised before sending, and onErrorResponse undoes the raise on
        // failure.
        sendFlag = 1;
        currentPage++;
        serverHelper.sendRequest(Request.Method.POST, null, false);
    }

    /***
     * 播放可视区域的视屏
     */
    private void playVisibleVideo(boolean isPlaying) {
        // Nothing plays when no item is snapped or its position is unknown.
        final View view = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (view == null) return;
        int position = linearLayoutManager.getPosition(view);
        if (position < 0) return;
        // For a fresh start the player is reset before a new source is set. When already playing,
        // the running session is kept and only rebound to this item's views.
        if (!isPlaying) {
            mMediaPlayerTool.reset();
        }
        // Recording the view here lets the idle-scroll check skip restarting the same item.
        playView = view;
        //取得列表选中的position的各个控件
        final ProgressBar pb_video = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.pb_video);

        final ImageView ivPause = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_pause);
        ivPause.setVisibility(View.GONE);
        final ImageView iv_cover = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_cover);
        final PlayTextureView playTextureView = (PlayTextureView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.playTextureView);
        final VideoTouchView videoTouchView = (VideoTouchView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.videoTouchView);
        final RelativeLayout rl_change_progress = (RelativeLayout) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.rl_change_progress);
        final ProgressBar pb_play_progress = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.pb_play_progress);
        final TextView tvChangeProgress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.tv_change_progress);
        final ImageView ivChangeProgress = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_change_progress);
        final TextView tv_progress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.tv_progress);
        // The player is already running, so the spinner and cover are hidden at once. The display
        // size is taken from the bitmap at the item's url, loaded through Glide, together with the
        // player's rotation.
        if (isPlaying) {  //如果正在播放
            pb_video.setVisibility(View.GONE);  //菊花图标也要隐藏掉
            iv_cover.setVisibility(View.GONE);      //封面也要隐藏掉
            String imageUrl = allData.get(position).url;
            Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int videoW = resource.getWidth();
                    int videoH = resource.getHeight();
                    KLog.e("image_w_h", "width " + videoW);
                    KLog.e("image_w_h", "height " + videoH);
                    playTextureView.setRotation(mMediaPlayerTool.getRotation());
                    playTextureView.setVideoSize(videoW, videoH);
                    setVideoSize(videoTouchView, videoW, videoH);//按照视频竖屏横屏调整控件大小
                }
            });
        } else {
            // A fresh start shows the spinner, creates the player and sets the item's video path.
            // Playback only begins after prepare runs at the end of this method.
            pb_video.setVisibility(View.VISIBLE);  //菊花图标
            iv_cover.setVisibility(View.GONE);      //隐藏封面
            mMediaPlayerTool.initMediaPLayer();
            KLog.e("play_video_path==" + playerVideoAdapter.getVideoPath(position));
            mMediaPlayerTool.setDataSource(playerVideoAdapter.getVideoPath(position));
        }
        // On the touch layer, a slide previews a seek, lifting the finger commits it, and a tap
        // toggles pause.
        videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onUp() {
                // The seek is committed only if a slide made the progress overlay visible, so a
                // plain tap never seeks.
                if (rl_change_progress.isShown()) {  //此时rl_change_progress是显示的，将隐藏掉
                    rl_change_progress.setVisibility(View.GONE);
                    mMediaPlayerTool.seekTo(changeProgressTime);
                }
            }

            @Override
            public void onSlide(float changeValue) {
                // On the first slide event the seek target starts from the current playback
                // position; changeProgressText then adds each later slide step to it.
                if (!rl_change_progress.isShown()) {
                    rl_change_progress.setVisibility(View.VISIBLE);
                    changeProgressTime = mMediaPlayerTool.getCurrentPosition();
                }
                changeProgressText(position, ivChangeProgress, tvChangeProgress, pb_play_progress, changeValue);
            }

            @Override
            public void onClick() {
                // The visibility of the pause icon serves as the play/pause state: hidden means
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
        mMediaPlayerTool.setVolume(1);
        // Each call replaces the player's listener, so only the most recently played item's views
        // react to playback events.
        mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {

            @Override
            public void onStart() {
                pb_video.setVisibility(View.GONE);
                ivPause.setVisibility(View.GONE);
                // The cover is hidden 200 ms after playback starts rather than at once.
                iv_cover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_cover.setVisibility(View.GONE);
                    }
                }, 200);

                String imageUrl = allData.get(position).url;
                Glide.with(getActivity()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int videoW = resource.getWidth();
                        int videoH = resource.getHeight();
                        KLog.e("image_w_h", "width " + videoW);
                        KLog.e("image_w_h", "height " + videoH);
                        playTextureView.setVideoSize(videoW, videoH);
                        setVideoSize(videoTouchView, videoW, videoH);//按照视频竖屏横屏调整控件大小
                    }
                });

            }

            @Override
            public void onRotationInfo(int rotation) {
                playTextureView.setRotation(rotation);
            }

            // Clears the progress bars and time text and shows the pause icon. Setting playView to
            // null lets the next idle scroll restart playback even on this item.
            @Override
            public void onStop() {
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
                onStop();
                if (rvVideo != null) {
                    ivPause.setVisibility(View.GONE);
                    mMediaPlayerTool.seekTo(0);
                    mMediaPlayerTool.start();
                }
            }

            @Override
            public void onPlayProgress(long time) {
                // The percentage is time divided by duration times 100; for example, 15000 of
                // 60000 gives 25. With a duration of 0, Java float division yields NaN for time 0,
                // which casts to 0, and infinity otherwise, which casts to Integer.MAX_VALUE.
                int per = (int) ((float) time * 1f / mMediaPlayerTool.getDuration() * 100);
                pb_play_progress.setProgress(per);

                String currText = Util.fromMMss(time);
                String allText = Util.fromMMss(mMediaPlayerTool.getDuration());
                tv_progress.setText(currText + "/" + allText);
            }

            @Override
            public void onBufferProgress(int per) {
                // The buffered percentage is shown directly as the secondary progress.
                pb_play_progress.setSecondaryProgress(per);
            }
        });
        // When already playing, the existing surface texture is moved into this item's view so
        // frames continue without reloading. Otherwise the view is reset, its surface texture is
        // handed to the player, and prepare comes last, after the source and surface are set.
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
     * Set to false by onPause when it pauses a playing video. onResume then restarts the snapped
     * item once and sets it back to true.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // playVisibleVideo(false) resets and prepares again, so returning to the screen starts the
        // item from the beginning rather than resuming where it paused.
        if (!isFirst) {
            isFirst = true;
            if (mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying() && allData.size() > 0) {
                playVisibleVideo(false);
            }
        }

    }

    /***
     * 竖屏横屏调整控件大小
     *
     * @param videoTouchView
     * @param videoW
     * @param videoH
     */
    private void setVideoSize(VideoTouchView videoTouchView, int videoW, int videoH) {
        // Fits the video inside the window while keeping its aspect ratio. The height used for
        // sizing includes the status bar, while winRatio is computed without it.
        KLog.e("video_w_h==" + videoW + "_" + videoH);
        float fixRatio = 1f * videoW / videoH;
        int fixWinWidth = Util.getWindowWidth();
        int fixWinHeight = Util.getWindowHeight() + StatusBarUtil.getStatusHeight(getActivity());
        float winRatio = 1f * Util.getWindowWidth() / Util.getWindowHeight();
        ViewGroup.LayoutParams layoutParams = videoTouchView.getLayoutParams();
        // A video at least as wide, relative to its height, as the window fills the width. For
        // example, on a 1080x1920 window a 1920x1080 video gives ratio 1.78 against 0.5625, so it
        // becomes 1080 wide and 607 high. A narrower video fills the height and its width is
        // scaled from that.
        if (fixRatio >= winRatio) {
            layoutParams.width = fixWinWidth;
            layoutParams.height = (int) (layoutParams.width / fixRatio);
        } else {
            layoutParams.height = fixWinHeight;
            layoutParams.width = (int) (layoutParams.height * fixRatio);
        }
        videoTouchView.setLayoutParams(layoutParams);
    }

    /**
     * Seek target built up during a slide, in the same units as the player's getCurrentPosition
     * and getDuration.
     */
    long changeProgressTime;

    private void changeProgressText(int position, ImageView ivChangeProgress, TextView tvChangeProgress,
                                    ProgressBar pb_play_progress, float changeValue) {
        // The slide distance is taken as a fraction of the progress bar's width and applied to the
        // duration. For example, a 100 px slide on a 1000 px bar of a 60000-long video adds 6000.
        // The result is then clamped to the range from 0 to the duration.
        float per = changeValue / pb_play_progress.getWidth();
        changeProgressTime = (long) (changeProgressTime + mMediaPlayerTool.getDuration() * per);
        if (changeProgressTime < 0) changeProgressTime = 0;
        if (changeProgressTime > mMediaPlayerTool.getDuration())
            changeProgressTime = mMediaPlayerTool.getDuration();

        String currText = Util.fromMMss(changeProgressTime);
        String allText = Util.fromMMss(mMediaPlayerTool.getDuration());
        tvChangeProgress.setText(currText + " / " + allText);
        // The icon shows fast-forward when the target is ahead of the current position and rewind
        // otherwise, including when the two are equal.
        if (changeProgressTime > mMediaPlayerTool.getCurrentPosition()) {
            ivChangeProgress.setImageResource(R.mipmap.video_fast_forward);
        } else {
            ivChangeProgress.setImageResource(R.mipmap.video_fast_back);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mMediaPlayerTool != null) {
                if (mMediaPlayerTool.isPlaying()) {
                    // With dontPause set, the video is paused only if the snapped item is not at
                    // position 0; nothing happens if no item is snapped.
                    if (dontPause) {
                        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                        if (view == null) return;
                        int position = linearLayoutManager.getPosition(view);
                        if (position != 0) {
                            mMediaPlayerTool.pause();
                        }
                    } else {
                        mMediaPlayerTool.reset();
                    }
                }
            }
        } else {
            refresh();
        }
    }

    /**
     * 暂停正在播放的视屏
     */
    public void stopVideo() {
        KLog.e("stopvideo==aa");
        if (mMediaPlayerTool != null) {
            if (mMediaPlayerTool.isPlaying()) {
                mMediaPlayerTool.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayerTool != null) {
            if (mMediaPlayerTool.isPlaying()) {
                mMediaPlayerTool.pause();
                isFirst = false;
            }
        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onShowComment(int position) {
        if (!UserHelper.hasLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        showLoadingDialog();

        commentPosition = position;
        p_id = "";
        commentCurrentPage = 1;
        sendFlag = 4;
        new VolleyCommunicateServerHelper(getActivity(), this, 4).sendRequest(Request.Method.POST, null, false);
    }

    /**
     * Time of the last accepted like tap. It starts at 0, so the first tap always passes the 5000
     * ms check.
     */
    private long lastClickTime = 0;

    @Override
    public void onLikeVideo(int position) {
        // Like taps are throttled across all videos: after a tap is accepted at time 0, a tap at
        // 3000 ms is ignored and one at 5001 ms goes through.
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > 5000) {
            lastClickTime = currentTimeMillis;
            likePosition = position;
            showLoadingDialog();
            sendFlag = 3;
            new VolleyCommunicateServerHelper(getActivity(), this, 3).sendRequest(Request.Method.POST, null, false);
        }
    }

    private String shareUrl;
    private String shareName;
    private String userSign;  //个签
    private String shareHead;  //头像

    @Override
    public void onShareVideo(int position) {
        // Share data is copied into fields that showShareDialog's handlers later pass to shareUrl.
        // The link carries the video id, the author id and the current user id as query
        // parameters.
        sharePosition = position;
        shareUrl = "http://share.example/share/member/video.html?video_id="
                + playerVideoAdapter.getVideoId(position)+"&share_id="
                + playerVideoAdapter.getUserId(position) + "&user_id=" + UserHelper.getUserId();
        shareHead = playerVideoAdapter.getUserHead(position);
        userSign = playerVideoAdapter.getSign(position);
        shareName = playerVideoAdapter.getUserNickname(position);
        showShareDialog();
    }

    /**
     * Builds a new share sheet on each call. Its two WeChat rows check that WeChat is installed
     * and share to chat (type 0) or to moments (type 1).
     */
    private void showShareDialog() {
        final BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_share);
        bottomView.showBottomView(true);
        LinearLayout llFriend = bottomView.getView().findViewById(R.id.ll_wx_friend);
        LinearLayout llCircle = bottomView.getView().findViewById(R.id.ll_wx_circle);
        LinearLayout llQqFriend = bottomView.getView().findViewById(R.id.ll_qq_friend);
        LinearLayout llQCircle = bottomView.getView().findViewById(R.id.ll_qq_circle);
        bottomView.getView().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(getActivity())) {
                    CommonUtils.showShort(getActivity(), getString(R.string.discover_no_install_wxapp));
                    return;
                }
                // The share runs on a new thread so that loading the thumbnail in shareUrl does
                // not block the main thread.
                new Thread(() -> shareUrl(0, getActivity(), shareUrl, shareName, userSign)).start();
            }
        });
        llCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(getActivity())) {
                    CommonUtils.showShort(getActivity(), getString(R.string.discover_no_install_wxapp));
                    return;
                }
                new Thread(() -> shareUrl(1, getActivity(), shareUrl, shareName, userSign)).start();
            }
        });
        llQqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        llQCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    @Override
    public void showUserInfo(int position) {
        // The author's user id is passed to the detail screen under the key "managerId".
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("managerId", playerVideoAdapter.getUserId(position));
        startActivity(intent);

    }

    @Override
    public void followUser(int position) {
        //关注 取消关注
        if (playerVideoAdapter.getfansStatus(position) == 0) {
            // Follow (9) is chosen when the adapter reports status 0 for this item, and unfollow
            // (10) otherwise.
            sendFlag = 9;
        } else {
            sendFlag = 10;
        }
        followPosition = position;
        // The helper is built with sendFlag as its type, so onResponse takes the matching follow
        // or unfollow branch.
        new VolleyCommunicateServerHelper(getActivity(), this, sendFlag).sendRequest(Request.Method.POST, null, false);
    }

    /**
     * 视频评论
     */
    private void showCommentDialog(String albumId) {
        // Each call builds a new sheet and rebinds etComment, tvEmpty and rvComment to it. The
        // comment adapter is reused, but its listeners are set again on every call.
        final BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_comment);
        bottomView.showBottomView(true);
        etComment = bottomView.getView().findViewById(R.id.et_comment);
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the input drops any reply target, so text entered in the floating editor
                // is posted as a top-level comment through editorCallback.onSubmit.
                replyUserName = "";
                p_id = "";
                etComment.setHint(R.string.dtab1_input_say);
                commentContent = "";

                FloatEditorActivity.openEditor(getActivity(), editorCallback,
                        new EditorHolder(R.layout.fast_reply_floating_layout,
                                R.id.tv_cancel,R.id.tv_submit, R.id.et_content,R.id.ll_root));
            }
        });

        TextView textView = bottomView.getView().findViewById(R.id.tv_send);
        tvEmpty = bottomView.getView().findViewById(R.id.tv_empty);
        // The send button posts the sheet's own input with whatever p_id is current, so it posts a
        // reply if a comment was chosen earlier.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace is rejected with a toast and nothing is
                // sent.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    CommonUtils.showShort(getActivity(), "請輸入評論內容");
                    return;
                }
                showLoadingDialog();
                commentContent = etComment.getText().toString().trim();
                sendFlag = 5;
                new VolleyCommunicateServerHelper(getActivity(), DiscoverTab1Fragment.this, 5).sendRequest(Request.Method.POST, null, false);
            }
        });
        ImageView ivClose = bottomView.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                CommonUtils.closeKeyboard(getActivity());
            }
        });
        rvComment = (RecyclerView) bottomView.getView().findViewById(R.id.rv_comment);
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(R.layout.item_video_comment, allComment);
        }
        // replyComment only records the reply target. functionDialog also shows the "@  name: "
        // hint and opens the report/reply menu for that comment.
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
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging reuses commentPosition from the last load. The page number is raised
                // before sending.
                commentCurrentPage++;
                sendFlag = 4;
                new VolleyCommunicateServerHelper(getActivity(), DiscoverTab1Fragment.this, 4).sendRequest(Request.Method.POST, null, false);
            }
        }, rvComment);
        //点赞
        commentAdapter.setLikeCommentListener(new CommentAdapter.ILikeCommentListener() {
            @Override
            public void onLikeComment(int position) {
            }
        });
        // Opens the full thread, passing the comment's id as parentId and the open video's album
        // id.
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
     * Scans the installed packages for WeChat's package name, "com.tencent.mm". It returns false
     * if the package list is null.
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
     * Builds a WeChat webpage message with the given link, title and description, using the
     * author's avatar from shareHead as the thumbnail. If loading the thumbnail throws, a null
     * thumbnail is set.
     */
    public void shareUrl(int type, Context context, String shareUrl, String title, String content) {
        //初始化微信API并注册app到微信
        IWXAPI api = WXUtils.registerApp(context);
        //初始化一个链接类型wxMediaMessage的WXWebpageObject，封装分享数据
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl; //要分享的连接
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;                      // 分享标题
        msg.description = content;               // 分享内容
        Bitmap bmp = null;
        try {
            bmp = BitmapUtil.getImage(shareHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the transaction id that tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Type 0 shares to a chat; any other value shares to moments.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    private String commentContent;
    /**
     * Opens a menu for the chosen comment: report opens JubaoActivity with sourceType "0" and the
     * comment id, reply opens the floating editor, and cancel closes the menu.
     */
    private void showMoreDialog(final String replyId) {
        final BottomView bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.bottom_report_comment);
        bottomView.showBottomView(true);
        RelativeLayout rlJubao = bottomView.getView().findViewById(R.id.rl_jubao);
        // replyPosition indexes the adapter's data. When the comment author is the signed-in user,
        // the report row is hidden; when the author id is empty, the row keeps its layout
        // visibility.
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
                intent.putExtra("sourceType", "0");
                intent.putExtra("sourceId", replyId);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout rlReply = bottomView.getView().findViewById(R.id.rl_reply);
        // By the time this opens the editor, p_id and replyUserName were set by functionDialog, so
        // the submitted text is posted as a reply to this comment.
        rlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatEditorActivity.openEditor(getActivity(), editorCallback,
                        new EditorHolder(R.layout.fast_reply_floating_layout,
                                R.id.tv_cancel,R.id.tv_submit,R.id.et_content,R.id.ll_root));
                bottomView.dismissBottomView();
            }
        });
        RelativeLayout rlCancel = bottomView.getView().findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }
    /**
     * Shared by both places that open the floating editor. onAttached sets the editor's hint and
     * onSubmit posts the text with the current p_id.
     */
    EditorCallback editorCallback = new EditorCallback() {
        @Override
        public void onAttached(ViewGroup view) {
            EditText etContent = view.findViewById(R.id.et_content);
            // When a reply target has been chosen, the hint names the user being answered;
            // otherwise the default prompt is shown.
            if (!TextUtils.isEmpty(replyUserName)) {
                etContent.setHint("@  " + replyUserName + ": ");
            }else{
                etContent.setHint(R.string.dtab1_input_say);
            }
        }

        @Override
        public void onSubmit(String content) {
            showLoadingDialog();
            commentContent = content;
            sendFlag = 5;
            new VolleyCommunicateServerHelper(getActivity(), DiscoverTab1Fragment.this, 5).sendRequest(Request.Method.POST, null, false);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void disConnection() {

    }

}
