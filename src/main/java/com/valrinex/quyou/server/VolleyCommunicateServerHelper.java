/*
 * Wraps Volley so that one call builds, queues and tracks a JsonStringRequest. sendRequest
 * prefixes relative paths with the server host, or else asks the callback for a full URL. For POST
 * it asks the callback for the body, then shows a progress dialog while isSync is set. On success,
 * codes 508 and 509 clear the saved login and open LoginActivity before the callback still gets
 * the result. The type value is handed back in each callback so one listener can tell its requests
 * apart.
 */
package com.valrinex.quyou.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrinex.quyou.CommonConstants;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.activitys.LoginActivity;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;
import com.socks.library.KLog;

/**功能：Volley通信封装类
 */
public class VolleyCommunicateServerHelper {
	
	private static final String TAG = VolleyCommunicateServerHelper.class.getSimpleName();
	
	/**
	 * Stays 0 unless the three-argument constructor sets it; it is passed to getParams and
	 * onResponse.
	 */
	private int mType = 0;
	private String mParamsJosn = null;
	private ProgressDialog progressDialog;
	private VolleyCallBack volleyCallBackListener = null;
	private Context mContext;
	
	public VolleyCommunicateServerHelper(Context context){
		mContext = context;
		// The context itself becomes the callback when it implements VolleyCallBack; otherwise
		// replies are dropped after the dialog closes.
		if(mContext instanceof VolleyCallBack){
			volleyCallBackListener = (VolleyCallBack)mContext;
		}
		progressDialog = new ProgressDialog(mContext);
	}
	
	
	
	public VolleyCommunicateServerHelper(Context context, VolleyCallBack volleyCallBackListener) {
		mContext = context;
		this.volleyCallBackListener = volleyCallBackListener;
		progressDialog = new ProgressDialog(mContext);
	}



	/**
	 * No progress dialog is made here; sendRequest creates one lazily when isSync is true.
	 */
	public VolleyCommunicateServerHelper(Context context, VolleyCallBack volleyCallBackListener, int type) {
		mContext = context;
		this.volleyCallBackListener = volleyCallBackListener;
		mType = type;
	}



	/**
	 * 发送请求
	 * @param requestType 请求类型：Request.Method.POST = 0x1 Request.Method.GET = 0x0
	 * @param url 请求URL地址
	 */
	public void sendRequest(int requestType, String url, final boolean isSync) {
		if(isSync && progressDialog == null){
			progressDialog = new ProgressDialog(mContext);
		}

		final RequestQueue queue = MyApplication.getInstance().getQueue();
		// A non-blank url is treated as a path under SERVER_HOST_URL. A blank or null url falls
		// back to the callback's full URL unchanged. If neither exists, url stays null.
		if (url != null && !url.trim().equals("")) {
			url = CommonConstants.SERVER_HOST_URL + url;
		}else{
			if(volleyCallBackListener != null && volleyCallBackListener.getRequestURL() != null){
				url = volleyCallBackListener.getRequestURL();
				Log.e("url", url);
			}
		}
		
		if(url != null){
			KLog.e("请求Url:==", url);
		}

		// Only POST asks the callback for a body; other methods reuse whatever body is left from
		// an earlier call on this helper.
		if(volleyCallBackListener != null && (requestType == Request.Method.POST)){
			mParamsJosn = volleyCallBackListener.getParams(mType);
		}
		
		if(mParamsJosn == null || mParamsJosn.trim().equals("")){
			mParamsJosn = getParamsJosn();
		}

		if (mParamsJosn != null && mParamsJosn.trim().equals("")) {
		}
		KLog.e(TAG,"requestType = "+ requestType + " url = " + url + " mParamsJosn = "+mParamsJosn);
		//请求封装
		JsonStringRequest request = new JsonStringRequest(requestType,
				url, mParamsJosn,
				new Response.Listener<String>() {
					// 正确数据返回成功
					@Override
					public void onResponse(String result) {
						// The dialog is closed before the listener check, so loading ends even
						// when nobody receives the result.
						if (isSync && null!=progressDialog ) {
							//取消loading
							progressDialog.dismiss();
						}
						if(null==volleyCallBackListener){
							return;
						}

						KLog.e("result==>",result);
						//登录失败处理
						ResponseObject responseObject = GsonUtil.parseJsonWithGson(result,ResponseObject.class);
						// Code 508 or 509 counts as a lost login. Clearing "key_login_info" means
						// later requests carry no AuthToken. NEW_TASK lets a non-activity context
						// start the login screen.
						if (responseObject!= null && responseObject.getCode() != null
								&& (responseObject.getCode().equals("508") || responseObject.getCode().equals("509"))) {
							volleyCallBackListener.dismissDialog();
							SharedPreferencesUtil.saveData(mContext,"key_login_info","");
							Intent intent = new Intent(mContext,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
						//返回成功的处理
						volleyCallBackListener.onResponse(mType,result);
					}
				}, new Response.ErrorListener() {
			// 出现异常的处理
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();

				Log.e("RESPON_ERROR==", "Request result: " + error.getMessage());
				Log.e("RESPON_ERROR==", "Request result: " + error.getLocalizedMessage());

				if(null!=volleyCallBackListener){
					volleyCallBackListener.onErrorResponse(error.getMessage());
				}
				//取消loading
				if (null!=progressDialog ) {
					progressDialog.dismiss();
				}

			}
		});
		request.setShouldCache(true);
		// The multiplier of 1.0 keeps the retry's timeout equal to VOLLEY_TIME_OUT, so one failing
		// request waits about two timeouts in all.
		request.setRetryPolicy(new DefaultRetryPolicy(CommonConstants.VOLLEY_TIME_OUT, 1, 1.0f));
		queue.add(request);
		// The dialog is shown only after queuing. Non-sync calls close any dialog still open from
		// earlier.
		if(isSync){
			if(!progressDialog.isShowing()){
				progressDialog.show();
			}
		}else{
			if(progressDialog !=  null){
				progressDialog.dismiss();
			}
		}
	}

	public String getParamsJosn(){
		return mParamsJosn;
	}
	

	/**
	 * Every method except disConnection is called by sendRequest or its reply handlers.
	 */
	public interface VolleyCallBack {
	   public void onResponse(int type,String response);
	   public void onErrorResponse(String error);
	   public void disConnection();
	   public String getParams(int type);
	   public String getRequestURL();
	   public void dismissDialog();
	   
	}
	
}
