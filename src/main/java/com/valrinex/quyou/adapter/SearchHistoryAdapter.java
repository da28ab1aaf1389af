/*
 * Lists past search words as plain strings, one row per word with a delete icon. Tapping the icon
 * removes nothing by itself. It passes the row's current position to the
 * IDeleteSearchHistoryListener, and a row disappears only when deleteOne is called with that
 * position.
 */
package com.valrinex.quyou.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private IDeleteSearchHistoryListener deleteSearchHistoryListener;

    public SearchHistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void updateList(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so position must be within mData. The full refresh rebinds every later row
     * with its shifted position.
     */
    public void deleteOne(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the word at that row, the same string convert shows.
     */
    public String getSearchWord(int position) {
        return mData.get(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_search_name,item);

        ImageView ivDelete = (ImageView) helper.getView(R.id.iv_delete);
        // Needs setDeleteSearchHistoryListener before the first tap. The position is read at tap
        // time, so it still matches mData after earlier deletions.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 删除此项，一个一个的删除
                deleteSearchHistoryListener.deleteOneHistory(helper.getLayoutPosition());
            }
        });
    }

    public void setDeleteSearchHistoryListener(IDeleteSearchHistoryListener deleteSearchHistoryListener) {
        this.deleteSearchHistoryListener = deleteSearchHistoryListener;
    }

    public interface IDeleteSearchHistoryListener{
        void deleteOneHistory(int position);
    }
}
