/*
 * Shows the signed-in user's profile details (height, weight, three measurements, nationality,
 * ethnicity) and a row of labels, all from one member-get request. The view-creation path and
 * refreshData both set sendFlag to 1 before calling sendRequest, so getRequestURL returns the
 * member URL and getParams returns no body. onResponse hides the loading dialog and drops empty
 * replies or replies that arrive once the activity is gone. It reads the response code from a
 * generic envelope and, on "200" with sendFlag 1, parses the full bean and hands it to parseData.
 * Any other code shows the server's message.
 */
package com.valrinex.quyou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MySelfInfoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.WarpLinearLayout;
import com.socks.library.KLog;

import java.util.List;

/**
 * Implements the Volley callback, so the same instance both sends the request and receives its
 * result.
 */
public class UserIndexFragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack {

    private VolleyCommunicateServerHelper serverHelper;

    /**
     * Holds the last successfully parsed profile. It is replaced on each "200" reply for sendFlag
     * 1.
     */
    private MySelfInfoBean mySelfInfoBean;


    @BindView(R.id.wl_person_detail_label2)
    public WarpLinearLayout mPersonInfoLabel2;

    //身高
    @BindView(R.id.tv_height)
    public TextView tvHeight;

    //体重
    @BindView(R.id.tv_weight)
    public TextView tvWeight;

    //三围
    @BindView(R.id.tv_sanwei)
    public TextView tvSanwei;

    //国家
    @BindView(R.id.tv_country)
    public TextView tvCountry;

    //民族
    @BindView(R.id.tv_minzu)
    public TextView tvNation;

    /**
     * Selects which request getRequestURL describes. Only 1 is handled; any other value yields a
     * null URL.
     */
    private int sendFlag;

    /**
     * Returned by ButterKnife.bind and released in onDestroy, which sets every bound view field
     * back to null.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_user_index, null, false);
        // Binding must happen before any response arrives, because parseData writes straight into
        // the bound views.
        unbinder = ButterKnife.bind(this, fragmentView);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        // The flag is set before sending so that getRequestURL, which reads it, builds the
        // member-get URL.
        sendFlag = 1;
        serverHelper.sendRequest(0, null, false);
        return fragmentView;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        sendFlag = 1;
        serverHelper.sendRequest(0, null, false);
    }

    /**
     * 展示标签
     */
    private void showLabList2(List<MySelfInfoBean.DataBean.LabelsBean> list) {
        // Clears the labels from any earlier response first, so a refresh does not add a second
        // copy of each label.
        mPersonInfoLabel2.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Each label gets its own inflated item view, and that whole item is added to the
            // wrapping layout.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_lab, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_style_lab);
            textView.setText(list.get(i).label);
            textView.setBackgroundResource(R.drawable.orange_lab_stroke_r20);
            textView.setTextColor(Color.parseColor("#FEA320"));
            textView.setSelected(true);
            mPersonInfoLabel2.addView(inflate);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the view fields are null, so parseData must not run on a reply that arrives
        // later.
        unbinder.unbind();
    }

    @Override
    public void onResponse(int flag, String response) {
        // The dialog is hidden first so it also closes on every early return below.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity().isDestroyed()) {
            return;
        }

        // The body is parsed once as a generic envelope just to read the code and message, then
        // parsed again as the full bean if it succeeded.
        ResponseObject obj = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (obj == null) {
            return;
        }
        if (obj.getCode().equals("200")) {

            // Only a reply to the member-get request (flag 1) is turned into profile data.
            if (sendFlag == 1) {
                KLog.e("UserInfo==" + response);
                mySelfInfoBean = GsonUtil.parseJsonWithGson(response, MySelfInfoBean.class);

                if (mySelfInfoBean!=null){
                    parseData(mySelfInfoBean);
                }
            }
        } else {
            CommonUtils.showShort(getActivity(), obj.getMessage());
        }

    }

    private void parseData(MySelfInfoBean myselfInfoBean) {

        String height = myselfInfoBean.data.member.height;
        if (TextUtils.isEmpty(height)) {
            tvHeight.setText(R.string.user_index_not_fill);
        } else {
            // For example, height "170" is shown as "170cm"; an empty value shows the not-filled
            // string instead.
            tvHeight.setText(height + "cm");
        }

        String weight = myselfInfoBean.data.member.weight;
        if (TextUtils.isEmpty(weight)) {
            tvWeight.setText(R.string.user_index_not_fill);
        } else {
            tvWeight.setText(weight + "kg");
        }

        String chest = myselfInfoBean.data.member.circumference;
        String waist = myselfInfoBean.data.member.waistline;
        String hipline = myselfInfoBean.data.member.hipline;
        // Only the chest value decides between the not-filled text and the joined form. Waist and
        // hipline are appended as they are, e.g. "88", "60", "90" gives "88cm/60cm/90cm".
        if (TextUtils.isEmpty(chest)) {
            tvSanwei.setText(R.string.user_index_not_fill);
        } else {
            tvSanwei.setText(chest + "cm/" + waist + "cm/" + hipline + "cm");
        }

        String country = myselfInfoBean.data.member.nationality;
        if (TextUtils.isEmpty(country)) {
            tvCountry.setText(R.string.user_index_not_fill);
        } else {
            tvCountry.setText(country);
        }

        String minzu = myselfInfoBean.data.member.nation;
        if (TextUtils.isEmpty(minzu)) {
            tvNation.setText(R.string.user_index_not_fill);
        } else {
            tvNation.setText(minzu);
        }

        List<MySelfInfoBean.DataBean.LabelsBean> labelListBeans = myselfInfoBean.data.labels;
        // A null label list leaves the labels from an earlier response on screen.
        if (labelListBeans != null) {
            showLabList2(labelListBeans);
        }

    }

    @Override
    public void onErrorResponse(String response) {
        // A failed request only closes the dialog; the fields keep their previous values.
        hideLoadingDialog();
    }

    @Override
    public String getParams(int flag) {
        // The member-get request carries everything in the URL query, so there is no body.
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            // Both the id and mid query values are the current user's id from UserHelper.
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/get" + "?id=" + UserHelper.getUserId() + "&mid=" + UserHelper.getUserId();
        }
        return null;
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();

    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }
}
