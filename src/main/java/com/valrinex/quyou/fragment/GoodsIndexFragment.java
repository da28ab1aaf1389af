/*
 * Shows one member's profile with a paged list of comments on that member, and lets the viewer
 * follow or unfollow them. Every request goes through VolleyCommunicateServerHelper, which calls
 * back into getParams and getRequestURL. Both methods choose the endpoint and the body from the
 * shared sendFlag field, so sendFlag must be set just before each send. Replies reach onResponse
 * keyed by the helper's type: a profile reply (1) fills the views and then asks for comment page 1
 * (6), follow replies (4, 5) flip the button, and comment replies append to allData. Load-more,
 * errors and visibility changes move currentPage and resend.
 */
package com.valrinex.quyou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.EmojiFilter;
import com.valrinex.quyou.R;
import com.valrinex.quyou.adapter.GoodsEvaluateAdapter;
import com.valrinex.quyou.bean.GoodsEvaluatetBean;
import com.valrinex.quyou.bean.ManagerInfoDetailBean;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.WarpLinearLayout;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own network callback and as the comment list's load-more listener, so all request
 * building and reply handling for the page happens in this one object.
 */
public class GoodsIndexFragment extends BaseFragment implements VolleyCommunicateServerHelper.VolleyCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_auth)
    public LinearLayout llAuth;
    @BindView(R.id.iv_auth_status)
    public ImageView ivAuthStatus;
    @BindView(R.id.tv_auth_status)
    public TextView tvAuthStatus;
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow;

    @BindView(R.id.iv_follow)
    public ImageView ivFollow;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @BindView(R.id.tv_zan_num)
    public TextView tvZanNum;
    @BindView(R.id.tv_follow_num)
    public TextView tvFollowNum;
    @BindView(R.id.tv_fans_num)
    public TextView tvFansNum;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.tv_height)
    public TextView tvHeight;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.tv_sanwei)
    public TextView tvSanwei;
    @BindView(R.id.tv_country)
    public TextView tvCountry;
    @BindView(R.id.tv_minzu)
    public TextView tvMinzu;
    @BindView(R.id.iv_sex_new)
    public ImageView ivSexNew;
    @BindView(R.id.tv_age_new)
    public TextView tvAgeNew;
    @BindView(R.id.ll_sex_bg)
    public LinearLayout llSexBg;


    @BindView(R.id.rv_evaluate)
    public RecyclerView rvEvaluate;

    @BindView(R.id.wl_language_lab)
    public WarpLinearLayout warpLinearLayoutLanguage;
    @BindView(R.id.wl_person_detail_label2)
    public WarpLinearLayout mPersonInfoLabel2;
    @BindView(R.id.ll_style_lab)
    public LinearLayout llStyleLab;
    @BindView(R.id.ll_sign)
    public LinearLayout llSign;


    /**
     * Kind of request being built: 1 is the profile, 4 a follow, 5 an unfollow, 6 a comment page.
     * Each send overwrites it, and getParams, getRequestURL and onErrorResponse read whatever
     * value it holds at that moment.
     */
    private int sendFlag;

    /**
     * Type-1 helper created once in onCreateView and reused by refreshData. It stays null until
     * then, which is what keeps setUserVisibleHint from sending early.
     */
    private VolleyCommunicateServerHelper serverHelper;
    private String managerId;
    /**
     * 1-based comment page last asked for. A profile reply resets it to 1, load-more raises it,
     * and a failed later page lowers it again.
     */
    private int currentPage;
    /**
     * Every comment loaded so far, shared with evaluateAdapter. Page 1 replaces the contents and
     * later pages append to them.
     */
    private List<GoodsEvaluatetBean.DataBean.CommentsListBean> allData = new ArrayList<>();
    //防止快速点击关注
    private long exitTime = 0;


    private ManagerInfoDetailBean detailBean;


    /**
     * Whether the viewer follows this member. It is taken from the profile and flipped by a
     * successful follow or unfollow reply, and the next tap sends 5 when it is true and 4 when it
     * is false.
     */
    private boolean followStatus;


    private boolean concern;
    private GoodsEvaluateAdapter evaluateAdapter;
    private Unbinder unbinder;

    /**
     * Leaves the arguments unset, but onCreateView reads managerId from them, so arguments with a
     * "managerId" entry must be supplied before the view is created.
     */
    public GoodsIndexFragment() {

    }

    public GoodsIndexFragment(String managerId) {
        this.managerId = managerId;
        // 系统用无参构造重建时从 arguments 取回 managerId
        Bundle args = new Bundle();
        args.putString("managerId", managerId);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_index, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before initRecyleview, which compares managerId with the current user's id.
        managerId = getArguments().getString("managerId");
        initRecyleview();
        serverHelper = new VolleyCommunicateServerHelper(getActivity(), this, 1);
        // Set before the send so that getParams builds the {"id": managerId} body and
        // getRequestURL picks the profile endpoint.
        sendFlag = 1;
        // The first argument is always 1 here. Responses are routed by the helper's type (1 for
        // the profile), not by this value.
        serverHelper.sendRequest(1, null, false);
        return view;
    }


    /**
     * Replaces the container's children with one purple, selected chip for each language label. An
     * empty list just leaves the container empty.
     */
    private void showLabList2(WarpLinearLayout warpLinearLayout, List<ManagerInfoDetailBean.DataBean.LanguageLabelListBean> lableList) {
        warpLinearLayout.removeAllViews();
        for (int i = 0; i < lableList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_lab, null);
            TextView tv_style_lab = view.findViewById(R.id.tv_style_lab);
            tv_style_lab.setText(lableList.get(i).label);

            tv_style_lab.setBackgroundResource(R.drawable.purple_stroke_r20);
            tv_style_lab.setTextColor(Color.parseColor("#B145BC"));
            tv_style_lab.setSelected(true);
            warpLinearLayout.addView(view);
        }
    }

    /**
     * Same chip rendering as showLabList2, but for the profile's general label list, which has its
     * own bean type.
     */
    private void showLabList3(WarpLinearLayout warpLinearLayout, List<ManagerInfoDetailBean.DataBean.LabeListBean> lableList) {
        warpLinearLayout.removeAllViews();
        for (int i = 0; i < lableList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_lab, null);
            TextView tv_style_lab = view.findViewById(R.id.tv_style_lab);
            tv_style_lab.setText(lableList.get(i).label);

            tv_style_lab.setBackgroundResource(R.drawable.purple_stroke_r20);
            tv_style_lab.setTextColor(Color.parseColor("#B145BC"));
            tv_style_lab.setSelected(true);
            warpLinearLayout.addView(view);
        }
    }


    /**
     * managerId comes from the arguments the one-argument constructor sets, so it survives the
     * system's re-creation. On your own profile the follow button is hidden.
     */
    private void initRecyleview() {
        if (managerId.equals(UserHelper.getUserId())) {
            llFollow.setVisibility(View.GONE);
        } else {
            llFollow.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvEvaluate.setLayoutManager(linearLayoutManager);
        evaluateAdapter = new GoodsEvaluateAdapter(R.layout.item_goods_evaluate, allData);
        // Load-more is switched on here. onResponse later calls loadMoreComplete or loadMoreEnd
        // for each page, and onLoadMoreRequested fetches the next page when the list reaches its
        // end.
        evaluateAdapter.setEnableLoadMore(true);
        evaluateAdapter.setOnLoadMoreListener(this, rvEvaluate);
        rvEvaluate.setAdapter(evaluateAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView, serverHelper is null, so a visibility hint at that point sends
        // nothing. Afterwards, each time the page becomes visible the profile and comment page 1
        // reload.
        if (isVisibleToUser && serverHelper != null) {
            refreshData();
        }
    }

    @OnClick(R.id.ll_follow)
    public void cliclFollowBtn() {
        //此代碼是控制不能快速點擊關注
        long curTime = System.currentTimeMillis();
        // Taps within 1800 ms of the last recorded tap are refused, and a refused tap also
        // restarts the window. For example, taps at 0, 1000 and 2500 ms send only one request,
        // because 2500 minus 1000 is 1500, still under 1800.
        if (curTime - exitTime < 1800) {
            Toast.makeText(getActivity(), R.string.good_index_click_quick, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
            return;
        }
        exitTime = curTime;
        // A tap while already following is an unfollow (5); otherwise it is a follow (4).
        if (followStatus) {
            sendFlag = 5;
        } else {
            sendFlag = 4;
        }
        //关注请求
        showLoadingDialog();
        // getParams and getRequestURL read sendFlag when the request is built, so sendFlag must be
        // set before this call. The reply comes back with sendFlag as the helper's type.
        new VolleyCommunicateServerHelper(getActivity(), this, sendFlag).sendRequest(1, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views. A second unbind on the same binding throws, so this must run
        // once per onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResponse(int which, String result) {
        // The dialog is hidden first so that it closes even when the reply is empty, cannot be
        // parsed, or arrives after the activity has gone.
        hideLoadingDialog();
        if (TextUtils.isEmpty(result)) return;
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        // Parsed once as a generic envelope to read the code. The same string is parsed again
        // below into the bean for its own request type.
        ResponseObject response = GsonUtil.parseJsonWithGson(result, ResponseObject.class);
        if (response == null) return;
        // Any code other than the string "200" shows the server message, whatever the request.
        if (response.getCode().equals("200")) {
            if (which == 1) {
                KLog.e("managerinfo == " + result);
                detailBean = GsonUtil.parseJsonWithGson(result, ManagerInfoDetailBean.class);
                if (detailBean != null) {
                    // Caches the raw profile JSON under the key "userId" followed by the member
                    // id.
                    SharedPreferencesUtil.saveData(getActivity(), "userId" + managerId, result);
                    setUserData(detailBean);
                    List<ManagerInfoDetailBean.DataBean.LanguageLabelListBean> lableList2 = detailBean.data.languageLabelList;
                    // The language block shows only when the list holds at least one label; null
                    // and empty both hide it.
                    if (lableList2 != null) {
                        if (lableList2.size() > 0) {
                            showLabList2(warpLinearLayoutLanguage, lableList2);
                            llStyleLab.setVisibility(View.VISIBLE);
                        } else {
                            llStyleLab.setVisibility(View.GONE);
                        }
                    } else {
                        llStyleLab.setVisibility(View.GONE);
                    }
                    List<ManagerInfoDetailBean.DataBean.LabeListBean> lableList3 = detailBean.data.labeList;
                    if (lableList3 != null) {
                        if (lableList3.size() > 0) {
                            showLabList3(mPersonInfoLabel2, lableList3);
                        } else {
                            mPersonInfoLabel2.setVisibility(View.GONE);
                        }
                    } else {
                        mPersonInfoLabel2.setVisibility(View.GONE);
                    }
                }
                // Runs once the profile is handled, even if it did not parse into a bean. The
                // comment list restarts at page 1 on a type-6 helper, so its reply comes back as
                // which 6.
                sendFlag = 6;
                currentPage = 1;
                new VolleyCommunicateServerHelper(getActivity(), this, 6).sendRequest(1, null, false);
                return;
            }


            // 如果关注或者取消关注成功,取消进度框，提示Toast
            if (which == 4) {
                if ("200".equals(response.getCode())) {
                    KLog.e("sendfalgxxx==" + sendFlag + "===" + result);
                    // Marks the member as followed, so the next tap sends an unfollow, and
                    // switches the button to its selected look.
                    followStatus = true;
                    llFollow.setSelected(true);
                    ivFollow.setSelected(true);
                    tvFollow.setTextColor(Color.parseColor("#B145BC"));
                    tvFollow.setText(R.string.goods_detail_has_follow);
                    tvFollow.setTextSize(12f);
                    CommonUtils.showShortCenter(getActivity(), "關注成功");
                } else {
                    CommonUtils.showShort(getActivity(), response.getMessage());
                }
            }
            if (which == 5) {
                if ("200".equals(response.getCode())) {
                    KLog.e("sendfalgxxx==" + sendFlag + "===" + result);
                    // Back to not followed: the next tap sends a follow, and the button returns to
                    // its plain look.
                    followStatus = false;
                    llFollow.setSelected(false);
                    ivFollow.setSelected(false);
                    tvFollow.setTextColor(Color.parseColor("#ffffff"));
                    tvFollow.setText(R.string.goods_detail_follow);
                    tvFollow.setTextSize(14f);
                    CommonUtils.showShortCenter(getActivity(), "取消關注成功");
                } else {
                    CommonUtils.showShort(getActivity(), response.getMessage());
                }
            }

            if (which == 6) {
                KLog.e("evaluate_list==" + result);
                GoodsEvaluatetBean goodsEvaluatetBean = GsonUtil.parseJsonWithGson(result, GoodsEvaluatetBean.class);
                List<GoodsEvaluatetBean.DataBean.CommentsListBean> commentsList = goodsEvaluatetBean.data.commentsList;
                // Page 1 replaces the list, so a refresh does not append copies of comments
                // already shown.
                if (currentPage == 1)
                    allData.clear();
                // A missing list counts as an empty page, which ends load-more below.
                if (commentsList == null)
                    commentsList = new ArrayList<>();
                allData.addAll(commentsList);
                evaluateAdapter.updateList(allData);
                // A full page of PAGE_SIZE items means more may follow, so load-more stays on. Any
                // shorter page, including an empty one, ends it.
                if (commentsList.size() == CommonConstants.PAGE_SIZE) {
                    evaluateAdapter.loadMoreComplete();
                } else {
                    evaluateAdapter.loadMoreEnd();
                }

                // Set only when nothing at all has loaded. Its default message is replaced with
                // the own-profile text when users view themselves.
                if (allData.size() == 0) {
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_evaluate3, null, false);
                    TextView tvMessage = inflate.findViewById(R.id.tv_message);
                    if (managerId.equals(UserHelper.getUserId())) {
                        tvMessage.setText(R.string.empty_goods_detail_evaluate_mine);
                    }
                    evaluateAdapter.setEmptyView(inflate);
                }
            }
        } else {
            // On a failed follow or unfollow, followStatus and the button are left as they were.
            CommonUtils.showShort(getActivity(), response.getMessage());
        }
    }


    /**
     * Fills the header and detail rows from the member record; a null member leaves every view
     * unchanged. It also resets followStatus from the server, so a reload overrides any local
     * toggle.
     */
    private void setUserData(ManagerInfoDetailBean bean) {
        ManagerInfoDetailBean.DataBean.MemberBean member = bean.data.member;
        if (member == null) return;
        String nickname = member.nickname;
        KLog.e("nickname === " + nickname);
        //如果包含中文特殊字符，就不截断了
        if (EmojiFilter.containsIllegalCharacters(nickname)) {
            tvName.setText(nickname);
        } else {
            //名字只显示到前8个字
            if (!TextUtils.isEmpty(nickname)) {
                // For example, a 10-character name "abcdefghij" shows as "abcdefgh...", while
                // names of 8 characters or fewer are shown whole.
                if (nickname.length() > 8) {
                    nickname = nickname.substring(0, 8) + "...";
                }
            }
            tvName.setText(nickname);
        }
        tvZanNum.setText(bean.data.member.bePraised + "");


        tvFollowNum.setText(member.follows + "");
        tvFansNum.setText(member.fans + "");
        //实名制认证状态 1:已实名制认证
        if (member.role == 1) {
            tvAuthStatus.setText(R.string.goods_detail_auth_sucess);
            ivAuthStatus.setSelected(true);
            llAuth.setSelected(true);
            tvAuthStatus.setTextColor(Color.parseColor("#F54585"));
        } else {
            tvAuthStatus.setText(R.string.goods_detail_no_auth);
            tvAuthStatus.setSelected(false);
            llAuth.setSelected(false);
            tvAuthStatus.setTextColor(Color.parseColor("#ADAA99"));
        }
        int showStatus = member.showStatus;

        tvAgeNew.setText(member.age + "");
        String height = member.height;
        // An empty or null height shows the not-filled text. Otherwise the unit is appended, so
        // "170" shows as "170cm".
        if (TextUtils.isEmpty(height)) {
            tvHeight.setText(R.string.goods_index_no_fill);
        } else {
            tvHeight.setText(height + "cm");
        }
        String weight = member.weight;
        if (TextUtils.isEmpty(weight)) {
            tvWeight.setText(R.string.goods_index_no_fill);
        } else {
            tvWeight.setText(weight + "kg");
        }

        String circumference = member.circumference;// 胸围cm
        String waistline = member.waistline;// 腰围cm
        String hipline = member.hipline;// 臀围cm

        // Only the first measurement decides whether the row counts as filled. When it does, the
        // three values are joined as, for example, "86cm/60cm/88cm".
        if (TextUtils.isEmpty(circumference)) {
            tvSanwei.setText(R.string.goods_index_no_fill);
        } else {
            tvSanwei.setText(circumference + "cm/" + waistline + "cm/" + hipline + "cm");
        }

        // 国籍
        String nationality = member.nationality;
        if (TextUtils.isEmpty(nationality)) {
            tvCountry.setText(R.string.goods_index_no_fill);
        } else {
            tvCountry.setText(nationality);
        }
        // Copies the server's follow flag into the field the click handler reads, then draws the
        // matching button state.
        followStatus = member.followStatus;
        if (followStatus) {
            llFollow.setSelected(true);
            ivFollow.setSelected(true);
            tvFollow.setTextColor(Color.parseColor("#B145BC"));
            tvFollow.setText(R.string.goods_detail_has_follow);
            tvFollow.setTextSize(12f);
        } else {
            llFollow.setSelected(false);
            ivFollow.setSelected(false);
            tvFollow.setTextColor(Color.parseColor("#ffffff"));
            tvFollow.setText(R.string.goods_detail_follow);
            tvFollow.setTextSize(14f);
        }
        //用户性别 2:女
        if ("2".equals(member.sex)) {
            // Sex "2" unselects the icon and its background; any other value, null included,
            // selects them.
            ivSexNew.setSelected(false);
            llSexBg.setSelected(false);
        } else {
            ivSexNew.setSelected(true);
            llSexBg.setSelected(true);
        }

        tvNumber.setText(member.recordName);
        String signature = member.signature;
        // The signature row is hidden when there is no signature and shown when there is one, so a
        // reload updates it either way.
        if (TextUtils.isEmpty(signature)) {
            llSign.setVisibility(View.GONE);
        } else {
            llSign.setVisibility(View.VISIBLE);
            tvSign.setText(signature);
        }


    }

    @Override
    public void onErrorResponse(String error) {
        hideLoadingDialog();
        // Only a failed comment page after the first is rolled back: the page number goes back so
        // the next load-more asks for that page again, and the adapter shows its load-failed
        // state. Profile and follow failures only close the dialog.
        if (sendFlag == 6 && currentPage > 1) {
            currentPage--;
            evaluateAdapter.loadMoreFail();
        }
    }

    @Override
    public String getParams(int which) {

        if (sendFlag == 1) {
            JSONObject infoObject = new JSONObject();
            infoObject.put("id", managerId);
            return new Gson().toJson(infoObject);
        }


        //取消或者添加关注
        if (sendFlag == 4 || sendFlag == 5) {
            // Follow and unfollow send the same body: the member being followed, plus the current
            // user as the fan.
            JSONObject followParamObject = new JSONObject();
            followParamObject.put("mid", managerId);
            followParamObject.put("memberFanId", UserHelper.getUserId());
            Log.e("xxxxADDxxCancelxxx", new Gson().toJson(followParamObject));
            return new Gson().toJson(followParamObject);
        }


        //评论列表
        if (sendFlag == 6) {
            // The comment page body holds currentPage as "current", PAGE_SIZE as "size", and the
            // member as the publisher.
            JSONObject evaluateListObject = new JSONObject();
            evaluateListObject.put("current", currentPage);
            evaluateListObject.put("size", CommonConstants.PAGE_SIZE);
            evaluateListObject.put("publisherId", managerId);
            Log.e("evaluate_list_parm", new Gson().toJson(evaluateListObject));
            return new Gson().toJson(evaluateListObject);
        }


        return null;
    }

    @Override
    public String getRequestURL() {

        // Each sendFlag value maps to one endpoint under SERVER_HOST_URL, and any other value
        // gives null.
        if (sendFlag == 1) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/appointment/placeOrder1";
        }

        if (sendFlag == 4) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/addFollow";
        }


        if (sendFlag == 5) {
            return CommonConstants.SERVER_HOST_URL + "honghu-fans-service/memberFans/cancelFollow";
        }
        if (sendFlag == 6) {
            return CommonConstants.SERVER_HOST_URL + "honghu-member-service/comments/byList";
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
        // Sets sendFlag and advances the page before sending, because getParams reads both when
        // the helper builds the request. A failure undoes the increment in onErrorResponse.
        sendFlag = 6;
        currentPage++;
        new VolleyCommunicateServerHelper(getActivity(), this, 6).sendRequest(1, null, false);
    }


    public void refreshData() {
        // Starts over from the profile on the shared type-1 helper; its reply then reloads the
        // comments from page 1.
        currentPage = 1;
        sendFlag = 1;
        serverHelper.sendRequest(1, null, false);
    }


}
