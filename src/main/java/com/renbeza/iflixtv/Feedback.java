/*
 * Collects a feedback title and details and posts the details with the stored username through
 * FeedbackThread. The result comes back to updateScreen, which shows a toast. The activity
 * registers with UIController in onCreate so that replies reach it. updateScreen also handles a
 * movie-info reply by opening Overview for each returned movie.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends Activity implements IScreenView 
{
	Button submit;
	EditText title, details;
	SharedPreference_main spmain;
	String user_name;
	ProgressDialog progress;
	private CharSequence[] searchMovie_list;
	Dialog _dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		UIController.getController().setiScreenView(this);

		submit = (Button) findViewById(R.id.Submit);
		title = (EditText) findViewById(R.id.title);
		details = (EditText) findViewById(R.id.details);
		
		spmain = new SharedPreference_main(this);
		user_name = spmain.getUsername();

		submit.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{

				// Both fields must hold at least one character, but only the details text and the
				// username go into the request. The title is checked and never sent.
				if (details.getText().toString().length() >= 1
						&& title.getText().toString().length() >= 1) 
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					JSONObject jsonobjt = new JSONObject();
					try 
					{
						// The request body is
						// {"send_feedback":[{"username":user_name,"feedback":details}]}.
						jsonobjt.put("username", user_name);
						jsonobjt.put("feedback",details.getText().toString());

						JSONArray jsonArray = new JSONArray();
						jsonArray.put(jsonobjt);
						JSONObject objectsign = new JSONObject();
						objectsign.put("send_feedback", jsonArray);
						System.out.println("oject" + objectsign);
						FeedbackThread feedback_thread = new FeedbackThread(
								objectsign.toString());
						feedback_thread.start();
					} catch (Exception e) 
					{
						e.printStackTrace();
						Toast.makeText(Feedback.this," json parsing error", Toast.LENGTH_SHORT).show();
					}
				} else 
				{
					Toast.makeText(Feedback.this,"Please enter some description for feedback",Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
	
	@Override
	public boolean updateScreen(UIMessage msg) 
	{
		if (progress != null && progress.isShowing()) 
		{
			progress.cancel();
		}

		// Movie info loaded
		if (msg.getCommand() == Datastatic.DISCRIPTION_SUCCES) 
		{
			_dialog.dismiss();
			JSONObject json2 = (JSONObject) msg.getScreenData();
			try 
			{
				JSONArray jsonArray = json2.getJSONArray("movie");
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					System.out.print("check" + i);
					System.out.print("check" + json2.length());
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					String id = jsonobj.getString("id").toString();
					String synopsis = jsonobj.getString("synopsis").toString();
					String length = jsonobj.getString("length").toString();
					int len=Integer.parseInt(length);
					int hours=len/3600;
					int minutes=len%3600/60;
					int seconds=len%60;
					String length1=hours+":"+minutes+":"+seconds;
					String rating = jsonobj.getString("rating").toString();					
					String vedio_url = jsonobj.getString("video_url").toString();
					String poster_urt = jsonobj.getString("poster_url");
					String title = jsonobj.getString("name");
					Intent intd = new Intent(Feedback.this, Overview.class);
					intd.putExtra("image", poster_urt);
					intd.putExtra("desc", synopsis);
					intd.putExtra("title", title);
					intd.putExtra("length", length1);
					intd.putExtra("vediourl", vedio_url);
					intd.putExtra("videoid", id);
					intd.putExtra("rating", rating);
					startActivity(intd);
				}

			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				return true;
			}
		} 
		else if (msg.getCommand() == Datastatic.DISCRIPTION_FAIL) 
		{
			Toast.makeText(this, "Internet connection is slow",
					Toast.LENGTH_SHORT).show();
			return true;
		}

		/****** Feedback  ********/

		if (msg.getCommand() == Datastatic.FEEDBACK_SUCCESFULLY) 
		{

			JSONObject jsonobjct = (JSONObject) msg.getScreenData();
			System.out.println("status" + jsonobjct);
			try {
				String status = jsonobjct.getString("status");
				System.out.println("status" + status);
				if (status.equals("1")) 
				{
					String message = jsonobjct.getString("message").toString();
					System.out.println(message + "");
					Toast.makeText(this, "Feedback sent.!",Toast.LENGTH_LONG).show();
				} else 
				{
					String error = jsonobjct.getString("error").toString();
					System.out.println(error + "");
					Toast.makeText(this, " Not sent.!!", Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) 
			{
				e.printStackTrace();
				return true;
			}
		} 

		// FeedbackThread sends this code on any exception, including a response that is not valid
		// JSON.
		if (msg.getCommand() == Datastatic.FEEDBACK_FAILED) 
		{
			Toast.makeText(this, "Internet connection is slow",Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;

	}

	/**
	 * Finishes without calling super, so the activity closes and no other screen is started.
	 */
	public void onBackPressed() {
		finish();
	}

}
