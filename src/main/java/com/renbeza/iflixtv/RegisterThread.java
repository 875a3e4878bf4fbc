/*
 * Posts a JSON registration payload to the web service on its own thread, so callers start() it
 * rather than call run() directly. The reply's "status" field picks which registration result,
 * with the parsed reply attached, goes to the UI controller. Any exception along the way sends a
 * bare zero command instead.
 */
package com.renbeza.iflixtv;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RegisterThread extends Thread {
	
	String json;
	public RegisterThread(String json) {
		this.json= json;
	}

	@Override
	public void run () {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("https://webservices.videoservice.example/");
		try 
		{
			// The body is the caller's string encoded as UTF-8 bytes, sent unchanged with a JSON
			// content type.
			httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));

			httppost.setHeader("Content-type","application/json") ;
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();

			if (resEntityGet != null) {

				String sres = EntityUtils.toString(resEntityGet);

				JSONObject jsonObject = new JSONObject(sres);

				Log.d("check", jsonObject.toString());

				// getInt throws when "status" is missing or not numeric, which lands in the catch.
				// A status other than 1 or 0 sends no message at all.
				if(jsonObject.getInt("status")==1)
				{
					UIController.getController().sendMessage(Datastatic.REGISTER_SUCCESFULLY, jsonObject);
				}
				else if(jsonObject.getInt("status")==0) 
				{
					UIController.getController().sendMessage(Datastatic.REGISTER_FAILED, jsonObject);
				}
			}
		 } catch (Exception e) {  
			 UIController.getController().sendMessage((byte) 0);
			}
		// Reached after both the normal path and the catch, so the one-off client's connections
		// are released either way.
		httpclient.getConnectionManager().shutdown();


	
	}

}
