/*
 * Lets the user pick up to five style labels, shown as a wrap of tappable tags, and saves them to
 * the member profile. As in the language screen, sendFlag sequences three requests through one
 * callback: 1 loads the label list, 3 loads the profile to mark the labels the user holds, and 2
 * saves. Selection lives in the select flags of data. The tag views only mirror those flags, and
 * getSelectIds reads them back for the five-tag cap, the save check and the save body.
 */
package com.valrinex.quyou.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LanguageBean;
import com.valrinex.quyou.bean.MySelfInfoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.WarpLinearLayout;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SelectStyleLabActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.wl_person_detail_label)
    public WarpLinearLayout warpLinearLayout;
    private Unbinder unbinder;

    /**
     * Label list from the first reply; each entry's select flag is the selection state for the
     * whole screen.
     */
    private List<LanguageBean.DataBean> data;
    /**
     * Request step read by getRequestURL and getParams: 1 list, 3 profile, 2 save.
     */
    private int sendFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_style_lab);
        unbinder = ButterKnife.bind(this);
        showLoadingDialog();
        sendFlag = 1;
        serverHelper.sendRequest(0, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResponse(int id, String response) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        KLog.e("language_lab==" + response);
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if ("200".equals(responseObject.getCode())) {
            if (sendFlag == 1) {
                data = GsonUtil.parseJsonWithGson(response, LanguageBean.class).data;
                if (data != null) {
                    // sendFlag is switched before sendRequest because the URL for the next request
                    // is read from it.
                    sendFlag = 3;
                    serverHelper.sendRequest(0, null, false);
                }
            }
            if (sendFlag == 2) {
                CommonUtils.showShort(this, "保存成功");
                finish();
            }
            if (sendFlag == 3) {
                MySelfInfoBean myself = GsonUtil.parseJsonWithGson(response, MySelfInfoBean.class);
                if (myself != null) {
                    List<MySelfInfoBean.DataBean.LabelsBean> labels = myself.data.labels;
                    if (labels != null) {
                        // A label is marked when its id matches the id of any label in the
                        // profile. A profile without labels marks none, and the list is drawn
                        // either way.
                        for (int j = 0; j < data.size(); j++) {
                            for (int i = 0; i < labels.size(); i++) {
                                if (data.get(j).id.equals(labels.get(i).id)) {
                                    data.get(j).select = true;
                                }
                            }
                        }
                    }
                    showLabList(data);
                }
            }
        }
    }

    /**
     * Collects the ids of entries whose select flag is set, in list order; for example, flags
     * false, true, true give the second and third ids. It reads data directly, so the list must
     * already be loaded.
     */
    private List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).select) {
                ids.add(data.get(i).id);
            }
        }
        return ids;
    }

    /**
     * Rebuilds the tag views from scratch, so a second call does not duplicate them. Each tag
     * starts selected with white text or unselected with purple text according to its flag, and
     * its listener toggles the view and the flag together.
     */
    private void showLabList(final List<LanguageBean.DataBean> labels) {

        warpLinearLayout.removeAllViews();

        for (int i = 0; i < labels.size(); i++) {
            // Final copy so the click listener keeps this tag's position.
            final int index = i;
            View view = LayoutInflater.from(this).inflate(R.layout.item_style_lab, null);
            final TextView tv_contact = view.findViewById(R.id.tv_style_lab);
            tv_contact.setText(labels.get(index).label);
            if (labels.get(index).select) {
                tv_contact.setSelected(true);
                tv_contact.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv_contact.setSelected(false);
                tv_contact.setTextColor(Color.parseColor("#B145BC"));
            }
            warpLinearLayout.addView(view);

            tv_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否是选中状态
                    if (tv_contact.isSelected()) {
                        tv_contact.setSelected(false);
                        //设置字体颜色
                        tv_contact.setTextColor(Color.parseColor("#B145BC"));
                        // Deselecting is always allowed and needs no count.
                        labels.get(index).select = false;
                    } else {
                        //选择
                        if (getSelectIds().size() == 5) {
                            // The cap counts the flags before this tap: with five already set, a
                            // sixth tap only shows this message and leaves the tag unchanged.
                            CommonUtils.showShort(SelectStyleLabActivity.this, "最多只能選擇5種個性標籤");
                            return;
                        }
                        tv_contact.setSelected(true);
                        tv_contact.setTextColor(Color.parseColor("#ffffff"));
                        // The flag is set after the view, so the next count includes this tag.
                        labels.get(index).select = true;
                    }
                }
            });
        }
    }

    /**
     * Errors and disconnects only hide the dialog; sendFlag stays and nothing is retried.
     */
    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();

    }

    @Override
    public String getParams(int id) {
        // Only the save sends a body; its ids come from the select flags at the moment the request
        // is built.
        if (sendFlag == 2) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", UserHelper.getUserId());
            jsonObject.put("label", "label");
            jsonObject.put("ids", getSelectIds());
            KLog.e("lab_params==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        } else {
            return null;
        }

    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/label/getLabelListByType?typeName=形象风格";
        }
        if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/editMemberLabel";//修改标签
        }
        if (sendFlag == 3) {
            // Both id and mid carry the current user's id.
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/get?id=" + UserHelper.getUserId() + "&mid=" + UserHelper.getUserId();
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

    @OnClick(R.id.tv_save)
    public void saveLanguage() {

        //选择至少一项
        if (getSelectIds().size() == 0) {
            // Only the minimum of one is checked here; the maximum of five is enforced when a tag
            // is tapped.
            CommonUtils.showShort(this, "請至少選擇一種標籤");
            return;
        }

        //保存

        sendFlag = 2;
        // sendFlag is already 2, so the request built next is the save.
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }
}
