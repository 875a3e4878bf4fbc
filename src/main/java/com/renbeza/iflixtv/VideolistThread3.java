/*
 * Posts the stored JSON request and reports the reply, parsed as a JSON object, with
 * Datastatic.DISCRIPTION_SUCCES, or reports Datastatic.DETAIL_UNSUCCESFULLY on any exception. The
 * class does not extend Thread, so run() executes on the caller's thread and blocks until the
 * request completes.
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

public class VideolistThread3 {
	String json;

	public VideolistThread3(String json) {
		this.json=json;
	}
	
	/**
	 * An ordinary method rather than a Thread override, so calling it on the UI thread performs
	 * network I/O there.
	 */
	public void run() {
		System.out.println("status");
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost=new HttpPost(
				"http://webservices.videoservice.example/");
		System.out.println("status");

		
		try {
			System.out.println("status");
			httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
			httppost.setHeader("Content-type", "application/json");
			System.out.println("status");
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			System.out.println("status");

			// With no response entity, neither message is sent.
			if (resEntityGet != null) {

				String sres = EntityUtils.toString(resEntityGet);
				JSONObject jsonobjt = new JSONObject(sres);
				System.out.println("status");
			
					UIController.getController().sendMessage(Datastatic.DISCRIPTION_SUCCES,jsonobjt);
					System.out.println("status"+jsonobjt.length());

				}
			}catch (Exception e) {
			UIController.getController().sendMessage(Datastatic.DETAIL_UNSUCCESFULLY);
			
		}
		// Reached on both success and caught failure, releasing the connections of this run's
		// client.
		httpclient.getConnectionManager().shutdown();
	
	}}
