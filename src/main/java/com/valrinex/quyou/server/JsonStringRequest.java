/*
 * Sends a JSON string body with the given HTTP method and returns the response body as plain text
 * decoded as UTF-8. It also stores a cache entry built from the response headers. Every request
 * reads the saved login JSON from shared preferences under "key_login_info" and, when it parses,
 * adds its token as the AuthToken header.
 */
package com.valrinex.quyou.server;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.bean.LoginBean;
import com.valrinex.quyou.util.GsonUtil;
import com.valrinex.quyou.util.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonStringRequest extends JsonRequest<String> {

	public JsonStringRequest(int method, String url, String jsonRequest,Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String jsonString;
		try {
			Log.d("JsonStringRequest","headers :" +response.headers.toString());
			// The body is always decoded as UTF-8, whatever charset the response headers name; an
			// encoding failure becomes a ParseError.
			jsonString = new String(response.data, "UTF-8");
			return Response.success(jsonString,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	/** Passing some request headers* */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// An empty default means no login is saved, so the request goes out with an empty header
		// map and no token.
		String loginJsonStr = (String) SharedPreferencesUtil.getData(MyApplication.getInstance(),"key_login_info","");
		Map<String, String> headers = new HashMap<>();
		if(!TextUtils.isEmpty(loginJsonStr)){
			LoginBean loginBean = GsonUtil.parseJsonWithGson(loginJsonStr, LoginBean.class);
			if(loginBean != null){
				// The token sits in the nested data object of the parsed login.
				headers.put("AuthToken",loginBean.data.token);
			}
		}
		return headers;
	}
}
