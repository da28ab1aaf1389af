/*
 * Confirmation screen shown after a payment. It shows the "chargeMoney" extra after a ￥ sign,
 * names the payment method from the "chargeMethod" extra, and broadcasts "PAY_SUCESS" during
 * creation. The back icon only finishes, and the view binding is released in onDestroy.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class PaySucessActivity extends BaseActivity {
    @BindView(R.id.tv_pay_method)
    public TextView tvPayMethod;
    @BindView(R.id.tv_money)
    public TextView tvMoney;

    private String chargeMoney;
    private int chargeMethod;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_sucess);
        unbinder = ButterKnife.bind(this);
        chargeMoney = getIntent().getStringExtra("chargeMoney");
        // If the extra is absent, string concatenation turns null into "null", so the text reads
        // ￥null.
        tvMoney.setText("￥" + chargeMoney);
        chargeMethod = getIntent().getIntExtra("chargeMethod", 0);
        // Only 1 shows Alipay; any other value, including the default 0 when the extra is missing,
        // shows WeChat.
        if (chargeMethod == 1) {
            tvPayMethod.setText("支付宝支付");
        } else {
            tvPayMethod.setText("微信支付");
        }
        // Sent every time onCreate runs, so recreating the activity, for example on rotation,
        // sends it again.
        sendBroadcast(new Intent("PAY_SUCESS"));

    }

    @OnClick(R.id.iv_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
