package com.pelvarel.volley.ext;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;

/**
 * A request whose body, when there is one, is JSON text. A body makes it a POST; without one it is
 * a GET.
 */
public abstract class JsonRequest<T> extends Request<T> {

	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

	private final String mRequestBody;
	/** The raw response, set by parseNetworkResponse. */
	protected NetworkResponse mResponse;

	public JsonRequest(String url, String requestBody, Response.ErrorListener errorListener) {
		super(requestBody == null ? Method.GET : Method.POST, url, errorListener);
		mRequestBody = requestBody;
	}

	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody() {
		try {
			return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, PROTOCOL_CHARSET);
			return null;
		}
	}
}
