/*
 * Lets the user edit a nickname, height, weight and three body measurements, then posts them to
 * the member service. onCreate fills the screen from Intent extras and builds the value lists for
 * the wheel pickers. Each row's click handler opens a bottom wheel whose callback overwrites a
 * string field and its label. saveData checks the nickname and starts a request whose body
 * getParams builds from those same fields. On a "200" reply onResponse updates the cached user's
 * nickname, broadcasts "UPDATE_SUCESS" and closes the screen.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.PickerViewUtil.Util;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;

public class UserBaseInfoActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {
    /**
     * Holds the bindings made in onCreate; onDestroy releases them through it.
     */
    private Unbinder unbinder;

    //修改昵称
    @BindView(R.id.et_name)
    public EditText etName;

    @BindView(R.id.tv_nation)
    public TextView tvNation;
    /**
     * Shown in tvOrg when non-empty, but not included in the request body.
     */
    private String nationality;

    //显示国籍
    @BindView(R.id.tv_org)
    public TextView tvOrg;

    //选择三围
    @BindView(R.id.tv_sanwei)
    public TextView tvSanwei;

    //三围选项：腰围、胸围、臀围
    private ArrayList<String> yaoweitList = new ArrayList<>();
    private ArrayList<String> xiongweitList = new ArrayList<>();
    private ArrayList<String> tunweitList = new ArrayList<>();
    /**
     * Chosen measurement values as strings. Each starts from its Intent extra and stays null when
     * that extra is absent and nothing is picked; getParams then puts null for it.
     */
    private String circumference, waistline, hipline;
    private int circumferenceIndex, waistlineIndex, hiplineIndex;

    //选择体重
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    /**
     * Wheel start row for weightList. It is set once in initData and not changed by the picker
     * callback.
     */
    private int weightPosition;
    private String weight;
    private ArrayList<String> weightList = new ArrayList<>();

    //选择身高
    @BindView(R.id.tv_height)
    public TextView tvHeight;
    private int heightPosition;
    private String height;
    private ArrayList<String> heightList = new ArrayList<>();

    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_baseinfo);
        unbinder = ButterKnife.bind(this);

        nickname = getIntent().getStringExtra("nickname");
        etName.setText(nickname);
        nationality = getIntent().getStringExtra("nationality");
        if (!TextUtils.isEmpty(nationality)) {
            tvOrg.setText(nationality);
        }

        circumference = getIntent().getStringExtra("circumference");
        waistline = getIntent().getStringExtra("waistline");
        hipline = getIntent().getStringExtra("hipline");
        // The label uses the same chest/waist/hip order that the picker callback writes, e.g.
        // "90/60/88cm".
        if (!TextUtils.isEmpty(circumference)) {
            tvSanwei.setText(circumference + "/" + waistline + "/" + hipline + "cm");
        }

        height = getIntent().getStringExtra("height");
        if (!TextUtils.isEmpty(height)) {
            tvHeight.setText(height + "cm");
        }

        weight = getIntent().getStringExtra("weight");
        if (!TextUtils.isEmpty(weight)) {
            tvWeight.setText(weight + "kg");
        }

        // initData runs after the extras are read. It only fills the picker lists and sets the
        // start rows, so the height and weight strings loaded above are kept.
        initListener();
        initData();
    }


    private void initListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed length sets the max-length filter. At 10 or more characters the cap
                // becomes the current trimmed length, so a 12-character nickname passed in the
                // Intent gives a cap of 12. Below 10 the cap is 10. saveData still rejects
                // anything over 10.
                int editStart = s.toString().trim().length();
                if (editStart >= 10) {
                    etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editStart)});
                } else {
                    etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                }
                // Puts the cursor at the end of the text after every change.
                etName.setSelection(etName.getText().toString().length());
            }
        });
    }

    private void initData() {
        // These are list indices, not values. heightList starts at 100, so index 65 is "165" cm;
        // weightList starts at 30, so index 30 is "60" kg.
        heightPosition = 65;
        weightPosition = 30;
        // Upper bounds are exclusive: heights 100–250 (151 entries), weights 30–150, waist and hip
        // 30–120, chest 30–100.
        for (int i = 100; i < 251; i++) {
            heightList.add(i + "");
        }

        for (int i = 30; i < 151; i++) {
            weightList.add(i + "");
        }

        for (int i = 30; i < 121; i++) {
            yaoweitList.add(i + "");
        }

        for (int i = 30; i < 101; i++) {
            xiongweitList.add(i + "");
        }

        for (int i = 30; i < 121; i++) {
            tunweitList.add(i + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.rl_height)
    public void selectHeight() {
        // Hides the soft keyboard so it does not cover the bottom wheel.
        CommonUtils.hideInput(this);
        Util.alertBottomWheelOption(this, heightList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // postion indexes heightList directly. heightPosition is not updated, so the wheel
                // opens at 165 every time.
                height = heightList.get(postion).trim();
                tvHeight.setText(height + "cm");
            }

            @Override
            public void onClick(View view, int checkDatePostion, int checkTimePosition) {

            }
        }, "", heightPosition);
    }

    @OnClick(R.id.rl_weight)
    public void selectWeight() {
        CommonUtils.hideInput(this);
        Util.alertBottomWheelOption(this, weightList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                weight = weightList.get(postion).trim();
                KLog.e("weight===" + weight);
                tvWeight.setText(weight + "kg");
            }

            @Override
            public void onClick(View view, int checkDatePostion, int checkTimePosition) {

            }
        }, "", weightPosition);
    }

    @OnClick(R.id.rl_sanwei)
    public void selectSanwei() {
        CommonUtils.hideInput(this);
        // Columns are passed as chest, waist, hip, and the callback's three indices map back to
        // those lists in that order. Each wheel opens at row 0 (value 30).
        Util.alertBottomWheelOptionCoustom(this, "", xiongweitList, yaoweitList, tunweitList, new Util.OnCoustomWheelViewClick2() {

            @Override
            public void onClick(View view, int secondDatePostion, int checkTimePostion, int thirdDatePostion) {
                // Example: indices (20, 35, 60) give circumference "50", waistline "65", hipline
                // "90" and the label "50/65/90cm".
                hipline = tunweitList.get(thirdDatePostion);
                waistline = yaoweitList.get(checkTimePostion);
                circumference = xiongweitList.get(secondDatePostion);

                circumferenceIndex = secondDatePostion;
                waistlineIndex = checkTimePostion;
                hiplineIndex = thirdDatePostion;

                tvSanwei.setText(circumference + "/" + waistline + "/" + hipline + "cm");
            }
        }, 0, 0, 0);
    }


    @OnClick(R.id.tv_save)
    public void saveData() {
        // Uses the same trim as getParams, so the checked length is the length that will be sent.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.toastShortMessage("請輸入暱稱");
            return;
        }

        if (etName.getText().toString().trim().length() > 10) {
            ToastUtil.toastShortMessage("暱稱長度最大不能超過10個字");
            return;
        }

        showLoadingDialog();
        // Request type 1 is the only type this screen sends, and getParams does not read it.
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onResponse(int requestType, String result) {
        // The dialog is hidden before any early return, so it closes for every reply.
        hideLoadingDialog();
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // Stops view updates and finish() once the activity has been destroyed while the request
        // was in flight.
        if (isDestroyed()) {
            return;
        }

        ResponseObject object = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
        if (object == null) {
            return;
        }

        // Any other code, or a reply that does not parse, leaves the screen open with no message.
        if ("200".equals(object.getCode())) {
            CommonUtils.showShort(UserBaseInfoActivity.this, "保存成功");


            // Only the nickname is copied into the cached user; the body values are not stored
            // locally here.
            LoginBean loginBean = UserHelper.getUserBean();
            loginBean.data.memberInfo.nickname = etName.getText().toString().trim();

            UserHelper.updateUser(loginBean);

            // Listeners registered for this exact action string receive the change notice.
            Intent intentSuccess = new Intent("UPDATE_SUCESS");
            sendBroadcast(intentSuccess);

            finish();
        }

    }

    @Override
    public void onErrorResponse(String result) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestType) {
        // Reads the fields at call time, so the body carries whatever the pickers or extras last
        // set.
        JSONObject json = new JSONObject();
        json.put("id", UserHelper.getUserId());
        json.put("nickname", etName.getText().toString().trim());
        json.put("height", height);
        json.put("weight", weight);
        json.put("circumference", circumference);
        json.put("waistline", waistline);
        json.put("hipline", hipline);
        // Serializes the map twice: once for the log and once for the return value.
        Log.e("userinfo==", new Gson().toJson(json));
        return new Gson().toJson(json);

    }

    @Override
    public String getRequestURL() {
        return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/addMemberBase";
    }

    /**
     * A lost connection only closes the dialog; no message is shown.
     */
    @Override
    public void disConnection() {
        hideLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }
}
