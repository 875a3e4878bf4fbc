/*
 * Background thread that posts a JSON string to the playlist web service and reports the result
 * through UIController. A reply body that parses as a JSON object is sent as
 * PLAYLISTADDED_SUCCESFULLY, with the object as the message data. Any exception along the way,
 * from encoding, network or parsing, sends PLAYLISTADDED_FAIL instead.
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

public class GetplaylistThread extends Thread
{

    String json;

    public GetplaylistThread(String json)
    {
        super();
        this.json = json;
    }

    @Override
    public void run()
    {
        System.out.println("status");

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://webservices.videoservice.example/");
        System.out.println("status");
        try
        {
            System.out.println("status");
            // Add your data
            httppost.setEntity(new ByteArrayEntity(json.getBytes("UTF8")));
            httppost.setHeader("Content-type", "application/json");
            System.out.println("status");

            HttpResponse response = httpclient.execute(httppost);

            HttpEntity resEntityGet = response.getEntity();
            System.out.println("status");
            // When the response has no entity, neither message is sent, so the screen hears
            // nothing for this request.
            if (resEntityGet != null)
            {
                String sres = EntityUtils.toString(resEntityGet);
                JSONObject jsonobjt = new JSONObject(sres);
                System.out.println("status");
                UIController.getController().sendMessage(Datastatic.PLAYLISTADDED_SUCCESFULLY,
                        jsonobjt);
                System.out.println("status" + jsonobjt.length());
            }

        }
        catch (Exception e)
        {
            System.out.println("status");
            UIController.getController().sendMessage(Datastatic.PLAYLISTADDED_FAIL);
        }
        // The client is shut down after either path, because the catch above handles every
        // Exception before this line is reached.
        httpclient.getConnectionManager().shutdown();
    }
}
