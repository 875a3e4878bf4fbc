/*
 * Posts the prepared login JSON to the web service on its own thread and reports the result
 * through UIController. A parsed body that has a "user" array gives LOG_SUCCESFULLY with the first
 * user object. Any exception, from network or I/O errors to a body without that array or with an
 * empty one, gives LOG_FAILED. No message is sent when the response has no body.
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
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginThread1 extends Thread {
	
	/**
	 * Ready-made request body, built by Login with the login/push_token wrapper.
	 */
	String json;
		
	public LoginThread1(String json){
		 this.json=json;
		
		
	}
	@Override
	public void run()
	{
		
	
		HttpClient httpclient = new DefaultHttpClient();		
        HttpPost httppost = new HttpPost("https://webservices.example/");
       try{
           
           // The body is sent as UTF-8 bytes with a JSON content type.
           httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
           httppost.setHeader("Content-type", "application/json");
           HttpResponse response = httpclient.execute(httppost);
           HttpEntity resEntityGet = response.getEntity(); 
      	  if (resEntityGet != null) {  
  			 String sres = EntityUtils.toString(resEntityGet);  
                Log.i("GET RESPONSE", sres);  
            JSONObject jsonObject = new JSONObject(sres);
      	      
      	    JSONArray jArry1 =  jsonObject.getJSONArray("user");
      	    
      	   // Only the first element is used; an empty array throws and is reported as LOG_FAILED.
      	   JSONObject jsonobj = jArry1.getJSONObject(0);      	
           
           UIController.getController().sendMessage(Datastatic.LOG_SUCCESFULLY, jsonobj);            
      	  }

           
       }catch(Exception e){
           
           UIController.getController().sendMessage(Datastatic.LOG_FAILED);
           
       }
		// Reached after both the success and the failure path, releasing the client's connections.
		httpclient.getConnectionManager().shutdown();
	}

}
