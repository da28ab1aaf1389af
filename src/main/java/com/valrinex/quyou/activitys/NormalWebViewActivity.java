/*
 * Shows a web page in an embedded AgentWeb browser. onCreate reads the "url" and "title" extras
 * and sets the title; only when a url is present does it build the AgentWeb inside llRoot and load
 * the page. The pause, resume and destroy callbacks forward to AgentWeb's lifecycle once it
 * exists. The back icon, the back key and onBackPressed all go through finishActivity, which steps
 * back through web history before closing the screen.
 */
package com.valrinex.quyou.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.just.agentweb.AgentWeb;
import com.valrinex.quyou.R;

public class NormalWebViewActivity extends BaseActivity {
    @BindView(R.id.progressBar1)
    public ProgressBar pg1;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;

    private Unbinder unbinder;

    private String url;
    private String title;
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pro);
        // Binding must come after setContentView so the lookups find the inflated views, including
        // tvTitle and llRoot used just below.
        unbinder = ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // With no url the screen stays empty and mAgentWeb stays null, so the lifecycle callbacks
        // skip AgentWeb and finishActivity closes at once.
        if (TextUtils.isEmpty(url)){
            return;
        }
        tvTitle.setText(TextUtils.isEmpty(title)?"":title);
        initView();
    }

    @OnClick(R.id.iv_back)
    public void closeActivity(){
        finishActivity();
    }

    private void initView() {
        // LayoutParams(-1, -1) means MATCH_PARENT in both directions, so the web view fills
        // llRoot; useDefaultIndicator shows AgentWeb's own loading bar.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llRoot, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator().createAgentWeb()
                .ready()
                .go(url);
    }

    class AndroidInterface {
        private AgentWeb agent;
        private Context context;
        private String TAG = "AndroidInterfaceWeb";

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key's ACTION_DOWN sends it to finishActivity, so the key walks back
        // through page history instead of closing straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Go back in the web history first; close only when there is nothing to go back to
    private void finishActivity(){
        if (mAgentWeb == null){
            finish();
            return;
        }
        // A false result from back() means there was no earlier page to show.
        if (!mAgentWeb.back()) finish();
    }
}
