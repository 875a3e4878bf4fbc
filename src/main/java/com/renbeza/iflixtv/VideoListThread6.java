/*
 * Posts the stored JSON request on a background thread, parses the reply as one JSON object and
 * sends it to the UI controller with Datastatic.TOPMOVIE_SUCCESFULLY. Encoding, network or parse
 * errors are caught and reported as Datastatic.TOPMOVIE_FAILED. The HTTP client belongs to this
 * run alone and is shut down once the request finishes.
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

public class VideoListThread6 extends Thread {
String json;

	public VideoListThread6(String json) {
		this.json=json;
	}
	
	@Override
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

			// If there is no response entity, the thread ends without sending either message.
			if (resEntityGet != null) {

				String sres = EntityUtils.toString(resEntityGet);
				// A top-level JSON array or any other non-object reply throws here and is reported
				// as TOPMOVIE_FAILED.
				JSONObject jsonobjt = new JSONObject(sres);
			System.out.println("status666666666666"+jsonobjt);
			
					UIController.getController().sendMessage(Datastatic.TOPMOVIE_SUCCESFULLY,jsonobjt);
					System.out.println("status"+jsonobjt.length());

				}
			}catch (Exception e) {
			System.out.println("status");
			UIController.getController().sendMessage(Datastatic.TOPMOVIE_FAILED);
			
		}
		// Runs after both the success path and the catch block, so the client is shut down in
		// either case.
		httpclient.getConnectionManager().shutdown();
	
	}}
