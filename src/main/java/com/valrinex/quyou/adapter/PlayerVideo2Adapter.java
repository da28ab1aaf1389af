/*
 * Binds UserPhotoBean entries to video rows. The entry's url is loaded into the cover image with
 * Glide, the progress bar is tinted white and zeroed, and the more icon forwards taps to
 * HandleVideoListener.showMore with the row's current layout position. Hosts map positions back to
 * data through getVideoPath and getVideoId, and updateList replaces the backing list and redraws.
 */
package com.valrinex.quyou.adapter;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.UserPhotoBean;

import java.util.List;

public class PlayerVideo2Adapter extends BaseQuickAdapter<UserPhotoBean.DataBean, BaseViewHolder> {


    public interface HandleVideoListener {
        void likeVideo(int position);

        void commentVideo(int position);

        void showMore(int position);
    }

    private HandleVideoListener handleVideoListener;
    private RecyclerView recyclerView;

    public PlayerVideo2Adapter(int layoutResId, List<UserPhotoBean.DataBean> data, RecyclerView recycleView) {
        super(layoutResId, data);
        this.recyclerView = recycleView;


    }


    /**
     * 更新数据源
     *
     * @param mData
     */
    public void updateList(List<UserPhotoBean.DataBean> mData) {
        // Stores the given list reference rather than a copy, then rebinds every row.
        this.mData = mData;
        notifyDataSetChanged();
    }


    public String getVideoPath(int position) {
        return mData.get(position).url;
    }

    public String getVideoId(int position) {
        return mData.get(position).id;
    }

    /**
     * 设置监听
     *
     * @param handleVideoListener
     */
    public void setHandleVideoListener(HandleVideoListener handleVideoListener) {
        this.handleVideoListener = handleVideoListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPhotoBean.DataBean bean) {


        String cover = bean.url;

        ImageView ivCover = helper.getView(R.id.iv_cover);
        ProgressBar progressBar = helper.getView(R.id.pb_play_progress);
        TextView tvProgress = helper.getView(R.id.tv_progress);
        // SRC_IN paints the white color over the opaque pixels of the progress drawable; this runs
        // on every bind.
        progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.white), PorterDuff.Mode.SRC_IN);
        // Recycled rows may still show progress from an earlier video, so the text and both
        // progress values are cleared before the cover loads.
        tvProgress.setText("");
        progressBar.setSecondaryProgress(0);
        progressBar.setProgress(0);
        Glide.with(mContext).load(cover).into(ivCover);
        ImageView ivMore = helper.getView(R.id.iv_more);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time; setHandleVideoListener must have been called
                // before then.
                handleVideoListener.showMore(helper.getLayoutPosition());
            }
        });
    }
}
