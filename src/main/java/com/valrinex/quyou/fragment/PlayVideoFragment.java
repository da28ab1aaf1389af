/*
 * Shows a vertically paged feed of videos in which the item snapped into view plays automatically.
 * Page data comes from a server request built by getParams and getRequestURL and handled in
 * onResponse, which fills allData and the adapter; for the first page, initRecyleView then starts
 * playback. A PagerSnapHelper snaps one item at a time, and when scrolling settles on a new item,
 * playVisibleVideo resets the shared MediaPlayerTool, wires up that item's views and prepares its
 * video. Lifecycle and visibility callbacks pause or reset the player, and a horizontal slide on
 * an item's touch view either seeks or opens a user detail screen.
 */
package com.valrinex.quyou.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.UserInfoDetailActivity;
import com.valrinex.quyou.adapter.PlayerVideoAdapter;
import com.valrinex.quyou.bean.DiscoverBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.util.videoPlayer.MediaPlayerTool;
import com.valrinex.quyou.util.videoPlayer.PlayTextureView;
import com.valrinex.quyou.util.videoPlayer.StatusBarUtil;
import com.valrinex.quyou.util.videoPlayer.Util;
import com.valrinex.quyou.util.videoPlayer.VideoTouchView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayVideoFragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_video)
    public RecyclerView rvVideo;

    private Unbinder unbinder;

    private VolleyCommunicateServerHelper serverHelper;
    /**
     * A single instance from getInstance that every item plays through, so starting a fresh video
     * on one item resets whatever another item was playing.
     */
    private MediaPlayerTool mMediaPlayerTool;

    private PlayerVideoAdapter playerVideoAdapter;
    /**
     * Backing list handed to the adapter. Page 1 replaces its contents and later pages append to
     * it, so its indices match the adapter positions used by playVisibleVideo and
     * changeProgressText.
     */
    private List<DiscoverBean.DataBean> allData = new ArrayList<>();

    /**
     * 1-based page number sent as "current". Load-more increments it, and a failed load-more rolls
     * it back.
     */
    private int currentPage;
    private int videoType;
    /**
     * Selects which request getParams and getRequestURL build. Only the value 1 is ever set; any
     * other value makes both return null.
     */
    private int sendFlag;

    private LinearLayoutManager linearLayoutManager;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * The item view whose video was last started. An idle scroll that settles on this same view
     * does not restart it, and onStop clears it so that item can be started again.
     */
    View playView;
    /**
     * Lets onResume skip the first resume, because the first page's response starts playback
     * instead.
     */
    boolean isFirst = true;

    /**
     * Set only in onDestroy. While it is set, setUserVisibleHint leaves the first item's video
     * playing when the fragment is hidden.
     */
    boolean dontPause;

    public PlayVideoFragment() {
    }

    public PlayVideoFragment(int videoType) {
        this.videoType = videoType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_video, null, false);
        // Binding must happen before initSwipeRefreshLayout and initView, which use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        Fresco.initialize(getActivity());

        // Loads the ijkplayer native libraries before any player is used.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        refresh();
        initSwipeRefreshLayout();
        initView();
        return view;
    }

    private void initView() {
        playerVideoAdapter = new PlayerVideoAdapter(R.layout.item_play_video, allData);

        playerVideoAdapter.setEnableLoadMore(true);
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
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once the snap has
                // settled. If the snapped item is still playView, its video keeps running;
                // otherwise playback starts fresh on the new item.
                if (newState == 0) {
                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (view == playView) {
                        return;
                    }
                    playVisibleVideo(false);
                }
            }

        });
    }

    //Init refresh control item
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // Hides the spinner after a fixed 2000 ms, whether or not the response has
                // arrived. The null check covers the view having been unbound by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != swipeRefreshLayout)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    //refresh
    private void refresh() {
        // Page 1 makes onResponse clear allData and rerun initRecyleView.
        currentPage = 1;
        sendFlag = 1;
        if (null != serverHelper)
            serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets swipeRefreshLayout and rvVideo back to null, which the delayed refresh
        // runnable checks for.
        unbinder.unbind();
        dontPause = true;
    }

    @Override
    public void onResponse(int requestType, String response) {
        // Ignores empty bodies and any response that arrives after the activity is gone or
        // destroyed.
        if (TextUtils.isEmpty(response))
            return;
        if (getActivity() == null)
            return;

        if (getActivity().isDestroyed()) {
            return;
        }

        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null)
            return;

        // Only a "200" code with sendFlag 1 is handled; every other code is dropped without
        // feedback.
        if ("200".equals(responseObject.getCode())) {
            if (sendFlag == 1) {
                DiscoverBean discoverBean = GsonUtil.parseJsonWithGson(response, DiscoverBean.class);
                if (discoverBean == null)
                    return;

                List<DiscoverBean.DataBean> data = discoverBean.data;

                // A first page replaces the list, for example after pull-to-refresh, while later
                // pages append to it.
                if (currentPage == 1)
                    allData.clear();

                allData.addAll(data);

                playerVideoAdapter.updateList(allData);
                if (allData.size() > 0) {
                    if (currentPage == 1) {
                        // Playback starts only for a non-empty first page; later pages just extend
                        // the list beneath the current video.
                        initRecyleView();
                    }
                }

                // A full page keeps load-more enabled, and a shorter one, including an empty one,
                // ends it. For example, if PAGE_SIZE were 10, a page of 7 items calls loadMoreEnd.
                if (data.size() == CommonConstants.PAGE_SIZE) {
                    playerVideoAdapter.loadMoreComplete();
                } else {
                    playerVideoAdapter.loadMoreEnd();
                }

                if (allData.size() == 0) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null, false);
                    playerVideoAdapter.setEmptyView(view);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(String volleyError) {
        hideLoadingDialog();
        // Undoes the increment from onLoadMoreRequested so the next load-more asks for the same
        // page again; a failure on page 1 changes nothing.
        if (currentPage > 1) {
            currentPage--;
            playerVideoAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int requestType) {
        if (sendFlag == 1) {
            // The body holds fixed filter values plus the user id, page number and page size,
            // serialized with Gson.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("videoType", "1");
            jsonObject.put("mid", UserHelper.getUserId());
            jsonObject.put("showType", "2");
            jsonObject.put("current", currentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);

            Log.e("discover_par==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        }
        return null;
    }

    private void initRecyleView() {
        // Each post defers its step to a later message-loop turn. The scroll therefore runs after
        // the adapter update, and the snap lookup runs after the scroll. A player that is still
        // playing keeps its video instead of restarting it.
        rvVideo.post(new Runnable() {
            @Override
            public void run() {
                rvVideo.scrollToPosition(0);
                rvVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        playVisibleVideo(mMediaPlayerTool.isPlaying());
                    }
                });

            }
        });
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-search-service/search/find";
        }
        return null;
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page; onErrorResponse undoes this if the request fails.
        sendFlag = 1;
        currentPage++;
        serverHelper.sendRequest(1, null, false);
    }

    private void playVisibleVideo(boolean keepPlaying) {

        // Nothing happens if no item is snapped or the snapped view has no adapter position.
        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (view == null) {
            return;
        }
        int position = linearLayoutManager.getPosition(view);

        if (position < 0) {
            return;
        }

        // A fresh start resets the shared player and drops any other item's video. With
        // keepPlaying, the running video is kept and only moved onto this item's views.
        if (!keepPlaying) {
            mMediaPlayerTool.reset();
        }
        playView = view;

        // Looks up views by id inside the snapped item; the listeners below capture them together
        // with position.
        ProgressBar pb_video = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.pb_video);
        ImageView ivPause = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_pause);
        ivPause.setVisibility(View.GONE);
        ImageView iv_cover = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_cover);
        PlayTextureView playTextureView = (PlayTextureView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.playTextureView);
        VideoTouchView videoTouchView = (VideoTouchView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.videoTouchView);
        RelativeLayout rl_change_progress = (RelativeLayout) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.rl_change_progress);
        ProgressBar pb_play_progress = (ProgressBar) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.pb_play_progress);
        TextView tv_change_progress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.tv_change_progress);
        ImageView iv_change_progress = (ImageView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.iv_change_progress);
        TextView tv_progress = (TextView) playerVideoAdapter.getViewByPosition(rvVideo, position, R.id.tv_progress);
        // The continuing path hides the loader and cover, then sizes the texture from the bitmap
        // at the item's url and applies the player's current rotation.
        if (keepPlaying) {
            pb_video.setVisibility(View.GONE);
            iv_cover.setVisibility(View.GONE);

            String image = allData.get(position).url;
            Glide.with(this)
                    .asBitmap()
                    .load(image)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int w = resource.getWidth();
                            int h = resource.getHeight();
                            KLog.e("image_w_h", "width " + w);
                            KLog.e("image_w_h", "height " + h);

                            playTextureView.setRotation(mMediaPlayerTool.getRotation());
                            playTextureView.setVideoSize(w, h);
                            setVideoSize(videoTouchView, w, h);
                        }
                    });
        } else {
            // The fresh path shows the loader until onStart hides it, then gives the player this
            // item's video path.
            pb_video.setVisibility(View.VISIBLE);
            iv_cover.setVisibility(View.GONE);
            mMediaPlayerTool.initMediaPLayer();
            KLog.e("play_video_path==" + playerVideoAdapter.getVideoPath(position));
            mMediaPlayerTool.setDataSource(playerVideoAdapter.getVideoPath(position));
        }
        // Each slide previews a seek target and lifting the finger commits it. A tap toggles
        // pause, using the pause icon's visibility as the state.
        videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float x) {
                if (mMediaPlayerTool == null)
                    return;

                changeProgressText(position, iv_change_progress, tv_change_progress, pb_play_progress, x);
            }

            @Override
            public void onUp() {
                if (rl_change_progress.isShown()) {
                    rl_change_progress.setVisibility(View.GONE);
                }
                // Seeks to the position accumulated across this gesture's slides by changeProgressText.
                mMediaPlayerTool.seekTo(changeProgressTime);
                // Clearing both flags makes the next gesture start again from the current position
                // and lets it open the detail screen again.
                sliding = false;
                profileOpened = false;
            }

            @Override
            public void onClick() {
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
        mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                pb_video.setVisibility(View.GONE);
                ivPause.setVisibility(View.GONE);
                iv_cover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_cover.setVisibility(View.GONE);
                    }
                }, 200);
                // Once playback starts, sizes the texture and touch view from the dimensions of
                // the bitmap at the item's url.
                String image = allData.get(position).url;
                Glide.with(getActivity())
                        .asBitmap()
                        .load(image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                KLog.e("image_w_h", "width " + w);
                                KLog.e("image_w_h", "height " + h);
                                playTextureView.setVideoSize(w, h);
                                setVideoSize(videoTouchView, w, h);
                            }
                        });
            }

            @Override
            public void onRotationInfo(int rotation) {
                playTextureView.setRotation(rotation);
            }

            @Override
            public void onStop() {
                pb_video.setVisibility(View.GONE);
                iv_cover.setVisibility(View.GONE);
                pb_play_progress.setSecondaryProgress(0);
                pb_play_progress.setProgress(0);
                tv_progress.setText("");
                ivPause.setVisibility(View.VISIBLE);
                // Clearing playView lets a later idle scroll back onto this item restart it.
                playView = null;
            }

            @Override
            public void onCompletion() {
                // Completion resets this item's views the same way a stop does.
                onStop();
            }

            @Override
            public void onPlayProgress(long currentPosition) {
                // Converts the position into a percent of the duration; for example, 15000 of
                // 60000 gives 25. Multiplying by 1f forces float math, so the ratio isn't
                // truncated to 0 by integer division.
                int progress = (int) (currentPosition * 1f / mMediaPlayerTool.getDuration() * 100);
                pb_play_progress.setProgress(progress);
                String currentStr = Util.fromMMss(currentPosition);
                String durationStr = Util.fromMMss(mMediaPlayerTool.getDuration());
                tv_progress.setText(currentStr + "/" + durationStr);
            }

            @Override
            public void onBufferProgress(int percent) {
                // Buffered percent, shown as the secondary progress.
                pb_play_progress.setSecondaryProgress(percent);
            }
        });
        // When continuing, the view is attached to the player's existing surface texture. A fresh
        // start builds a new texture and hands it to the player before prepare is called.
        if (keepPlaying) {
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

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes, a player that is not playing restarts the snapped item from the
        // beginning; a player that is still playing is left alone.
        if (!isFirst) {
            if (mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying()) {
                playVisibleVideo(false);
                return;
            }
        }
        isFirst = false;
    }

    /**
     * Fits the video inside the window while keeping its aspect ratio. Videos at least as wide as
     * the window take its full width, and others take the full height, which is the window plus
     * the status bar. With a 1080x1920 window, a 1920x1080 video (ratio 1.78 ≥ 0.5625) gets
     * 1080x607, and a 720x1440 video (ratio 0.5) gets height 1920 plus the status bar, with a
     * width of half that.
     */
    private void setVideoSize(VideoTouchView videoTouchView, int width, int height) {
        KLog.e("video_w_h==" + width + "_" + height);
        float videoRatio = (float) width / height;
        int maxWidth = Util.getWindowWidth();
        int maxHeight = Util.getWindowHeight() + StatusBarUtil.getStatusHeight(getActivity());
        float maxRatio = (float) Util.getWindowWidth() / Util.getWindowHeight();

        ViewGroup.LayoutParams layoutParams = videoTouchView.getLayoutParams();
        if (videoRatio >= maxRatio) {
            layoutParams.width = maxWidth;
            layoutParams.height = (int) (layoutParams.width / videoRatio);
        } else {
            layoutParams.height = maxHeight;
            layoutParams.width = (int) (layoutParams.height * videoRatio);
        }
        videoTouchView.setLayoutParams(layoutParams);
    }

    /**
     * Shared by every item. Each gesture starts it from the player's current position.
     */
    long changeProgressTime;

    private boolean sliding;
    private boolean profileOpened;

    // Sliding back to or before the current position opens the uploader's profile
    private void changeProgressText(int position, ImageView ivChangeProgress, TextView tvChangeProgress, ProgressBar pbPlayProgress, float x) {
        // rate is x as a fraction of the progress bar's width, so a slide across the bar's full
        // width moves the target by the whole duration. For example, width 600, x 60 and duration
        // 60000 add 6000.
        float rate = x / pbPlayProgress.getWidth();
        // The first slide of a gesture starts from the current playback position; later slides add
        // onto it until onUp clears sliding.
        if (!sliding) {
            sliding = true;
            changeProgressTime = mMediaPlayerTool.getCurrentPosition();
        }
        changeProgressTime += mMediaPlayerTool.getDuration() * rate;
        if (changeProgressTime < 0) {
            changeProgressTime = 0;
        }
        if (changeProgressTime > mMediaPlayerTool.getDuration()) {
            changeProgressTime = mMediaPlayerTool.getDuration();
        }
        String currentStr = Util.fromMMss(changeProgressTime);
        String durationStr = Util.fromMMss(mMediaPlayerTool.getDuration());
        tvChangeProgress.setText(currentStr + " / " + durationStr);

        // Because the first slide starts at the current position, any first slide with x ≤ 0
        // already passes this test. profileOpened limits the launch to once per gesture.
        if (!profileOpened && changeProgressTime <= mMediaPlayerTool.getCurrentPosition()) {
            profileOpened = true;
            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
            intent.putExtra("managerId",allData.get(position).id);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.out_to_left, android.R.anim.fade_out);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment is hidden while a video is playing. After onDestroy, the
        // first item is left playing and any other item is reset; before onDestroy, whatever is
        // playing is reset.
        if (!isVisibleToUser) {
            if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
                if (dontPause) {
                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (null != view) {
                        int position = linearLayoutManager.getPosition(view);
                        if (position != 0) {
                            mMediaPlayerTool.reset();
                        }
                    }
                } else {
                    mMediaPlayerTool.reset();
                }
            }
        }
    }

    public void stopVideo() {
        KLog.e("stopvideo==aa");
        // Only pauses, keeping the loaded video so a tap can start it again.
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this pause, onResume finds the player stopped and restarts the snapped item from
        // the beginning.
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.pause();
        }
    }
}
