/*
 * Plays a full-screen, swipeable row of videos passed in the launching intent, one page at a time,
 * through the shared MediaPlayerTool instance. allData feeds PlayerVideo2Adapter, and a
 * PagerSnapHelper on a horizontal LinearLayoutManager makes each item one page. When scrolling
 * settles on a new page, playVisibleVideo looks up that page's child views, binds touch and player
 * callbacks to them, and either adopts the running player surface or resets and prepares a new
 * source. A bottom sheet offers saving and, for the owner, deletion; a successful delete request
 * removes the item and plays the page that takes its place.
 */
package com.valrinex.quyou.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.PlayerVideo2Adapter;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.DonwloadSaveImg;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.util.videoPlayer.MediaPlayerTool;
import com.valrinex.quyou.util.videoPlayer.PlayTextureView;
import com.valrinex.quyou.util.videoPlayer.StatusBarUtil;
import com.valrinex.quyou.util.videoPlayer.Util;
import com.valrinex.quyou.util.videoPlayer.VideoTouchView;
import com.valrinex.quyou.widgets.dialog.LoadingDialogView;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Serves as the Volley callback for the delete request and as the adapter's listener for the
 * per-item buttons.
 */
public class ViewPagerVideoExampleActivity extends FragmentActivity implements VolleyCommunicateServerHelper.VolleyCallBack, PlayerVideo2Adapter.HandleVideoListener {
    @BindView(R.id.rv_video)
    public RecyclerView rvVideo;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_current)
    public TextView tvCurrent;
    @BindView(R.id.rl_root)
    public RelativeLayout llRoot;
    /**
     * Request body for the server call: deletePhoto clears it and adds one entry, then getParams
     * serializes it as JSON.
     */
    private List<UserPhotoBean.DataBean> imageUrls = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * List passed in the intent; it is only copied into allData, which is what the adapter and
     * every lookup use.
     */
    private List<UserPhotoBean.DataBean> mList;
    /**
     * Start page from the intent; onPause also compares against it, and several methods shadow it
     * with a local or parameter of the same name.
     */
    private int position;
    private String userNmae;
    private PlayerVideo2Adapter adapter;
    private MediaPlayerTool mMediaPlayerTool;
    private PagerSnapHelper pagerSnapHelper;
    private LinearLayoutManager linearLayoutManager;
    private String videoDataJson;
    private String managerId;
    private VolleyCommunicateServerHelper serverHelper;
    /**
     * Backing list for the adapter; deleteOnePhoto replaces it with a new list instead of changing
     * it in place.
     */
    private List<UserPhotoBean.DataBean> allData = new ArrayList<>();
    private LoadingDialogView dialogView;
    private Unbinder unbinder;
    // index of the item whose deletion request is pending
    private int deletePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_example_video);
        // Binding must come before tvBack and the other bound views are used below.
        unbinder=ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // Lets content draw under the status bar while keeping stable insets; on API 21 and up
            // the status bar is also made transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        serverHelper = new VolleyCommunicateServerHelper(this);
        managerId = getIntent().getStringExtra("managerId");
        // Unchecked cast of the serialized list; if the extra is missing, allData stays empty.
        mList = (List<UserPhotoBean.DataBean>) getIntent().getSerializableExtra("member");
        if (null != mList) {
            allData.addAll(mList);
        }
        userNmae = getIntent().getStringExtra("userNmae");
        tvBack.setText(userNmae);
        position = getIntent().getIntExtra("position", 0);
        // A single shared player, so a video started on an earlier screen may still be running
        // here; initRecyleView passes that state on.
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        Fresco.initialize(this);
        // Native ijkplayer libraries must be loaded before any player is created.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoDataJson = (String) SharedPreferencesUtil.getData(this, "videoDataJson", "");
        // Both runnables posted by initRecyleView run after initView has set the adapter and
        // layout manager, so the snap helper has laid-out children to find.
        initRecyleView();
        initView();
    }

    private void initRecyleView() {
        // Two nested posts: the first waits for the first layout so the scroll can take effect,
        // and the second waits for the layout after the scroll so findSnapView returns the target
        // page.
        rvVideo.post(new Runnable() {
            @Override
            public void run() {
                rvVideo.scrollToPosition(position);
                rvVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passing the current playing state lets an already running video be taken
                        // over instead of reset.
                        playVisibleVideo(mMediaPlayerTool.isPlaying());
                    }
                });
            }
        });
    }

    private void initView() {
        adapter = new PlayerVideo2Adapter(R.layout.item_play_video2, allData, rvVideo);
        adapter.setEnableLoadMore(false);
        adapter.setHandleVideoListener(this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvVideo.setLayoutManager(linearLayoutManager);
        pagerSnapHelper = new PagerSnapHelper();
        // Makes a fling settle on exactly one page, which is what findSnapView relies on.
        pagerSnapHelper.attachToRecyclerView(rvVideo);
        rvVideo.setAdapter(adapter);
        rvVideo.scrollToPosition(position);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops, and only if the snapped page is not the one
                // already bound to the player, so a swipe that returns to the same page does not
                // restart it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                    if (view != playView) {
                        playVisibleVideo(false);
                    }
                }
            }
        });
    }

    /**
     * Page view currently bound to the player; set in playVisibleVideo and cleared in onStop, so
     * settling on a stopped page starts it again.
     */
    View playView;
    /**
     * With isPlaying true, it keeps the running session: no reset, cover hidden, existing surface
     * texture reattached. With false, it resets the player, sets this page's source and prepares
     * it on the page's fresh texture. The page must already be laid out, because every child view
     * is looked up through the adapter.
     */
    private void playVisibleVideo(boolean isPlaying) {
        View view = pagerSnapHelper.findSnapView(linearLayoutManager);
        if (view == null) {
            return;
        }
        final int position = linearLayoutManager.getPosition(view);
        if (position < 0) {
            return;
        }
        // Stops whatever was playing before the shared player is reused for this page.
        if (!isPlaying) {
            mMediaPlayerTool.reset();
        }
        playView = view;
        final ProgressBar pb_video = (ProgressBar) adapter.getViewByPosition(rvVideo, position, R.id.pb_video);
        final ImageView ivPause = (ImageView) adapter.getViewByPosition(rvVideo, position, R.id.iv_pause);
        ivPause.setVisibility(View.GONE);
        final ImageView iv_cover = (ImageView) adapter.getViewByPosition(rvVideo, position, R.id.iv_cover);
        final PlayTextureView playTextureView = (PlayTextureView) adapter.getViewByPosition(rvVideo, position, R.id.playTextureView);
        final VideoTouchView videoTouchView = (VideoTouchView) adapter.getViewByPosition(rvVideo, position, R.id.videoTouchView);
        final RelativeLayout rl_change_progress = (RelativeLayout) adapter.getViewByPosition(rvVideo, position, R.id.rl_change_progress);
        final ProgressBar pb_play_progress = (ProgressBar) adapter.getViewByPosition(rvVideo, position, R.id.pb_play_progress);
        final TextView tv_change_progress = (TextView) adapter.getViewByPosition(rvVideo, position, R.id.tv_change_progress);
        final ImageView iv_change_progress = (ImageView) adapter.getViewByPosition(rvVideo, position, R.id.iv_change_progress);
        final TextView tv_progress = (TextView) adapter.getViewByPosition(rvVideo, position, R.id.tv_progress);
        if (isPlaying) {
            pb_video.setVisibility(View.GONE);
            iv_cover.setVisibility(View.GONE);
            // The display aspect comes from the bitmap loaded from the item's url field, not from
            // the player.
            String imgUrl = allData.get(position).url;
            Glide.with(ViewPagerVideoExampleActivity.this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    KLog.e("image_w_h", "width " + width);
                    KLog.e("image_w_h", "height " + height);
                    // An adopted session gets no new onRotationInfo call, so the player's current
                    // rotation is applied here.
                    playTextureView.setRotation(mMediaPlayerTool.getRotation());
                    playTextureView.setVideoSize( width, height);
                    setVideoSize(videoTouchView, width, height);
                }
            });
        } else {
            pb_video.setVisibility(View.VISIBLE);
            iv_cover.setVisibility(View.VISIBLE);
            mMediaPlayerTool.initMediaPLayer();
            mMediaPlayerTool.setDataSource(adapter.getVideoPath(position));
        }
        // Horizontal slides preview a seek target, lifting the finger seeks to it, and a tap
        // toggles pause.
        videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float percent) {
                if (mMediaPlayerTool == null) {
                    return;
                }
                // The first slide event of a gesture makes the overlay visible and records the
                // current position as the base; later events add to changeProgressTime.
                if (!rl_change_progress.isShown()) {
                    rl_change_progress.setVisibility(View.VISIBLE);
                    changeProgressTime = mMediaPlayerTool.getCurrentPosition();
                }
                changeProgressText(iv_change_progress, tv_change_progress, pb_play_progress, percent);
            }

            @Override
            public void onUp() {
                if (rl_change_progress.isShown()) {
                    rl_change_progress.setVisibility(View.GONE);
                }
                // Commits the previewed target by seeking to whatever value changeProgressTime
                // holds.
                mMediaPlayerTool.seekTo(changeProgressTime);
            }

            @Override
            public void onClick() {
                // A hidden pause icon means playing, so a tap pauses; otherwise the page is
                // rebuilt through playVisibleVideo(false) rather than resumed.
                if (ivPause.getVisibility() == View.GONE) {
                    mMediaPlayerTool.pause();
                    ivPause.setVisibility(View.VISIBLE);
                } else {
                    playVisibleVideo(false);
                    ivPause.setVisibility(View.GONE);
                }
            }


        });
        mMediaPlayerTool.setVolume(1.0f);
        // The listener is replaced on every call, so callbacks always update the views of the
        // latest page.
        mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                pb_video.setVisibility(View.GONE);
                ivPause.setVisibility(View.GONE);

                // The cover is hidden 200 ms after start, so it stays over the texture for that
                // short time.
                iv_cover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_cover.setVisibility(View.GONE);
                    }
                },200);


                String imgUrl = allData.get(position).url;
                Glide.with(ViewPagerVideoExampleActivity.this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        KLog.e("image_w_h", "width " + width);
                        KLog.e("image_w_h", "height " + height);
                        playTextureView.setVideoSize( width, height);
                        setVideoSize(videoTouchView, width, height);
                    }
                });

            }

            @Override
            public void onRotationInfo(int rotation) {
                playTextureView.setRotation(rotation);
            }

            // Clears the progress display, shows the cover and pause icon, and clears playView so
            // the next settle on this page plays again.
            @Override
            public void onStop() {
                pb_video.setVisibility(View.GONE);
                iv_cover.setVisibility(View.VISIBLE);
                pb_play_progress.setSecondaryProgress(0);
                pb_play_progress.setProgress(0);
                tv_progress.setText("");
                ivPause.setVisibility(View.VISIBLE);
                playView = null;

            }

            @Override
            public void onCompletion() {
                // Completion is handled exactly like a stop.
                onStop();

            }

            @Override
            public void onPlayProgress(long currentPosition) {
                // Percentage of duration, e.g. position 15000 of duration 60000 gives 0.25 × 100 =
                // 25.
                int pro = (int) (currentPosition * 1.0f / mMediaPlayerTool.getDuration() * 100);
                pb_play_progress.setProgress(pro);
                String current = Util.fromMMss(currentPosition);
                String duration = Util.fromMMss(mMediaPlayerTool.getDuration());
                tv_progress.setText(current + "/" + duration);
            }

            @Override
            public void onBufferProgress(int progress) {
                // Buffered amount is shown as the bar's secondary progress.
                pb_play_progress.setSecondaryProgress(progress);
            }
        });
        if (isPlaying) {
            // Reattaching the player's existing surface texture keeps the running video going
            // without preparing again.
            playTextureView.resetTextureView(mMediaPlayerTool.getAvailableSurfaceTexture());
            mMediaPlayerTool.setPlayTextureView(playTextureView);
            playTextureView.postInvalidate();
        } else {
            playTextureView.resetTextureView();
            mMediaPlayerTool.setPlayTextureView(playTextureView);
            // The new texture must be handed to the player before prepare, so frames have a
            // surface to render to.
            mMediaPlayerTool.setSurfaceTexture(playTextureView.getSurfaceTexture());
            mMediaPlayerTool.prepare();
        }

    }

    /**
     * Scales the touch view to fit the screen while keeping the video aspect. For a 1080×1920
     * window with a 1920×1080 video, the video ratio 1.78 is at least the screen ratio 0.5625, so
     * the view becomes 1080 wide and 607 tall. For a 480×1080 video, the ratio 0.444 is smaller,
     * so the height becomes window height plus status bar height and the width is that height ×
     * 0.444.
     */
    private void setVideoSize(VideoTouchView videoTouchView, int width, int height) {
        KLog.e("video_w_h==" + width + "_" + height);
        float videoRatio = width * 1.0f / height;
        int realRefreshWidth = Util.getWindowWidth();
        int realRefreshHeight = Util.getWindowHeight()+ StatusBarUtil.getStatusHeight(this);
        float screenRatio = (Util.getWindowWidth() * 1.0f) / Util.getWindowHeight();
        ViewGroup.LayoutParams layoutParams = videoTouchView.getLayoutParams();
        if (videoRatio >= screenRatio) {
            layoutParams.width = realRefreshWidth;
            layoutParams.height = (int) (layoutParams.width / videoRatio);
        } else {
            layoutParams.height = realRefreshHeight;
            layoutParams.width = (int) (layoutParams.height * videoRatio);
        }
        videoTouchView.setLayoutParams(layoutParams);
    }

    /**
     * Seek target, in the player's position units, built up by slide gestures and used by onUp.
     */
    private long changeProgressTime;

    /**
     * The slide amount is divided by the progress bar width, so a slide equal to the bar width
     * moves one full duration. Example: bar 1000, slide 250, duration 60000 gives offset 0.25, so
     * 15000 is added to the target, which is then clamped to the range 0 to duration. The icon
     * shows forward when the target is past the current position, otherwise back.
     */
    private void changeProgressText(ImageView imageView, TextView tv_change_progress, ProgressBar pb, float percent) {
        float offset = percent / pb.getWidth();
        long time = (long) (changeProgressTime + (mMediaPlayerTool.getDuration() * offset));
        if (time < 0) {
            time = 0;
        }
        if (time > mMediaPlayerTool.getDuration()) {
            time = mMediaPlayerTool.getDuration();
        }
        changeProgressTime = time;
        tv_change_progress.setText(Util.fromMMss(time) + " / " + Util.fromMMss(mMediaPlayerTool.getDuration()));
        if (time > mMediaPlayerTool.getCurrentPosition()) {
            imageView.setImageResource(R.mipmap.video_fast_forward);
        } else {
            imageView.setImageResource(R.mipmap.video_fast_back);
        }
    }

    /**
     * Cleared on the first focus change, so the onResume at launch does not start playback;
     * initRecyleView handles that first start.
     */
    boolean isFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirst) {
            isFirst = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, restarts the snapped page if the player is idle.
        if (!isFirst) {
            if (mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying()) {
                playVisibleVideo(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While leaving through finish, the player is reset only if the snapped page differs from
        // the start position; otherwise a playing video keeps running. Any other pause resets it.
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            if (dontPause) {
                View view = pagerSnapHelper.findSnapView(linearLayoutManager);
                if (view != null && linearLayoutManager.getPosition(view) != position) {
                    mMediaPlayerTool.reset();
                }
            } else {
                mMediaPlayerTool.reset();
            }

        }
    }

    boolean dontPause;

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish, and still in time, because onPause is delivered after finish
        // returns.
        dontPause = true;
    }

    /**
     * The dialog is created once and then reused.
     */
    private void showLoadingDialog() {
        if (dialogView == null) {
            dialogView = new LoadingDialogView(this, "");
        }
        dialogView.show();
    }

    private void hideLoadingDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
        dialogView.dismiss();

    }


    @Override
    public void onResponse(int requestType, String response) {
        hideLoadingDialog();
        // An empty response is ignored; any response is assumed to belong to the only request type
        // sent here.
        if (TextUtils.isEmpty(response))
            return;
        ResponseObject object = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        // On code "200", the item recorded in deletePosition is removed, a toast is shown, and a
        // broadcast is sent so receivers of that action can refresh.
        if (object.getCode().equals("200")) {
            deleteOnePhoto(deletePosition);
            CommonUtils.showShort(this, "删除成功");
            sendBroadcast(new Intent("DELETE_VIDEO"));
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestType) {
        KLog.e("imageUrls==" + new Gson().toJson(imageUrls));
        // The body is the JSON of imageUrls, whatever the request type.
        return new Gson().toJson(imageUrls);
    }

    @Override
    public String getRequestURL() {
        // The endpoint receives the entry built in deletePhoto, whose status is set to "2".
        return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key down with a fade transition and returns true so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bottom sheet for one page; each option dismisses the sheet before acting, and share only
     * dismisses.
     */
    private void showMoreDialog(int position) {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut,
                R.layout.bottom_user_video);
        bottomView.showBottomView(true);
        RelativeLayout rl_share = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_share);
        RelativeLayout rl_save = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_save);
        RelativeLayout rl_delete = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_delete);
        // The delete option is made visible only when a user is logged in and their id matches
        // managerId from the intent.
        if (UserHelper.hasLogin()&&managerId.equals(UserHelper.getUserId())) {
            rl_delete.setVisibility(View.VISIBLE);
        }
        RelativeLayout rl_cancel = (RelativeLayout) bottomView.getView().findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                deletePhoto(position);
            }
        });
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                //下载视频到本地
                if (Build.VERSION.SDK_INT > 22) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ViewPagerVideoExampleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ViewPagerVideoExampleActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
                    } else {
                        String imageUrl = allData.get(position).url;
                        DonwloadSaveImg.downMp4(ViewPagerVideoExampleActivity.this, imageUrl);
                    }
                } else {
                    // At API 22 and below, the permission is granted at install, so the download
                    // starts directly.
                    DonwloadSaveImg.downMp4(ViewPagerVideoExampleActivity.this, allData.get(position).url);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Releases the shared player only if it is still playing when the activity is destroyed.
        if (mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
            mMediaPlayerTool.reset();
        }
    }


    @OnClick(R.id.tv_back)
    public void finishActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @OnClick(R.id.rv_like)
    public void showLike(){

    }

    @OnClick(R.id.rv_comment)
    public void showComment(){

    }
    /**
     * Shows a confirmation dialog sized to 85% of screen width, e.g. 918 px on a 1080 px display.
     * Confirming builds the request body and sends request type 1; the item is removed only in
     * onResponse.
     */
    private void deletePhoto(final int position) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        // Keeps the dialog open on outside touches, so only cancel or ok close it.
        dialogLogout.setCanceledOnTouchOutside(false);// 触摸屏幕Dialog不消失
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.lLayout_bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (d.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);// 对话框设置屏幕大小
        dialogLogout.show();
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("确定要删除这个视频吗?");
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                // Cleared first so the body carries exactly one entry: the item's id, the current
                // user id, and status "2".
                imageUrls.clear();
                String id = allData.get(position).id;
                UserPhotoBean.DataBean dataBean = new UserPhotoBean.DataBean();
                dataBean.status = "2";
                dataBean.id = id;
                dataBean.mid = UserHelper.getUserId();
                imageUrls.add(dataBean);
                deletePosition = position;
                showLoadingDialog();
                serverHelper.sendRequest(1, null, false);
            }
        });

    }

    /**
     * Deleting the only item closes the screen. Otherwise it builds a list without the given index
     * and picks the page to show next. With 5 items, deleting index 4 leaves size 4, so index 3 is
     * shown; deleting index 2 keeps index 2, which now holds the next item.
     */
    public void deleteOnePhoto(int position) {
        if(allData.size()==1){
            finish();
            return;
        }
        List<String> deleteUrls = new ArrayList<>();
        List<String> deleteIds = new ArrayList<>();
        List<UserPhotoBean.DataBean> newList = new ArrayList<>();
        for (int i = 0; i < allData.size(); i++) {
            if(i!=position){
                deleteUrls.add(allData.get(i).url);
                deleteIds.add(allData.get(i).id);
                newList.add(allData.get(i));
            }
        }
        allData=newList;
        adapter.updateList(newList);
        int selectPossition;
        if(position==allData.size()){
            selectPossition=position-1;
        }else {
            selectPossition=position;
        }
        rvVideo.scrollToPosition(selectPossition);
        // Posted so that playback starts only after the updated list and scroll have been laid
        // out.
        rvVideo.post(new Runnable() {
            @Override
            public void run() {
                playVisibleVideo(false);
            }
        });
    }

    /**
     * Adapter callback for an item's more button; opens the bottom sheet for that position.
     */
    @Override
    public void showMore(int position) {
        showMoreDialog(position);
    }

    @Override
    public void commentVideo(int position) {

    }

    @Override
    public void likeVideo(int position) {

    }
}
