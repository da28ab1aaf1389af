/*
 * Shows a full-screen gallery that pages through the image URL list passed in the launching
 * Intent, keeps a "current/total" counter in step with the pager, and offers a bottom menu to
 * save, share or delete the current photo. onCreate reads the parallel `urls` and `ids` lists,
 * `managerId`, `userNmae` and the start `position` from the Intent. Deleting fills `imageUrls`
 * with one record and sends it through the inherited `serverHelper`; on a "200" reply `onResponse`
 * removes that index locally through `deleteOnePhoto` and broadcasts DELETE_PHOTO. Sharing to
 * WeChat loads the image on background threads and writes it to a file. It then posts a message to
 * `handler`, which calls `shareImage` with `filePath2` already set.
 */
package com.valrinex.quyou.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.photoview.OnOutsidePhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.UserPhotoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.DonwloadSaveImg;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.ExtendedViewPager;
import com.valrinex.quyou.wxapi.WXUtils;
import com.socks.library.KLog;
import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerExampleActivity extends BaseActivity  implements VolleyCommunicateServerHelper.VolleyCallBack{
    @BindView(R.id.tv_current)
    public TextView tvCurrent;
    /**
     * URL of the page being acted on; save and share refresh it from `urls` at the pager's current
     * item rather than trusting the start page.
     */
    private String imageUrl;
    @BindView(R.id.view_pager)
    public ExtendedViewPager mViewPager;
    /**
     * Starts as the Intent's start page; `deletePhoto` overwrites it with the current item so
     * `onResponse` removes the same index whose id was sent.
     */
    private int position;
    /**
     * Request body for the delete call, serialized by `getParams`; it is cleared and refilled with
     * exactly one record per deletion.
     */
    private List<UserPhotoBean.DataBean> imageUrls=new ArrayList<UserPhotoBean.DataBean>();

    @BindView(R.id.tv_back)
    public TextView tvBack;
    private String userNmae;
    /**
     * Photo ids parallel to `urls`: index i of both lists describes the same photo, so
     * `deleteOnePhoto` rebuilds them together.
     */
    private ArrayList<String> ids;
    /**
     * Compared with the logged-in user's id to decide whether the delete row in the more menu is
     * made visible.
     */
    private String managerId;
    @BindView(R.id.rl_root)
    public RelativeLayout llRoot;
    private Unbinder unbinder;
    /**
     * Path of the last image written by `creatShareBitmap`; it is set on a worker thread and read
     * by `shareImage` when the handler message arrives.
     */
    private String filePath2;
    private ArrayList<String> urls;

    /**
     * Handles only messages whose `what` is 2, sent by `creatShareBitmap` after the share file is
     * written; `obj` carries the boxed scene flag, which is unboxed and passed on to `shareImage`.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                int stype = (int) msg.obj;
                shareImage(stype);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_example);
        unbinder= ButterKnife.bind(this);
        // On API 21 and above the layout extends under a transparent status bar, so the pager
        // draws full screen.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }}

        // `urls` must be present and `position` must be a valid index into it, otherwise the `get`
        // below throws before the pager is set up.
        urls= getIntent().getStringArrayListExtra("urls");
        ids= getIntent().getStringArrayListExtra("ids");
        managerId=getIntent().getStringExtra("managerId");
        userNmae=getIntent().getStringExtra("userNmae");
        tvBack.setText(userNmae);
        position= getIntent().getIntExtra("position", 0);
        imageUrl=urls.get(position);
        KLog.e("currentImagePath=="+imageUrl);
        // The counter is 1-based: start position 0 in a list of 5 shows "1/5".
        tvCurrent.setText((position+1)+"/"+urls.size());
        mViewPager.setAdapter(new TouchImageAdapter(ViewPagerExampleActivity.this,urls));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Reads the total from the adapter, so after a deletion replaces the adapter the
                // count follows the shorter list.
                tvCurrent.setText((i+1)+"/"+mViewPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
        // Called after `setAdapter` so the pager opens on the tapped photo instead of page 0.
        mViewPager.setCurrentItem(position);
    }
    /**
     * Ignores empty replies, replies that arrive after the activity is destroyed, and bodies that
     * don't parse. Only code "200" removes the photo at `position`, shows a toast and tells
     * listeners through the DELETE_PHOTO broadcast.
     */
    @Override
    public void onResponse(int id, String response) {
        hideLoadingDialog();
        if (TextUtils.isEmpty(response))
            return;
        // Stops here before any view or adapter is touched once the activity is gone.
        if(isDestroyed())
            return;
        ResponseObject obj = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (obj == null)
            return;
        if(obj.getCode().equals("200")){//提交成功
            deleteOnePhoto(position);
            CommonUtils.showShort(this,"删除成功");
            sendBroadcast(new Intent("DELETE_PHOTO"));
        }
    }
    @Override
    public void onErrorResponse(String s) {
        hideLoadingDialog();
    }
    @Override
    public String getParams(int id) {
       // Ignores the request id and returns `imageUrls` as a JSON array; after a delete tap it
       // holds one object with status, id and mid.
       KLog.e("imageUrls=="+new Gson().toJson(imageUrls));
        return  new Gson().toJson(imageUrls);
    }
    @Override
    public String getRequestURL() {
        // The same endpoint is returned for every request id.
        return CommonConstants.SERVER_HOST_URL +"honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";
    }
    @Override
    public void disConnection() { hideLoadingDialog();    }
    @Override
    public void dismissDialog() {
        hideLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with a fade on the key-down of Back and returns true, so the default Back
        // handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&(event.getAction()== KeyEvent.ACTION_DOWN)){
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Builds the "more" sheet. The share row is hidden and the delete row is made visible only for
     * a logged-in user whose id equals `managerId`. Save, delete and cancel each dismiss the sheet
     * before acting.
     */
    private void showMoreDialog() {
        BottomView bottomView= new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_user_photo);
        bottomView.showBottomView(true);
        RelativeLayout rlShare=(RelativeLayout) bottomView.getView().findViewById(R.id.rl_share);
        rlShare.setVisibility(View.GONE);
        RelativeLayout rlSave=(RelativeLayout) bottomView.getView().findViewById(R.id.rl_save);
        RelativeLayout rlDelete=(RelativeLayout) bottomView.getView().findViewById(R.id.rl_delete);
        if(UserHelper.hasLogin()&&managerId.equals(UserHelper.getUserId())){
            rlDelete.setVisibility(View.VISIBLE);
        }
        RelativeLayout rlCancle=(RelativeLayout) bottomView.getView().findViewById(R.id.rl_cancel);
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               bottomView.dismissBottomView();
               showShareDialog();
            }
        });
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                deletePhoto();
            }
        });
        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Above API 22, storage access is a runtime permission. If it is not granted, the
                // code only requests both storage permissions with request code 110 and starts no
                // download in that branch.
                bottomView.dismissBottomView();
                //1.申请权限
                if (Build.VERSION.SDK_INT > 22) {
                    //android 6.0以后权限问题不再是安装时获取，而是在调用期间获取
                    int writeP = ContextCompat.checkSelfPermission(ViewPagerExampleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writeP != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ViewPagerExampleActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
                    } else {
                        // Uses the pager's item at click time, so the photo saved is the one on
                        // screen, not the start photo.
                        int  currentPosition =mViewPager.getCurrentItem();
                        imageUrl=urls.get(currentPosition);
                        DonwloadSaveImg.donwloadImg(ViewPagerExampleActivity.this, imageUrl);
                    }
                } else {
                    int  currentPosition =mViewPager.getCurrentItem();
                    imageUrl=urls.get(currentPosition);
                    DonwloadSaveImg.donwloadImg(ViewPagerExampleActivity.this, imageUrl);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
    @OnClick(R.id.ll_like)
    public void showLike(){}

    @OnClick(R.id.ll_comment)
    public void showComment(){}

    @OnClick(R.id.iv_more)
    public void showMoreBottom(){
        showMoreDialog();
    }

    @OnClick(R.id.tv_back)
    public void finishActivity(){
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shows a confirm dialog that can't be dismissed by touching outside. Its box is 85% of the
     * display width, e.g. a 1080 px wide display gives 918 px. Only OK sends the delete request.
     */
    private void deletePhoto(){
        WindowManager wm = (WindowManager)ViewPagerExampleActivity.this.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display d = wm.getDefaultDisplay();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout=new Dialog(this, R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85),FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        dialogLogout.show();
        TextView tvMessage=(TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText("确定要删除这张图片吗?");
        TextView tvCancel=(TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
            }
        });
        TextView tvOk=(TextView) view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLogout.dismiss();
                // Cleared first so the body always carries exactly one record, never leftovers
                // from an earlier tap.
                imageUrls.clear();
                // Fixes the index now, because the reply arrives later and
                // `deleteOnePhoto(position)` must drop the same entry whose id is sent here.
                position=mViewPager.getCurrentItem();
                String id=ids.get(position);
                UserPhotoBean.DataBean dataBean=new UserPhotoBean.DataBean();
                dataBean.status = "2";
                dataBean.id = id;
                dataBean.mid = UserHelper.getUserId();
                imageUrls.add(dataBean);
                showLoadingDialog();
                // Request id 1; the result comes back through `onResponse` or `onErrorResponse`,
                // both of which hide the loading dialog.
                serverHelper.sendRequest(1,null,false);
            }
        });
    }
    /**
     * Removing the only photo closes the screen. Otherwise both lists are rebuilt without the
     * index and the pager keeps the same index, stepping back one when the removed photo was last.
     * With 4 photos, deleting index 3 leaves size 3, so index 2 is shown as "3/3". Deleting index
     * 1 keeps index 1, now the former third photo, shown as "2/3".
     */
    public void deleteOnePhoto(int position){
        if(urls.size()==1){
            finish();
        }else{
            ArrayList<String> newUrls=new ArrayList<String>();
            ArrayList<String>  newIds=new ArrayList<String>();
            for(int i=0;i<urls.size();i++){
                if(i!=position){
                    newUrls.add(urls.get(i));
                    newIds.add(ids.get(i));
                }
            }
            urls=newUrls;
            ids =newIds;
            // A new adapter is set because the old adapter keeps its own reference to the previous
            // list.
            mViewPager.setAdapter(new TouchImageAdapter(ViewPagerExampleActivity.this,newUrls));
            int currentItem=position;
            if(position==urls.size()){
                currentItem= position-1;
            }
            mViewPager.setCurrentItem(currentItem);
            tvCurrent.setText((currentItem+1)+"/"+urls.size());
        }
    }

    /**
     * Builds a WeChat image message from the file at `filePath2` with a 120×120 scaled thumbnail.
     * A `stype` of 0 targets a chat session; any other value targets the timeline.
     */
    private void shareImage(int stype) {
        IWXAPI api = WXUtils.registerApp(this);
        WXImageObject imageObject = new WXImageObject();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap bmp=BitmapFactory.decodeFile(filePath2);
        imageObject.setImagePath(filePath2);
       KLog.e("filePath2==="+filePath2);
        //下面的用于分享缩略图
        Bitmap bmp2 = Bitmap.createScaledBitmap(bmp,  120, 120,true);
        msg.thumbData = WXUtils.bmpToByteArray(bmp2, true);
        // The full bitmap is recycled once the scaled thumbnail exists; only the thumbnail bytes
        // and the file path go into the message.
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = stype == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
    /**
     * Makes a request tag from the type plus the current time in milliseconds, e.g. "img" followed
     * by the millis value; a null type gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the share sheet and captures `imageUrl` for the current page when it opens. Both
     * WeChat rows check that WeChat is installed before loading the image, the delete row is
     * hidden, and the QQ row only dismisses the sheet.
     */
    private void showShareDialog() {
        BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.bottom_share_play_video);
        bottomView.showBottomView(true);
        int  currentPosition =mViewPager.getCurrentItem();
        imageUrl=urls.get(currentPosition);
        LinearLayout llWxFriend = (LinearLayout) bottomView.getView().findViewById(R.id.ll_wx_friend);
        LinearLayout llWxCircle = (LinearLayout) bottomView.getView().findViewById(R.id.ll_wx_circle);
        LinearLayout llQqFriend = (LinearLayout) bottomView.getView().findViewById(R.id.ll_qq_friend);
        LinearLayout llDelete = (LinearLayout) bottomView.getView().findViewById(R.id.ll_delete);
        llDelete.setVisibility(View.GONE);
        TextView tvCancel = (TextView) bottomView.getView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(ViewPagerExampleActivity.this)) {
                    CommonUtils.showShort(ViewPagerExampleActivity.this,"您还未安装微信程序");
                    return;
                }
                // The URL is turned into a bitmap off the main thread; `creatShareBitmap` then
                // starts its own thread to write the file.
                new Thread (new Runnable() {
                    public void run() {
                        Bitmap bitmap=  CommonUtils.changeUrlToBitmap(imageUrl);
                        //向用户分享图片
                        creatShareBitmap("user_photo",bitmap,0);
                    }
                }).start();
            }
        });

        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                if (!isWeixinAvilible(ViewPagerExampleActivity.this)) {
                    CommonUtils.showShort(ViewPagerExampleActivity.this,"您还未安装微信程序");
                    return;
                }

                new Thread (new Runnable() {
                    public void run() {
                        Bitmap bitmap=  CommonUtils.changeUrlToBitmap(imageUrl);
                        //向朋友圈分享图片
                        creatShareBitmap("user_photo",bitmap,1);
                    }
                }).start();

            }
        });

        llQqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }
    /**
     * Scans every installed package for the WeChat package name and returns on the first match. It
     * returns false when none matches or the list is null.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * On a new thread, writes `bitmap` at quality 100 to a time-stamped file under `getFileRoot`,
     * records the path in `filePath2`, and sends message 2 with `stype` to `handler`. On an
     * IOException the trace is printed and no message is sent. `methodType` is not read here.
     */
    public void creatShareBitmap(final String methodType, final Bitmap bitmap, final int stype) {
        new Thread (new Runnable() {
            public void run() {
                filePath2 = getFileRoot(ViewPagerExampleActivity.this) + File.separator
                        + "photo_" + System.currentTimeMillis() + ".jpg";
                File file = new File(filePath2);
                try {
                    file.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = stype;
                    handler.sendMessage(message);
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Returns the app's own external files directory when external storage is mounted and that
     * directory exists; otherwise it returns the internal files directory.
     */
    private String getFileRoot(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
    /**
     * @param view 需要截取的View
     */
    public Bitmap createViewBitmap(View view) {
        //创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        // 把view中的内容绘制在画布上
        view.draw(canvas);
        // The bitmap matches the view's current size; a view not yet laid out has zero width or
        // height, and `createBitmap` throws for that.
        return bitmap;
    }

    /**
     * Creates one zoomable PhotoView per page, with the image loaded by Glide. Tapping the photo
     * or the area outside it closes the screen with a fade.
     */
    class TouchImageAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> urls;
        public TouchImageAdapter(Context context, ArrayList<String> urls) {
            this.urls=urls;
            this.context = context;
        }
        @Override
        public int getCount() {
            // Counts its own list reference, which is why `deleteOnePhoto` must supply a new
            // adapter to change the count.
            return urls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                @Override
                public void onOutsidePhotoTap(ImageView imageView) {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            Log.e("picUrl",urls.get(position));
            // Glide loads asynchronously and shows the default goods drawable if the URL fails to
            // load.
            Glide.with(context).load(urls.get(position)).error(R.drawable.goods_default).into(photoView);
            // The page must be added to the container here; the returned view is the key that
            // `isViewFromObject` and `destroyItem` later receive.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because `instantiateItem` returns the page view itself as
            // the key.
            return view == object;
        }
    }
}
