/*
 * Binds member cards on the home list: a main photo, grade badges and text, a shortened nickname,
 * a prefixed record number and online status. Each bind logs the photo URL with KLog. getManagerId
 * maps a row position to that member's id.
 */
package com.valrinex.quyou.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrinex.quyou.EmojiFilter;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.HomeIndexBean;
import com.valrinex.quyou.widgets.XCRoundRectImageView;
import com.socks.library.KLog;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeIndexBean.DataBean.MemberListBean, BaseViewHolder> {

    public HomeAdapter(int layoutResId, List<HomeIndexBean.DataBean.MemberListBean> data) {
        super(layoutResId, data);
    }

    public void updateList(List<HomeIndexBean.DataBean.MemberListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public String getManagerId(int position) {
        return mData.get(position).id;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.DataBean.MemberListBean item) {

        XCRoundRectImageView imageView = (XCRoundRectImageView) helper.getView(R.id.iv_bg);

        String mainPhotoUrl = item.mainPhotoUrl;

        // An empty or null URL loads goods_default directly; otherwise that drawable is used only
        // if loading fails.
        if (TextUtils.isEmpty(mainPhotoUrl)) {
            Glide.with(mContext).load(R.drawable.goods_default).into(imageView);
        } else {
            Glide.with(mContext).load(mainPhotoUrl).error(R.drawable.goods_default).into(imageView);
        }
        KLog.e("home_main_photo==" + mainPhotoUrl);

        ImageView jinpaiImageView = (ImageView) helper.getView(R.id.iv_lv);
        ImageView youxiuImageView = (ImageView) helper.getView(R.id.iv_jiangpai);
        TextView textViewLv = (TextView) helper.getView(R.id.tv_lv);

        // An empty grade and any value other than "1" give the same state: both badge icons
        // unselected and the yinpai text. Only "1" selects both icons and shows jinpai.
        if (TextUtils.isEmpty(item.userGrade)) {
            jinpaiImageView.setSelected(false);
            textViewLv.setText(R.string.yinpai);
            youxiuImageView.setSelected(false);
        } else {
            if (item.userGrade.equals("1")) {//金牌
                jinpaiImageView.setSelected(true);
                textViewLv.setText(R.string.jinpai);
                youxiuImageView.setSelected(true);
            } else {//银牌
                youxiuImageView.setSelected(false);
                jinpaiImageView.setSelected(false);
                textViewLv.setText(R.string.yinpai);
            }
        }

        String nickName = item.nickname;
        TextView textViewNickName = (TextView) helper.getView(R.id.tv_nickname);
        // Names for which containsIllegalCharacters is true are shown whole. Otherwise the limit
        // is 5 characters, so a 7-character name shows its first 5 plus "...".
        if (EmojiFilter.containsIllegalCharacters(nickName)) {
            textViewNickName.setText(nickName);
        } else {
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 5) {
                nickName = nickName.substring(0, 5) + "...";
            }
            textViewNickName.setText(nickName);
        }

        // The label is home_adapter_qy_number with recordName appended; a null recordName is
        // appended as the text "null".
        helper.setText(R.id.tv_number, mContext.getString(R.string.home_adapter_qy_number) + item.recordName);

        TextView textView = (TextView) helper.getView(R.id.tv_show_status);
        TextView zaixianPoint = (TextView) helper.getView(R.id.tv_point);

        int showStatus = item.showStatus;
        ImageView mImageview = (ImageView) helper.getView(R.id.iv_show_status);
        // The two indicators always carry opposite selected states: 0 selects iv_show_status and
        // clears tv_point, and any other value does the reverse.
        if (showStatus == 0) {//在线
            mImageview.setSelected(true);

            zaixianPoint.setSelected(false);
            textView.setText(R.string.online);
        } else {//离线
            mImageview.setSelected(false);
            zaixianPoint.setSelected(true);
            textView.setText(R.string.offline);
        }
    }
}
