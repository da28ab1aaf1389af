/*
 * Collects a nickname and a sex choice, posts them to the member service and, on a "200" code,
 * stores the nickname locally and opens HomeActivity. submitData() checks the trimmed name and
 * fires request 1 through serverHelper. getRequestURL() and getParams() describe that request,
 * with the body built from fields that submitData() and the sex buttons set. onResponse() and each
 * failure hook hide the loading dialog first.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;

/**
 * 完善资料：首次登录没有昵称时填写昵称和性别，保存后进入首页
 */
public class FillUserInfoActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.tv_man)
    public TextView tvMan;
    @BindView(R.id.tv_woman)
    public TextView tvWoman;

    private Unbinder unbinder;
    /**
     * 1 男，2 女
     */
    private int sex = 1;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_user_info);
        unbinder = ButterKnife.bind(this);
        // Starts with male selected, matching the field's initial value and coloring both labels
        // to match.
        selectMan();
    }

    @OnClick(R.id.tv_man)
    public void selectMan() {
        sex = 1;
        tvMan.setTextColor(Color.parseColor("#B145BC"));
        tvWoman.setTextColor(Color.parseColor("#999999"));
    }

    @OnClick(R.id.tv_woman)
    public void selectWoman() {
        sex = 2;
        tvMan.setTextColor(Color.parseColor("#999999"));
        tvWoman.setTextColor(Color.parseColor("#B145BC"));
    }

    @OnClick(R.id.tv_commit)
    public void submitData() {
        // Stored before the request so getParams() and the success branch use the same trimmed
        // value; a name of only spaces counts as empty.
        nickname = etName.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            CommonUtils.showShort(this, "请输入昵称");
            return;
        }
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onResponse(int requestId, String response) {
        hideLoadingDialog();
        // The isDestroyed() check skips the work when the reply lands after the screen has closed.
        if (TextUtils.isEmpty(response) || isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        // The server reports success as the string code "200"; any other code shows the server's
        // message and keeps the screen open.
        if ("200".equals(responseObject.getCode())) {
            // 同步本地保存的登录信息里的昵称
            UserHelper.setUserName(nickname);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            CommonUtils.showShort(this, responseObject.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestType) {
        // requestType is not read. fastjson's JSONObject is a Map, so Gson writes it as a plain
        // JSON object with the keys id, nickname and sex, for example sex 2 after selectWoman().
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", UserHelper.getUserId());
        jsonObject.put("nickname", nickname);
        jsonObject.put("sex", sex);
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String getRequestURL() {
        return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/addMemberBase";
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
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
