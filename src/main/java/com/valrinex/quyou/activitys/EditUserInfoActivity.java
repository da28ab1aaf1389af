/*
 * Lets the signed-in user edit nickname, avatar, sex, birthday and signature: it loads the current
 * profile on open and posts the edited form on save. One server helper serves both requests.
 * sendFlag is set just before each sendRequest and picks the URL in getRequestURL, the body in
 * getParams and the branch taken in onResponse. A new avatar is picked, uploaded at once, and its
 * returned URL is kept in headPortraitUrl until the save request sends it. Upload callbacks are
 * turned into messages for a Handler, which closes the dialog and shows the toasts.
 */
package com.valrinex.quyou.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.lvfq.pickerview.TimePickerView;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.bean.MyInfoBean;
import com.valrinex.quyou.bean.UploadSucessBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.DateUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.PickerViewUtil.Util;
import com.valrinex.quyou.util.UploadUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @desc 修改用户信息
 */
public class EditUserInfoActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, UploadUtil.OnUploadProcessListener {
    @BindView(R.id.iv_head)
    public CircleImageView ivHead;//用户头像
    @BindView(R.id.et_name)
    public EditText etName;//用户昵称    
    @BindView(R.id.tv_sex)
    public TextView tvSex;//性别
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;//生日
    @BindView(R.id.et_sign)
    public EditText etSign;//个性签名
    private Unbinder unbinder;
    /**
     * Request selector read by getRequestURL, getParams and onResponse: 1 means fetch the profile
     * and 2 means save the form. It must be set before each sendRequest call, because those
     * methods never look at the responseType argument.
     */
    private int sendFlag;
    /**
     * Value sent to the server as "sex": selectSex stores 1 for 男 and 2 for 女, and setData copies
     * the fetched value as is.
     */
    private int sex;
    /**
     * Wheel index of the shown sex (0 or 1), passed to the picker as its preselected row; after
     * any pick sex equals pSex + 1.
     */
    private int pSex;
    private MyInfoBean infoBean;
    private ArrayList<String> sexList = new ArrayList<>();
    /**
     * Current selection handed to openAlbum on each avatar pick.
     */
    private List<LocalMedia> coverPathList = new ArrayList<>();
    /**
     * Date preselected in the birthday picker; mouth is 0-based like Calendar.MONTH once setData
     * or onTimeSelect has run.
     */
    private int year, mouth, day;
    /**
     * The same string shown in tvBirthday and sent unchanged as "birthday" on save.
     */
    private String birthday;
    private UploadSucessBean sucessBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        unbinder = ButterKnife.bind(this);
        initData();
        // Registers for upload callbacks before any avatar can be picked and uploaded.
        uploadUtil.setOnUploadProcessListener(this);
        initListener();
        // Set before the request so getRequestURL builds the getUser URL and onResponse fills the
        // form from the reply.
        sendFlag = 1;
        showLoadingDialog();
        serverHelper.sendRequest(0, null, false);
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
                // The check counts the trimmed text, while the LengthFilter caps the raw text;
                // below 10 trimmed characters the cap is 10, at 10 or more it becomes the current
                // trimmed length, so nothing more can be typed until a character is removed.
                String trim = s.toString().trim();
                int length = trim.length();
                if (trim.length() >= 10) {//达到10个字符后，把最大长度限制为当前长度
                    etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});

                } else {
                    etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                }
                etName.setSelection(etName.getText().toString().length());//光标移到末尾
            }
        });
    }

    /**
     * Order matters: selectSex maps position 0 to sex 1 and position 1 to sex 2, and setData maps
     * sex 2 back to index 1.
     */
    private void initData() {
        sexList.add("男");
        sexList.add("女");
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
        CommonUtils.hideInput(this);
    }

    @OnClick(R.id.tv_change)
    public void selectHead() {
        // Runtime permissions apply from API 23. On API 22 and below the album opens directly.
        if (Build.VERSION.SDK_INT > 22) {
            // Only the camera permission is checked; request code 110 routes the user's answer to
            // onRequestPermissionsResult.
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有相机权限，去申请，系统会弹出权限许可对话框
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 110);
            } else {
                // Request code 102 is the one onActivityResult handles for the chosen image.
                openAlbum(1, coverPathList, 102, 1, 1, true);
            }
        } else {
            openAlbum(1, coverPathList, 102, 1, 1, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result does nothing, so the user has to tap again to be asked again.
        if (requestCode == 110 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbum(1, coverPathList, 102, 1, 1, true);
        }
    }

    @OnClick(R.id.iv_head)
    public void showImage() {
        // Nothing to show until the profile load has set infoBean, and an empty avatar URL also
        // returns without opening the viewer.
        if (infoBean == null) {
            return;
        }
        if (TextUtils.isEmpty(headPortraitUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(headPortraitUrl)) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(headPortraitUrl);
            showImage(urls);
        }
    }

    private void showImage(ArrayList<String> urls) {
        // Opens the viewer at index 0 of a one-item list, with a fade transition.
        Intent it = new Intent(this, ViewPagerUserHeadExampleActivity.class);
        it.putExtra("position", 0);
        it.putStringArrayListExtra("urls", urls);
        startActivity(it);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.tv_save)
    public void saveData() {
        // Both checks use the trimmed nickname, so a name of only spaces counts as empty; the
        // upper bound matches the 10-character cap kept by the text watcher.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.toastShortMessage("請輸入暱稱");
            return;
        }
        if (etName.getText().toString().trim().length() > 10) {
            ToastUtil.toastShortMessage("暱稱最大長度不能超過10個字哦");
            return;
        }
        // Switches the shared helper to the save URL and the JSON body built in getParams.
        sendFlag = 2;
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }

    @OnClick(R.id.rl_birthday)
    public void selectBirthday() {
        Calendar instance1 = Calendar.getInstance();
        Date date = new Date();
        instance1.setTime(date);
        int year = instance1.get(Calendar.YEAR);
        // begin and end are the years 70 and 18 before the current one; the picker opens on the
        // stored year, mouth and day.
        int begin = year - 70;
        int end = year - 18;
        Util.alertTimerPicker(begin, end, this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", "", this.year, mouth, day, new Util.TimerPickerCallBack() {

            @Override
            public void onTimeSelect(String date) {
                // Parses the picked text back so the next opening starts on it; if parsing fails
                // the old selection stays but the picked text is still stored and shown.
                try {
                    Date birthdayTime = DateUtils.stringToDate(date, "yyyy-MM-dd");
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(birthdayTime);
                    EditUserInfoActivity.this.year = instance.get(Calendar.YEAR);
                    mouth = instance.get(Calendar.MONTH);
                    day = instance.get(Calendar.DAY_OF_MONTH);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                birthday = date;
                tvBirthday.setText(birthday);
            }

        });
    }

    @OnClick(R.id.rl_sex)
    public void selectSex() {
        Util.alertBottomWheelOption(this, sexList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                if (postion == 0) {
                    sex = 1;
                } else if (postion == 1) {
                    sex = 2;
                }
                // Keeps the wheel index so the next opening of the picker preselects the same row.
                pSex = postion;
                tvSex.setText(sexList.get(postion).trim());
            }

            @Override
            public void onClick(View view, int postion, int res) {

            }
        }, "", pSex);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, which nulls the view fields and removes the click
        // listeners.
        unbinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when no result Intent came back, so no preview or upload starts.
        if (data == null) {
            return;
        }
        List<LocalMedia> localPaths;
        switch (requestCode) {
            case 102:
                localPaths = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, and its cut path rather than its original
                // path.
                String headLocalPath = localPaths.get(0).getCutPath();
                // Previews the local file at once; headPortraitUrl changes only when the upload
                // later reports success.
                Glide.with(this).load(headLocalPath).into(ivHead);
                showLoadingDialog();
                // The loading dialog stays up until the upload-done message hides it; the upload
                // key is the user id followed by "/head".
                loadImageFile(headLocalPath, UserHelper.getUserId() + "/head");
                break;
            default:
                break;
        }
    }

    /**
     * Avatar URL sent on save and written to the cached login; filled from the fetched profile,
     * then replaced by each successful upload.
     */
    private String headPortraitUrl = "";
    /**
     * Upload callbacks are relayed here as messages, so dialogs, toasts and headPortraitUrl are
     * handled on the main thread, where this Handler was created with the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://开始上传
                    Log.e("圖片上傳", "初始化上傳");
                    break;
                case 2://上传中
                    Log.e("圖片上傳", "正在上传");
                    break;
                case 3://上传结束
                    hideLoadingDialog();
                    // Message 3 carries the server reply text in obj and the upload result code in
                    // arg1, as packed by onUploadDone.
                    String result = (String) msg.obj;
                    Log.e("uploadImage", result);
                    if (msg.arg1 == UploadUtil.UPLOAD_SUCCESS_CODE) {//上传成功
                        sucessBean = GsonUtil.parseJsonWithGson(result, UploadSucessBean.class);
                        if (sucessBean != null) {
                            // A parsed reply whose code is not "200" leaves the old URL in place
                            // and shows no toast.
                            if ("200".equals(sucessBean.code)) {
                                headPortraitUrl = sucessBean.data.url0;
                                CommonUtils.showShort(EditUserInfoActivity.this, "頭像上傳完成");
                            }
                        } else {
                            CommonUtils.showShort(EditUserInfoActivity.this, "圖片上傳失敗");
                        }
                    } else {
                        CommonUtils.showShort(EditUserInfoActivity.this, "圖片上傳失敗");
                    }
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onResponse(int responseType, String response) {
        // The dialog is hidden first, so every early return below still leaves it closed.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        // Skips touching the views of an activity that was destroyed before the reply arrived.
        if (isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        // Replies without code "200" are dropped with no message to the user.
        if (responseObject.getCode().equals("200")) {
            if (sendFlag == 1) {
                KLog.e("MY_INFO==" + response);
                MyInfoBean myInfoBean = GsonUtil.parseJsonWithGson(response, MyInfoBean.class);
                // infoBean is set even when parsing gives null, and showImage then stays inactive.
                infoBean = myInfoBean;
                if (myInfoBean != null) {
                    setData(myInfoBean);
                }
            }
            if (sendFlag == 2) {
                CommonUtils.showShort(this, "保存成功");
                // Updates the cached login with the new nickname and avatar URL; sex, birthday and
                // signature are not written there.
                LoginBean loginBean1 = UserHelper.getUserBean();
                loginBean1.data.memberInfo.nickname = etName.getText().toString().trim();
                loginBean1.data.memberInfo.headPortraitUrl = headPortraitUrl;
                UserHelper.updateUser(loginBean1);
                // RESULT_OK lets the opening screen know the save succeeded before this screen
                // closes.
                setResult(RESULT_OK, new Intent());
                CommonUtils.hideInput(this);
                finish();
            }
        }
    }

    /**
     * Fills the form from the fetched profile and sets the birthday picker's start date and the
     * sex wheel index.
     */
    public void setData(MyInfoBean infoBean) {
        headPortraitUrl = infoBean.data.headPortraitUrl;
        Glide.with(this).load(headPortraitUrl).into(ivHead);
        String nickname = infoBean.data.nickname;
        if (!TextUtils.isEmpty(nickname)) {
            etName.setText(nickname);
        }

        Calendar instance1 = Calendar.getInstance();
        Date date = new Date();
        instance1.setTime(date);
        this.year = instance1.get(Calendar.YEAR);
        // mouth is 1-based here only to build the default text: for example Calendar.MONTH 2
        // becomes "3", and the parse below sets mouth back to 2.
        mouth = instance1.get(Calendar.MONTH) + 1;
        day = instance1.get(Calendar.DAY_OF_MONTH);

        birthday = infoBean.data.birthday;
        if (TextUtils.isEmpty(birthday)) {
            // With no stored birthday, the default is today's month and day, 18 years earlier.
            birthday = (this.year - 18) + "-" + mouth + "-" + day + " 00:00:00";
        }
        birthday = DateUtils.dealDateFormat2(birthday + " 00:00:00");
        tvBirthday.setText(birthday);
        try {
            // If parsing fails, year, mouth and day keep today's values, with mouth still 1-based.
            Date birthdayTime = DateUtils.stringToDate(birthday, "yyyy-MM-dd");
            instance1.setTime(birthdayTime);
            this.year = instance1.get(Calendar.YEAR);
            mouth = instance1.get(Calendar.MONTH);
            day = instance1.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        sex = infoBean.data.sex;
        // Only 2 shows 女 with index 1; any other value shows 男 with index 0, while sex keeps the
        // raw value until the user picks.
        if (sex == 2) {
            tvSex.setText("女");
            pSex = 1;
        } else {
            tvSex.setText("男");
            pSex = 0;
        }

        String signature = infoBean.data.signature;
        if (!TextUtils.isEmpty(signature)) {
            etSign.setText(signature);
        }
    }

    @Override
    public void onErrorResponse(String volleyError) {
        // Errors only close the dialog; the form keeps what it already showed.
        hideLoadingDialog();
    }

    @Override
    public String getParams(int responseType) {
        // Only the save request has a body; the profile fetch sends the user id as a query
        // parameter in the URL.
        if (sendFlag == 2) {
            JSONObject jsonObject = new JSONObject();
            // Fields are read when the request is built, so edits made up to the save tap are
            // included.
            jsonObject.put("nickname", etName.getText().toString().trim());
            jsonObject.put("id", UserHelper.getUserId());
            jsonObject.put("headPortraitUrl", headPortraitUrl);
            jsonObject.put("sex", sex);
            jsonObject.put("birthday", birthday);
            jsonObject.put("signature", etSign.getText().toString().trim());
            Gson m = new Gson();
            Log.e("userinfo==", m.toJson(jsonObject));
            return m.toJson(jsonObject);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/getUser?id=" + UserHelper.getUserId();
        } else if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/member/addMemberBase";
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

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Packs the upload result for the handler: what 3, the result code in arg1 and the reply
        // text in obj.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        // Message 2 carries the uploaded size in arg1; the handler only logs it.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
        // Message 1 carries the file size in arg1; the handler only logs it.
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = fileSize;
        handler.sendMessage(message);
    }
}
