/*
 * Fills a profile card from three sources: sex and nickname from the Intent extras, the record
 * number and avatar from UserHelper, and the invite link from a server reply. onCreate shows a
 * loading dialog and sends request 0 with no parameters. onResponse hides the dialog and, on code
 * "200", parses the same reply again as MyCardBean to build the link.
 */
package com.valrinex.quyou.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyCardBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的名片：头像、昵称、趣游号和邀请链接
 */
public class MyCard2Activity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_link)
    public TextView tvLink;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card2);
        unbinder = ButterKnife.bind(this);

        // 性别 2 为女，其余为男
        int sex = getIntent().getIntExtra("sex", 0);
        tvSex.setText(sex == 2 ? "女" : "男");
        tvName.setText(getIntent().getStringExtra("nickName"));
        // Prefixing "" turns whatever getRecordName() returns into a String, so a null shows as
        // "null" rather than failing.
        tvNumber.setText("" + UserHelper.getRecordName());
        // If the avatar fails to load, goods_default is shown instead.
        Glide.with(this).load(UserHelper.getUserHead()).error(R.drawable.goods_default).into(ivHead);

        showLoadingDialog();
        serverHelper.sendRequest(0, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    public void onResponse(int requestId, String response) {
        hideLoadingDialog();
        // Drops replies that arrive after the screen has closed.
        if (TextUtils.isEmpty(response) || isDestroyed()) {
            return;
        }
        ResponseObject object = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (object == null) {
            return;
        }
        // Any other code leaves the link text unchanged and shows no message.
        if ("200".equals(object.getCode())) {
            MyCardBean bean = GsonUtil.parseJsonWithGson(response, MyCardBean.class);
            if (bean == null) {
                return;
            }
            // 邀请链接与邀请好友页相同
            tvLink.setText(bean.data + "?id=" + UserHelper.getUserId() + "&mid=" + UserHelper.getUserId());
        }
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestType) {
        // Returns null: this screen supplies no parameters.
        return null;
    }

    @Override
    public String getRequestURL() {
        return CommonConstants.SERVER_HOST_URL + "honghu-setting-service/RegisterUrl/getUrl";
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
