/*
 * Lets the user view and edit their own profile: avatar, signature and an online or offline
 * display status. On creation it fetches the profile and fills the views through setData, keeping
 * the avatar URL in headPortraitUrl. Picking a new avatar crops it, shows it at once and uploads
 * the file; a successful upload replaces that URL. The single field sendFlag says which request is
 * in flight: serverHelper calls back getRequestURL and getParams, and onResponse branches on the
 * same flag, so the flag must be set before every sendRequest. Saving posts the URL and signature,
 * updates the cached login user and closes the screen.
 */
package com.valrinex.quyou.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.bean.MyInfoBean;
import com.valrinex.quyou.bean.UploadSucessBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UploadUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.CommonPoPWindow;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EditManagerInfoActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, UploadUtil.OnUploadProcessListener {

    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.et_sign)
    public EditText etSign;
    @BindView(R.id.cb_line)
    public ImageView cbLine;
    private Unbinder unbinder;
    /**
     * Starts empty, so tapping the avatar does nothing until the profile load or an upload sets
     * it. Whatever it holds when save is tapped is what gets posted.
     */
    private String headPortraitUrl = "";
    private List<LocalMedia> coverPathList = new ArrayList<>();
    private CommonPoPWindow poPWindow;
    private ImageView ivOnline, ivOffLine;
    /**
     * Mirrors the server value: 1 means offline, which leaves cbLine unselected and ticks the
     * offline row in the popup. Any other value is treated as online.
     */
    private int showStatus;
    /**
     * 1 for the online row and 2 for the offline row. getParams maps these inversely to showStatus
     * 0 and 1, and onResponse uses it to update the views once the request succeeds.
     */
    private int selectPosition;
    /**
     * 1 loads the profile, 2 saves the avatar and signature, and 3 changes the status.
     * getRequestURL, getParams and onResponse all read it.
     */
    private int sendFlag;
    private MyInfoBean infoBean;
    private String nationality, nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_manager_info);
        unbinder = ButterKnife.bind(this);
        uploadUtil.setOnUploadProcessListener(this);
        // Flag 1 is set before the request so that the helper's URL callback returns the getUser
        // address with the current user id.
        sendFlag = 1;
        showLoadingDialog();
        serverHelper.sendRequest(0, null, false);
    }

    @OnClick(R.id.cb_line)
    public void selectOnlineState() {
        // The popup's view initializer ticks the row that matches the current showStatus. Tapping
        // the already ticked row therefore returns early in myOnPopClickListener without sending a
        // request.
        poPWindow = new CommonPoPWindow(this, v -> {
            v.findViewById(R.id.ll_online).setOnClickListener(myOnPopClickListener);
            v.findViewById(R.id.ll_offline).setOnClickListener(myOnPopClickListener);
            ivOnline = v.findViewById(R.id.iv_online);
            ivOffLine = v.findViewById(R.id.iv_offline);
            if (showStatus == 1) {
                ivOnline.setSelected(false);
                ivOffLine.setSelected(true);
            } else {
                ivOnline.setSelected(true);
                ivOffLine.setSelected(false);
            }
            return v;
        }, R.layout.popwindow_my_order);
        // Anchors the popup below the status indicator, shifted 500 px left and 10 px down.
        poPWindow.showAsDropDown(cbLine, -500, 10);
    }

    private View.OnClickListener myOnPopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes on either row. Example: while online (showStatus 0), tapping
            // offline finds ivOffLine unselected, so it sets selectPosition 2 and flag 3, and the
            // request body becomes {"showStatus":1}.
            poPWindow.dismiss();
            switch (v.getId()) {
                case R.id.ll_online:
                    selectPosition = 1;
                    if (ivOnline.isSelected()) {
                        return;
                    }
                    showLoadingDialog();
                    sendFlag = 3;
                    serverHelper.sendRequest(1, null, false);
                    break;
                case R.id.ll_offline:
                    selectPosition = 2;
                    if (ivOffLine.isSelected()) {
                        return;
                    }
                    showLoadingDialog();
                    sendFlag = 3;
                    serverHelper.sendRequest(1, null, false);
                    break;
            }

        }
    };

    @OnClick(R.id.iv_head)
    public void showImage() {
        // Both guards are needed because the URL is only valid after the profile has loaded. The
        // single URL is wrapped in a list for the pager screen.
        if (infoBean == null) {
            return;
        }
        if (TextUtils.isEmpty(headPortraitUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(headPortraitUrl)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(headPortraitUrl);
            showImage(list);
        }
    }

    /**
     * 展示图片
     *
     * @param imageUrls
     */
    private void showImage(ArrayList<String> imageUrls) {
        Intent intent = new Intent(this, ViewPagerUserHeadExampleActivity.class);
        // The pager opens on the first and only image.
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("urls", imageUrls);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent so the caller can react to possible changes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @OnClick(R.id.ll_change)
    public void selectHead() {
        // Runtime permissions apply from API 23. The camera permission is requested with code 110,
        // which onRequestPermissionsResult matches before opening the picker. Older versions open
        // the picker directly.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA},
                        110);
            } else {
                openAlbum(1, coverPathList, 102, 1, 1, true);
            }
        } else {
            openAlbum(1, coverPathList, 102, 1, 1, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is asked for. A denial
        // leaves the picker closed.
        if (requestCode == 110 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbum(1, coverPathList, 102, 1, 1, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker delivers null data. Only request 102, the code passed to openAlbum,
        // is handled.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 102:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String cutPath = selectList.get(0).getCutPath();
                // The cropped local file is shown right away. headPortraitUrl only changes once
                // the handler receives a successful upload result.
                Glide.with(this).load(cutPath).into(ivHead);
                showLoadingDialog();
                // The upload is keyed as the user id followed by "/head".
                loadImageFile(cutPath, UserHelper.getUserId() + "/" + "head");
                break;
        }
    }

    @OnClick(R.id.tv_save)
    public void saveData() {
        // Sends whatever headPortraitUrl holds at tap time, together with the trimmed signature
        // text.
        sendFlag = 2;
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }

    @OnClick(R.id.rl_lanager)
    public void selectLanguageLab() {
        Intent intent = new Intent(this, SelectLanguageLabActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_base_info)
    public void showBaseInfo() {
        // Ignored until the profile has loaded. It passes the loaded values, not the nationality
        // and nickname fields.
        if (infoBean != null) {
            Intent intent = new Intent(this, UserBaseInfoActivity.class);
            intent.putExtra("nickname", infoBean.data.nickname);
            intent.putExtra("nationality", infoBean.data.nationality);
            intent.putExtra("circumference", infoBean.data.circumference);
            intent.putExtra("waistline", infoBean.data.waistline);
            intent.putExtra("hipline", infoBean.data.hipline);
            intent.putExtra("height", infoBean.data.height);
            intent.putExtra("weight", infoBean.data.weight);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_use_lab)
    public void showUserLab() {
        Intent intent = new Intent(this, SelectStyleLabActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The receiver is registered in onResume.
        unregisterReceiver(receiver);
        uploadUtil.cancelUpload();
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void onResponse(int requestId, String response) {
        // The dialog is hidden first so it disappears even when the response is empty, unparsable
        // or not code "200".
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (this.isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        if (responseObject.getCode().equals("200")) {
            if (sendFlag == 1) {
                KLog.e("MY_INFO==" + response);
                // The whole response is parsed a second time, now into MyInfoBean, to reach its
                // data block.
                infoBean = GsonUtil.parseJsonWithGson(response, MyInfoBean.class);
                if (infoBean != null) {
                    setData(infoBean);
                }
            }
            if (sendFlag == 2) {
                CommonUtils.showShort(this, "保存成功");
                LoginBean userBean = UserHelper.getUserBean();
                // Writes the new avatar URL into the cached login user so that readers of
                // UserHelper see it.
                userBean.data.memberInfo.headPortraitUrl = headPortraitUrl;
                UserHelper.updateUser(userBean);
                setResult(RESULT_OK, new Intent());
                finish();
            }
            if (sendFlag == 3) {
                CommonUtils.showShort(this, getString(R.string.manager_settings_sucess));
                // On success the popup icons, showStatus and the indicator are updated to the
                // chosen state. Offline stores showStatus 1 and unselects cbLine.
                if (selectPosition == 2) {
                    ivOffLine.setSelected(true);
                    ivOnline.setSelected(false);
                    showStatus = 1;
                    cbLine.setSelected(false);
                } else if (selectPosition == 1) {
                    ivOffLine.setSelected(false);
                    ivOnline.setSelected(true);
                    showStatus = 0;
                    cbLine.setSelected(true);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(String errorMessage) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestId) {
        if (sendFlag == 2) {
            // A fastjson JSONObject is a Map, so Gson serializes it as a plain JSON object.
            JSONObject object = new JSONObject();
            object.put("id", UserHelper.getUserId());
            object.put("headPortraitUrl", headPortraitUrl);
            object.put("signature", etSign.getText().toString().trim());
            Log.e("userinfo==", new Gson().toJson(object));
            return new Gson().toJson(object);
        } else if (sendFlag == 3) {
            JSONObject object = new JSONObject();
            // With any other selectPosition the body is an empty object "{}".
            if (selectPosition == 1) {
                object.put("showStatus", 0);
            }
            if (selectPosition == 2) {
                object.put("showStatus", 1);
            }
            return new Gson().toJson(object);
        }

        // Flag 1 sends no body; the user id travels in the URL query.
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/getUser?id=" + UserHelper.getUserId();
        } else if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/addMemberBase";
        } else if (sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/editPersonalStatus";
        } else {
            return null;
        }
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
    public void onUploadDone(int responseCode, String message) {
        // All three upload callbacks become Messages with what codes 3, 2 and 1 posted to handler,
        // so that dialog and toast work runs in handleMessage instead of inside the callback.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }

    private UploadSucessBean sucessBean;

    /**
     * Listens for the "UPDATE_SUCESS" action but takes no action on it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("UPDATE_SUCESS")) {

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("UPDATE_SUCESS");
        registerReceiver(receiver, filter);
    }

    public void setData(MyInfoBean infoBean) {
        // The loaded avatar URL becomes the value that save will send unless a later upload
        // replaces it.
        headPortraitUrl = infoBean.data.headPortraitUrl;
        Glide.with(this).load(headPortraitUrl)
                .into(ivHead);
        showStatus = infoBean.data.showStatus;
        // showStatus 1 (offline) leaves the indicator unselected; 0 or any other value selects it.
        if (showStatus == 1) {
            cbLine.setSelected(false);
        } else {
            cbLine.setSelected(true);
        }
        String signature = infoBean.data.signature;
        // An empty signature is not written, so the field keeps its current text or hint.
        if (!TextUtils.isEmpty(signature)) {
            etSign.setText(signature);
        }
        nationality = infoBean.data.nationality;
        nickname = infoBean.data.nickname;
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper. Codes 1 and 2
     * only log.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("圖片上傳", "初始化上傳");
                    break;
                case 2:
                    Log.e("圖片上傳", "正在上传");
                    break;
                case 3:
                    hideLoadingDialog();
                    String responseMessage = (String) msg.obj;
                    Log.e("uploadImage", responseMessage);
                    // An upload counts as successful only when UploadUtil reports its success code
                    // and the server JSON has code "200". url0 then becomes the avatar URL that
                    // save sends.
                    if (msg.arg1 == UploadUtil.UPLOAD_SUCCESS_CODE) {
                        sucessBean = GsonUtil.parseJsonWithGson(responseMessage, UploadSucessBean.class);
                        if (sucessBean != null) {
                            if ("200".equals(sucessBean.code)) {
                                headPortraitUrl = sucessBean.data.url0;
                                CommonUtils.showShort(EditManagerInfoActivity.this, getString(R.string.manager_head_upload));
                            } else {
                                CommonUtils.showShort(EditManagerInfoActivity.this, sucessBean.message);
                            }
                        }
                    } else {
                        CommonUtils.showShort(EditManagerInfoActivity.this, "圖片上傳失敗");
                    }
                    break;
            }
        }
    };

}
