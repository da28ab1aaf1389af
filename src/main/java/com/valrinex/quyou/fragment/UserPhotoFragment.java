/*
 * Shows a paged photo album for one member id and uploads images the user picks into the signed-in
 * user's album. A query (sendFlag 1) posts the current page, PAGE_SIZE, mid and fileType to the
 * show-photo endpoint. Results accumulate in allData and allDataLook: with more than three photos,
 * the first three fill a header of image views and the rest fill a two-column staggered grid. An
 * upload starts in onActivityResult for request code 102, sends each picked file through
 * UploadUtil, and receives its callbacks on a Handler. Once every file has reported, the collected
 * entries go out as the add request (sendFlag 2), and a successful reply reloads page 1. sendFlag
 * and currentPage are shared state read by getParams and getRequestURL, so each is set before
 * every sendRequest.
 */
package com.valrinex.quyou.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.ViewPagerExampleActivity;
import com.valrinex.quyou.adapter.UserPhotoAdapter;
import com.valrinex.quyou.bean.UploadSucessBean;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GlideEngine;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UploadUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.XCRoundRectImageView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the Volley callback, the adapter's load-more listener and the upload progress listener,
 * so all three report back into this one instance's fields.
 */
public class UserPhotoFragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener, UploadUtil.OnUploadProcessListener {

    private Unbinder unbinder;
    private VolleyCommunicateServerHelper serverHelper;
    private UserPhotoAdapter photoAdapter;
    /**
     * 1-based page index sent as "current". It is reset to 1 for every full reload and incremented
     * for load-more.
     */
    private int currentPage;
    private int sendFlag;//2、上传 1、查询
    /**
     * The member whose album is shown. It is sent as mid and compared with the current user's id
     * to choose the empty-state text.
     */
    private String managerId;

    @BindView(R.id.rv_photo)
    public RecyclerView rvPhoto;

    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    @BindView(R.id.scrollView_empty)
    public NestedScrollView scrollViewEmpty;

    //头部三张照片
    @BindView(R.id.ll_head)
    public LinearLayout llHead;
    @BindView(R.id.iv_left)
    public XCRoundRectImageView ivLeft;
    @BindView(R.id.iv_right1)
    public XCRoundRectImageView ivRight1;
    @BindView(R.id.iv_right2)
    public XCRoundRectImageView ivRight2;
    @BindView(R.id.ll_right)
    public LinearLayout llRight;

    //无数据时
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;

    /**
     * Both lists receive the same pages. The grid adapter is handed views of allData, while
     * allDataLook feeds the full photo viewer in server order.
     */
    private List<UserPhotoBean.DataBean> allData = new ArrayList<>();//查询的数据
    private List<UserPhotoBean.DataBean> allDataLook = new ArrayList<>();//要传过去的数据
    /**
     * The images from the last pick. Its size is the number of upload results to wait for before
     * the add request.
     */
    private List<LocalMedia> localMedia;
    private List<LocalMedia> coverPathList = new ArrayList<>();
    private UploadUtil uploadUtil;
    /**
     * Collects one entry per successful upload. Once every picked image has finished uploading,
     * these entries are sent in the add request.
     */
    private List<UserPhotoBean.DataBean> imageUrls = new ArrayList<>();
    /**
     * Counts every finished upload, failed or not. It is reset at the start of each pick.
     */
    private int uploadDoneCount;
    /**
     * Used in the title passed to the photo viewer.
     */
    private String userName;

    /**
     * The public no-argument constructor lets the system recreate the fragment; managerId then
     * comes back from the arguments.
     */
    public UserPhotoFragment() {
    }

    public UserPhotoFragment(String managerId) {
        this.managerId = managerId;
        // 系统用无参构造重建时从 arguments 取回 managerId
        Bundle args = new Bundle();
        args.putString("managerId", managerId);
        setArguments(args);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_user_image, null, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        // Read from the arguments on every view creation, overriding any value given through
        // setManagerId beforehand.
        managerId = getArguments().getString("managerId");
        uploadUtil = UploadUtil.getInstance();
        initData();
        refreshData();
        return fragmentView;
    }

