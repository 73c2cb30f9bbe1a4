/*
 * Sends Volley string requests through the app-wide queue and loads images through a shared bitmap
 * cache. doPost merges the caller's map with common fields and a signature (getReqMap), checks the
 * reply for a login-related code, then always hands the raw body to the caller's IHttpRequest.
 * doGet hands the body on with neither step. Each request carries the caller's tag so
 * cancleRequest can drop it later.
 */
package com.meltatix.app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.meltatix.app.R;
import com.meltatix.app.activity.App;
import com.meltatix.app.constants.Constant;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.util.AppUtil;
import com.meltatix.app.util.LogUtil;
import com.meltatix.app.util.SharedPreferencesUtil;
import com.meltatix.app.vo.ErrorVO;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VolleyUtil {

	private static final String TAG = VolleyUtil.class.getSimpleName();
	// 这些接口不需要设备签名
	private static final String[] signMethodsExcept = {"com.qianmi.common.file.upload"};
	/**
	 * Holds at most 20 bitmaps, since this LruCache counts each entry as one by default; the least
	 * recently used are evicted first.
	 */
	static final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
	/**
	 * Built when the class is first initialised, so App.getRequestQueue() must already return the
	 * queue by then; every setNetWorkImg call shares this loader and its cache.
	 */
	static ImageLoader imageLoader = new ImageLoader(App.getRequestQueue(), new ImageLoader.ImageCache() {
	    @Override  
	    public void putBitmap(String key, Bitmap value) {
	    	lruCache.put(key, value);  
	    }
	  
	    @Override  
	    public Bitmap getBitmap(String key) {  
	        return lruCache.get(key);  
	    }  
	});

	/**
	 * 发送post请求
	 */
	public static void doPost(
			final Map map, Object tag,final Context mContext,final IHttpRequest iRequest) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"https://www.service.example/eedu-api-web/api", new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtil.d(TAG, "request success:" + response);
						ErrorVO vo = null;
						try {
							vo = new Gson().fromJson(response, ErrorVO.class);
						} catch (Exception e) {
						}
						// A body that isn't JSON, or that has no code, leaves vo null or its code
						// empty, so no error handling runs.
						if (vo != null && !TextUtils.isEmpty(vo.getCode())) {
							handleCommonError(vo,mContext);
						}
						// Runs even after handleCommonError has cleared the login, so callers
						// still receive the error body and must handle it themselves.
						iRequest.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.d(TAG, "request error:" + error.toString());
						iRequest.onError(error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return getReqMap(map);
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				return headers;
			}
		};
		stringRequest.setTag(tag);
		App.getRequestQueue().add(stringRequest);
	}
	/**
	 * 处理通用业务错误（需要重新登录）
	 * @param vo
	 * @param mContext
	 */
	private static void handleCommonError(ErrorVO vo,Context mContext){
		if(vo!=null){
			// Codes 102 and 101 are handled alike: a short prompt, then clearLoginInfo wipes the
			// whole preferences file.
			if(vo.getCode().equals("102")){
				Toast.makeText(mContext, "请登录后继续", Toast.LENGTH_SHORT).show();
				SharedPreferencesUtil.clearLoginInfo();
			}else if(vo.getCode().equals("101")){
				Toast.makeText(mContext, "请登录后继续", Toast.LENGTH_SHORT).show();
				SharedPreferencesUtil.clearLoginInfo();
			}
		}
	}

	/**
	 * 发送get请求
	 */
	public static void doGet(String url, Object tag, final IHttpRequest iRequest) {
		// This two-argument constructor issues a GET, with no common fields, signature or
		// error-code check.
		StringRequest req = new StringRequest(url,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.d(TAG, "request success:" + response);
				iRequest.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.d(TAG, "request error:" + error.toString());
				iRequest.onError(error);
			}
		});
		req.setTag(tag);
		App.getRequestQueue().add(req);
	}

	/**
	 * 为NetworkImageView填充图片
	 * @param networkImageView
	 * @param url
	 */
	public static void setNetWorkImg(NetworkImageView networkImageView, String url,Object tag) {
		networkImageView.setTag(tag);
		networkImageView.setImageUrl(url, imageLoader);
		// The same banner drawable shows while loading and when the load fails.
		networkImageView
				.setDefaultImageResId(R.drawable.banner);
		networkImageView
				.setErrorImageResId(R.drawable.banner);
	}

	/**
	 * 取消与tag绑定的请求
	 */
	public static void cancleRequest(Object tag) {
		// Does nothing when the queue or the tag is null; otherwise every request set with this
		// tag is cancelled and its listeners are not called.
		if (App.getRequestQueue() != null && tag != null) {
			App.getRequestQueue().cancelAll(tag);
		}
	}

	private static Map<String, String> getReqMap(Map<String, String> m) {
		Map<String, String> reqMap = new HashMap<String, String>();
		String currentTimeStr = System.currentTimeMillis() + ""; // 要转化为字符串
		reqMap.put("token", Constant.getToken());
		reqMap.put("appKey", "YOUR_APP_KEY");
		reqMap.put("format", "json");
		reqMap.put("v", "1.0");
		reqMap.put("timestamp", currentTimeStr);

		for (String method : signMethodsExcept) {
			if (method.equals(m.get("method"))) {
				boolean needDeviceSign = false;
				LogUtil.d("needDeviceSign:" + needDeviceSign);
				break;
			}
		}

		// Common fields go in first, so the caller's entries replace any of them that use the same
		// key.
		reqMap.putAll(m);

		try {
			// The signature covers every entry present at this point, token and caller fields
			// included. Any caller-supplied sign is overwritten, and if signing throws IOException
			// the request is sent without a sign field.
			reqMap.put("sign", AppUtil.sign(reqMap, "YOUR_APP_SECRET"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 日志中不输出token
		Map<String, String> logMap = new HashMap<String, String>(reqMap);
		logMap.remove("token");
		LogUtil.d(TAG, "request params:" + logMap.toString());
		return reqMap;
	}

}
