/*
 * A DefaultHttpClient built from the given HttpParams, with all request handling left to the
 * Apache class.
 */
package com.http;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * The app's one HTTP client (Shared.getHttpClient), keeping cookies between calls.
 */
public class GrindHttpClient extends DefaultHttpClient {

	public GrindHttpClient(HttpParams params, Context context) {
		super(params);
	}
}
