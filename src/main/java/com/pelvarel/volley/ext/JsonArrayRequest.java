/*
 * Base Volley request that sends an optional JSON array as the body and parses the reply body as a
 * JSONArray; concrete subclasses complete it.
 */
package com.pelvarel.volley.ext;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the response body in the charset given by its headers and parses it into a JSONArray.
 */
public abstract class JsonArrayRequest extends JsonRequest<JSONArray> {

	/**
	 * A null array sends no body; otherwise its toString form is passed to JsonRequest as the
	 * body.
	 */
	public JsonArrayRequest(String url, JSONArray jsonRequest,
			Response.ErrorListener errorListener) {
		super(url, (jsonRequest == null) ? null
				: jsonRequest.toString(), errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		Response<JSONArray> resp = null;
		try {
			// The raw response is stored in the inherited mResponse before parsing, so it is set
			// even when parsing fails.
			mResponse = response;
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Cache metadata is built from the same response headers, so Volley may cache the
			// parsed array.
			resp = Response.success(new JSONArray(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both kinds of failure become a ParseError response, which Volley delivers to the
			// error listener instead of throwing.
			resp = Response.error(new ParseError(e));
		} catch (JSONException je) {
			resp = Response.error(new ParseError(je));
		}
		return resp;
	}
}
