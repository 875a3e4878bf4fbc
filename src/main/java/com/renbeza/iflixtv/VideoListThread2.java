/*
 * Posts the stored JSON request on a background thread and delivers the reply, parsed as one JSON
 * object, to the UI controller with Datastatic.DISCRIPTION_SUCCES. Any exception along the way
 * sends Datastatic.DETAIL_UNSUCCESFULLY with no payload. Unlike the sibling threads, the failure
 * path prints nothing before notifying.
 */
package com.renbeza.iflixtv;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoListThread2 extends Thread {
	String json;

	public VideoListThread2(String json) {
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
			httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
			httppost.setHeader("Content-type", "application/json");
			System.out.println("status");
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			System.out.println("status");

			// When the response carries no entity, no message is sent, and the listener waits with
			// no result.
			if (resEntityGet != null) {

				String sres = EntityUtils.toString(resEntityGet);
				// Parsing expects an object at the top level, and any other shape is treated as a
				// failure by the catch.
				JSONObject jsonobjt = new JSONObject(sres);
				System.out.println("status" + jsonobjt);

				UIController.getController().sendMessage(
						Datastatic.DISCRIPTION_SUCCES,
						jsonobjt);
				System.out.println("status" + jsonobjt.length());

			} 
		} catch (Exception e) {
			UIController.getController().sendMessage(
					Datastatic.DETAIL_UNSUCCESFULLY);

		}
		// Reached on both success and caught failure, so the client's connections are always
		// released after a normal or caught exit.
		httpclient.getConnectionManager().shutdown();

	}

}
