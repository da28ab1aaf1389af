/*
 * Screen with a back control and a registration-application row, both wired through ButterKnife
 * once the layout is inflated. Tapping the register row opens NormalWebViewActivity with a fixed
 * page URL and a title passed as extras. The binding is released in onDestroy.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class ZcsqActivity extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zcsq);
        // Binding must come after setContentView, because the generated binding searches the decor
        // view for iv_back and rl_register.
        unbinder=ButterKnife.bind(this);

    }

    @OnClick(R.id.iv_back)
    public void finishActivity(){
        finish();
    }
    @OnClick(R.id.rl_register)
    public void showRegister(){
        Intent intent=new Intent(ZcsqActivity.this,NormalWebViewActivity.class);
        intent.putExtra("url","http://app.example/service_protocol/zhuceshenqing.html");
        intent.putExtra("title","趣遊澳門註冊申請");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the click listeners, so the views stop calling back into this destroyed
        // activity.
        unbinder.unbind();
    }
}
