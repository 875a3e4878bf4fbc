/*
 * Posts the JSON string it is given as the body of an HTTP request on its own thread. It parses
 * the response as a JSONObject and reports it through UIController as FEEDBACK_SUCCESFULLY. Any
 * exception on the way is reported as FEEDBACK_FAILED instead.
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

public class FeedbackThread extends Thread 
{
String json;
	
	public FeedbackThread(String json){
		this.json = json;
	}
	
	  public void run(){	
		  System.out.println("status");
	          HttpClient httpclient = new DefaultHttpClient(); 
	          HttpPost httppost = new HttpPost("http://webservices.videoapp.example/");
	          System.out.println("status");
	      	try {
	      	
	      		System.out.println("status");
	      		// "UTF8" is an accepted Java alias for the UTF-8 charset.
	      		httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
	      		httppost.setHeader("Content-type","application/json");
	      		System.out.println("status");
	      		HttpResponse response = httpclient.execute(httppost);
	      		HttpEntity resEntityGet = response.getEntity();
	      		System.out.println("status");
	      		
	      		// When the response has no entity, no message is sent at all, so any wait dialog
	      		// on the screen stays up.
	      		if (resEntityGet != null) 
	      		{
	      			String sres = EntityUtils.toString(resEntityGet);			
	      			// A body that is not a JSON object throws here, and the catch reports
	      			// FEEDBACK_FAILED.
	      			JSONObject jsonobj = new JSONObject(sres);
					System.out.println("status" + jsonobj);

					UIController.getController().sendMessage(Datastatic.FEEDBACK_SUCCESFULLY, jsonobj);
	      			System.out.println("status" + jsonobj.length());
	      		}
	      	} 
	      	
	      	catch (Exception e) 
	      	{
	      		System.out.println("status");
	      		
				UIController.getController().sendMessage(Datastatic.FEEDBACK_FAILED);
	      	}
	          // Reached after both the success path and the catch, so the client's connections are
	          // released once the request ends.
	          httpclient.getConnectionManager().shutdown();
	  }
}
