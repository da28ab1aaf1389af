/*
 * Runs an invite screen that pages between an invite list and a second fragment under two tab
 * headers, refreshes the list on pull-down, and shares an invite link to WeChat. onCreate binds
 * the views, builds the pager and listeners, then asks the server for the link base. onResponse
 * turns a successful reply into shareUrl, which the share dialog needs before it can send
 * anything. selectOne keeps the tab highlight in step, whether the change comes from a tab click
 * or a swipe. The share message is built and sent on a background thread.
 */
package com.valrinex.quyou.activitys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.appbar.AppBarLayout;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.bean.MyCardBean;
import com.valrinex.quyou.fragment.InviteFuctionFragment;
import com.valrinex.quyou.fragment.InviteListFragment;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.BitmapUtil;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.wxapi.WXUtils;
import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

public class InviteFriendNewActivity extends FragmentActivity implements VolleyCommunicateServerHelper.VolleyCallBack{

    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.line1)
    public View line1;
    @BindView(R.id.tv_2)
    public TextView tv2;
    @BindView(R.id.line2)
    public View line2;

    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.swiper_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filled in initData from the bound views; index i of tabs, lines and fragments all refer to
     * the same page.
     */
    private TextView[] tabs = new TextView[2];
    private View[] lines = new View[2];

    private Unbinder unbinder;
    /**
     * Null until the first successful server reply; both WeChat share rows check it and request it
     * again while it is empty.
     */
    private String shareUrl;
    private VolleyCommunicateServerHelper serverHelper;

    private Fragment[] fragments = new Fragment[2];
    /**
     * The pull-to-refresh handler calls through this reference, so it must point at the fragment
     * the pager actually shows.
     */
    private InviteListFragment inviteListFragment;
    private InviteFuctionFragment fuctionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_new);
        unbinder = ButterKnife.bind(this);
        serverHelper = new VolleyCommunicateServerHelper(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_statusbar), true);

        initData();
        initListeners();

        // Request code 0 with no params; its reply sets shareUrl, so sharing works only after this
        // returns.
        serverHelper.sendRequest(0, null, false);
    }

    /**
     * The fragments must be in the array before initViewPager, because getItem reads them. tabs
     * and lines must be filled before selectOne, which indexes both.
     */
    private void initData() {
        inviteListFragment = new InviteListFragment();
        fuctionFragment = new InviteFuctionFragment();
        fragments[0] = inviteListFragment;
        fragments[1] =fuctionFragment;
        initViewPager();

        tabs[0]=tv1;
        tabs[1]=tv2;

        lines[0] = line1;
        lines[1] = line2;
        selectOne(0);
        viewPager.setCurrentItem(0);
    }
    private void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager has no saved fragment for this position.
                return fragments[position];
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore the manager hands back its own instance, so keep the field on it.
                Object item = super.instantiateItem(container, position);
                if (item instanceof InviteListFragment) {
                    inviteListFragment = (InviteListFragment) item;
                }
                return item;
            }
            @Override
            public int getCount() {
                // Always 2, matching the two tab headers.
                return fragments.length;
            }
            public CharSequence getPageTitle(int position) {
                return null;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlight in step with swipes as well as with tab clicks.
                selectOne(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initListeners() {
        // The end target of 180 px set on the next line replaces the end of 100 px given here.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        swipeRefreshLayout.setProgressViewEndTarget(true, 180);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the first page has a refresh action; on the second page a pull just shows
                // the spinner.
                if(viewPager.getCurrentItem()==0){
                    if(inviteListFragment!=null)
                        inviteListFragment.refreshData();
                }

                // The spinner stops after a fixed 2 seconds, because this code never waits for
                // refreshData to finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After onDestroy unbinds, the bound field can be null by the time this
                        // delayed task runs.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses;
                // for example, -50 disables refresh. A downward pull therefore refreshes only at
                // the very top and does not compete with expanding the bar.
                if(i>=0){
                    swipeRefreshLayout.setEnabled(true);
                }else{
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.tv_invite)
    public void inviteFriend() {
        showShareDialog();
    }

    @OnClick(R.id.ll_invite)
    public void showInviteList() {
        selectOne(0);
        viewPager.setCurrentItem(0);
    }
    @OnClick(R.id.ll_note)
    public void showNote() {
        selectOne(1);
        viewPager.setCurrentItem(1);
    }

    /**
     * Greys every tab and hides every line, then highlights only the chosen one. INVISIBLE keeps
     * the line's space, so the tab row does not shift. A number outside 0..1 throws
     * ArrayIndexOutOfBoundsException after the reset.
     */
    private void selectOne(int number) {
        for (int i=0; i<tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor("#999999"));
            lines[i].setVisibility(View.INVISIBLE);
        }

        tabs[number].setTextColor(Color.parseColor("#333333"));
        lines[number].setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Runs on a worker thread started by the dialog, so it must not touch views. Scene 0 sends to
     * a chat, and any other value sends to the timeline.
     */
    public void shareUrl(int scene, Context context, String shareUrl, String title, String detail) {
        IWXAPI api = WXUtils.registerApp(context);

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = title;
        msg.description = detail;

        Bitmap bmp = null;
        try {
            // If the avatar cannot be loaded, the exception is swallowed and a null thumbnail is
            // set, so the message is still sent, without an image.
            bmp = BitmapUtil.getImage(UserHelper.getUserHead());
        } catch (Exception e) {
            e.printStackTrace();
        }

        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the transaction id, so successive share requests get
        // different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * Builds a fresh bottom sheet on each tap. Every option dismisses it first, and the two WeChat
     * rows then check that the app is installed and that shareUrl is set before sharing.
     */
    private void showShareDialog() {
        final BottomView bottomView = new BottomView(this,
                R.style.BottomViewTheme_Defalut, R.layout.bottom_share);
        bottomView.showBottomView(true);
        LinearLayout llweixinfriend = bottomView.getView().findViewById(R.id.ll_wx_friend);
        LinearLayout llweixincircle = bottomView.getView().findViewById(R.id.ll_wx_circle);
        LinearLayout llQQfriend = bottomView.getView().findViewById(R.id.ll_qq_friend);
        LinearLayout llQQcircle = bottomView.getView().findViewById(R.id.ll_qq_circle);

        TextView tvCancel = bottomView.getView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });

        llweixinfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();

                if(!isWeixinAvilible(InviteFriendNewActivity.this)){
                    CommonUtils.showShort(InviteFriendNewActivity.this, "您还未安装微信程序");
                    return;
                }

                if (TextUtils.isEmpty(shareUrl)) {
                    CommonUtils.showShort(InviteFriendNewActivity.this, "分享链接获取中，请稍后再试");
                    // Requests the link again, so a later tap can succeed if the first request
                    // failed or has not returned yet.
                    serverHelper.sendRequest(0, null, false);
                    return;
                }

                // Sharing leaves the main thread; 0 selects a chat here, and the timeline row
                // below passes 1.
                new Thread(() -> {
                    shareUrl(0, InviteFriendNewActivity.this, shareUrl,
                        UserHelper.getUserName(), UserHelper.getUserSign());
                }).start();

            }
        });

        llweixincircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();

                if(!isWeixinAvilible(InviteFriendNewActivity.this)){
                    CommonUtils.showShort(InviteFriendNewActivity.this, "您还未安装微信程序");
                    return;
                }

                if (TextUtils.isEmpty(shareUrl)) {
                    CommonUtils.showShort(InviteFriendNewActivity.this, "分享链接获取中，请稍后再试");
                    serverHelper.sendRequest(0, null, false);
                    return;
                }

                new Thread(() -> {
                    shareUrl(1, InviteFriendNewActivity.this, shareUrl,
                        UserHelper.getUserName(), UserHelper.getUserSign());
                }).start();
            }
        });

        llQQfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();

            }
        });

        llQQcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();

            }
        });
    }

    /**
     * Scans every installed package for an exact package-name match; a null list counts as not
     * installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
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

    @Override
    public void onResponse(int i, String s) {

        // Empty replies, and replies that arrive after the activity is destroyed, are dropped, so
        // shareUrl is never set on a dead screen.
        if(TextUtils.isEmpty(s)){
            return;
        }

        if(isDestroyed())
            return;

        ResponseObject object = GsonUtil.parseJsonWithGson(s, ResponseObject.class);

        if(object==null)
            return;

        // The code is compared as a string; any other code leaves shareUrl unchanged, which stays
        // null if it was never set.
        if("200".equals(object.getCode())){
            MyCardBean bean = GsonUtil.parseJsonWithGson(s, MyCardBean.class);
            // The same JSON is parsed again as MyCardBean to read data, and the user id fills both
            // parameters; for example, data X and id 42 give X?id=42&mid=42.
            shareUrl = bean.data + "?id="+UserHelper.getUserId() + "&mid=" + UserHelper.getUserId();
        }
    }

    @Override
    public void disConnection() {

    }

    @Override
    public void onErrorResponse(String s) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public String getRequestURL() {
        // The path is appended to the configured host; getParams supplies no parameters for any
        // request code.
        return CommonConstants.SERVER_HOST_URL + "honghu-setting-service/RegisterUrl/getUrl";
    }

    @Override
    public String getParams(int i) {
        return null;
    }
}
