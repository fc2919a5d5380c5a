/*
 * Sends a URL-encoded form POST to a fixed address and returns the response body as a string. Each
 * call builds its own client and shuts it down afterwards, and failures are logged and yield an
 * empty string. The call blocks on network I/O, so callers must run it off the main thread.
 */
package com.dalvezo.api.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpHandler {

	private String posturl;

	public HttpHandler(String posturl) {
		this.posturl = posturl;
	}

	public String postHttpData(List<NameValuePair> list) {
		String resultStr = "";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(posturl);

		try {
			// Each NameValuePair becomes one name=value form field.
			httppost.setEntity(new UrlEncodedFormEntity(list));
			HttpResponse response = httpclient.execute(httppost);
			// The body is returned whatever the HTTP status, because execute does not throw on
			// error codes.
			resultStr = EntityUtils.toString(response.getEntity());
		} catch (UnsupportedEncodingException e) {
			Log.d(posturl, "UnsupportedEncodingException");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.d(posturl, "ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d(posturl, "IOException");
			e.printStackTrace();
		}
		// Runs after both success and a caught failure, releasing the client's connections.
		httpclient.getConnectionManager().shutdown();
		return resultStr;
	}
}
