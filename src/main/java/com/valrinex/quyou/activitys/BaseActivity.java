/*
 * Provides the shared base for the app's screens. On creation, every subclass gets a tinted status
 * bar, the shared UploadUtil and its own VolleyCommunicateServerHelper, and registers the single
 * static IM listener. That listener reacts to a forced offline by calling logout, which removes
 * the push alias, blanks the stored search history and login info, and starts LauncherActivity in
 * a new task. Subclasses call showLoadingDialog and hideLoadingDialog around requests. They open
 * the image or video picker with a request code that comes back with the selection, and upload
 * files through uploadFile.
 */
package com.valrinex.quyou.activitys;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.R;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GlideEngine;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.valrinex.quyou.util.UploadUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.dialog.LoadingDialogView;
import com.socks.library.KLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.youth.banner.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础界面父类，处理全局事件的基础界面可继承自它
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Static and shared by every screen, so it holds no activity and works through the application
     * instance when the account is signed in elsewhere.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            logout(MyApplication.getInstance());
        }
    };

    private LoadingDialogView dialogView;
    protected UploadUtil uploadUtil;
    protected VolleyCommunicateServerHelper serverHelper;

    public static void logout(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the force-offline path passes the application
        // instance, not an activity, as the context.
        Intent intent = new Intent(context, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Removes the push alias tied to the user's record name.
        JPushInterface.deleteAlias(context, UserHelper.getRecordName());
        // 清除存储的搜索记录和登录信息
        SharedPreferencesUtil.saveData(context, "key_search_history", "");
        // Both keys are overwritten with empty strings rather than removed.
        SharedPreferencesUtil.saveData(context, "key_login_info", "");
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_statusbar), true);

        // uploadUtil is one shared instance, while serverHelper is created anew for each activity
        // from this instance.
        uploadUtil = UploadUtil.getInstance();
        serverHelper = new VolleyCommunicateServerHelper(this);
        // Each created activity registers the same static listener object again.
        TUIKit.addIMEventListener(mIMEventListener);
    }

    /**
     * 显示等待进度窗体
     */
    protected void showLoadingDialog() {

        // The dialog is created lazily and reused while it exists; hideLoadingDialog discards it,
        // so the next show builds a fresh one.
        if (dialogView == null) {
            dialogView = new LoadingDialogView(this, "");
        }
        dialogView.show();
    }

    /**
     * 隐藏提示窗体
     */
    protected void hideLoadingDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
        // Cleared even when it was already null, so a hide without a prior show does nothing, and
        // a later show never reuses a dismissed instance.
        dialogView = null;
    }

    /***
     * 打开相册
     */
    protected void openAlbum(int maxSize, List<LocalMedia> selectMedia, int code, int type1, int type2, boolean is) {
        // Only images are listed, and they are compressed. maxSize above 1 selects mode 2
        // (multiple), otherwise mode 1 (single); for example, 9 gives mode 2 and 1 gives mode 1.
        // When is is true, cropping is on with aspect ratio type1:type2. selectMedia is shown as
        // already selected, and the result returns under request code code.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSize)
                .circleDimmedLayer(false)
                .compress(true)
                .imageSpanCount(3)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(is)
                .withAspectRatio(type1, type2)// 设置比例
                .showCropGrid(true)
                .showCropFrame(true)
                // 2：多选，1：单选
                .selectionMode(maxSize > 1 ? 2 : 1)
                .sizeMultiplier(0.5f)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .selectionMedia(selectMedia)
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(code);
    }

    /***
     * 打开视频选择
     */
    protected void openVideo(int maxSize, List<LocalMedia> selectMedia, int code, int type1, int type2, boolean is) {
        // Same settings as openAlbum, except that it lists videos, sets a circular dimmed crop
        // layer and makes no compress call.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSize)
                .circleDimmedLayer(true)
                .imageSpanCount(3)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(is)
                .withAspectRatio(type1, type2)// 设置比例
                .showCropGrid(true)
                .showCropFrame(true)
                // 2：多选，1：单选
                .selectionMode(maxSize > 1 ? 2 : 1)
                .sizeMultiplier(0.5f)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .selectionMedia(selectMedia)
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(code);
    }

    /**
     * Banner image loader that casts each path to String, so a non-String path throws
     * ClassCastException; a failed load shows goods_default.
     */
    protected class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).error(R.drawable.goods_default).into(imageView);
        }
    }

    /**
     * 上传文件
     */
    public void loadImageFile(String path, String folder) {
        // A null path skips the upload silently. Any exception from uploadFile is only printed, so
        // the caller gets no failure signal from this method.
        if (path != null) {
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("folder", folder);
                // Sends the file as the form part named file, with the target folder as the only
                // extra parameter.
                uploadUtil.uploadFile(path, "file", CommonConstants.SERVER_HOST_URL + "honghu-file-service/upload/v1", params);
                KLog.e("UPLOAD_IMAGE==" + CommonConstants.SERVER_HOST_URL + "honghu-file-service/upload/v1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the screen is torn down.
        CommonUtils.hideInput(this);
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context
     * @param className 某个界面名称
     */
    protected boolean isForeground(Context context, String className) {
        // A null context or empty class name returns false without querying the system.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is fetched. className must equal its top activity's fully
        // qualified name, e.g. com.valrinex.quyou.activitys.LauncherActivity, for true.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
