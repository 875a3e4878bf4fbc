/*
 * Posts the stored JSON request on a background thread and, with no logging, sends the reply
 * parsed as a JSON array to the UI controller with message code 2. Any exception sends code 3 with
 * no payload.
 */
package com.renbeza.iflixtv;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class VideoThread	extends Thread {
		String json;

	public VideoThread(String json) {
		this.json=json;
	}
	
	@Override
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost=new HttpPost(
				"http://webservices.videoservice.example/");

		try {
			httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
			httppost.setHeader("Content-type", "application/json");
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();

			// A response without an entity produces no message at all.
			if (resEntityGet != null) {

				String sres = EntityUtils.toString(resEntityGet);
				JSONArray jsonArray = new JSONArray(sres);
				// The byte literal 2 marks success and carries the parsed array, and 3 in the
				// catch marks failure.
				UIController.getController().sendMessage((byte) 2,jsonArray);

			}
		} catch (Exception e) {
			UIController.getController().sendMessage((byte) 3);
			}
		// Reached after both success and caught failure, so the connection manager is always shut
		// down after a normal or caught exit.
		httpclient.getConnectionManager().shutdown();
	}

}
