/*
 * Runs the report screen. The user picks a report type in a second activity, writes up to 200
 * characters and picks images, which start uploading at once. Each upload result reaches the main
 * thread through the handler, which appends the returned URL to imageUrls and records the source
 * image in uploadedMedia. Submitting checks the type, the text and that at least one URL exists,
 * then sends request 1; a "200" reply shows a dialog that closes the screen. localMedia, listPice,
 * imageUrls and uploadedMedia are shared state: a new pick resets all four, and removing a tile
 * updates all four.
 */
package com.valrinex.quyou.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.MyVideoAdapter;
import com.valrinex.quyou.bean.AlbumVo;
import com.valrinex.quyou.bean.MemberPhotoAlbumVo;
import com.valrinex.quyou.bean.UploadSucessBean;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.KeybordSUtil;
import com.valrinex.quyou.util.UploadUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.NoScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the image adapter's remove callback, as the upload progress listener, and as the
 * Volley helper's callback that supplies the request body and URL and receives the reply.
 */
public class JubaoActivity extends BaseActivity implements MyVideoAdapter.ICancelLoadInterface, UploadUtil.OnUploadProcessListener, VolleyCommunicateServerHelper.VolleyCallBack{
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.gv_feedback)
    public NoScrollGridView gvAlbum;
    @BindView(R.id.tv_tousu_type)
    public TextView tvType;
    /**
     * 剩余的字数
     */
    @BindView(R.id.tv_remain_words)
    public TextView mRemainWords;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Replaced by a fresh adapter every time the grid is rebuilt, so it always wraps the current
     * listPice.
     */
    private MyVideoAdapter itemPicAdapter;
    private boolean show;
    private List<MemberPhotoAlbumVo> uploadPath = new ArrayList<MemberPhotoAlbumVo>();
    private List<AlbumVo> pics;
    /**
     * Request code for the type picker. It is matched in onActivityResult together with RESULT_OK.
     */
    public static int SELECT_TYPE = 5;
    private String sourceId;
    private String sourceType;
    /**
     * An empty typeId means no type has been chosen, and submitFeedback refuses to send in that
     * case. The current value is passed to the picker.
     */
    private String typeId = "";
    private String description = "";
    /**
     * Sent as the "type" field of the report. typeId only gates submission, and description is
     * only displayed.
     */
    private String value = "";
    /**
     * Kept so that the back key can dismiss the success dialog before finishing.
     */
    private Dialog dialogMostPic;
    private Unbinder unbinder;
    private List<LocalMedia> select = new ArrayList<>();
    private List<LocalMedia> allData =  new ArrayList<>();
    /**
     * URLs of finished uploads in completion order, sent as photoList. Once its size equals
     * localMedia's, every picked image has uploaded.
     */
    private List<UserPhotoBean.DataBean> imageUrls = new ArrayList<>();
    /**
     * imageUrls 每一项是哪张图上传得来的（同序），删图时按它找到那张图的地址。
     */
    private List<LocalMedia> uploadedMedia = new ArrayList<>();
    /**
     * Picked images in picked order. An upload result whose image is no longer in this list is
     * ignored.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();
    /**
     * Grid tiles: one per picked image, then an add tile while fewer than three images are picked.
     */
    private List<AlbumVo> listPice = new ArrayList<>();
    private UploadUtil uploadUtil;
    /**
     * 已输入的字数
     */
    private int nowNum;
    /**
     * Character limit for the report text. The counter text uses the literal 200, so both must
     * change together.
     */
    private int maxNum = 200;
    /**
     * Set in onTextChanged and read in afterTextChanged to decide whether the limit was exceeded.
     */
    private CharSequence temp;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread, so upload callbacks from any thread update lists and dialogs on the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 = upload initialised, 2 = progress, 3 = done; for 3, arg1 is the upload
            // status and obj the picked image paired with the response body.
            switch (msg.what) {
                case 1:
                    Log.e("圖片上傳","初始化上傳");
                    break;

                case 2:
                    Log.e("圖片上傳","正在上传");
                    break;
                case 3:
                    Pair<LocalMedia, String> done = (Pair<LocalMedia, String>) msg.obj;
                    String path = done.second;
                    Log.e("uploadImage",path);
                    // 图片已被删掉或被新选的图替换，丢弃它的上传结果
                    if (!localMedia.contains(done.first)) {
                        break;
                    }
                    // Success requires the upload status code, a parseable body and a body code of
                    // "200"; each failure path toasts and hides the loading dialog.
                    if (msg.arg1 == UploadUtil.UPLOAD_SUCCESS_CODE) {
                        UploadSucessBean sucessBean = GsonUtil.parseJsonWithGson(path,UploadSucessBean.class);
                        if (sucessBean != null) {
                            if ("200".equals(sucessBean.code)) {
                                UserPhotoBean.DataBean pBean = new UserPhotoBean.DataBean();
                                pBean.fileType = "1";
                                pBean.url = sucessBean.data.url0;
                                pBean.status = "1";
                                pBean.mid = UserHelper.getUserId();
                                imageUrls.add(pBean);
                                uploadedMedia.add(done.first);
                                // Example: with three picked images, the third successful result
                                // makes both sizes 3, so the dialog hides and the success toast
                                // shows. If one upload failed, imageUrls stays below localMedia's
                                // size, so no success toast appears and that image remains in the
                                // grid without a URL.
                                if (imageUrls.size() == localMedia.size()){
                                    hideLoadingDialog();
                                    ToastUtil.toastShortMessage("图片上传成功");
                                }
                            } else {
                                CommonUtils.showShort(JubaoActivity.this,"图片上传失败");
                                hideLoadingDialog();
                            }
                        } else {
                            CommonUtils.showShort(JubaoActivity.this,"图片上传失败");
                            hideLoadingDialog();
                        }
                    } else {
                        CommonUtils.showShort(JubaoActivity.this,"图片上传失败");
                        hideLoadingDialog();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao);
        unbinder = ButterKnife.bind(this);

        // Both pull gestures are turned off on the refresh layout.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(false);
        uploadUtil = UploadUtil.getInstance();
        // The activity is the first listener, and each upload in onActivityResult replaces it with
        // a per-image one.
        uploadUtil.setOnUploadProcessListener(this);
        // Both values are passed through unchanged as sourceId and sourceType in the report and
        // may be null if the caller omitted them.
        sourceId = getIntent().getStringExtra("sourceId");
        sourceType = getIntent().getStringExtra("sourceType");

        // The grid starts with a single add tile.
        AlbumVo albumVo = new AlbumVo();
        albumVo.setFileType("1");
        albumVo.setShowAdd(true);
        listPice.add(albumVo);
        itemPicAdapter = new MyVideoAdapter(this,listPice);
        gvAlbum.setAdapter(itemPicAdapter);
        itemPicAdapter.setCancelLoadListener(this);
        gvAlbum.setOnItemClickListener((parent, view, position, id) -> {
            // Only a tap on the last tile, when that tile is the add tile, opens the picker; taps
            // on image tiles do nothing here.
            if (position == itemPicAdapter.getCount() - 1 && itemPicAdapter.weatherShowAdd(position)) {
                verifyStoragePermissions();
            }
        });
        initListener();
    }

    private void initListener() {
        etContent.setSelection(0);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter on every edit. Example: typing a 201st character with the
                // cursor at the end deletes the range [200, 201), then setText runs this watcher
                // again with 200 characters, which passes. The cursor is then moved to the end.
                int number = s.length();
                nowNum = number;
                mRemainWords.setText(s.length() + "/" + 200);
                int selectionStart = etContent.getSelectionStart();
                int selectionEnd = etContent.getSelectionEnd();
                if (temp.length() > maxNum) {
                    // Removes the single character just before the cursor.
                    s.delete(selectionStart - 1, selectionEnd);  //按字符删除
                    etContent.setText(s.toString());
                    int tempSelection = s.length();
                    etContent.setSelection(tempSelection);

                    ToastUtil.toastShortMessage("举报内容不能超过" + maxNum + "个字");
                }
            }
        });
    }

    /**
     * 举报提交成功提示框
     */
    private void showJubaoSucessDialog() {
        // The dialog body is 75 percent of the display width, for example 810 pixels on a
        // 1080-pixel-wide screen.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_most_pic, null);
        dialogMostPic = new Dialog(JubaoActivity.this, R.style.AlertDialogStyle);
        dialogMostPic.setContentView(inflate);
        // Touching outside does not close it. Only OK, which dismisses and finishes, or the back
        // key closes it.
        dialogMostPic.setCanceledOnTouchOutside(false);
        LinearLayout mLayout = (LinearLayout) inflate.findViewById(R.id.lLayout_bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayout.setLayoutParams(params);
        dialogMostPic.show();
        TextView tvPrice = inflate.findViewById(R.id.tv_current_price);
        tvPrice.setText("举报提交成功,趣游客服处理完之后会推送APP站内消息向您反馈结果,请留意查收");
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMostPic.dismiss();
                finish();
            }
        });
    }

    @OnClick(R.id.rl_tousu)
    public void selectTousuType() {
        Intent typeIntent = new Intent(this,JubaoTypeListActivity.class);
        typeIntent.putExtra("typeId",typeId);
        startActivityForResult(typeIntent, SELECT_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as a cancelled picker, leaves every field and list as it was.
        if (data == null) {
            return;
        }
        if (requestCode == SELECT_TYPE && resultCode == RESULT_OK) {
            value = data.getStringExtra("value");
            typeId = data.getStringExtra("typeId");
            description = data.getStringExtra("description");
            tvType.setText(description);
        }
        // 199 is the request code passed to openAlbum. The result code is not checked, so any
        // non-null data is taken as a new selection.
        if (requestCode == 199) {
            // A new pick replaces the whole image set, so earlier URLs and tiles are dropped, and
            // results still pending for old images fail the contains check in the handler.
            imageUrls.clear();
            uploadedMedia.clear();
            localMedia.clear();
            listPice.clear();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null){
                localMedia.addAll(selectList);
                for (int i = 0; i < localMedia.size(); i++) {
                    AlbumVo albumVo = new AlbumVo();
                    albumVo.setFileType("1");
                    albumVo.setShowCancel(true);
                    albumVo.setMid(UserHelper.getUserId());
                    // The tile shows the compressed path, while the upload below falls back to the
                    // real path when the compressed one is empty.
                    albumVo.setUrl(localMedia.get(i).getCompressPath());
                    albumVo.setShowAdd(false);
                    // Image tiles keep the picked order, so a tile's position is its image's
                    // position in localMedia (imageUrls is in upload completion order); the add
                    // tile is appended last.
                    listPice.add(albumVo);
                }
            }
            // Fewer than three images leaves room for more, so the add tile is appended again.
            if (selectList.size() < 3) {
                AlbumVo album = new AlbumVo();
                album.setFileType("1");
                album.setShowAdd(true);
                listPice.add(album);
            }
            // Rebuilding the adapter is how the grid is refreshed after listPice changes.
            itemPicAdapter = new MyVideoAdapter(this, listPice);
            gvAlbum.setAdapter(itemPicAdapter);
            itemPicAdapter.setCancelLoadListener(this);
            //开始批量上传
            showLoadingDialog();

            for (int i = 0; i < localMedia.size(); i++) {
                String url = localMedia.get(i).getCompressPath();
                if (TextUtils.isEmpty(url)) {
                    url = localMedia.get(i).getRealPath();
                }
                // Each image uploads under "<userId>/report" with its own listener, so its result
                // arrives paired with the picked image.
                final LocalMedia media = localMedia.get(i);
                uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
                    @Override
                    public void onUploadDone(int code, String s) {
                        handler.obtainMessage(3, code, 0, Pair.create(media, s)).sendToTarget();
                    }

                    @Override
                    public void onUploadProcess(int size) {
                        JubaoActivity.this.onUploadProcess(size);
                    }

                    @Override
                    public void initUpload(int size) {
                        JubaoActivity.this.initUpload(size);
                    }
                });
                loadImageFile(url, UserHelper.getUserId() + "/report");
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        KeybordSUtil.closeKeybord(etContent, this);
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void submitFeedback() {
        KeybordSUtil.closeKeybord(etContent, this);
        // Checks run in this order, and the first failing check shows its toast and stops: type
        // chosen, non-blank text, at least one finished upload.
        if (typeId.equals("")) {
            ToastUtil.toastShortMessage("请选择举报类型");
            return;
        }
        if (etContent.getText().toString().trim().equals("")) {
            ToastUtil.toastShortMessage("请输入举报内容");
            return;
        }

        // Only finished successful uploads count; images still uploading are not waited for.
        if (imageUrls.size() == 0) {
            ToastUtil.toastShortMessage("请上传取证图片");
            return;
        }

        // Hidden again in onResponse or onErrorResponse.
        showLoadingDialog();

        serverHelper.sendRequest(1, null, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uploadUtil comes from getInstance, so the listener is cleared here to keep uploads from
        // reporting into this destroyed activity.
        if (uploadUtil != null) {
            uploadUtil.setOnUploadProcessListener(null);
        }
        unbinder.unbind();
    }

    @Override
    public void onResponse(int requestCode, String jsonStr) {
        // The dialog is hidden before the destroyed check. A reply that does not parse is dropped
        // without a message.
        hideLoadingDialog();
        if (isDestroyed()) {
            return;
        }
        ResponseObject response = GsonUtil.parseJsonWithGson(jsonStr, ResponseObject.class);
        if (response == null) {
            return;
        }
        // A server code of "200" means the report was accepted; any other code shows the server's
        // message and leaves the form as it is, ready to submit again.
        if ("200".equals(response.getCode())) {
           showJubaoSucessDialog();
        } else {
            ToastUtil.toastShortMessage(response.getMessage());
        }
    }

    @Override
    public void onErrorResponse(String jsonStr) {
        hideLoadingDialog();
    }

    @Override
    public String getParams(int requestCode) {
        // Builds the report body: trimmed text, chosen type value, source id and type, user id,
        // and photoList in upload completion order. photoList is left out when empty. The fastjson
        // JSONObject is a Map, so Gson writes its entries as a JSON object.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content",etContent.getText().toString().trim());
        jsonObject.put("type",value);
        jsonObject.put("sourceType",sourceType);
        jsonObject.put("sourceId",sourceId);
        jsonObject.put("mid", UserHelper.getUserId());
        if (imageUrls.size() > 0) {
            List<String> urls = new ArrayList<>();
            for (int j = 0; j < imageUrls.size(); j++) {
                urls.add(imageUrls.get(j).url);
            }
            jsonObject.put("photoList",urls);
        }
        Gson gson = new Gson();
        Log.e("===Register====",gson.toJson(jsonObject));
        return gson.toJson(jsonObject);
    }

    @Override
    public String getRequestURL() {
        return CommonConstants.SERVER_HOST_URL + "honghu-feedback-service/inform/addInform";
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onUploadDone(int i, String s) {

        // Results reported to the activity itself carry no picked image, unlike the per-image
        // listeners set in onActivityResult.
        Message message = Message.obtain();
        message.what = 3;
        message.arg1 = i;
        // No picked image goes with this result, so the handler drops it.
        message.obj = Pair.create(null, s);
        handler.sendMessage(message);
    }

    @Override
    public void onUploadProcess(int i) {
        // Progress and init messages are only logged by the handler.
        Message message = Message.obtain();
        message.what = 2;
        message.arg1 = i;
        handler.sendMessage(message);
    }
  @Override
    public void initUpload(int i) {
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = i;
        handler.sendMessage(message);
    }

    private void verifyStoragePermissions() {
        //验证相机权限
        if (Build.VERSION.SDK_INT > 22) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有相机权限，去申请，会弹出对话框
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 110);
            } else {
                // The picker's result comes back to onActivityResult under request code 199.
                openAlbum(3, localMedia, 199, 1, 1, false);
            }
        } else {
            openAlbum(3, localMedia, 199, 1, 1, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial does nothing, and the user must tap the add tile again to retry.
        if (requestCode == 110 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbum(3, localMedia, 199, 1, 1, false);
        }
    }

    @Override
    public void onCancelLoad(int position) {
        // Removes the tile and the image at the same position, so position must be an image tile;
        // the add tile, being last, lies past localMedia's end. Example: with three images,
        // removing position 1 leaves two, so an add tile is appended and the grid shows two images
        // and the add tile.
        listPice.remove(position);
        LocalMedia removed = localMedia.remove(position);
        // 3 picked images means the grid has no add tile, so one is appended.
        if (localMedia.size() == 2) {
            AlbumVo albumVo = new AlbumVo();
            albumVo.setFileType("1");
            albumVo.setShowAdd(true);
            listPice.add(albumVo);
        }
        // The removed image's URL, if its upload has finished (a later result is dropped).
        int uploaded = uploadedMedia.indexOf(removed);
        if (uploaded >= 0) {
            uploadedMedia.remove(uploaded);
            imageUrls.remove(uploaded);
        }
        // The grid is rebuilt with a fresh adapter so that it reflects the shortened listPice.
        itemPicAdapter = new MyVideoAdapter(this,listPice);
        gvAlbum.setAdapter(itemPicAdapter);
        itemPicAdapter.setCancelLoadListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the down event of back, the success dialog is dismissed if shown and the activity
        // finishes before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dialogMostPic != null) {
                dialogMostPic.dismiss();
                dialogMostPic = null;
            }

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
