/*
 * Lets the user write a caption, pick a video, choose a location and publish them as an album
 * entry. Picking starts uploads through the inherited uploadUtil, whose callbacks become handler
 * messages, and each successful upload adds an entry to imageUrls. On publish, the caption and
 * address go into the first entry and the list is sent as JSON; a reply with code 200 closes the
 * screen. A separate helper, serverHelper3, reverse-geocodes the current coordinates at start-up
 * to fill in a default place name.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.UploadSucessBean;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.StringUtil;
import com.valrinex.quyou.util.UploadUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.XCRoundRectImageView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishVideoActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack, UploadUtil.OnUploadProcessListener {

  @BindView(R.id.iv_video)
  public XCRoundRectImageView ivVideo;

  private Unbinder unbinder;
  private List<LocalMedia> coverPathList = new ArrayList<>();
  /**
   * The upper bound on caption length used by the text watcher; the "n/100" counter hardcodes the
   * same 100.
   */
  private int maxNum = 100;
  @BindView(R.id.tv_remain_words)
  public TextView mRemainWords;
  private CharSequence temp;
  @BindView(R.id.et_content)
  public EditText etContent;

  private int sendFlag;
  @BindView(R.id.tv_location)
  public TextView tvLocation;
  /**
   * The place name sent with the video, filled either by the geocoding reply or by the address
   * picker result (request 999).
   */
  private String address;
  private String lat;
  private String lng;
  private String videoCover;
  /**
   * Holds one entry per successfully uploaded file and is cleared when a new pick arrives.
   * publishVideo needs at least one entry and serializes the whole list.
   */
  private List<UserPhotoBean.DataBean> imageUrls = new ArrayList<>();
  private List<LocalMedia> listLocal;

  /**
   * Created with the activity on the main thread, so upload callbacks posted here update views on
   * that thread; what is 1 for start, 2 for progress and 3 for completion.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (PublishVideoActivity.this.isDestroyed()) {
        return;
      }
      switch (msg.what) {
        case 1:
          Log.e("圖片上傳","初始化上傳");
          break;
        case 2:
          Log.e("圖片上傳", "正在上传");
          break;
        case 3:
          String resultBody = (String) msg.obj;
          Log.e("uploadImage", resultBody);
          // arg1 carries the response code from onUploadDone, and only
          // UploadUtil.UPLOAD_SUCCESS_CODE is parsed as JSON.
          if (msg.arg1 == UploadUtil.UPLOAD_SUCCESS_CODE) {
            UploadSucessBean bean = GsonUtil.parseJsonWithGson(resultBody, UploadSucessBean.class);
            hideLoadingDialog();
            if (bean != null) {
              if ("200".equals(bean.code)) {
                KLog.e("upload_video==" + resultBody);
                hideLoadingDialog();
                UserPhotoBean.DataBean dataBean = new UserPhotoBean.DataBean();
                // Builds the album entry for the current user from the reply's urlphoto0 and url0;
                // fileType and status are fixed values.
                dataBean.fileType = "2";
                dataBean.photoUrl = bean.data.urlphoto0;
                dataBean.url = bean.data.url0;
                dataBean.status = "1";
                dataBean.mid = UserHelper.getUserId();
                imageUrls.add(dataBean);
                // Success is reported only once every picked file has its entry. With two files
                // picked, the first reply makes the size 1 of 2 and shows nothing, and the second
                // makes it 2 and shows the toast and the preview.
                if (imageUrls.size() == listLocal.size()) {
                  CommonUtils.showShort(PublishVideoActivity.this, getString(R.string.publish_video_sucess_tip));
                  Glide.with(PublishVideoActivity.this).load(bean.data.url0).into(ivVideo);
                }
              } else {
                CommonUtils.showShort(PublishVideoActivity.this, getString(R.string.publish_video_fail));
              }
            } else {
              CommonUtils.showShort(PublishVideoActivity.this, getString(R.string.publish_video_fail));
            }
          } else {
            CommonUtils.showShort(PublishVideoActivity.this, "视频上传失败");
            hideLoadingDialog();
          }
          break;
      }
    }
  };
  /**
   * Reverse-geocodes the current position with its own callback object, which ignores errors and
   * sends no body; only getRequestURL and onResponse do any work.
   */
  private VolleyCommunicateServerHelper serverHelper3 = new VolleyCommunicateServerHelper(MyApplication.getContext(), new VolleyCommunicateServerHelper.VolleyCallBack() {
    @Override
    public void onResponse(int requestType, String jsonString) {
      if (TextUtils.isEmpty(jsonString) || PublishVideoActivity.this.isDestroyed()) {
        return;
      }
      String newJson = StringUtil.replaceBlank(jsonString);
      KLog.e("newJson==" + newJson);
      try {
        // The reply must hold result.ad_info and result.pois. A missing key throws JSONException,
        // which is only logged and leaves the location text unchanged.
        JSONObject jo = new JSONObject(newJson);
        JSONObject result = jo.getJSONObject("result");
        JSONObject ad_info = result.getJSONObject("ad_info");
        JSONArray pois = result.getJSONArray("pois");
        List<JSONObject> jsonObjectList = new ArrayList<>();
        for (int i = 0; pois != null && i < pois.length(); i++) {
          jsonObjectList.add(pois.getJSONObject(i));
        }
        // The first point of interest wins, and its title becomes the default address shown in
        // tvLocation.
        if (jsonObjectList.size() > 0) {
          JSONObject jsonObject = jsonObjectList.get(0);
          address = jsonObject.getString("title");
          tvLocation.setText(address);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onErrorResponse(String errorMsg) {

    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getParams(int flag) {
      return null;
    }

    @Override
    public String getRequestURL() {
      // Coordinates are read from MyApplication at request time and joined as "lat,lng" into the
      // geocoder query, with get_poi=1 so that the reply includes the pois list read above.
      String s = MyApplication.getInstance().getLat() + "";
      String s1 = MyApplication.getInstance().getLng() + "";
      KLog.e("mapPath="+CommonConstants.MAP_HOST_URL + "ws/geocoder/v1/?location=" + s + "," + s1 + "&key=YOUR_TENCENT_MAP_KEY&get_poi=1");
      return CommonConstants.MAP_HOST_URL + "ws/geocoder/v1/?location=" + s + "," + s1 + "&key=YOUR_TENCENT_MAP_KEY&get_poi=1";
    }

  });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_video);
    unbinder = ButterKnife.bind(this);
    // Registers this activity for upload callbacks before any pick can start an upload.
    uploadUtil.setOnUploadProcessListener(this);
    lat = MyApplication.getInstance().getLat() + "";
    lng = MyApplication.getInstance().getLng() + "";
    initListener();
    serverHelper3.sendRequest(0, null, false);
  }

  private void initListener() {
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
      }

      @Override
      public void afterTextChanged(Editable s) {
        mRemainWords.setText(s.length() + "/100");
        int selectionStart = etContent.getSelectionStart();
        int selectionEnd = etContent.getSelectionEnd();
        // When the text is over the limit, the excess characters before the cursor are removed, the text is
        // reset, and the cursor moves to the end.
        if (temp.length() > maxNum) {
          // With the cursor at the end after typing to 103 characters, start and end are both 103,
          // so characters 100 to 103 are deleted and exactly 100 remain.
          s.delete(selectionStart - (temp.length() - maxNum), selectionEnd);
          // setText runs this watcher again with the trimmed text, which is now within the limit
          // and refreshes the counter.
          etContent.setText(s.toString());
          etContent.setSelection(s.length());
          CommonUtils.showShort(PublishVideoActivity.this, getString(R.string.publish_video_content_tip) + maxNum + getString(R.string.publish_video_text));
        }
      }
    });
  }

  @OnClick(R.id.iv_back)
  public void finishActivity() {
    finish();
  }

  @OnClick(R.id.btn_publish)
  public void publishVideo() {
    // A non-blank caption and at least one uploaded file are both required before anything is
    // sent.
    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
      CommonUtils.showShort(this, getString(R.string.publish_video_no_content));
      return;
    }
    if (imageUrls.size() == 0) {
      CommonUtils.showShort(this, getString(R.string.publish_video_no_video));
      return;
    }
    // The caption and address go only on the first entry, and any other entries are sent without
    // them.
    imageUrls.get(0).content = etContent.getText().toString().trim();
    imageUrls.get(0).address = address;
    // This is set before sending because getParams and getRequestURL return the album body and URL
    // only when sendFlag is 1, and null otherwise.
    sendFlag = 1;
    showLoadingDialog();
    serverHelper.sendRequest(1, null, false);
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

  @Override
  public void onResponse(int requestType, String jsonString) {
    // The dialog is dismissed before the checks so that it closes even on an empty reply or a
    // closed screen.
    dismissDialog();
    if (TextUtils.isEmpty(jsonString)) {
      return;
    }
    if (isDestroyed()) {
      return;
    }
    ResponseObject userInfoObject = GsonUtil.parseJsonWithGson(jsonString, ResponseObject.class);

    if (userInfoObject != null) {
      // On code 200 the caller receives RESULT_OK and the screen closes; any other code shows the
      // server's message instead.
      if ("200".equals(userInfoObject.getCode())) {
        CommonUtils.showShort(this, getString(R.string.publish_video_sucess));
        setResult(RESULT_OK, new Intent());
        finish();
      } else {
        CommonUtils.showShort(this, userInfoObject.getMessage());
      }
    }
  }

  @Override
  public void onErrorResponse(String errorMsg) {
    dismissDialog();
  }

  @Override
  public String getParams(int flag) {
    if (sendFlag == 1) {
      KLog.e("upload_video==" + new Gson().toJson(imageUrls));
      return new Gson().toJson(imageUrls);
    }
    return null;
  }

  @Override
  public String getRequestURL() {
    if (sendFlag == 1) {
      return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";
    }
    return null;
  }

  @Override
  public void disConnection() {
    dismissDialog();
  }

  @OnClick(R.id.iv_video)
  public void uploadVideo() {
    // Request code 103 here is what onActivityResult matches to start the uploads.
    openVideo(1, coverPathList, 103, 1, 1, false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data == null) {
      return;
    }
    // 999 comes from showNearAddress, and the returned lat, lng and title replace the current
    // location.
    if (requestCode == 999) {
      lat = data.getStringExtra("lat");
      lng = data.getStringExtra("lng");
      address = data.getStringExtra("title");
      tvLocation.setText(address);
    }
    if (requestCode == 103) {
      listLocal = PictureSelector.obtainMultipleResult(data);
      if (listLocal != null) {
        showLoadingDialog();
        // A new pick discards entries from earlier uploads, so the publish list matches only the
        // latest selection.
        imageUrls.clear();
        for (int i = 0; i < listLocal.size(); i++) {
          // From API level 29 the path from getAndroidQToPath is uploaded into a folder named the
          // user id followed by "video"; below that, getPath is used with a "/video" suffix.
          if (Build.VERSION.SDK_INT >= 29) {
            loadVideoFile(listLocal.get(i).getAndroidQToPath(), UserHelper.getUserId() + "video");
          } else {
            loadVideoFile(listLocal.get(i).getPath(), UserHelper.getUserId() + "/video");
          }
        }

      }
    }
  }

  @Override
  public void onUploadDone(int responseCode, String message) {
    // Each upload callback only packs its values into a message, and all handling happens in the
    // handler.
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

  @OnClick(R.id.tv_location)
  public void showNearAddress() {
    Intent intent = new Intent(this, SelectAddressActivity.class);
    startActivityForResult(intent, 999);
  }

  /**
   * Starts one upload of the file as form field "file" with the folder parameter. A null path is
   * skipped and any exception is only logged, so in either case nothing is added to imageUrls.
   */
  public void loadVideoFile(String videoPath, String folder) {
    try {
      if (videoPath != null) {
        Map<String, String> params1 = new HashMap<>();
        params1.put("folder", folder);
        uploadUtil.uploadFile(
                videoPath,
                "file",
                CommonConstants.SERVER_HOST_URL + "honghu-file-service/upload/video",
                params1);
        KLog.e("UPLOAD_VIDEO==" + CommonConstants.SERVER_HOST_URL + "honghu-file-service/upload/video");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
