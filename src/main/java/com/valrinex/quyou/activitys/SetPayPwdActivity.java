/*
 * Lets the user set a payment password in two six-box steps, send it to the pay service and see a
 * success dialog. mInputType holds the step: 1 while typing the first entry, 2 while typing the
 * confirmation, 3 once the server accepts it. When the first entry is complete, its container
 * fades out and the confirmation container fades in. A matching confirmation sends request 1, and
 * as the VolleyCallBack the activity supplies that request's URL and body and handles the reply. A
 * second form of two plain EditText fields, submitted with the sure button, sends the same
 * request.
 */
package com.valrinex.quyou.activitys;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.valrinex.quyou.util.KeybordSUtil;
import com.valrinex.quyou.util.UIUtils;
import com.valrinex.quyou.util.UserHelper;
import com.valrinex.quyou.widgets.PayPwdEditText;
import com.valrinex.quyou.widgets.keyboard.KeyBoardDialogUtils;

/**
 * 功能：设置支付密码
 **/
public class SetPayPwdActivity extends BaseActivity implements
		VolleyCommunicateServerHelper.VolleyCallBack {

	/**
	 * Returned by ButterKnife.bind in onCreate and released in onDestroy.
	 */
	private Unbinder unbinder;

	/**
	 * Result code handed back to the calling activity when the user taps finish in the success
	 * dialog.
	 */
	public static final int SET_PASSWORD_SUCCESS = 100;
	@BindView(R.id.et_again)
	public EditText etAgain;
	@BindView(R.id.et_pwd)
	public EditText etPwd;

	@BindView(R.id.ll_set_pwd)
	LinearLayout mSetPwdContainer;

	@BindView(R.id.tv_set_phone)
	TextView mSetPwdPhone;

	@BindView(R.id.pet_set_pwd)
	PayPwdEditText mSetPwdView;

	@BindView(R.id.ll_set_pwd_again)
	LinearLayout mSetPwdContainerAgain;

	@BindView(R.id.pet_set_pwd_again)
	PayPwdEditText mSetPwdViewAgain;
	private Dialog bindSucess;

	private KeyBoardDialogUtils mKeyBoardDialogUtils;

	/**
	 * Current step: 1 is the first entry, 2 is the confirmation, 3 is after a successful save.
	 * showView uses it to choose which field gets focus, and finishActivity uses it to decide what
	 * back does.
	 */
	int mInputType = 1;

	/**
	 * Length in ms of each fade, and also the wait before a container's visibility flips. showView
	 * and hideView reset it to 500 if it is zero or negative.
	 */
	int delay = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd_new);
		// Must come after setContentView so the bound views exist before init and initListener use
		// them.
		unbinder = ButterKnife.bind(this);
		init();
		initListener();
	}

	@OnClick(R.id.iv_back)
	public void closeActivity() {
		finish();
	}

	private void init() {
		// Shows the masked number from getPhone, or nothing after the prefix when the stored
		// mobile is not 11 characters long.
		mSetPwdPhone.setText("请为账号" + getPhone());

		// Both fields get six boxes and the same styling.
		mSetPwdView.initStyle(R.drawable.edit_num_bg_red, 6, 0.6f,
				R.color.divide_line, R.color.black, 40);
		mSetPwdViewAgain.initStyle(R.drawable.edit_num_bg_red, 6, 0.6f,
				R.color.divide_line, R.color.black, 40);

		mKeyBoardDialogUtils = new KeyBoardDialogUtils(this);

		// Focus and the custom keyboard move to the first entry 100 ms later instead of directly
		// inside onCreate.
		UIUtils.getMainThreadHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSetPwdView.setFocus(mKeyBoardDialogUtils);
			}
		}, 100);

	}

	private void initListener() {
		// Fires once all six boxes of the first entry are filled. It moves to step 2, fades the
		// first container out and the confirmation container in, and points the custom keyboard at
		// the confirmation field.
		mSetPwdView.setOnTextFinishListener(text -> {
			mInputType = 2;
			hideView(mSetPwdContainer);
			showView(mSetPwdContainerAgain);
			mKeyBoardDialogUtils.show(mSetPwdViewAgain.getEditText());
		});

		mSetPwdViewAgain.setOnTextFinishListener(text -> {
			// 输入完毕后就开始判断密码 密码是否一致
			if (mSetPwdView.getPwdText().equals(
					mSetPwdViewAgain.getPwdText())) {
				// 密码一致，开始请求网络
				serverHelper.sendRequest(1, null, false);
				KeybordSUtil.closeKeybord(mSetPwdView.getEditText(),
						SetPayPwdActivity.this);
			} else {
				// On a mismatch the user stays on step 2: only the confirmation boxes are emptied
				// and the first entry is kept.
				mSetPwdViewAgain.clearText();
				// 设置的密码不一致
				CommonUtils.showShort(SetPayPwdActivity.this,
						getString(R.string.set_pay_two_diff));
			}
		});

		// Tapping either box row reopens the custom keyboard, bound to that row's own edit text.
		mSetPwdView.setOnClickListener(new PayPwdEditText.OnClickListener() {
			@Override
			public void onClick(View view) {
				mKeyBoardDialogUtils.show(mSetPwdView.getEditText());
			}
		});

		mSetPwdViewAgain.setOnClickListener(new PayPwdEditText.OnClickListener() {
			@Override
			public void onClick(View view) {
				mKeyBoardDialogUtils.show(mSetPwdViewAgain.getEditText());
			}
		});

	}

	/**
	 * Fades a container in after the fade-out that hideView started. Both the VISIBLE switch and
	 * the 0-to-1 alpha animation wait delay ms. With delay 500, the old container fades over 0 to
	 * 500 ms and this one over 500 to 1000 ms. Focus moves first, to the field that matches
	 * mInputType.
	 */
	private void showView(final View view) {
		if(view == null) {
			return;
		}

		if(delay <= 0) {
			delay = 500;
		}

		if(mInputType == 2) {
			mSetPwdViewAgain.setFocus(mKeyBoardDialogUtils);
		} else {
			mSetPwdView.setFocus(mKeyBoardDialogUtils);
		}

		UIUtils.getMainThreadHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.VISIBLE);


			}
		}, delay);

		//透明度渐变
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
		anim.setDuration(delay);//动画时间
		anim.setStartDelay(delay);//动画延迟开始时间
		anim.start();//启动动画
	}

	/**
	 * Fades a container from opaque to clear over delay ms and sets it GONE only when that time is
	 * up, so it stops taking space only once it is invisible.
	 */
	private void hideView(final View view) {
		if(view == null) {
			return;
		}

		if(delay <= 0) {
			delay = 500;
		}


		UIUtils.getMainThreadHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.GONE);
			}
		}, delay);

		//透明度渐变
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		anim.setDuration(delay);//动画时间
		anim.start();//启动动画
	}

	/**
	 * Back is routed through finishActivity so that it can step back from the confirmation instead
	 * of always leaving.
	 */
	@Override
	public void onBackPressed() {
		finishActivity();
	}

	/**
	 * From step 2, goes back to step 1, keeps the first entry's text and reopens the keyboard on
	 * it. From step 1 or 3, closes the soft keyboard and finishes the activity.
	 */
	public void finishActivity() {
		if(mInputType == 2) {
			mInputType = 1;
			hideView(mSetPwdContainerAgain);
			showView(mSetPwdContainer);
			mKeyBoardDialogUtils.show(mSetPwdView.getEditText());
		} else {
			KeybordSUtil.closeKeybord(mSetPwdView.getEditText(), this);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields and click listeners set up in onCreate.
		unbinder.unbind();
	}

	@OnClick(R.id.ll_root)
	public void hideKeyBroad() {
		KeybordSUtil.closeKeybord(etPwd, this);
	}

	/**
	 * Checks the plain-field form in this order: first field empty, first field shorter than 6
	 * characters after trimming, confirmation empty, then the two fields differing. It shows the
	 * first failing message and stops; only when every check passes does it send request 1.
	 */
	@OnClick(R.id.tv_sure)
	public void sureSetPayword() {
		if (etPwd.getText().toString().trim().equals("")) {
			CommonUtils.showShort(SetPayPwdActivity.this,
					getString(R.string.set_pay_input_pwd));
			return;
		}

		if (etPwd.getText().toString().trim().length() < 6) {

			CommonUtils.showShort(SetPayPwdActivity.this,
					getString(R.string.set_pay_pwd_6_length));
			return;
		}

		if (etAgain.getText().toString().trim().equals("")) {
			CommonUtils.showShort(SetPayPwdActivity.this,
					getString(R.string.set_pay_pwd_again));
			return;
		}

		if (!etPwd.getText()
				.toString()
				.trim()
				.equals(etAgain.getText()
						.toString()
						.trim())) {
			CommonUtils.showShort(SetPayPwdActivity.this,
					getString(R.string.set_pay_two_diffs));
			return;
		}

		serverHelper.sendRequest(1, null, false);

	}

	@Override
	public void onResponse(int what, String response) {
		// A reply can arrive after the activity is destroyed; building and showing the dialog then
		// is avoided by dropping the reply.
		if(this.isDestroyed()) {
			return;
		}

		ResponseObject responseObject = GsonUtil.parseJsonWithGson(
				response, ResponseObject.class);
		// A reply that does not parse is ignored without any message to the user.
		if (responseObject == null)
			return;
		if ("200".equals(responseObject.getCode())) {
			// Step 3: from now on, back finishes the activity instead of returning to an entry
			// step.
			mInputType = 3;
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			View scanDialog = LayoutInflater.from(SetPayPwdActivity.this)
					.inflate(R.layout.dialog_set_paypwd, null);
			// 创建Dialog对象
			bindSucess = new Dialog(SetPayPwdActivity.this,
					R.style.AlertDialogStyle);
			// 将布局设置给Dialog
			bindSucess.setContentView(scanDialog);
			bindSucess.setCanceledOnTouchOutside(false);
			LinearLayout lLayout_bg = (LinearLayout) scanDialog
					.findViewById(R.id.lLayout_bg);
			// The dialog body is 85% of the display width, for example 918 px on a 1080 px wide
			// display.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display
					.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
			lLayout_bg.setLayoutParams(lp);
			bindSucess.show();

			TextView tv_finish = (TextView) scanDialog
					.findViewById(R.id.tv_finish);
			tv_finish.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reports success to the caller, broadcasts the PAY_PWD_SUCESS action, then
					// closes the dialog and the activity.
					SetPayPwdActivity.this.setResult(SET_PASSWORD_SUCCESS);
					Intent intent = new Intent("PAY_PWD_SUCESS");
					sendBroadcast(intent);
					SetPayPwdActivity.this.bindSucess.dismiss();
					SetPayPwdActivity.this.finish();
				}

			});

		} else {
			// Any code other than "200" shows the server's message and leaves the entered password
			// in the fields.
			CommonUtils.showShort(SetPayPwdActivity.this,
					responseObject.getMessage());
		}
	}

	@Override
	public void onErrorResponse(String error) {

	}

	@Override
	public String getRequestURL() {
		// The member is identified through the mid query parameter taken from
		// UserHelper.getUserId.
		return CommonConstants.SERVER_HOST_URL
				+ "honghu-pay-service/memberPay/setting"
				+ "?mid=" + UserHelper.getUserId();
	}

	@Override
	public String getParams(int what) {
		JSONObject json = new JSONObject();
		// The six-box entry takes priority. The trimmed plain-field value is sent only when the
		// six-box text is empty, which is how the sure-button path gets its password into the
		// request.
		json.put("payPassword", mSetPwdView.getPwdText().isEmpty() ? etPwd.getText().toString().trim() : mSetPwdView.getPwdText());
		return new Gson().toJson(json);
	}

	@Override
	public void disConnection() { }

	@Override
	public void dismissDialog() { }

	/**
	 * Masks an 11-character mobile by keeping characters 0 to 2 and 8 to 10 and replacing the five
	 * in between, so ABCDEFGHIJK becomes ABC*****IJK. An empty mobile, or one of any other length,
	 * gives an empty string.
	 */
	public String getPhone() {
		String phone ;
		String mPhone = UserHelper.getMobile();
		if (!TextUtils.isEmpty(mPhone) && mPhone.length() == 11) {
			String start = mPhone.substring(0, 3);
			String end = mPhone.substring(8, 11);
			phone = start + "*****" + end;
			return phone;

		}

		return "";

	}

}
