/*
 * Callback pair through which VolleyUtil hands back either a raw response body or a Volley error.
 */
package com.meltatix.app.interfaces;

import com.android.volley.VolleyError;

public interface IHttpRequest {
	void onSuccess(String respData);
	void onError(VolleyError error);
}
