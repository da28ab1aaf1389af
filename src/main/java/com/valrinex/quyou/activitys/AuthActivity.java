/*
 * Collects a user's identity details and document photos, then submits them as one certification
 * request. The area choice sets authType, which decides which of two photo groups is shown,
 * checked and sent along with the two passport photos that every type needs. Each photo tap
 * records a selectType code and opens the image picker, asking for camera permission first when
 * needed. The cropped result is previewed and uploaded, and a Handler stores the returned URL in
 * the field that selectType names. Submitting checks the fields in a fixed order and sends a body
 * that getParams builds from the views and stored URLs; a "200" reply opens the waiting screen and
 * closes this one.
 */
package com.valrinex.quyou.activitys;

import android.Manifest;
import android.content.Intent;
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
import android.widget.LinearLayout;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the upload listener for photo uploads and the Volley callback for the final submit,
 * so both kinds of network result come back into this activity.
 */
public class AuthActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, VolleyCommunicateServerHelper.VolleyCallBack {

    @BindView(R.id.et_tjr)
    public EditText etInvite;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card)
    public EditText etCard;
    @BindView(R.id.iv_hz)
    public ImageView ivHz;
    @BindView(R.id.iv_hz_sc)
    public ImageView ivHzSc;
    @BindView(R.id.iv_zm)
    public ImageView ivZm;
    @BindView(R.id.iv_fm)
    public ImageView ivFm;
    @BindView(R.id.iv_txz_z)
    public ImageView ivTxz;
    @BindView(R.id.iv_txz_f)
    public ImageView ivTxz_f;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_sfz)
    public LinearLayout llSfz;
    @BindView(R.id.ll_txz)
    public LinearLayout llTxz;
    /**
     * 1大陆，2港澳台，3国外
     */
    private int authType;
    /**
     * Holds the label of the chosen area; onCreate and selectArea set it, but getParams does not
     * read it.
     */
    public String area;
    private String sex;

    private Unbinder unbinder;

    private String birthDay = "";
    private String gender = "";
    /**
     * Picks the photo slot: "0" maps to ivTxz/cardPhotoTxz, "1" to ivZm/cardPhotoZm, "2" to
     * ivFm/cardPhotoFm, "3" to ivHz/cardPhotoHz, "4" to ivTxz_f/cardPhotoTxzF and "5" to
     * ivHzSc/cardPhotoHzSc. It must stay the same from the tap until the upload reply, because
     * onActivityResult and the handler both read it then.
     */
    private String selectType = "";
    /**
     * Each cardPhoto field holds a server URL, set only when an upload reply has code "200". It
     * stays null until then, which submitData and the showImage methods treat as not uploaded.
     */
    private String cardPhotoFm;
    private String cardPhotoZm;
    private String cardPhotoHz;
    private String cardPhotoHzSc;
    private String cardPhotoTxz;
    private String cardPhotoTxzF;

    private List<LocalMedia> coverPathList = new ArrayList<>();
    private ArrayList<String> areas = new ArrayList<>();
    private ArrayList<String> sexList = new ArrayList<>();
    private UploadSucessBean sucessBean;

    /**
     * year, mouth and day are the date the birthday picker opens on. After onCreate and after
     * every pick, mouth holds the zero-based Calendar.MONTH value, not the calendar month.
     */
    private int year;
    private int mouth;
    private int day;
    /**
     * The request reads tvBirthday's text, not this field, so the two must be kept in step.
     */
    private String birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        unbinder = ButterKnife.bind(this);
        // Routes uploadUtil's callbacks to initUpload, onUploadProcess and onUploadDone below; it
        // must run before any upload starts.
        uploadUtil.setOnUploadProcessListener(this);
        // These defaults match the first area option and authType 1. The layout therefore starts
        // with llTxz shown and llSfz hidden, the same state selectArea sets for position 0.
        area = "大陆";
        authType = 1;
        sex = "女";
        tvArea.setText(area);
        tvSex.setText(sex);
        llTxz.setVisibility(View.VISIBLE);
        llSfz.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // The default birthday is today's date moved back 18 years: year Y, month M, day D gives
        // (Y-18)-M-D. mouth is one-based here because the text is built from it.
        mouth = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        birthday = (year - 18) + "-" + mouth + "-" + day + " 00:00:00";
        // The reformatted string must parse as yyyy-MM-dd below. If it does not, the catch leaves
        // year, mouth and day holding today's year and a one-based month.
        birthday = DateUtils.dealDateFormat2(birthday + " 00:00:00");
        tvBirthday.setText(birthday);
        try {
            // Reads the date back so the picker opens on the default birthday. Calendar.MONTH is
            // zero-based, and alertTimerPicker receives it as it is.
            calendar.setTime(DateUtils.stringToDate(birthday, "yyyy-MM-dd"));
            year = calendar.get(Calendar.YEAR);
            mouth = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // List order matters: selectArea maps wheel positions 0, 1 and 2 to authType 1, 2 and 3,
        // and selectSex stores the text at the chosen position.
        initAreas();
        initSex();
    }

    private void initAreas() {
        areas.add("大陆");
        areas.add("港澳台");
        areas.add("国外");
    }

    private void initSex() {
        sexList.add("男");
        sexList.add("女");
    }

    @OnClick(R.id.finish)
    public void finishActivity() {
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, card number,
     * the two passport photos, then the pair that authType 1 or 2 adds. authType 3 needs only the
     * first four.
     */
    @OnClick(R.id.submit_auth_info)
    public void submitData() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            CommonUtils.showShort(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(etCard.getText().toString().trim())) {
            CommonUtils.showShort(this, "请输入护照号码");
            return;
        }
        if (TextUtils.isEmpty(cardPhotoHz)) {
            CommonUtils.showShort(this, "请上传护照");
            return;
        }
        if (TextUtils.isEmpty(cardPhotoHzSc)) {
            CommonUtils.showShort(this, "请上传手持护照");
            return;
        }

        if (authType == 1) {
            if (TextUtils.isEmpty(cardPhotoTxz)) {
                CommonUtils.showShort(this, "请上传港澳台通行证正面照");
                return;
            } else if (TextUtils.isEmpty(cardPhotoTxzF)) {
                CommonUtils.showShort(this, "请上传港澳台通行证反面照");
                return;
            }
        }
        if (authType == 2) {
            if (TextUtils.isEmpty(cardPhotoZm)) {
                CommonUtils.showShort(this, "请上传身份证正面照片");
                return;
            } else if (TextUtils.isEmpty(cardPhotoFm)) {
                CommonUtils.showShort(this, "请上传身份证反面照");
                return;
            }
        }

        // onResponse, onErrorResponse, disConnection and dismissDialog each hide this dialog
        // again. Request code 1 is passed, and the VolleyCallBack methods below supply the URL and
        // the body.
        showLoadingDialog();
        serverHelper.sendRequest(1, null, false);
    }

    /**
     * Every picker tap follows this pattern and differs only in the selectType code and, for
     * selectHzSc, the last two openAlbum arguments. Code 110 must match onRequestPermissionsResult
     * and 102 must match onActivityResult.
     */
    @OnClick(R.id.sfz_zm)
    public void selectZm() {
        // Runtime permission checks exist from API 23 on; below that the album opens directly. When
        // the camera permission is missing, the picker opens once it is granted.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Set before the permission request so the picker opened after the grant fills the
                // right slot.
                selectType = "1";
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 110);
            } else {
                selectType = "1";
                openAlbum(1, coverPathList, 102, 4, 3, true);
            }
        } else {
            selectType = "1";
            openAlbum(1, coverPathList, 102, 4, 3, true);
        }
    }

    @OnClick(R.id.sfz_fm)
    public void selectFm() {
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                selectType = "2";
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 110);
            } else {
                selectType = "2";
                openAlbum(1, coverPathList, 102, 4, 3, true);
            }
        } else {
            selectType = "2";
            openAlbum(1, coverPathList, 102, 4, 3, true);
        }
    }

    @OnClick(R.id.hz)
    public void selectHz() {
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                selectType = "3";
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 110);
            } else {
                selectType = "3";
                openAlbum(1, coverPathList, 102, 4, 3, true);
            }
        } else {
            selectType = "3";
            openAlbum(1, coverPathList, 102, 4, 3, true);
        }
    }

    @OnClick(R.id.txz)
    public void selectSc() {
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                selectType = "0";
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 110);
            } else {
                selectType = "0";
                openAlbum(1, coverPathList, 102, 4, 3, true);
            }
        } else {
            selectType = "0";
            openAlbum(1, coverPathList, 102, 4, 3, true);
        }
    }

    /**
     * Passes 3 and 5 to openAlbum instead of 4 and 3.
     */
    @OnClick(R.id.hz_sc)
    public void selectHzSc() {
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                selectType = "5";
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 110);
            } else {
                selectType = "5";
                openAlbum(1, coverPathList, 102, 3, 5, true);
            }
        } else {
            selectType = "5";
            openAlbum(1, coverPathList, 102, 3, 5, true);
        }
    }

    @OnClick(R.id.txz_f)
    public void selectTxzF() {
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                selectType = "4";
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 110);
            } else {
                selectType = "4";
                openAlbum(1, coverPathList, 102, 4, 3, true);
            }
        } else {
            selectType = "4";
            openAlbum(1, coverPathList, 102, 4, 3, true);
        }
    }

    /**
     * Upload callbacks only post Messages, and the handler does the UI work. what 3 carries the
     * result code in arg1 and the reply text in obj.
     */
    @Override
    public void onUploadDone(int arg0, String arg1) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = arg0;
        msg.obj = arg1;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int arg0) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = arg0;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int arg0) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = arg0;
        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity.
     * handleMessage therefore runs there, whatever thread calls the upload callbacks.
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
                    Log.e("圖片上傳", "正在上傳");
                    break;
                case 3:
                    String result = (String) msg.obj;
                    Log.e("uploadImage", result);
                    // Any result code other than UPLOAD_SUCCESS_CODE shows the failure toast. The
                    // dialog is hidden on both paths.
                    if (msg.arg1 == UploadUtil.UPLOAD_SUCCESS_CODE) {
                        hideLoadingDialog();
                        sucessBean = GsonUtil.parseJsonWithGson(result, UploadSucessBean.class);
                        if (sucessBean != null) {
                            // A parsed reply whose code is not "200" changes no photo field and
                            // shows no toast, so submitData will still ask for that photo.
                            if ("200".equals(sucessBean.code)) {
                                CommonUtils.showShort(AuthActivity.this, "图片上传成功");
                                // url0 goes into the field that matches selectType when the reply
                                // arrives; for example, "5" fills cardPhotoHzSc.
                                if ("0".equals(selectType)) {
                                    cardPhotoTxz = sucessBean.data.url0;
                                }
                                if ("1".equals(selectType)) {
                                    cardPhotoZm = sucessBean.data.url0;
                                }
                                if ("2".equals(selectType)) {
                                    cardPhotoFm = sucessBean.data.url0;
                                }
                                if ("3".equals(selectType)) {
                                    cardPhotoHz = sucessBean.data.url0;
                                }
                                if ("4".equals(selectType)) {
                                    cardPhotoTxzF = sucessBean.data.url0;
                                }
                                if ("5".equals(selectType)) {
                                    cardPhotoHzSc = sucessBean.data.url0;
                                }
                            }
                        } else {
                            CommonUtils.showShort(AuthActivity.this, "图片上传失败");
                        }
                    } else {
                        CommonUtils.showShort(AuthActivity.this, "图片上传失败");
                        hideLoadingDialog();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result does nothing, so the user has to tap the slot again.
        if (requestCode == 110 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The handheld passport pick (selectType 5) passes 3, 5, as selectHzSc does.
            if ("5".equals(selectType)) {
                openAlbum(1, coverPathList, 102, 3, 5, true);
            } else {
                openAlbum(1, coverPathList, 102, 4, 3, true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, such as when the picker returns without data, skips both preview and
        // upload.
        if (data == null) {
            return;
        }
        if (requestCode == 102) {
            // Uses the cropped path of the first selected item. The preview shows this local file,
            // while the stored value will be the server URL.
            String imagePath = PictureSelector.obtainMultipleResult(data).get(0).getCutPath();
            if ("0".equals(selectType)) {
                Glide.with(this).load(imagePath).into(ivTxz);
            }
            if ("1".equals(selectType)) {
                Glide.with(this).load(imagePath).into(ivZm);
            }
            if ("2".equals(selectType)) {
                Glide.with(this).load(imagePath).into(ivFm);
            }
            if ("3".equals(selectType)) {
                Glide.with(this).load(imagePath).into(ivHz);
            }
            if ("4".equals(selectType)) {
                Glide.with(this).load(imagePath).into(ivTxz_f);
            }
            if ("5".equals(selectType)) {
                Glide.with(this).load(imagePath).into(ivHzSc);
            }
            // The dialog stays up until the handler gets the done message. The file is uploaded
            // under the user id followed by "/auth".
            showLoadingDialog();
            loadImageFile(imagePath, UserHelper.getUserId() + "/auth");
        }
    }

    @Override
    public void onResponse(int requestCode, String response) {
        // The dialog is hidden first so it closes on every path, including an empty or unparsable
        // body, both of which return silently.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response))return;
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if(responseObject==null)return;
        // On "200" the waiting screen opens, the "AUTH_SUBMIT" broadcast goes out and this
        // activity finishes. On any other code the server's message is shown and the form stays
        // open for another try.
        if (responseObject.getCode().equals("200")) {
            startActivity(new Intent(AuthActivity.this, AuthWaitActivity.class));
            sendBroadcast(new Intent("AUTH_SUBMIT"));
            finish();
        } else {
            CommonUtils.showShort(AuthActivity.this, responseObject.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String response) {
        hideLoadingDialog();
    }

    /**
     * Builds the body with fastjson's JSONObject, then serializes it with Gson. sex and bornDay
     * come from the TextViews' text, not the sex and birthday fields, and recordName comes from
     * the invite field.
     */
    @Override
    public String getParams(int requestCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", authType);
        jsonObject.put("recordName", etInvite.getText().toString().trim());
        jsonObject.put("name", etName.getText().toString().trim());
        jsonObject.put("idNo", etCard.getText().toString().trim());
        jsonObject.put("mid", UserHelper.getUserId());
        jsonObject.put("sex", tvSex.getText().toString().trim());
        jsonObject.put("bornDay", tvBirthday.getText().toString().trim());
        jsonObject.put("passportUrl", cardPhotoHz);//护照图片
        jsonObject.put("holdPersonPhotoUrl", cardPhotoHzSc);//手持护照
        // The idPhoto keys carry different slots for each authType: type 1 sends cardPhotoTxz and
        // cardPhotoTxzF, type 2 sends cardPhotoZm and cardPhotoFm, and type 3 leaves both keys
        // out. Photos uploaded under an earlier area choice stay in their fields but are not sent.
        if (authType == 1) {
            jsonObject.put("idPhotoFaceUrl", cardPhotoTxz);//通行证正面
            jsonObject.put("idPhotoSideUrl", cardPhotoTxzF);//通行证反面
        }
        if (authType == 2) {
            jsonObject.put("idPhotoFaceUrl", cardPhotoZm);//正面照
            jsonObject.put("idPhotoSideUrl", cardPhotoFm);//反面照
        }
        KLog.e("auth_info===" + new Gson().toJson(jsonObject));
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String getRequestURL() {
        return CommonConstants.SERVER_HOST_URL + "honghu-certification-service/authInfo/addAuthInfo";
    }

    @Override
    public void disConnection() {
        hideLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    /**
     * Switching area changes authType and which photo group is visible. Photo fields filled
     * earlier are kept, and submitData then checks the group for the new type.
     */
    @OnClick(R.id.ll_area)
    public void selectArea() {
        Util.alertBottomWheelOption(this, areas, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                switch (position) {
                    case 0:
                        llTxz.setVisibility(View.VISIBLE);
                        llSfz.setVisibility(View.GONE);
                        authType = 1;
                        break;
                    case 1:
                        llTxz.setVisibility(View.GONE);
                        llSfz.setVisibility(View.VISIBLE);
                        authType = 2;
                        break;
                    case 2:
                        authType = 3;
                        llTxz.setVisibility(View.GONE);
                        llSfz.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                area = areas.get(position).trim();
                tvArea.setText(areas.get(position).trim());
            }

            @Override
            public void onClick(View view, int position, int position2) {

            }
        }, "", 0);
    }

    @OnClick(R.id.ll_sex)
    public void selectSex() {
        Util.alertBottomWheelOption(this, sexList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int position) {
                // Updates both sex and tvSex, but getParams reads only tvSex.
                sex = sexList.get(position).trim();
                tvSex.setText(sexList.get(position).trim());
            }

            @Override
            public void onClick(View view, int position, int position2) {

            }
        }, "", 0);
    }

    @OnClick(R.id.ll_birthday)
    public void selectBirthday() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // selectable range: 70 to 18 years before the current year
        int endYear = calendar.get(Calendar.YEAR) - 18;
        int startYear = endYear - 52;
        // Opens on year, mouth and day from the last pick or from onCreate. The chosen string is
        // expected in yyyy-MM-dd form so it can be parsed back.
        Util.alertTimerPicker(startYear, endYear, AuthActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", "", year, mouth, day, new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                Date date = null;
                try {
                    date = DateUtils.stringToDate(time, "yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    year = calendar.get(Calendar.YEAR);
                    mouth = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing fails, year, mouth and day keep their old values, yet the text still
                // changes, so the next picker opens on the older date.
                birthday = time;
                tvBirthday.setText(birthday);
            }
        });
    }

    /**
     * Each preview button opens the uploaded server URL for one slot. It does nothing until that
     * slot's upload reply with code "200" has set the field.
     */
    @OnClick(R.id.iv_show1)
    public void showImage1() {
        if(TextUtils.isEmpty(cardPhotoHz))return;
        ArrayList<String> list = new ArrayList<>();
        list.add(cardPhotoHz);
        showImage(list);
    }

    @OnClick(R.id.iv_show2)
    public void showImage2() {
        if(TextUtils.isEmpty(cardPhotoHzSc))return;
        ArrayList<String> list = new ArrayList<>();
        list.add(cardPhotoHzSc);
        showImage(list);
    }

    @OnClick(R.id.iv_show3)
    public void showImage3() {
        if(TextUtils.isEmpty(cardPhotoTxz))return;
        ArrayList<String> list = new ArrayList<>();
        list.add(cardPhotoTxz);
        showImage(list);
    }

    @OnClick(R.id.iv_show4)
    public void showImage4() {
        if(TextUtils.isEmpty(cardPhotoTxzF))return;
        ArrayList<String> list = new ArrayList<>();
        list.add(cardPhotoTxzF);
        showImage(list);
    }

    @OnClick(R.id.iv_show5)
    public void showImage5() {
        if(TextUtils.isEmpty(cardPhotoZm))return;
        ArrayList<String> list = new ArrayList<>();
        list.add(cardPhotoZm);
        showImage(list);
    }

    @OnClick(R.id.iv_show6)
    public void showImage6() {
        if(TextUtils.isEmpty(cardPhotoFm))return;
        ArrayList<String> list = new ArrayList<>();
        list.add(cardPhotoFm);
        showImage(list);
    }

    /**
     * Opens the pager viewer on the only item of a one-element list, with a fade transition.
     */
    private void showImage(ArrayList<String> photos) {
        Intent it = new Intent(AuthActivity.this, ViewPagerUserHeadExampleActivity.class);
        it.putExtra("position", 0);
        it.putStringArrayListExtra("urls", photos);
        startActivity(it);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
