/*
 * Sends a rating update on its own thread; Overview's rating listener starts it with an
 * update_ratings request. The JSON text is posted as a UTF-8 body with a JSON content type, and a
 * reply body is parsed into a JSONObject and sent back with RATINGSTAR_SUCCESFULLY. Any exception
 * from the request, the encoding or the parsing sends RATINGSTAR_FAILED without the reply.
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

public class RattingStarThread extends Thread {
	String json;
	public RattingStarThread(String json2) {
		json=json2;
	}

	@Override
	public void run() {
		System.out.println("status");
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost("http://webservices.moviehub.example/");
		System.out.println("status after hit on url");
		try {
			System.out.println("status");
			httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
			httppost.setHeader("Content-type", "application/json");
				System.out.println("status before response");
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				System.out.println("status4");
				// A reply without an entity sends no message at all.
				if (resEntityGet != null) {

					
					String sres = EntityUtils.toString(resEntityGet);
					JSONObject jsonobjt=new JSONObject(sres);
					System.out.println("status++"+jsonobjt);

					UIController.getController().sendMessage(Datastatic.RATINGSTAR_SUCCESFULLY, jsonobjt);
					System.out.println("response"+jsonobjt);
					
			}
		} catch (Exception e) {
			
			
			UIController.getController().sendMessage(Datastatic.RATINGSTAR_FAILED);
		}
		// Closes the client's connections after either outcome.
		httpclient.getConnectionManager().shutdown();
	}
}
