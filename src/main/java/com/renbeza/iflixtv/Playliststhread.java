/*
 * Posts the JSON text given to the constructor to the web service on its own thread and reports
 * back through UIController; Overview's playlist button starts it with a create_playlist request.
 * The body is the text as UTF-8 with a JSON content type, and a reply body is parsed into a
 * JSONObject and sent with ADDPLAYLIST_SUCCESFULLY. Any exception, from the request, the encoding
 * or the parsing, sends ADDTOPLAYLIST_FAIL instead.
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

public class Playliststhread extends Thread {
	String json;
	public Playliststhread(String json2) {
		json=json2;
	}

	@Override
	public void run() {
		System.out.println("status1");
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost("http://webservices.moviehub.example/");
		System.out.println("status1");
		try {
			System.out.println("status1");
			httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
			httppost.setHeader("Content-type", "application/json");
			System.out.println("status1");
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			System.out.println("status1");
			// A response without an entity sends no message at all.
			if (resEntityGet != null) {
				String sres = EntityUtils.toString(resEntityGet);
				JSONObject jsonobjt = new JSONObject(sres);
				System.out.println("status1");
				System.out.println("obj"+jsonobjt);
				UIController.getController().sendMessage(Datastatic.ADDPLAYLIST_SUCCESFULLY,jsonobjt);
				System.out.println("status" + jsonobjt.length());
			}
		} catch (Exception e) {
			UIController.getController().sendMessage(Datastatic.ADDTOPLAYLIST_FAIL);
		}
		// Runs on both paths, closing the client's connections once the message is sent.
		httpclient.getConnectionManager().shutdown();
	}
}
