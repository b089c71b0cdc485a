/*
 * Base Volley request that sends an optional JSON object as the body, stores the raw response, and
 * decodes the reply in the charset named by its headers into a JSONObject.
 */
package com.pelvarel.volley.ext;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonObjectRequest extends JsonRequest<JSONObject> {

	/**
	 * A null object sends no body; otherwise its toString form becomes the body string.
	 */
	public JsonObjectRequest(String url, JSONObject jsonRequest,
			Response.ErrorListener errorListener) {
		super(url, (jsonRequest == null) ? null
				: jsonRequest.toString(), errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> resp = null;
		try {
			// The raw response is stored before decoding, so it stays available even when the body
			// is not valid JSON.
			mResponse = response;
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			resp = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Encoding and JSON failures are both wrapped in ParseError, which routes them to the
			// error listener rather than throwing.
			resp = Response.error(new ParseError(e));
		} catch (JSONException je) {
			resp = Response.error(new ParseError(je));
		}
		return resp;
	}
}
