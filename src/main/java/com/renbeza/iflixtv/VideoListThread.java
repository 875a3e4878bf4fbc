/*
 * Sends the stored JSON string as a POST body to a fixed web service on a background thread and
 * passes the reply, parsed as a JSON array, to the UI controller with
 * Datastatic.VIDEOLIST_SUCCESFULLY. Any exception, whether from encoding, the network or parsing,
 * sends Datastatic.VIDEOLIST_FAILED with no payload instead. Like any Thread, an instance can be
 * started only once.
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

public class VideoListThread extends Thread {
	String json;

	public VideoListThread(String json) {
		this.json = json;
	}

	@Override
	public void run() {
		System.out.println("status");
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://webservices.videoservice.example/");
		System.out.println("status");

		try {
			System.out.println("status");
			// A null json throws NullPointerException here, which the catch below reports as a
			// failure.
			httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
			httppost.setHeader("Content-type", "application/json");
			System.out.println("status");
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			System.out.println("status");

			// If the response has no entity, neither message is sent, so the listener gets no
			// reply at all.
			if (resEntityGet != null) {

				String sres = EntityUtils.toString(resEntityGet);
				JSONArray jsonArray = new JSONArray(sres);

				System.out.println("status");
				UIController.getController().sendMessage(
						Datastatic.VIDEOLIST_SUCCESFULLY, jsonArray);
				System.out.println("status" + jsonArray.length());

			}
		} catch (Exception e) {
			System.out.println("status");
			UIController.getController().sendMessage(
					Datastatic.VIDEOLIST_FAILED);

		}
		// Runs after both success and a caught failure, releasing the connections of the client
		// that this run created.
		httpclient.getConnectionManager().shutdown();

	}
}
