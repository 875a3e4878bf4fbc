/*
 * Startup screen that rebuilds the local database from the server before sending the user on.
 * onCreate resets the database and the ad flags, decides login state from stored credentials and,
 * when online, waits about three seconds on a background thread before sending a get_categories
 * request through VideoThread. Replies arrive in updateScreen, where each success branch stores
 * its rows and sends the next request: command 2 sends get_latest_movies, MOVIELIST_SUCCESFULLY
 * sends get_promotional_videos, PROMOTIONAL_SUCCESFULLY sends get_top_view_movies, and
 * TOPMOVIE_SUCCESFULLY ends the chain by opening MenuActivity when logged in or Login otherwise.
 * Every request built here has the shape {"request_name":[{"username":...}]}.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renbeza.yume.YuMeInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splashscreen extends Activity implements IScreenView{
	ProgressBar progress;
	protected boolean active = true;
	private SharedPreference_main mSpMain ;
	/**
	 * Set once in onCreate from stored credentials, and decides whether the end of the load chain
	 * opens MenuActivity or Login.
	 */
	private boolean isLogin=false;
	/**
	 * Sent as the username in every request this screen builds; it is not taken from the stored
	 * credentials.
	 */
	String username ="test1234";
	Database database;
	ArrayList<String> arrayList;
	YuMeInterface yumeInterface;
	String TAG="YuMeAndroidZISSampleApp";
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.splash);
		
		// The SDK is set up with this activity as its home view; a failed init is reported, but
		// startup continues.
		yumeInterface = YuMeInterface.getYuMeInterface();
		yumeInterface.setHomeView(this);
		boolean bInitSuccess = yumeInterface.initYuMeSDK();
		if (!bInitSuccess){
			Utils.displayShortToastMsg(getBaseContext(),"Error Initializing YuMe SDK.");
			Log.e(TAG,"Error Initializing YuMe SDK.");
		}
		
		// Registers this activity as the target of UIController's screen updates, which arrive in
		// updateScreen.
		UIController.getController().setiScreenView(this);
		progress = (ProgressBar) findViewById(R.id.progressBar1);
		database = new Database(this);
		// The database file is deleted on every launch, so each start refills the tables from the
		// server responses handled in updateScreen.
		deleteDatabase("Iflixtv.db");
		database.getWritableDatabase();
		database.onUpgrade();
		
		mSpMain = new SharedPreference_main(Splashscreen.this);
		/*In this step we are checking the login status,before going to the home screen*/
		mSpMain.clrPostAdCheck();
		mSpMain.clrPreAdCheck();
		// Logged in only when both the stored username and the stored password are non-empty; if
		// either is empty, the user is sent to Login at the end.
		if (mSpMain.getUsername().length() > 0&&mSpMain.getPassword().length() > 0) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		
		// Offline at launch: no request is made, and the dialog's OK button closes this screen.
		if(!Datastatic.checkInternetConnection(Splashscreen.this))
		{
			Toast.makeText(Splashscreen.this, "No internet Connectivity", Toast.LENGTH_SHORT).show();
			AlertDialog alert = new AlertDialog.Builder(Splashscreen.this).create();
			alert.setTitle("Network Status");
			alert.setMessage("Device is not connected with internet..." );
			alert.setIcon(R.drawable.tic);
			alert.setButton("OK", new DialogInterface.OnClickListener() 
			{
			public void onClick(DialogInterface dialog, int which) 
				{
				Splashscreen.this.finish();
				}
			});
			alert.show();
		}
		else
		{
			// Runs the delay off the main thread so the splash layout stays visible while it
			// sleeps.
			Thread logotimer = new Thread() {
				public void run() {
					try {
						int logotimer = 0;
						// Thirty 100 ms sleeps, about 3000 ms in total; the progress bar is set to
						// the final count of 3000 once, after the wait.
						while (logotimer < 3000) {
							sleep(100);
							logotimer = logotimer + 100;
						}
						progress.setProgress(logotimer);
						
						// Connectivity is checked again after the wait; the toast is posted with
						// runOnUiThread because this code runs on the timer thread.
						if(!Datastatic.checkInternetConnection(Splashscreen.this))
						{
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(Splashscreen.this, "No internet Connectivity", Toast.LENGTH_SHORT).show();
								}
							});
						}
						
						else{
						
						// api call for getting categories
						JSONObject json = new JSONObject();
						try {
							// Builds {"get_categories":[{"username":"test1234"}]}.
							json.put("username", username);
							JSONArray menuCat = new JSONArray();
							menuCat.put(json);

							JSONObject jsonobjs = new JSONObject();
							jsonobjs.put("get_categories", menuCat);
							System.out.println("json hit" + jsonobjs);
							
							// The reply is handled later in updateScreen; the timer thread ends
							// after starting this one.
							VideoThread video_thread=new VideoThread(jsonobjs.toString());
							video_thread.start();
							
						} 
						catch (JSONException e)
						{
							e.printStackTrace();
							Toast.makeText(Splashscreen.this, " error",
									Toast.LENGTH_SHORT).show();
						}

					}
				}
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
		};
		logotimer.start();
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Points UIController back at this activity when it returns to the foreground, in case
		// another screen registered itself in the meantime.
		UIController.getController().setiScreenView(this);

	}

	/**
	 * Dispatches on msg.getCommand(), casting the screen data to a JSONArray for command 2 and to
	 * a JSONObject for the three success codes. Returns true for command 2,
	 * PROMOTIONAL_SUCCESFULLY, PROMOTIONAL_FAIL, MOVIELIST_FAIL and every early return;
	 * MOVIELIST_SUCCESFULLY, TOPMOVIE_SUCCESFULLY and TOPMOVIE_FAILED return false when they
	 * finish normally.
	 */
	@Override
	public boolean updateScreen(UIMessage msg) {

		boolean isMsgProcd = false;

		if (msg.getCommand() == 2) {
			JSONArray json = (JSONArray) msg.getScreenData();
			try {
				// Each element must be an object with id and name; one bad element ends the loop,
				// keeps the rows already inserted and skips the next request.
				for (int i = 0; i < json.length(); i++) {
					System.out.print("check" + i);
					System.out.print("check" + json.length());

					JSONObject jsonobj = json.getJSONObject(i);
					String id = jsonobj.getString("id").toString();
					String name = jsonobj.getString("name").toString();

					System.out.print("checkidofplaylist" + id);
					System.out.print("check" + name);
					database.insertData(id, name);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Splashscreen.this, "failed ", Toast.LENGTH_SHORT).show();
				return true;
			}
			
			//................to get the latest movies list
					  JSONObject json1 = new JSONObject();
				      try {
				    	 // Next step of the chain: requests get_latest_movies through
				    	 // VideoListThread1.
				    	 json1.put("username", username);
				         JSONArray jsonArray = new JSONArray();
				         jsonArray.put(json1);
				           
				         JSONObject jsonobjm = new JSONObject();
				         jsonobjm.put("get_latest_movies", jsonArray);
				        System.out.println("moviesssssss" + jsonobjm);
				        
				        VideoListThread1 latestmovies_thread=new VideoListThread1(jsonobjm.toString());
				         latestmovies_thread.start();
				        
				   
				        }catch (JSONException e) {
				         e.printStackTrace();
				         }
				     
			    isMsgProcd=true;
		
	
		}
	
	      else if (msg.getCommand() == Datastatic.TOPMOVIE_SUCCESFULLY) {
		    	  // Top-viewed movies: the last step of the chain, after which this screen is left
		    	  // either way.
		    	  JSONObject jsonObject13 = (JSONObject) msg.getScreenData();
    			System.out.println("responseeeeeee22222" + jsonObject13);

    			try {
    				 JSONArray jsonArray13 = jsonObject13.getJSONArray("thumb_movies");
    				 System.out.println("responseeeeeee" + jsonArray13);


    				 // The table is emptied before the loop, so a failure partway through leaves
    				 // only the rows inserted before it.
    				 database.delete_data_from_topmoviestitle();
    	                for (int i = 0; i < jsonArray13.length(); i++)
    	                {
    	                	 JSONObject jsonObject = jsonArray13.getJSONObject(i);
    	                    String id = jsonObject.getString("id").toString();
    	                    String name = jsonObject.getString("name").toString();
    	                    // length is in seconds and becomes h:m:s without zero padding; for
    	                    // example, 3725 gives 1 h, 2 min, 5 s, stored as "1:2:5". A
    	                    // non-numeric length throws NumberFormatException, which the Exception
    	                    // catch below handles.
    	                    int len=Integer.parseInt(jsonObject.getString("length").toString());
    	                    int hours = len / 3600;
    	                    int minutes = (len % 3600) / 60;
    	                    int seconds = len % 60;
    	                    String length =hours+":"+minutes+":"+seconds;
    	                    String rating = jsonObject.getString("rating").toString();
    	                    String poster_url = jsonObject.getString("poster_url").toString();
    	                    String video_url = jsonObject.getString("video_url").toString();
    	                    String synopsis = jsonObject.getString("synopsis").toString();
    	                    // The id is passed as both of the first two arguments.
    	                    database.insertData_TopView_movies(id, id, name, length, synopsis, poster_url, video_url);
    	                }
    			
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Splashscreen.this, "failed ", Toast.LENGTH_SHORT).show();
					if (isLogin) {
						Intent intent_home = new Intent(Splashscreen.this,MenuActivity.class);
						// CLEAR_TOP clears any activities above an existing MenuActivity in the
						// task, rather than stacking a new one on top of them.
						intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent_home.addCategory(Intent.CATEGORY_HOME);
						startActivity(intent_home);
						finish();
						
	                }
	                else{
	                    startActivity(new Intent(Splashscreen.this, Login.class));
	                    finish();
	                }
					return true;
				}
    			
    			// Success: the splash is left for MenuActivity when logged in, or for Login
    			// otherwise, and finish keeps the back button from returning here.
    			if (isLogin) {
					Intent intent_home = new Intent(Splashscreen.this,MenuActivity.class);
					intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent_home.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent_home);
					finish();
					
                }
                else{
                    startActivity(new Intent(Splashscreen.this, Login.class));
                    finish();
                }
		
	}
	       
	 else if (msg.getCommand() == Datastatic.PROMOTIONAL_SUCCESFULLY) {
		 // Promotional videos: same field parsing and h:m:s length conversion as the top-movie
		 // branch, into the promotional table, which is emptied first.
		 JSONObject jsonobjct12 = (JSONObject) msg.getScreenData();
	        	System.out.println("response3333333" + jsonobjct12);

	        		try {
	        			JSONArray jsonArray = jsonobjct12.getJSONArray("promotional_videos");

	        			database.delete_data_from_promotional_vid();

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        System.out.print("check" + i);
                        System.out.print("check" + jsonobjct12.length());

                        JSONObject jsonobj3 = jsonArray.getJSONObject(i);
                        String id = jsonobj3.getString("id").toString();
                        String name = jsonobj3.getString("name").toString();
                        int len=Integer.parseInt(jsonobj3.getString("length").toString());
                        int hours = len / 3600;
                        int minutes = (len % 3600) / 60;
                        int seconds = len % 60;
                        String length =hours+":"+minutes+":"+seconds;
                        String rating = jsonobj3.getString("rating").toString();
                        String poster_url = jsonobj3.getString("poster_url").toString();
                        String video_url = jsonobj3.getString("video_url").toString();
                        String synopsis = jsonobj3.getString("synopsis").toString();

                        database.insertData_promotional(id, id, name, length, synopsis, poster_url, video_url);

                    }
                }catch (Exception e) {

                    e.printStackTrace();
                    // On failure the chain stops without sending the top-view request.
                    // MenuActivity is opened and this screen finished when logged in; otherwise
                    // Login is started.
                    if (isLogin) {
                        Intent intent_home = new Intent(Splashscreen.this,MenuActivity.class);
						intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent_home.addCategory(Intent.CATEGORY_HOME);
						startActivity(intent_home);
						finish();
                    }
                    else{
                        startActivity(new Intent(Splashscreen.this, Login.class));
                    }
                    
                   

                    return true;
                }

	        		
	        		// Next step of the chain: requests get_top_view_movies through
	        		// VideoListThread6.
	        		JSONObject jsonobject = new JSONObject();
                   try {
                	   jsonobject.put("username", username);

                       JSONArray jsonArray11 = new JSONArray();
                       jsonArray11.put(jsonobject);

                       JSONObject jsonobjm11 = new JSONObject();
                       jsonobjm11.put("get_top_view_movies", jsonArray11);
                       System.out.println("movieschekkkkkkk" + jsonobjm11);
                       VideoListThread6 topviewmovies_thread=new VideoListThread6(jsonobjm11.toString());
                       topviewmovies_thread.start();

                   }catch (Exception e) {
                       e.printStackTrace();
                   }
		 
                   isMsgProcd=true;
	        	
	        	
	}  	
		else if (msg.getCommand() == Datastatic.MOVIELIST_SUCCESFULLY)
		{
			// Latest movies list: length is stored as received with no h:m:s conversion, rating is
			// stored, and the literal "videoid" is passed as the second argument.
			JSONObject jsonObject = (JSONObject) msg.getScreenData();
			System.out.println("response11111" + jsonObject);

			try {
				JSONArray jsonArray = jsonObject.getJSONArray("thumb_movies");

				
				 database.delete_data_from_videolist();

					for(int i=0;i<jsonArray.length();i++)
	                {
	                    System.out.print("check"+i);
	                    System.out.print("check"+jsonObject.length());

	                    JSONObject jsonobj3 = jsonArray.getJSONObject(i);
	                    String id = jsonobj3.getString("id").toString();
	                    String name = jsonobj3.getString("name").toString();
	                    String length = jsonobj3.getString("length").toString();
	                    String rating = jsonobj3.getString("rating").toString();
	                    String poster_url = jsonobj3.getString("poster_url").toString();
	                    String vid_url=jsonobj3.getString("video_url");
	                    
	                    
	                    database.insertData1(id, "videoid", name, length, rating, poster_url, vid_url);
	    
	                }

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Splashscreen.this, "failed ", Toast.LENGTH_SHORT).show();
				return true;
			}
		
			    //................to get the promotional videos list
				  JSONObject jsonobjt = new JSONObject();
			      try {
			         // Next step of the chain: requests get_promotional_videos through
			         // PromotionalThread.
			         jsonobjt.put("username", username);
			         System.out.println("che" + username);
			         JSONArray jsonArray = new JSONArray();
			         jsonArray.put(jsonobjt);
			           
			         JSONObject objectsign = new JSONObject();
			         objectsign.put("get_promotional_videos", jsonArray);
			         System.out.println("videos122222222" + objectsign);
			        
			         new PromotionalThread(objectsign.toString()).start();
			         
			         
			   
			        }catch (Exception e) {
			         e.printStackTrace();
			          Toast.makeText(Splashscreen.this, "json parser error!!", Toast.LENGTH_LONG).show();
			         }
				
				
	}
		else if (msg.getCommand() == Datastatic.PROMOTIONAL_FAIL)
		{
			// Each failure branch only shows a toast; none of them navigates, so the splash stays
			// on screen.
			Toast.makeText(Splashscreen.this, "Internet connetion is too slow", Toast.LENGTH_SHORT).show();
			isMsgProcd=true;
		}
		else if (msg.getCommand() == Datastatic.TOPMOVIE_FAILED)
		{
			Toast.makeText(Splashscreen.this, "Internet connetion is too slow", Toast.LENGTH_SHORT).show();
		}
		else if (msg.getCommand() == Datastatic.MOVIELIST_FAIL)
		{
			Toast.makeText(Splashscreen.this, "Internet connetion is too slow", Toast.LENGTH_SHORT).show();
			isMsgProcd=true;
		}
	
	           return isMsgProcd;
	
	}
	/**
	 * Gives IScreenView callers the application context; getActivityContext below returns the
	 * activity itself.
	 */
	public Context getAppContext() {

		return this.getApplicationContext();
	}

	public Context getActivityContext() {

		return this;
	}



}
