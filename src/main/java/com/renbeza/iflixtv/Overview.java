/*
 * Shows one movie's details from the launching Intent and offers rating, adding to a playlist,
 * playback and title search. Each network action wraps its fields in a one-element JSON array
 * under a request key and starts a worker thread with the JSON text; all but the playlist request
 * also show the shared progress dialog. The activity registers with UIController as its
 * IScreenView, and updateScreen handles the replies by command code after cancelling the progress
 * dialog. A search reply fills a chooser dialog, picking a title sends a movie_info request, and a
 * reply holding a "movie" array opens a fresh Overview.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Overview extends Activity implements IScreenView {
	private ImageView poster, playview, watch_now, play_icon;
	private String img = "";
	private TextView poster_title, time, synapsis;
	private ProgressBar progressBar;
	DisplayImageOptions options;
	private String[] vedio;
	/**
	 * Titles from the latest search reply; AlertDialog() lists them and maps the tapped position
	 * back to a title.
	 */
	private CharSequence[] searchMovie_list;
	private RatingBar ratting;
	EditText _searchMovie;
	/**
	 * The search chooser, created only when a search reply yields a usable title; commands 40 and
	 * 41 dismiss it.
	 */
	Dialog _dialog;
	ImageView search, cancel_search;
	EditText movie_name;
	String movie;
	Typeface font1;
	TextView text_view1;
	SharedPreference_main spmain;
	/**
	 * One dialog shared by every request that shows one: each new request replaces it, and
	 * updateScreen cancels whichever is current on any message.
	 */
	private ProgressDialog progress;
	private String user_name = "";
	/**
	 * Id of the movie on screen, set from the "videoid" extra and sent with rating and playlist
	 * requests.
	 */
	private String vedio_id = "";
	boolean ratinghit=false;
	
	private Button add_playlist;
	
	/**
	 * True while the search field and cancel icon are visible; the cancel icon hides both and
	 * resets it.
	 */
	private boolean search_check=false;
	/**
	 * Set from the "vediourl" extra near the end of onCreate and handed to Video as "video_url1"
	 * when the play icon is tapped.
	 */
	public String vediourl;
	/**
	 * Wires views and listeners before reading the extras, so the rating listener is already
	 * attached when setRating applies the starting rating.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		UIController.getController().setiScreenView(this);
		setContentView(R.layout.discription);

		// Loader settings: ic_stub while loading, ic_empty for a null or empty URL, ic_error on
		// failure, memory and disk caching, EXIF orientation applied, and RGB_565 decoding at 2
		// bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		spmain=new SharedPreference_main(this);
		user_name=spmain.getUsername();

		poster = (ImageView) findViewById(R.id.poster);
		poster_title = (TextView) findViewById(R.id.pos_title);

		time = (TextView) findViewById(R.id.time);

		synapsis = (TextView) findViewById(R.id.discrptn_text);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
		playview = (ImageView) findViewById(R.id.playview);
		
		add_playlist=(Button)findViewById(R.id.addtoPlaylist);
		
		ratting=(RatingBar)findViewById(R.id.ratingBar);

		search = (ImageView) findViewById(R.id.search);
		cancel_search = (ImageView) findViewById(R.id.movie_exit);

		movie_name = (EditText) findViewById(R.id.search_movie);
		cancel_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movie_name.setVisibility(View.GONE);
				cancel_search.setVisibility(View.GONE);
				search_check = false;
			}
		});
		// The first tap only shows the search field; later taps send its text as
		// {"search":[{"movie_name":text}]}, answered by command 6 or 7.
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!search_check) {
					search_check = true;
					movie_name.setVisibility(View.VISIBLE);
					cancel_search.setVisibility(View.VISIBLE);
				} else if (movie_name.getText().toString().length() < 1) {
					Toast.makeText(Overview.this, "Please enter any character", Toast.LENGTH_SHORT).show();
				} else {
					// Not cancellable, so it stays up until updateScreen cancels it when a reply
					// arrives.
					progress = new ProgressDialog(Overview.this);
					progress.setTitle("Please Wait");
					progress.show();
					progress.setCancelable(false);
					try {
						JSONObject _json = new JSONObject();
						_json.put("movie_name", movie_name.getText().toString());
						JSONObject _jsonobj = new JSONObject();
						_jsonobj.put("search", new JSONArray().put(_json));
						new SearchThread(_jsonobj.toString()).start();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Overview.this, "Network connection is too slow", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		ratting.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
		    @Override
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

		    	// the first change not made by the user comes from setting the initial rating and is not sent
		    	if(ratinghit || fromUser){
		     progress = new ProgressDialog(Overview.this);
				progress.setTitle("Please Wait");
				progress.show();
				progress.setCancelable(false);

				// Sends e.g. {"update_ratings":[{"movie_id":"12","rating":3.5}]}; the rating goes
				// in as a JSON number, not a string.
				JSONObject object = new JSONObject();
				try {
					object.put("movie_id",vedio_id);
					object.put("rating",rating);

					JSONArray jsonArray = new JSONArray();
					jsonArray.put(object);

					JSONObject objectsign = new JSONObject();
					objectsign.put("update_ratings", jsonArray);

					System.out.println("RATINGJSON IS" + objectsign.toString());

					RattingStarThread ratingstar_thread = new RattingStarThread(objectsign.toString());
					ratingstar_thread.start();
					
					
				}catch (JSONException e) {
					e.printStackTrace();
					// No thread was started, so no reply will close the dialog; it is closed here.
					if (progress != null && progress.isShowing()) {
						progress.cancel();
					}
					Toast.makeText(Overview.this, "Json parsing error", Toast.LENGTH_SHORT).show();
				}
		       
		    }else{
		    	ratinghit=true;
		    }
		    }
		});
		font1 = Typeface.createFromAsset(getAssets(), "fonts/Helvetica.ttf");
		
	
		play_icon=(ImageView)findViewById(R.id.playicon);
		play_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intd = new Intent(Overview.this,Video.class);
				intd.putExtra("video_url1", vediourl.toString());
				startActivity(intd);
				System.out.println("bechara");

			}
		});
		add_playlist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hidden at once so it can't be tapped again while the request runs; only an
				// ADDTOPLAYLIST_FAIL reply shows it again, so it stays hidden after a success or
				// "already exists" reply.
				add_playlist.setVisibility(View.GONE);
				// Builds {"create_playlist":[{"username":...,"videoid":...}]}; unlike the other
				// requests, no progress dialog is shown.
				JSONObject jsonobject=new JSONObject();
				try {
					jsonobject.put("username", user_name);
					jsonobject.put("videoid", vedio_id);
					JSONArray jsonArrray=new JSONArray();
					jsonArrray.put(jsonobject);
					JSONObject jsonobjects1=new JSONObject();
					jsonobjects1.put("create_playlist", jsonArrray);
					System.out.println("object"+jsonobjects1);
					Playliststhread playliststhread=new Playliststhread(jsonobjects1.toString());
					playliststhread.start();
					
				} catch (Exception e) {
					Toast.makeText(Overview.this, " json parsing error", Toast.LENGTH_SHORT).show();
				}
			}
		});

			// All extras are read as strings; the command 40 branch of updateScreen fills the same
			// keys when it relaunches this screen.
			final Intent intd = getIntent();
			String img_url = intd.getStringExtra("image");
			String dicription = intd.getStringExtra("desc");
			String title = intd.getStringExtra("title");
			String length = intd.getStringExtra("length");
			String videoid1 =intd.getStringExtra("videoid");
			String rating =intd.getStringExtra("rating");
			vediourl =intd.getStringExtra("vediourl");

			System.out.println("Video id"+videoid1);
			// The "rating" extra must be present and numeric, since Float.parseFloat throws
			// otherwise.
			float rating1 =Float.parseFloat(rating);
			// If this changes the bar's value the listener fires with fromUser false and only sets
			// ratinghit, so the starting rating is not sent back.
			ratting.setRating(rating1);
			vedio_id=videoid1;

			System.out.println("imgeurl" + img_url);
			System.out.println("vediourl" + vediourl);
			poster_title.setText(title);
			System.out.println("title" + poster_title);
			synapsis.setText(dicription);
			System.out.println("discription" + synapsis);
			time.setText(length);
			System.out.println("length" + time);
			// Poster and playview load the same URL and share progressBar, so whichever load ends
			// first hides it even if the other is still running.
			BaseActivity.imageLoader.displayImage(img_url, poster, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setProgress(0);
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}
					});
			BaseActivity.imageLoader.displayImage(img_url, playview,options,
					new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

					progressBar.setProgress(0);
					progressBar.setVisibility(View.VISIBLE);

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					progressBar.setVisibility(View.GONE);
					

				}
			});

	}
	/**
	 * Runs for every message UIController routes here: it cancels the progress dialog whatever the
	 * command, then runs that command's branch. Most branches return true; the playlist-success
	 * and command 40 branches reach the final return false unless their parsing throws.
	 */
	@Override
	public boolean updateScreen(UIMessage message) {
		if (progress != null && progress.isShowing()) {
			progress.cancel();
		}
		if (message.getCommand() == Datastatic.ADDPLAYLIST_SUCCESFULLY) {
			JSONObject json2 = (JSONObject) message.getScreenData();
			try {
				String status = json2.getString("status");
				
				System.out.println("status"+status);
				
				// "1" means added and "0" means the video is already in this user's playlist; any
				// other status shows nothing, and the server's message or error text is only
				// logged.
				if (status.equals("1")) {
					String message1 = json2.getString("message").toString();
					System.out.println(""+message1);
					Toast.makeText(Overview.this, "added in playlist",Toast.LENGTH_LONG).show();
				}
				if(status.equals("0"))
				{
					String error = json2.getString("error").toString();
					System.out.println("error"+error);
					Toast.makeText(Overview.this, "already existin playlist for this user!",Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}
		if (message.getCommand() == Datastatic.ADDTOPLAYLIST_FAIL) {
			// Restores the button hidden on click so the request can be retried.
			add_playlist.setVisibility(View.VISIBLE);
			Toast.makeText(this, "Internet connection is slow",Toast.LENGTH_SHORT).show();
			return true;
		}
		
		// Command 40 carries a "movie" array; each entry relaunches this screen with that movie's
		// details, using NEW_TASK | CLEAR_TASK, which clears the current task, this screen
		// included.
		if (message.getCommand() == 40) {
			
			
			_dialog.dismiss();
			JSONObject json2 = (JSONObject) message.getScreenData();
			try {
				JSONArray jsonArray = json2.getJSONArray("movie");
				for (int i = 0; i < jsonArray.length(); i++) {              //loop for the json response from the server
					System.out.print("check" + i);
					System.out.print("check" + json2.length());
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					String id = jsonobj.getString("id").toString();
					String synopsis = jsonobj.getString("synopsis").toString();
					String length = jsonobj.getString("length").toString();
					
					// length arrives as seconds and is shown as h:m:s without zero padding: 3725
					// gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 3725 % 60 = 5 seconds,
					// so "1:2:5".
					int len = Integer.parseInt(length);
					int hours = len / 3600;
					int minutes = (len % 3600) / 60;
					int seconds = len % 60;
					String length1=hours+":"+minutes+":"+seconds;
					String rating = jsonobj.getString("rating").toString();
					String vedio_url = jsonobj.getString("video_url").toString();
					String poster_urt = jsonobj.getString("poster_url");
					String title = jsonobj.getString("name");
					Intent intd = new Intent(Overview.this,Overview.class);
					intd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intd.putExtra("image", poster_urt);
					intd.putExtra("desc", synopsis);
					intd.putExtra("title", title);
					intd.putExtra("length",length1);
					intd.putExtra("vediourl", vedio_url);
					intd.putExtra("videoid", id);
					intd.putExtra("rating",rating);
					startActivity(intd);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(this, "Json parser error",
						Toast.LENGTH_SHORT).show();
				return true;
			}

		}
		if (message.getCommand() == 41) {
			Toast.makeText(this, "Internet connection is slow",
					Toast.LENGTH_SHORT).show();
			_dialog.dismiss();
			return true;
		}
		// The array's first element is an object whose values are read as result1, result2 and so
		// on, one per key it holds: an object with three keys yields result1 to result3, in that
		// order.
		if (message.getCommand() == Datastatic.SEARCH_SUCCESFULL) {

			JSONArray _json = (JSONArray) message.getScreenData();
			System.out.println("lldfjkd"+ _json);
			movie = null;
			try {

				JSONObject _jsonObj = (JSONObject) _json.get(0);

				searchMovie_list = new CharSequence[_jsonObj.length()];
				for (int i = 0; i < _jsonObj.length(); i++) {

					movie = _jsonObj.getString("result" + (i + 1));

					searchMovie_list[i] = movie;
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The chooser opens only when the last title read exists and is longer than one
			// character; otherwise, including when parsing failed before any title, a toast says
			// nothing was found.
			if(movie != null && movie.length()>1){
			_dialog=AlertDialog();
			_dialog.show();
			}
			else{
				Toast.makeText(this, "No any movie found",Toast.LENGTH_SHORT).show();
			}

			return true;
		}
		if (message.getCommand() == Datastatic.SEARCH_FAIL) {
			Toast.makeText(this, "Network connection is too slow",
					Toast.LENGTH_SHORT).show();
			return true;
		}
		if (message.getCommand() == Datastatic.RATINGSTAR_SUCCESFULLY) {
			Toast.makeText(this,"Ratting sent successfully",Toast.LENGTH_SHORT).show();
			return true;
		}
		if (message.getCommand() == Datastatic.RATINGSTAR_FAILED) {
			Toast.makeText(this,"Ratting failed",Toast.LENGTH_SHORT).show();
			return true;
		}

		

		return false;
	}

	/**
	 * Builds the chooser from searchMovie_list; tapping an item sends
	 * {"movie_info":[{"movie_name":title}]} through VideoListThread5 behind a non-cancellable
	 * progress dialog.
	 */
	private Dialog AlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Overview.this);
		builder.setTitle("Search Movie List")
				.setItems(searchMovie_list,( new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String movie_name = searchMovie_list[which].toString();
						progress = new ProgressDialog(Overview.this);
						progress.setTitle("Please Wait");
						progress.show();
						progress.setCancelable(false);
						
						JSONObject jobjct = new JSONObject();
						try {
							jobjct.put("movie_name", movie_name);
							JSONArray jsnArray = new JSONArray();
							jsnArray.put(jobjct);

							JSONObject objectsign = new JSONObject();
							objectsign.put("movie_info", jsnArray);
							System.out.println("object" + objectsign);
							VideoListThread5 moviesthread1 = new VideoListThread5(
									objectsign.toString());
							moviesthread1.start();
						} catch (Exception e) {
							e.printStackTrace();
							// No thread started, so the dialog opened above is closed here.
							if (progress != null && progress.isShowing()) {
								progress.cancel();
							}
							Toast.makeText(Overview.this, "json parse error", Toast.LENGTH_LONG).show();
						}
						
					}
				}));
		return builder.create();
	}
	/**
	 * Back goes to Genre_list instead of the previous screen; CLEAR_TOP removes activities above
	 * an existing Genre_list in the task.
	 */
	@Override
	public void onBackPressed() {

		finish();
		Intent intent1 = new Intent(this, Genre_list.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent1);

	}

}
