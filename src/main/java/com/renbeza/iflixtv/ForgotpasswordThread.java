/*
 * Posts the JSON string it is given over HTTPS on its own thread and parses the response as a
 * JSONObject. It reports the result through UIController as FORGOTPASSWORD_SUCCESFULLY, or as
 * FORGOTPAWORD_FAILED when any exception occurs. A null response entity sends no message. The HTTP
 * client is shut down after either outcome.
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

public class ForgotpasswordThread extends Thread {

	String json;
	public ForgotpasswordThread(String json)
	{
		this.json=json;
	}
	
	public void run()
	{
		System.out.println("status");
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppst = new HttpPost("https://webservices.videoapp.example/");
		System.out.println("status");
		
		try
		{		
			System.out.println("status");
			// The body is the caller's string encoded with the UTF8 charset alias, sent with a
			// JSON content type.
			httppst.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
			httppst.setHeader("Content-type", "application/json");
			System.out.println("status");
			HttpResponse response = httpclient.execute(httppst);
			HttpEntity resEntityGet = response.getEntity();
			System.out.println("status");
			
			if (resEntityGet != null) 
			{
				
				String sres = EntityUtils.toString(resEntityGet);
				// A response that is not a JSON object throws here and falls into the failure
				// report.
				JSONObject jsonobjt = new JSONObject(sres);
				System.out.println("status");
				
				UIController.getController().sendMessage(Datastatic.FORGOTPASSWORD_SUCCESFULLY, jsonobjt);
				System.out.println("status" + jsonobjt.length());

			}
			
		} 
		
		catch (Exception e)
		{
			
			UIController.getController().sendMessage(Datastatic.FORGOTPAWORD_FAILED);
		}
		httpclient.getConnectionManager().shutdown();

	}

}