    private void initData() {
        scrollViewEmpty.setNestedScrollingEnabled(true);
        // Two vertical columns whose items can differ in height.
        rvPhoto.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        photoAdapter = new UserPhotoAdapter(R.layout.item_user_photo, allData);
        photoAdapter.setEnableLoadMore(true);
        // Scrolling to the end of the grid calls onLoadMoreRequested on this fragment.
        photoAdapter.setOnLoadMoreListener(this, rvPhoto);
        rvPhoto.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With more than three photos, the grid starts at allData index 3, so grid
                // position 0 is photo 3. For example, with 5 photos, tapping grid item 1 opens
                // photo 4. With three or fewer, the header is hidden and the indices match.
                if (allData.size() > 3) {
                    showImage(position + 3);
                } else {
                    showImage(position);
                }
            }
        });
        // The helper is created here, before refreshData runs, because refreshData uses it.
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        if (allData.size() == 0) {
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Reset to page 1 so that onResponse clears the old lists before adding the new page.
        currentPage = 1;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Matches the registration in onCreate.
        getActivity().unregisterReceiver(receiver);

    }

    @Override
    public void onResponse(int flag, String response) {
        // Hidden first so the dialog also closes on every early return below.
        hideLoadingDialog();
        if (TextUtils.isEmpty(response)) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity().isDestroyed()) {
            return;
        }

        // The generic envelope is parsed first just to check the code; the full photo bean is
        // parsed only for a query.
        ResponseObject obj = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (obj == null) {
            return;
        }

        if (obj.getCode().equals("200")) {//正确请求

            if (sendFlag == 1) {
                KLog.e("User_photo==" + response);
                UserPhotoBean imageBean = GsonUtil.parseJsonWithGson(response, UserPhotoBean.class);
                if (imageBean != null) {
                    List<UserPhotoBean.DataBean> data = imageBean.data;
                    // Page 1 replaces the lists; later pages are appended to them.
                    if (currentPage == 1) {
                        this.allData.clear();
                        this.allDataLook.clear();
                    }

                    this.allData.addAll(data);
                    this.allDataLook.addAll(data);

                    //数据
                    if (allData.size() > 3) {
                        llHead.setVisibility(View.VISIBLE);
                        // A view from index 3 on. For example, 7 photos put photos 0 to 2 in the
                        // header and 4 items in the grid.
                        List<UserPhotoBean.DataBean> data1 = allData.subList(3, allData.size());
                        photoAdapter.updateList(data1);
                        // A failed load shows the default goods image.
                        Glide.with(getActivity()).load(allData.get(0).url).error(R.drawable.goods_default).into(ivLeft);
                        Glide.with(getActivity()).load(allData.get(1).url).error(R.drawable.goods_default).into(ivRight1);
                        Glide.with(getActivity()).load(allData.get(2).url).error(R.drawable.goods_default).into(ivRight2);

                    } else {
                        llHead.setVisibility(View.GONE);
                        photoAdapter.updateList(allData);
                    }
                    // A full page means more may exist, so load-more stays enabled. A shorter page
                    // ends it.
                    if (data.size() == CommonConstants.PAGE_SIZE) {
                        photoAdapter.loadMoreComplete();
                    } else {
                        photoAdapter.loadMoreEnd();
                    }

                    // The empty layout replaces the album when there are no photos at all.
                    if (allData.size() == 0) {
                        scrollView.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        scrollViewEmpty.setVisibility(View.VISIBLE);
                        // Only another member's album gets the other-user text; the user's own
                        // album keeps the layout's text.
                        if (!managerId.equals(UserHelper.getUserId())) {
                            tvEmpty.setText(R.string.empty_photo_other);
                        }
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        scrollViewEmpty.setVisibility(View.GONE);
                    }
                }
            }

            // After the add succeeds, sendFlag is switched back to 1 and page 1 is reloaded, so
            // the new photos appear in the list.
            if (sendFlag == 2&&obj.getCode().equals("200")) {
                sendFlag = 1;
                currentPage = 1;
                serverHelper.sendRequest(1, null, false);

                CommonUtils.showShort(getActivity(), getString(R.string.userphoto_upload_sucess));

            }


        }
    }

    @Override
    public String getParams(int flag) {
        if (sendFlag == 1) {
            // Query body: page, page size, member id and file type "1", serialised by Gson into
            // one JSON object.
            JSONObject object = new JSONObject();
            object.put("current", currentPage);
            object.put("size", CommonConstants.PAGE_SIZE);
            object.put("mid", managerId);
            object.put("fileType", "1");
            KLog.e("user_photo_params", new Gson().toJson(object));
            return new Gson().toJson(object);
        }
        if (sendFlag == 2) {
            KLog.e("imageUrls==" + new Gson().toJson(imageUrls));
            // The add body is a JSON array of the entries collected from the successful uploads.
            return new Gson().toJson(imageUrls);
        }
        return null;
    }

    @Override
    public String getRequestURL() {
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/showPersonalPhoto";
        }
        if (sendFlag == 2) {
            return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";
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
    public void onLoadMoreRequested() {
        // The page moves and the request is a page query.
        currentPage += 1;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    @OnClick(R.id.iv_left)
    public void showImages() {
        showImage(0);
    }

    @OnClick(R.id.iv_right1)
    public void showImages1() {
        showImage(1);
    }

    @OnClick(R.id.iv_right2)
    public void showImages2() {
        showImage(2);
    }

    //查看照片
    private void showImage(int position) {
        // The url and id lists are built in the same order, so one position picks the same photo
        // in both.
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < allDataLook.size(); i++) {
            urlList.add(allDataLook.get(i).url);
        }

        ArrayList<String> idList = new ArrayList<>();
        for (int i = 0; i < allDataLook.size(); i++) {
            idList.add(allDataLook.get(i).id);
        }
        Intent intent = new Intent(getActivity(), ViewPagerExampleActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("urls", urlList);
        intent.putStringArrayListExtra("ids", idList);
        intent.putExtra("managerId", managerId);
        intent.putExtra("userNmae", userName + "的相片");
        startActivity(intent);
        // Fades the viewer in instead of using the default activity animation.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Opens the picture picker for images only. Single-select is used when maxSelectNum is 1 or
     * less, multi-select otherwise. The picked media come back to onActivityResult under
     * requestCode.
     */
    protected void openAlbum(int maxSelectNum, List<LocalMedia> selectList, int requestCode, int aspectRatioX, int aspectRatioY, boolean enableCrop) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)//最大图片选择数量
                .circleDimmedLayer(true)//圆形遮罩 @true or false
                .imageSpanCount(3)// 每行显示个数
                .compress(true)
                .previewImage(true)// 是否可预览图片 @true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .enableCrop(enableCrop)// 是否裁剪 true or false
                .withAspectRatio(aspectRatioX, aspectRatioY)//裁剪比例 如16:9 3:2 3:4 1:1
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   @true or false
                .showCropFrame(true)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .sizeMultiplier(0.5f)// glide 加载图片大小 @float
                .isZoomAnim(true)// 图片列表点击 缩放效果 @true or false
                .sizeMultiplier(0.5f)// glide 加载图片大小 @float
                .setOutputCameraPath("/CustomPath")
                .selectionMedia(selectList)// 当前已选中的图片 @List<LocalMedia> list
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可切换) @true or false
                .forResult(requestCode);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data and is ignored.
        if (data == null) {
            return;
        }

        switch (requestCode) {

            // Request code 102 starts an upload batch.
            case 102:
                // The collected entries and the done counter are reset before the new batch, so
                // counts from an earlier batch don't mix in.
                imageUrls.clear();
                uploadDoneCount = 0;
                localMedia = PictureSelector.obtainMultipleResult(data);
                showLoadingDialog();
                for (int i = 0; i < localMedia.size(); i++) {
                    // The path is chosen in order: cropped file first, then compressed file, then
                    // the original.
                    String imagePath = localMedia.get(i).getCutPath();
                    if (TextUtils.isEmpty(imagePath)) {
                        imagePath = localMedia.get(i).getCompressPath();
                        if (TextUtils.isEmpty(imagePath)) {
                            imagePath = localMedia.get(i).getRealPath();
                        }
                    }
                    // Each upload starts here and reports back through the listener callbacks,
                    // which post to the handler.
                    loadImageFile(imagePath);
                }
                break;
        }
    }


    public void loadImageFile(String path) {

        try {
            if (path != null) {
                Map<String, String> params = new HashMap<>();
                // Files are uploaded to a folder named after the current user's id followed by
                // "/head".
                params.put("folder", UserHelper.getUserId() + "/head");
                uploadUtil.setOnUploadProcessListener(this);
                uploadUtil.uploadFile(path, "file", CommonConstants.SERVER_HOST_URL + "honghu-file-service/upload/v1", params);
                KLog.e("UPLOAD_IMAGE==" + CommonConstants.SERVER_HOST_URL + "honghu-file-service/upload/v1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bound to the looper of the thread that built the fragment. The upload callbacks post
     * messages here, so list changes and the add request run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 1 and 2 only log; message 3 carries the result of one file.
            switch (msg.what) {
                case 1:
                    Log.e("圖片上傳", "初始化上傳");
                    break;
                case 2:
                    Log.e("圖片上傳", "正在上传");
                    break;
                case 3:
                    String response = (String) msg.obj;
                    Log.e("uploadImage", response);
                    if (msg.arg1 == UploadUtil.UPLOAD_SUCCESS_CODE) {
                        UploadSucessBean imgBean = GsonUtil.parseJsonWithGson(response, UploadSucessBean.class);

                        if (imgBean != null) {
                            // Only a reply with code "200" adds an entry. It stores the first
                            // returned url as a type "1" photo with status "1" owned by the
                            // current user.
                            if ("200".equals(imgBean.code)) {

                                UserPhotoBean.DataBean imageDataBean = new UserPhotoBean.DataBean();
                                imageDataBean.fileType = "1";
                                imageDataBean.url = imgBean.data.url0;
                                imageDataBean.status = "1";
                                imageDataBean.mid = UserHelper.getUserId();
                                imageUrls.add(imageDataBean);
                            }
                        } else {
                            CommonUtils.showShort(getActivity(), getString(R.string.user_photo_upload_fail));
                        }

                    } else {
                        CommonUtils.showShort(getActivity(), "图片上传失败");
                        hideLoadingDialog();
                    }
                    // The add request goes out after every picked image has finished, carrying
                    // the ones that uploaded successfully.
                    uploadDoneCount++;
                    // For example, if 3 images are picked and 2 succeed, the third callback makes
                    // the count 3, matching the list size, and the add request goes out with 2
                    // entries. If none succeed, the dialog is simply hidden.
                    if (localMedia != null && uploadDoneCount == localMedia.size()) {
                        if (imageUrls.size() > 0) {
                            sendFlag = 2;
                            serverHelper.sendRequest(1, null, false);
                        } else {
                            hideLoadingDialog();
                        }
                    }
                    break;
            }
        }
    };

    //初始化上传
    @Override
    public void initUpload(int total) {
        Message message = Message.obtain();
        message.what = 1;
        // arg1 carries the total the uploader reported; message 1 only logs it.
        message.arg1 = total;
        handler.sendMessage(message);
    }

    //上传进行时
    //arg1表示进行进度
    @Override
    public void onUploadProcess(int uploadSize) {
        Message message = Message.obtain();
        message.what = 2;
        message.arg1 = uploadSize;
        handler.sendMessage(message);
    }

    //arg1表示上传是否成功
    //obj表示服务器返回的消息
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = 3;
        // The response code goes in arg1 for the success check, and the server text goes in obj
        // for parsing.
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Reloads page 1 when another screen broadcasts a "DELETE_PHOTO" action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("DELETE_PHOTO")) {
                currentPage = 1;
                sendFlag = 1;
                serverHelper.sendRequest(1, null, false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("DELETE_PHOTO");
        // The receiver is registered once and unregistered in onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onErrorResponse(String response) {
        hideLoadingDialog();
        // A failed load-more steps the page back, so the next attempt asks for the same page
        // again. For example, a failure on page 3 sets the page to 2, and the next load-more asks
        // for 3 again.
        if (sendFlag == 1 && currentPage > 1) {
            currentPage -= 1;
            photoAdapter.loadMoreFail();
        } else if (sendFlag == 2 && getActivity() != null) {
            CommonUtils.showShort(getActivity(), getString(R.string.user_photo_upload_fail));
        }
    }
}
