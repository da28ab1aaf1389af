/*
 * Shows one user's videos as a paged two-column grid, lets the signed-in owner delete a video by
 * long-press, and reloads when a DELETE_VIDEO broadcast arrives. Server traffic runs through a
 * callback helper. sendFlag is set before each request, and getRequestURL, getParams and both
 * response callbacks branch on it and on currentPage to choose the endpoint, the body and how to
 * apply the reply. allData is the list the grid shows: a page-1 reply replaces it and later pages
 * are appended. The broadcast receiver is registered on the activity in onCreate and unregistered
 * in onDestroy.
 */
package com.valrinex.quyou.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.activitys.PlayVideoActivity;
import com.valrinex.quyou.adapter.UserVideoAdapter;
import com.valrinex.quyou.bean.UserVideoBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.JSONUtils;
import com.valrinex.quyou.util.PreUtils;
import com.valrinex.quyou.util.UploadUtil;
import com.valrinex.quyou.util.UserHelper;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class UserVideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, VolleyCommunicateServerHelper.VolleyCallBack {


    /**
     * Filled in when onCreateView binds the view and set to null again when onDestroy unbinds.
     */
    @BindView(R.id.rv_video)
    public RecyclerView rvVideo;
    private Unbinder unbinder;

    private VolleyCommunicateServerHelper serverHelper;
    private UserVideoAdapter photoAdapter;
    /**
     * The 1-based page of the latest list request; a load-more raises it before sending, and a
     * failed load-more lowers it again.
     */
    private int currentPage;
    /**
     * Lives as long as the fragment, not its view, so initData fetches only when nothing has been
     * loaded yet.
     */
    private List<UserVideoBean.DataBean> allData = new ArrayList<>();
    private String managerId;
    /**
     * 1 when the profile shown belongs to the signed-in user and 2 otherwise; it is passed to the
     * adapter.
     */
    private int type;
    private String userName;
    // 1 = load video list, 2 = upload, 3 = delete
    private int sendFlag;
    /**
     * Body for upload and delete requests: getParams sends the whole list as a JSON array, and the
     * delete dialog clears it and adds a single record.
     */
    private List<UserVideoBean.DataBean> imageUrls = new ArrayList<>();
    /**
     * Adapter position from the owner's last long-press; it is read when the delete is confirmed
     * and again when the delete reply removes the row.
     */
    private int deletePosition;
    private UploadUtil uploadUtil;

    /**
     * managerId must not be null, since equals is called on it; passing the signed-in user's own
     * id gives type 1.
     */
    public UserVideoFragment(String managerId) {
        this.managerId = managerId;
        if (managerId.equals(UserHelper.getUserId())) {
            type = 1;
        } else {
            type = 2;
        }
        // 系统用无参构造重建时从 arguments 取回 managerId 和 type
        Bundle args = new Bundle();
        args.putString("managerId", managerId);
        args.putInt("type", type);
        setArguments(args);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Only sets the field; onCreateView then replaces managerId with the value from the arguments.
     */
    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_video, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Reading the values back from the arguments gives an instance rebuilt by the system the
        // same profile and type as one built with the id constructor.
        managerId = getArguments().getString("managerId");
        type = getArguments().getInt("type");
        initData();
        return view;
    }

    /**
     * The system rebuilds the fragment with this constructor; onCreateView then reads managerId and
     * type back from the arguments the other constructor set, and the equals checks below need it.
     */
    public UserVideoFragment() {
    }

    private void initData() {
        rvVideo.setNestedScrollingEnabled(true);
        // Two vertical columns, with items of differing heights packed in staggered order.
        rvVideo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        photoAdapter = new UserVideoAdapter(R.layout.item_user_video, allData, type);
        photoAdapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when the grid is scrolled to its end.
        photoAdapter.setOnLoadMoreListener(this, rvVideo);
        rvVideo.setAdapter(photoAdapter);
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                intent.putExtra("videoPosition", position);
                intent.putExtra("managerId", managerId);
                intent.putExtra("currentPage",currentPage);
                // The whole loaded list goes to PlayVideoActivity through PreUtils under
                // videoDataJson, while the extras carry the tapped position, the profile id and
                // the last loaded page.
                PreUtils.setValue("videoDataJson", JSONUtils.toJson(allData));
                startActivity(intent);
            }
        });
        photoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete is offered only on the signed-in user's own list; returning false for
                // anyone else leaves the long-press unconsumed.
                if (managerId.equals(UserHelper.getUserId())) {
                    deletePosition = position;
                    deleteOrderDialog();
                    return true;
                }
                return false;
            }
        });
        uploadUtil = UploadUtil.getInstance();
        if (allData.size() == 0) {
            refreshData();
        }
    }

    /**
     * Page and flag are set before sending because the URL and params callbacks read both.
     */
    public void refreshData() {
        currentPage = 1;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The receiver was registered on this same activity in onCreate; unbind throws if the
        // bindings were already cleared.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public String getRequestURL() {
        // Flag 1 asks for the video list, while uploads (2) and deletes (3) both go to the
        // addPhotoAlbum endpoint; any other flag gives no URL.
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/findOneVideoList";
        } else if (sendFlag == 2 || sendFlag == 3) {
            return CommonConstants.SERVER_HOST_URL + "honghu-photo-service/memberPhotoAlbum/addPhotoAlbum";
        }
        return null;
    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Only a failed load-more is rolled back: if page 3 fails, currentPage goes back to 2 and
        // the adapter marks the load as failed, so the next load-more asks for page 3 again. A
        // failed first page or a failed delete only hides the dialog.
        if (sendFlag == 1 && currentPage > 1) {
            currentPage--;
            photoAdapter.loadMoreFail();
        }
    }

    @Override
    public void onResponse(int requestCode, String response) {
        hideLoadingDialog();
        // Replies are dropped when they are empty, when there is no activity or it is destroyed,
        // or when they do not parse; any code other than "200" is also ignored.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        ResponseObject responseObject = GsonUtil.parseJsonWithGson(response, ResponseObject.class);
        if (responseObject == null) {
            return;
        }
        String code = responseObject.getCode();
        // A delete reply comes with request code 3; any other reply is handled according to sendFlag.
        if (code.equals("200")) {
            if (requestCode != 3 && (sendFlag == 1 || sendFlag == 3)) {
                KLog.e("User_video==" + response);
                UserVideoBean userVideoBean = GsonUtil.parseJsonWithGson(response, UserVideoBean.class);
                if (userVideoBean != null) {
                    List<UserVideoBean.DataBean> data = userVideoBean.data;
                    // Page 1 replaces the list and later pages are appended, so a pull back to
                    // page 1 never leaves duplicates.
                    if (currentPage == 1) {
                        allData.clear();
                    }
                    allData.addAll(data);
                    photoAdapter.updateList(allData);
                    // A full page means more may exist, so load-more stays on; a shorter or empty
                    // page ends it. For example, with a page size of 10, 10 items keep paging open
                    // and 7 items close it.
                    if (data.size() == CommonConstants.PAGE_SIZE) {
                        photoAdapter.loadMoreComplete();
                    } else {
                        photoAdapter.loadMoreEnd();
                    }
                    if (allData.size() == 0) {
                        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_video, null, false);
                        TextView tvMessage = emptyView.findViewById(R.id.tv_message);
                        // On the owner's own list the layout's default message stays; other users'
                        // lists get the upload-specific text.
                        if (!managerId.equals(UserHelper.getUserId())) {
                            tvMessage.setText(R.string.empty_video_other_upload);
                        }
                        photoAdapter.setEmptyView(emptyView);
                    }
                }
            }

            // After an upload, sendFlag is set back to 1 before page 1 is reloaded, so the
            // follow-up reply is handled as a list.
            if (sendFlag == 2) {
                sendFlag = 1;
                currentPage = 1;
                serverHelper.sendRequest(1, null, false);
                CommonUtils.showShort(getActivity(), getString(R.string.user_video_upload_sucess));
            }
            if (requestCode == 3) {
                // Removes the row that was confirmed for deletion. If that empties allData, the
                // empty view appears, using a different text for other users than the one used
                // after a list load.
                photoAdapter.remove(deletePosition);
                if (allData.size() == 0) {
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_video, null, false);
                    TextView tvMessage = emptyView.findViewById(R.id.tv_message);
                    if (!managerId.equals(UserHelper.getUserId())) {
                        tvMessage.setText(R.string.empty_video_other);
                    }
                    photoAdapter.setEmptyView(emptyView);
                }
            }
        }
    }

    @Override
    public String getParams(int requestCode) {
        if (sendFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            // Page number and page size, the viewer's id as mid and the profile owner's id as
            // byid.
            jsonObject.put("current", currentPage);
            jsonObject.put("size", CommonConstants.PAGE_SIZE);
            jsonObject.put("mid", UserHelper.getUserId());
            jsonObject.put("byid", managerId);
            KLog.e("user_video_params", new Gson().toJson(jsonObject));
            return new Gson().toJson(jsonObject);
        } else if (sendFlag == 2 || sendFlag == 3) {
            Log.e("VideoJson", new Gson().toJson(imageUrls));
            return new Gson().toJson(imageUrls);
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
        // The page is raised before sending; onErrorResponse lowers it again if this request
        // fails.
        currentPage++;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("DELETE_VIDEO");
        getActivity().registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // Any DELETE_VIDEO broadcast reloads the list from page 1, dropping pages loaded
            // earlier.
            if (intent.getAction().equals("DELETE_VIDEO")) {
                currentPage = 1;
                sendFlag = 1;
                serverHelper.sendRequest(1, null, false);
            }
        }
    };

    private void deleteOrderDialog() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
        final Dialog dialogLogout = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialogLogout.setContentView(view);
        // Tapping outside does not dismiss, so the dialog closes only through cancel or OK.
        dialogLogout.setCanceledOnTouchOutside(false);
        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        // The dialog card is 85% of the display width; on a display 1080 px wide that is 918 px,
        // and the height wraps its content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(lp);
        dialogLogout.show();
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(R.string.sure_delete_video);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
            }
        });
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLogout.dismiss();
                showLoadingDialog();
                imageUrls.clear();
                // The delete is sent as one record holding the long-pressed item's album id, the
                // signed-in user's id and status "2". It goes to the upload endpoint through a
                // separate helper built with 3, which is the request code onResponse checks for.
                String albumId = allData.get(deletePosition).albumId;
                UserVideoBean.DataBean dataBean = new UserVideoBean.DataBean();
                dataBean.status = "2";
                dataBean.id=albumId;
                dataBean.mid = UserHelper.getUserId();
                imageUrls.add(dataBean);
                sendFlag = 3;
                new VolleyCommunicateServerHelper(getActivity(), UserVideoFragment.this, 3).sendRequest(1, null, false);
            }
        });
    }
}
