/*
 * Binds each UserVideoBean.DataBean to one full-screen video row: follow and like states, counts,
 * avatar, description, nickname, address, relative post time and a cover image loaded from the
 * item's url. It also resets the row's playback progress views. Taps on follow, like, comment,
 * share and the avatar are not acted on here. Each one passes the row's current layout position to
 * the HandleVideoListener from setHandleVideoListener. That listener can then use the
 * position-based getters to read the same row's fields from mData.
 */
package com.valrinex.quyou.adapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.UserVideoBean;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.util.videoPlayer.ListVideoView;
import com.valrinex.quyou.util.videoPlayer.PlayTextureView;
import com.valrinex.quyou.util.videoPlayer.VideoTouchView;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class PlayerVideoNewAdapter extends BaseQuickAdapter<UserVideoBean.DataBean, BaseViewHolder> {

    /**
     * Called from every row's click handlers at tap time, so it must be set before the first tap;
     * it may be set after binding.
     */
    private HandleVideoListener handleVideoListener;

    public PlayerVideoNewAdapter(int layoutResId, List<UserVideoBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through. The whole
     * list is redrawn.
     */
    public void updateList(List<UserVideoBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the url field, which convert also loads as the row's cover image; getVideoBg returns
     * the same value.
     */
    public String getVideoPath(int position) {
        return mData.get(position).url;
    }

    public String getVideoId(int position) {
        return mData.get(position).albumId;
    }

    public String getUserId(int position) {
        return mData.get(position).id;
    }

    public String getUserHead(int position) {
        return mData.get(position).headPortraitUrl;
    }

    public String getUserNickname(int position) {
        return mData.get(position).nickname;
    }

    public String getSign(int position) {
        return mData.get(position).signature;
    }

    public int getUserLike(int position) {
        return mData.get(position).countPraise;
    }

    /**
     * Returns the raw isFans flag; convert reads 0 as not followed and any other value as
     * followed.
     */
    public int getfansStatus(int position) {
        return mData.get(position).isFans;
    }

    /**
     * Called for every bound or rebound row. Each view state is written in both branches because
     * recycled holders keep whatever the previous item set.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserVideoBean.DataBean item) {
        ListVideoView videoView = helper.getView(R.id.videoView);
        SimpleDraweeView sdvCover = helper.getView(R.id.sdv_cover);

        String coverBg = item.url;
        FrameLayout flRoot = (FrameLayout) helper.getView(R.id.fl_root);

        KLog.e("video_coverBg==" + coverBg);

        ImageView ivFollow = helper.getView(R.id.iv_follow);
        String userId = item.id;
        // The follow button is hidden when item.id equals UserHelper.getUserId(), which is the
        // signed-in user's own video; item.id must be non-null for equals.
        if (userId.equals(UserHelper.getUserId())) {
            ivFollow.setVisibility(View.GONE);
        } else {
            ivFollow.setVisibility(View.VISIBLE);
            if (item.isFans == 0) {//未关注
                ivFollow.setSelected(false);
            } else {
                ivFollow.setSelected(true);
            }
        }
        // The listener reads the layout position at tap time, so it matches the row's current
        // index in mData even after the list shifts.
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关注
                handleVideoListener.followUser(helper.getLayoutPosition());

            }
        });
        // The follow selection is applied again here, after the listener is attached, whether or
        // not the button was hidden above.
        if (item.isFans == 0) {//未关注
            ivFollow.setSelected(false);
        } else {
            ivFollow.setSelected(true);
        }

        CircleImageView ivHead = helper.getView(R.id.iv_head);
        String url = item.headPortraitUrl;
        // A null or empty avatar url loads the bundled default drawable, so a recycled avatar is
        // always replaced.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).into(ivHead);
        } else {
            Glide.with(mContext).load(R.drawable.iv_default).into(ivHead);
        }

        ImageView ivLike = helper.getView(R.id.iv_like);
        // Only exactly 1 counts as liked; any other value leaves the like icon unselected.
        if (item.isPraise == 1) {// 已点过赞
            ivLike.setSelected(true);
        } else {
            ivLike.setSelected(false);
        }
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点赞
                handleVideoListener.onLikeVideo(helper.getLayoutPosition());
            }
        });

        // 点赞了多少人
        helper.setText(R.id.tv_like_num, item.countPraise + "");

        LinearLayout llComment = (LinearLayout) helper.getView(R.id.ll_comment);
        TextView tvCommentNum = (TextView) helper.getView(R.id.tv_comment_num);
        // The empty-string concatenation turns the count into text, for example 7 becomes "7"; an
        // int given straight to setText would be read as a resource id.
        tvCommentNum.setText(item.countComments + "");

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 评论
                handleVideoListener.onShowComment(helper.getLayoutPosition());
            }
        });
        // 添加描述
        TextView tvDesc = helper.getView(R.id.tv_desc);
        String title = item.content;
        // A null or empty description makes the view GONE so it leaves no blank gap.
        if (!TextUtils.isEmpty(title)) {
            tvDesc.setText(item.content);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        TextView tvNickname = (TextView) helper.getView(R.id.tv_nickname);
        tvNickname.setText("@" + item.nickname);

        helper.setText(R.id.tv_forward_num, item.countShare + "");
        ImageView ivShare = (ImageView) helper.getView(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 分享视频
                handleVideoListener.onShareVideo(helper.getLayoutPosition());
            }
        });
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看此用户
                handleVideoListener.showUserInfo(helper.getLayoutPosition());
            }
        });

        TextView tvAddress = helper.getView(R.id.tv_address);
        String address = item.address;
        // The address is shown only when non-empty, otherwise its view is GONE.
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setVisibility(View.GONE);
        }

        VideoTouchView videoTouchView = helper.getView(R.id.videoTouchView);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ProgressBar pbLoad = helper.getView(R.id.pb_video);
        PlayTextureView textureView = helper.getView(R.id.playTextureView);
        ProgressBar pbProgress = helper.getView(R.id.pb_play_progress);
        TextView tvProgress = helper.getView(R.id.tv_progress);
        RelativeLayout rlChangeProgress = helper.getView(R.id.rl_change_progress);
        ImageView ivChangeProgress = helper.getView(R.id.iv_change_progress);
        TextView tvChangeProgress = helper.getView(R.id.tv_change_progress);

        // Tints the progress bar white and zeroes its label, buffered and played progress, so a
        // reused row does not show the last video's playback position.
        pbProgress.getProgressDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.white), PorterDuff.Mode.SRC_IN);
        tvProgress.setText("");
        pbProgress.setSecondaryProgress(0);
        pbProgress.setProgress(0);

        Glide.with(mContext).load(coverBg).into(ivCover);

        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        String beginTime = item.createDate;
        // createDate must match yyyy-MM-dd HH:mm:ss; it is turned into epoch milliseconds and
        // shown as relative time, and an empty value clears the label.
        if (!TextUtils.isEmpty(beginTime)) {
            long higBeginLong = DateUtils.convertToLong(beginTime, "yyyy-MM-dd HH:mm:ss");
            tvTime.setText(DateTimeUtil.getTimeFormatText(new Date(higBeginLong)));
        } else {
            tvTime.setText("");
        }
    }

    /**
     * Slides the layout from one own width to the left into place over 400 ms. It becomes visible
     * only after a 500 ms delay, so it settles roughly 900 ms after the call.
     */
    private void startAnim(final LinearLayout llAnim) {
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        ctrlAnimation.setDuration(400);
        // Posting on the view runs the Runnable on the main thread, where visibility and
        // animations may be changed.
        llAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                llAnim.setVisibility(View.VISIBLE);
                llAnim.startAnimation(ctrlAnimation);
            }
        }, 500);

    }

    public String getVideoBg(int position) {
        return mData.get(position).url;
    }

    /**
     * Returns intro, a separate field from content, which convert shows as the description.
     */
    public String getTitle(int position) {
        return mData.get(position).intro;
    }

    public void setHandleVideoListener(HandleVideoListener handleVideoListener) {
        this.handleVideoListener = handleVideoListener;
    }

    /**
     * Every callback receives the tapped row's layout position, meant to be passed to the getters
     * above.
     */
    public interface HandleVideoListener {

        void onLikeVideo(int position);

        void onShowComment(int position);

        void onShareVideo(int position);

        void followUser(int position);

        void showUserInfo(int position);
    }
}
