/*
 * Handles renewing an order: on creation it reads the orderId extra and asks the server for the
 * unit price, and the confirm button posts a renewal carrying that id. Both requests go through
 * serverHelper, with getRequestURL and getParams branching on sendFlag, so the flag is set right
 * before each sendRequest. Every callback hides the loading dialog. On a 200 renewal the screen
 * shows a toast, broadcasts REFRESH_DATA so listeners can reload, and closes.
 */
package com.valrinex.quyou.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.R;
import com.valrinex.quyou.server.ResponseObject;
import com.valrinex.quyou.server.VolleyCommunicateServerHelper;
import com.valrinex.quyou.util.CommonUtils;
import com.valrinex.quyou.util.GsonUtil;
import com.socks.library.KLog;

public class XushiNoticeActivity extends BaseActivity implements VolleyCommunicateServerHelper.VolleyCallBack {

	private Unbinder unbinder;
	/**
	 * 1 selects the unit-price query and 2 the renewal; any other value yields a null URL and
	 * body.
	 */
	private int sendFlag;
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xushi_notice);
		unbinder = ButterKnife.bind(this);
		orderId = getIntent().getStringExtra("orderId");
		showLoadingDialog();
		sendFlag = 1;
		serverHelper.sendRequest(1, null, false);
	}

	@OnClick(R.id.iv_back)
	public void finishActivity(){
		finish();
	}
	
	@OnClick(R.id.tv_commit)
	public void commitData(){
		showLoadingDialog();
		sendFlag = 2;
		serverHelper.sendRequest(1, null, false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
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
	public String getRequestURL() {
		if (sendFlag == 1) {
			return CommonConstants.SERVER_HOST_URL + "honghu-member-service/appointment/queryUnitPrice";
		}else if (sendFlag == 2) {
			return CommonConstants.SERVER_HOST_URL + "honghu-member-service/appointment/renewOrder";
		}
		return null;
	}

	@Override
	public String getParams(int requestType) {
		if (sendFlag == 1) {
			JSONObject object = new JSONObject();
			// The price query sends an empty JSON object, with no order id.
			return new Gson().toJson(object);
		}else  if (sendFlag == 2) {
			JSONObject object = new JSONObject();
			object.put("id",orderId);
			return new Gson().toJson(object);
		}
		return null;
	}

	@Override
	public void onErrorResponse(String error) {
		hideLoadingDialog();
	}

	@Override
	public void onResponse(int requestId, String url) {
		hideLoadingDialog();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (isDestroyed()) {
			return;
		}
		ResponseObject res = GsonUtil.parseJsonWithGson(url, ResponseObject.class);
		if (res == null) {
			return;
		}
		if ("200".equals(res.getCode())) {
			if (sendFlag == 1) {
				// The price response is only logged; nothing on screen is updated from it.
				KLog.e("unit_price==="+url);
			}
			if (sendFlag == 2) {
				CommonUtils.showShort(XushiNoticeActivity.this, "提交成功");
				sendBroadcast(new Intent("REFRESH_DATA"));
				finish();
			}
		}
	}
}
