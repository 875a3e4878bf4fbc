/*
 * Runs a movie search request off the UI thread and forwards only the "search_result" array from
 * the reply to the UI controller. A missing array, a body that is not a JSON object, or a network
 * error all end in the search-failure command, which Settings_iflix turns into a toast.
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
import org.json.JSONObject;

public class SearchThread extends Thread {
	
	String json;

	public SearchThread(String json) {
		this.json= json;
	}

	@Override
	public void run () {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://webservices.videoservice.example/");
		try 
		{
			httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));

			httppost.setHeader("Content-type","application/json") ;

			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity resEntityGet = response.getEntity();

			if (resEntityGet != null) {

				String sres = EntityUtils.toString(resEntityGet);

				JSONObject jsonObject=new JSONObject (sres);
				// getJSONArray throws when the key is absent or holds a non-array, which sends
				// SEARCH_FAIL from the catch below.
				JSONArray jsonArray = jsonObject.getJSONArray("search_result");
				
				
				UIController.getController().sendMessage(Datastatic.SEARCH_SUCCESFULL, jsonArray);
					 
			}
		 } catch (Exception e) {  
			 UIController.getController().sendMessage(Datastatic.SEARCH_FAIL);

			}
		// Runs on both paths, releasing the connections of this thread's own client.
		httpclient.getConnectionManager().shutdown();

	
	}

}
