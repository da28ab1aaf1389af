/*
 * Shows the withdrawal success screen: the back icon just closes it, while the confirm button sets
 * RESULT_OK with an empty Intent before closing.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrinex.quyou.R;

public class WithdSucessActivity extends BaseActivity {

	private Unbinder unbinder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withd_sucess);
		unbinder = ButterKnife.bind(this);
	}

	@OnClick(R.id.iv_back)
	public void finishActivity(){
		finish();
	}
	
	@OnClick(R.id.tv_ok)
	public void sureWithd(){
		// The empty Intent makes the returned data non-null, which is the condition
		// WithdActivity.onActivityResult checks before finishing.
		setResult(RESULT_OK,new Intent());
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}
}
