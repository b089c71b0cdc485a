package com.pelvarel.volley.ext;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends the given headers and JSON body (GET when the body is null) and parses the reply with Gson
 * into the given class. Callers override deliverResponse.
 */
public abstract class GsonObjectRequest<T> extends JsonRequest<T> {

	private final Gson mGson = new Gson();
	private final Class<T> mClazz;
	private final Map<String, String> mHeaders;

	public GsonObjectRequest(String url, Map<String, String> headers, String requestBody,
			Class<T> clazz, Response.ErrorListener errorListener) {
		super(url, requestBody, errorListener);
		mHeaders = headers;
		mClazz = clazz;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return mHeaders != null ? mHeaders : super.getHeaders();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// Kept first, so callers can log the raw reply whatever the parse gives.
		mResponse = response;
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(mGson.fromJson(json, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}
}
