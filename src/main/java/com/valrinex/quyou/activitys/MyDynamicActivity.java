/*
 * Shows the signed-in user's profile header and a list of their posts, with buttons to edit the
 * profile and publish a video. On every onResume the inherited serverHelper sends a request to the
 * getUser URL built in getRequestURL. onResponse parses the reply as MyInfoBean and fills the
 * header through setData. The post list's adapter is attached once in onCreate over the allData
 * list.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MyDynamicAdapter;
import com.valrinex.quyou.bean.MyDynamicBean;
import com.valrinex.quyou.bean.MyInfoBean;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的动态：个人资料头部和动态列表
 */
public class MyDynamicActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_sex)
    public ImageView ivSex;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.iv_auth_status)
    public ImageView ivAuthStatus;
    @BindView(R.id.tv_auth_status)
    public TextView tvAuthStatus;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_zan_num)
    public TextView tvZanNum;
    @BindView(R.id.tv_follow_num)
    public TextView tvFollowNum;
    @BindView(R.id.tv_fans_num)
    public TextView tvFansNum;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;

    private Unbinder unbinder;
    /**
     * The same list instance is handed to MyDynamicAdapter in onCreate.
     */
    private List<MyDynamicBean> allData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        unbinder = ButterKnife.bind(this);
        rvDynamic.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvDynamic.setAdapter(new MyDynamicAdapter(R.layout.item_my_dynamic, allData));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so returning from the edit screen reloads
        // the header.
        serverHelper.sendRequest(0, null, false);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.tv_edit)
    public void editInfo() {
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        intent.putExtra("managerId", UserHelper.getUserId());
        startActivity(intent);
    }

    @OnClick(R.id.tv_publish)
    public void publishDynamic() {
        startActivity(new Intent(this, PublishVideoActivity.class));
    }

    /**
     * Expects a non-null data bean, which onResponse guarantees before calling.
     */
    private void setData(MyInfoBean.DataBean data) {
        Glide.with(this).load(data.headPortraitUrl).into(ivHead);
        tvName.setText(data.nickname);
        // The string concatenation renders age as text before it reaches setText.
        tvAge.setText("" + data.age);
        // 2 为女，其余为男
        if (data.sex == 2) {
            ivSex.setBackgroundResource(R.drawable.icon_woman);
            tvAge.setTextColor(Color.parseColor("#F54585"));
        } else {
            ivSex.setBackgroundResource(R.drawable.icon_man);
            tvAge.setTextColor(Color.parseColor("#5D92EB"));
        }
        // role 1 为已认证的管家
        ivAuthStatus.setSelected(data.role == 1);
        // role 1 shows the certified label. Any other value, including 0, shows the uncertified
        // one.
        tvAuthStatus.setText(data.role == 1 ? "已認證" : "未認證");
        tvNumber.setText(data.recordName);
        tvZanNum.setText("" + data.bePraised);
        tvFollowNum.setText(data.follows);
        tvFansNum.setText(data.fans);
        // A null or empty signature becomes an empty line instead of being passed on as null.
        tvSign.setText(TextUtils.isEmpty(data.signature) ? "" : data.signature);
    }

    @Override
    public void onResponse(int requestId, String response) {
        // Drops empty bodies and replies that arrive after destruction, when unbind has already
        // cleared the bound views.
        if (TextUtils.isEmpty(response) || isDestroyed()) {
            return;
        }
        MyInfoBean infoBean = GsonUtil.parseJsonWithGson(response, MyInfoBean.class);
        // A null bean or one without data is ignored, leaving the header as it was.
        if (infoBean == null || infoBean.data == null) {
            return;
        }
        setData(infoBean.data);
    }

    /**
     * Failures are ignored, so the header keeps whatever the last successful load showed.
     */
    @Override
    public void onErrorResponse(String error) {
    }

    @Override
    public String getParams(int requestType) {
        // No body is sent. The user id travels in the URL query instead.
        return null;
    }

    @Override
    public String getRequestURL() {
        // The query carries the current user id from UserHelper.
        return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/getUser?id=" + UserHelper.getUserId();
    }

    @Override
    public void disConnection() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
