/*
 * Feeds media tiles built from AlbumVo entries to an AdapterView. Each tile loads the entry's url
 * with Glide, or the tdsp_tj drawable for an add tile, and shows a play badge for file type 2. A
 * cancel badge appears while the entry's show-cancel flag is set. showCancel and hideCancel flip
 * that flag on every entry and redraw. A tap on the cancel badge goes to the ICancelLoadInterface
 * with the tile's position. The adapter keeps the caller's list reference, so removeOne and the
 * flag methods change that same list.
 */
package com.valrinex.quyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.AlbumVo;
import com.valrinex.quyou.widgets.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class MyVideoAdapter extends BaseAdapter {
    private Context mContext;
    private List<AlbumVo> list;
    private ICancelLoadInterface cancelLoadListener;

    public MyVideoAdapter(Context mContext, List<AlbumVo> list) {
        this.mContext = mContext;
        this.list = list;

    }

    public ArrayList<String> getAllPicList() {
        ArrayList<String> strings = new ArrayList<>();
        // The loop stops at size() - 1, so the last entry is never examined and a single-entry
        // list gives an empty result; network and local entries of type 1 both add getUrl().
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getFileType().equals("1")) {

                if (list.get(i).isNetFile()) {
                    strings.add(list.get(i).getUrl());
                } else {
                    strings.add(list.get(i).getUrl());
                }

            }
        }
        return strings;
    }

    public List<String> getVideoPath() {
        List<String> strings = new ArrayList<>();
        // Same bounds as getAllPicList: the last entry is skipped, and only file type 2 urls are
        // gathered.
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getFileType().equals("2")) {
                if (list.get(i).isNetFile()) {
                    strings.add(list.get(i).getUrl());
                } else {
                    strings.add(list.get(i).getUrl());
                }
            }

        }
        return strings;
    }

    /**
     * 更新列表数据
     *
     * @param list
     */
    public void updateList(List<AlbumVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, while the other accessors index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean weatherShowAdd(int position) {
        return list.get(position).isShowAdd();
    }

    public void removeOne(int position) {
        // Later entries shift down one place, so any position held elsewhere points one entry
        // further after this call.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void showCancel() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShowCancel(true);
        }
        notifyDataSetChanged();
    }

    public void hideCancel() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShowCancel(false);
        }
        notifyDataSetChanged();
    }

    public String getPicpath(int position) {
        return list.get(position).getUrl();
    }

    public boolean isNetFile(int position) {
        return list.get(position).isNetFile();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates item_my_pic and caches its three views in the tag, and reused rows
        // read the holder back instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_pic, null);
            holder = new ViewHolder();
            holder.ivPubsh = (XCRoundRectImageView) convertView.findViewById(R.id.iv_publish);
            holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.ivCancel = (ImageView) convertView.findViewById(R.id.iv_cancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position).getFileType().equals("2")) {
            holder.ivPlay.setVisibility(View.VISIBLE);

        } else {
            holder.ivPlay.setVisibility(View.GONE);
        }

        // Checked after the play badge is set, so an add tile hides the play icon even when its
        // file type is 2, and it never shows the cancel badge.
        if (list.get(position).isShowAdd()) {
            Glide.with(mContext).load(R.drawable.tdsp_tj).into(holder.ivPubsh);
            holder.ivCancel.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(list.get(position).getUrl()).into(holder.ivPubsh);

            if (list.get(position).isShowCancel()) {
                holder.ivCancel.setVisibility(View.VISIBLE);
            } else {
                holder.ivCancel.setVisibility(View.GONE);
            }
        }

        // Replaced on every bind and captures this call's position; setCancelLoadListener must
        // have been called before the badge is tapped.
        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLoadListener.onCancelLoad(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private XCRoundRectImageView ivPubsh;
        private ImageView ivCancel;
        private ImageView ivPlay;
    }

    public interface ICancelLoadInterface {
        void onCancelLoad(int position);
    }

    public void setCancelLoadListener(ICancelLoadInterface cancelLoadListener) {
        this.cancelLoadListener = cancelLoadListener;
    }
}
