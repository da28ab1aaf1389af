/*
 * Lets the signed-in user pick language labels and saves them to their member profile. One
 * callback handles three requests in turn, told apart by sendFlag: 1 loads the language label
 * list, 3 loads the user's profile to mark the labels already held, and 2 saves the choice.
 * getRequestURL and getParams read sendFlag when a request is built, so each step sets the flag
 * before calling sendRequest. The list appears only after both loads succeed, and from then on the
 * adapter holds which items are selected.
 */
package com.valrinex.quyou.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.SelectLabAdapter;
import com.valrinex.quyou.bean.LanguageBean;
import com.valrinex.quyou.bean.MySelfInfoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;

import java.util.List;

public class SelectLanguageLabActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.lv_language)
    public ListView lvLanguage;

    private Unbinder unbinder;

    /**
     * Label list from the first reply; the profile reply sets select on matching entries before
     * the list goes to the adapter.
     */
    private List<LanguageBean.DataBean> data;

    /**
     * Request step: 1 label list, 3 profile, 2 save. It is shared by onResponse, getParams and
     * getRequestURL, so it must match the request in flight.
     */
    private int sendFlag;

    /**
     * Created only when the profile reply arrives, so it stays null until then; saveLanguage
     * checks for that.
     */
    private SelectLabAdapter labAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language_lab);
        unbinder = ButterKnife.bind(this);
        showLoadingDialog();
        sendFlag = 1;
        // The label list must load first, because the profile reply (sendFlag 3) marks its picks in
        // data.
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

    /**
     * The dialog is hidden first, so it closes even when the reply is empty, unparsable or arrives
     * after the activity is destroyed.
     */
    @Override
    public void onResponse(int id, String response) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        KLog.e("language_lab==" + response);
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if ("200".equals(responseObject.getCode())) {
            if (sendFlag == 1) {
                // If data is null, sendFlag stays 1, no later branch matches and no list is drawn.
                data = GsonUtil.parseJsonWithGson(response, LanguageBean.class).data;
                if (data != null) {
                    sendFlag = 3;
                    serverHelper.sendRequest(0, null, false);
                    return;
                }
            }
            if (sendFlag == 2) {
                CommonUtils.showShort(this, "保存成功");
                finish();
            }
            if (sendFlag == 3) {
                MySelfInfoBean myself = GsonUtil.parseJsonWithGson(response, MySelfInfoBean.class);
                if (myself != null) {
                    // Example: list ids a, b, c and profile ids b, c mark b and c; a profile id
                    // not in the list marks nothing.
                    List<MySelfInfoBean.DataBean.LabelsBean> languageLabels = myself.data.languageLabels;
                    if (languageLabels != null) {

                        for (int j = 0; j < data.size(); j++) {
                            for (int i = 0; i < languageLabels.size(); i++) {
                                if (data.get(j).id.equals(languageLabels.get(i).id)) {
                                    data.get(j).select = true;
                                }
                            }
                        }
                    }

                    // The adapter is built even when the profile has no language labels, so the
                    // list still shows with nothing marked.
                    labAdapter = new SelectLabAdapter(this, data);
                    lvLanguage.setAdapter(labAdapter);
                    lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //选择某一项
                            labAdapter.selectOne(position);
                        }
                    });
                }
            }
        } else {
            // Any non-200 code, including one for the save, shows the server's message and leaves
            // sendFlag unchanged.
            CommonUtils.showShort(this, responseObject.getMessage());
        }

    }

    /**
     * Errors, a lost connection and a dismiss only hide the dialog; sendFlag is kept and nothing
     * is retried.
     */
    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();

    }

    /**
     * Only the save sends a body, with the user id, the label group name and the selected ids from
     * the adapter; both loads send none.
     */
    @Override
    public String getParams(int id) {
        if (sendFlag == 2) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", UserHelper.getUserId());
            jsonObject.put("label", "language_label");
            jsonObject.put("ids", labAdapter.getLabIds());
            KLog.e("lab_params==", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        } else {
            return null;
        }

    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/label/getLabelListByType?typeName=语言";
        }
        if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/editMemberLabel";//修改标签
        }
        // Both id and mid carry the current user's id.
        if (sendFlag == 3) {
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
        if (labAdapter == null || !labAdapter.hasSelectOne()) {
            CommonUtils.showShort(this, "請至少選擇1種語言服務");
            return;
        }

        //保存

        sendFlag = 2;
        // sendFlag is already 2 here, so getRequestURL and getParams build the save request.
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }
}
