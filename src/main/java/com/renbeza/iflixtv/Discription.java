/*
 * Shows the details of the movie named in the launching intent and lets the user play it, rate it,
 * add it to a playlist or search for another title. onCreate registers this activity with
 * UIController and starts background threads that post JSON requests. Replies come back through
 * updateScreen, which switches on the command code. The shared progress field holds whichever wait
 * dialog was shown last, and every reply cancels it. vedio_id and vediourl stay empty until the
 * movie-info reply arrives, so a rating, playlist add or play before then uses empty strings.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.renbeza.yume.YuMeInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UIController is given this instance in onCreate, and worker threads report through that
 * controller, so replies for this screen are handled in updateScreen.
 */
public class Discription extends Activity implements IScreenView {

	String TAG = "YuMeAndroidZISSampleApp";

	YuMeInterface yumeInterface;
	/**
	 * mSpMain is used only to clear the ad flags before playback, and spmain only to read the
	 * username, but both read the same SharedPreference_main type.
	 */
	SharedPreference_main mSpMain;

	public Context getAppContext() {

		return getApplicationContext();

	}



	public Context getActivityContext() {

		return this;

	}
	Dialog _dialog;
	EditText _searchMovie;
	private ImageView poster;
	private TextView poster_title, time, synapsis;

	private ProgressBar progressBar;
	private ProgressDialog progress,  progress1;
	private ImageView playview, play_icon;
	private ImageView watch_now;
	ImageView search, cancel_search;
	EditText movie_name1;
	private RatingBar ratting;
	private Button add_playlist;
	/**
	 * vediourl and vedio_id are filled only by the DISCRIPTION_SUCCES reply. When the "movie"
	 * array has several entries, the last one wins.
	 */
	private String vediourl = "";
	private String vedio_id = "";
	String  movie;
	Typeface font1;


	private String img = "";
	TextView text_view1;

	SharedPreference_main spmain;
	private String user_name;
	private String movie_name = "";
	private CharSequence[] searchMovie_list;
	/**
	 * False while the search field is hidden. The search button sets it, and the cancel button
	 * clears it again.
	 */
	private boolean search_check = false;
	// the first rating change comes from filling in the stored rating and is not sent
	boolean ratinghit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds any content,
		// so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registration happens before any request thread starts, so a reply cannot arrive before
		// this screen is the target.
		UIController.getController().setiScreenView(this);
		setContentView(R.layout.discription);

		mSpMain = new SharedPreference_main(this);   
		// Both displayImage calls at the end of onCreate use these options, so they must be built
		// before those calls.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build(); 

		spmain = new SharedPreference_main(this);
		user_name = spmain.getUsername();
		System.out.println("username" + user_name);

		poster = (ImageView) findViewById(R.id.poster);
		poster_title = (TextView) findViewById(R.id.pos_title);
		time = (TextView) findViewById(R.id.time);
		synapsis = (TextView) findViewById(R.id.discrptn_text);
		progressBar=(ProgressBar)findViewById(R.id.progress);

		playview = (ImageView) findViewById(R.id.playview);

		ratting = (RatingBar) findViewById(R.id.ratingBar);


		play_icon = (ImageView) findViewById(R.id.playicon);
		search = (ImageView) findViewById(R.id.search);
		
		cancel_search= ( ImageView) findViewById(R.id.movie_exit);
		movie_name1 = (EditText)findViewById(R.id.search_movie);
		cancel_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movie_name1.setVisibility(View.GONE);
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
					movie_name1.setVisibility(View.VISIBLE);
					cancel_search.setVisibility(View.VISIBLE);
				} else if (movie_name1.getText().toString().length() < 1) {
					Toast.makeText(Discription.this, "Please enter any character", Toast.LENGTH_SHORT).show();
				} else {
					progress = new ProgressDialog(Discription.this);
					progress.setTitle("Please Wait");
					progress.show();
					progress.setCancelable(false);
					try {
						JSONObject _json = new JSONObject();
						_json.put("movie_name", movie_name1.getText().toString());
						JSONObject _jsonobj = new JSONObject();
						_jsonobj.put("search", new JSONArray().put(_json));
						new SearchThread(_jsonobj.toString()).start();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Discription.this, "Network connection is too slow", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		Intent indet = getIntent();
		String thumnail_url = indet.getStringExtra("thumnail_url");
		movie_name = indet.getStringExtra("movie_title");


		ratting.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

				// When either flag is true, this builds
				// {"update_ratings":[{"movie_id":vedio_id,"rating":rating}]} and posts it. A
				// non-user change while ratinghit is false only sets the flag, so every later
				// programmatic setRating is posted too.
				if(ratinghit || fromUser){

					progress = new ProgressDialog(Discription.this);
					progress.setTitle("Please Wait");
					progress.show();
					progress.setCancelable(false);
					JSONObject object = new JSONObject();

					try {

						object.put("movie_id",vedio_id);
						object.put("rating",rating);
						JSONArray jsonArray=new JSONArray();
						jsonArray.put(object);
						JSONObject objectsign=new JSONObject();
						objectsign.put("update_ratings", jsonArray);
						System.out.println("RATINGJSON IS"+objectsign.toString());

						RattingStarThread  ratingstar_thread=new RattingStarThread(objectsign.toString());
						ratingstar_thread.start();

					} catch (JSONException e) {
						e.printStackTrace();
						// The wait dialog was already shown above, so a JSON error here must
						// cancel it itself, because no reply will reach updateScreen to do so.
						if (progress != null && progress.isShowing()) {
							progress.cancel();
						}
						Toast.makeText(Discription.this, "Json parsing error", Toast.LENGTH_SHORT).show();
					}}

				else{
					ratinghit=true;
				}

			}

		});

		//starting movie when ready icon click
		play_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// clear pre post ad check.
				mSpMain.clrPostAdCheck();
				// Both ad flags and the static Video.check are reset on every tap, before Video
				// starts with the current vediourl. That URL is empty if the info reply has not
				// arrived.
				mSpMain.clrPreAdCheck();

				Video.check = 0;
				Intent intd = new Intent(Discription.this, Video.class);
				intd.putExtra("video_url1", vediourl.toString());
				startActivity(intd);
				System.out.println("bechara ");
			}
		});

		add_playlist = (Button) findViewById(R.id.addtoPlaylist);
		font1 = Typeface.createFromAsset(getAssets(), "fonts/Helvetica.ttf");


		add_playlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is hidden at once, so no second request can be sent while one is
				// pending. It reappears only on ADDTOPLAYLIST_FAIL.
				add_playlist.setVisibility(View.GONE);
				JSONObject jsonobject = new JSONObject();

				try {
					// The body is {"create_playlist":[{"username":user_name,"videoid":vedio_id}]}.
					jsonobject.put("username", user_name);
					jsonobject.put("videoid", vedio_id);
					JSONArray jsonArrray = new JSONArray();
					jsonArrray.put(jsonobject);
					JSONObject jsonobjects1 = new JSONObject();
					jsonobjects1.put("create_playlist", jsonArrray);
					System.out.println("object" + jsonobjects1);
					Playliststhread playliststhread = new Playliststhread(
							jsonobjects1.toString());
					playliststhread.start();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Discription.this, " json parsing error",
							Toast.LENGTH_SHORT).show();

				}
			}
		});
		System.out.println("thumnail_url" + thumnail_url);
		System.out.println("movie_name" + movie_name);
		poster_title.setText(movie_name);

		// The dialog cannot be cancelled, so it stays until updateScreen cancels it on the reply,
		// or until the catch below does.
		progress = new ProgressDialog(this);
		progress.setTitle("Please Wait");
		progress.show();
		progress.setCancelable(false);

		JSONObject jobjct = new JSONObject();
		try {
			// The request body is {"movie_info":[{"movie_name":title}]}, and the reply drives the
			// DISCRIPTION_SUCCES branch of updateScreen.
			jobjct.put("movie_name", movie_name);
			JSONArray jsnArray = new JSONArray();
			jsnArray.put(jobjct);
			JSONObject objectsign = new JSONObject();
			objectsign.put("movie_info", jsnArray);
			System.out.println("object" + objectsign);
			VideoListThread2 moviesthread1 = new VideoListThread2(
					objectsign.toString());
			moviesthread1.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (progress != null && progress.isShowing()) {
				progress.cancel();
			}
			Toast.makeText(this, "json parse error", Toast.LENGTH_LONG).show();
		}

		// The same thumbnail loads into both poster and playview, and the two loads share one
		// progressBar. Whichever load ends first hides the bar, even while the other load is still
		// running.
		BaseActivity.imageLoader.displayImage(thumnail_url, poster, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
			}
		});



		BaseActivity.imageLoader.displayImage(thumnail_url, playview, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
			}
		});

	}

	private String[] imageUrls;

	DisplayImageOptions options;



	/**
	 * Cancels any wait dialog and then handles the reply for the command. The movie-info and
	 * command 40 success paths do not return early and reach the final return false; the other
	 * handled branches return true.
	 */
	@Override
	public boolean updateScreen(UIMessage msg) {
		System.out.println("status");
		if (progress != null && progress.isShowing()) {
			progress.cancel();
		}

		// Movie info for this screen
		if (msg.getCommand() == Datastatic.DISCRIPTION_SUCCES) {

			JSONObject json2 = (JSONObject) msg.getScreenData();
			try {
				JSONArray jsonArray = json2.getJSONArray("movie");
				for (int i = 0; i < jsonArray.length(); i++) {
					System.out.print("check" + i);
					System.out.print("check" + json2.length());
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					String movie_id = jsonobj.getString("id").toString();
					// Each pass overwrites vedio_id, so the last entry in the array decides the id
					// that rating and playlist requests use.
					vedio_id = movie_id;
					String synopsis = jsonobj.getString("synopsis").toString();
					String length = jsonobj.getString("length").toString();
					// Converts seconds to an unpadded H:M:S string. For example, "3725" gives
					// 3725/3600=1, 3725%3600=125 and 125/60=2, and 3725%60=5, so the result is
					// "1:2:5". A non-numeric length throws NumberFormatException, which this catch
					// does not handle.
					int len=Integer.parseInt(length);
					int hours=len/3600;
					int minutes=len%3600/60;
					int seconds=len%60;
					String length1=hours+":"+minutes+":"+seconds;
					String rating = jsonobj.getString("rating").toString();
					String vedio_url = jsonobj.getString("video_url")
							.toString();
					System.out.println("id" + movie_id);
					System.out.println("synopsis" + synopsis);
					System.out.println("length" + length1);
					System.out.println("rating" + rating);
					System.out.println("vedio_url" + vedio_url);

					synapsis.setText(synopsis);

					time.setText(length1);


					vediourl = vedio_url;


					float rating1 = Float.parseFloat(rating);
					// This programmatic change reaches the rating listener, and the ratinghit flag
					// decides whether it is posted back.
					ratting.setRating(rating1);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				return true;
			}
		} else if (msg.getCommand() == Datastatic.DISCRIPTION_FAIL) {
			Toast.makeText(this, "Internet connection is slow",
					Toast.LENGTH_SHORT).show();
			return true;
		}

		// For adding in play list..........

		if (msg.getCommand() == Datastatic.ADDPLAYLIST_SUCCESFULLY) {

			JSONObject json2 = (JSONObject) msg.getScreenData();
			String error,message;
			String status;
			try {

				status = json2.getString("status");
				System.out.println("status" + status);
				// Only "1" and "0" are handled, so any other status shows nothing. The playlist
				// button is not shown again on either of these outcomes.
				if (status.equals("1")) {

					message = json2.getString("message").toString();
					System.out.println(message + "");
					Toast.makeText(this, "added in playlist",
							Toast.LENGTH_LONG).show();
				}

				if (status.equals("0")) {
					error = json2.getString("error").toString();
					System.out.println(error + "");
					Toast.makeText(this, "playlist already exist for this user!",
							Toast.LENGTH_LONG).show();
				}


			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else if (msg.getCommand() == Datastatic.ADDTOPLAYLIST_FAIL) {
			add_playlist.setVisibility(View.VISIBLE);
			Toast.makeText(this, "Internet connection is slow",
					Toast.LENGTH_SHORT).show();

			return true;
		}

		// search movie
		
		

		else if (msg.getCommand() == 40) {

			// Closes the search picker, then starts one Overview activity for each entry in the
			// "movie" array. Each intent carries the poster, synopsis, name, formatted length,
			// URL, id and rating.
			_dialog.dismiss();

			JSONObject json2 = (JSONObject) msg.getScreenData();
			try {
				JSONArray jsonArray = json2.getJSONArray("movie");
				for (int i = 0; i < jsonArray.length(); i++) {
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
					System.out.println("Rating is" + rating);
					String vedio_url = jsonobj.getString("video_url")
							.toString();

					String poster_urt = jsonobj.getString("poster_url");
					String title = jsonobj.getString("name");

					Intent intd = new Intent(this, Overview.class);
					intd.putExtra("image", poster_urt);
					intd.putExtra("desc", synopsis);
					intd.putExtra("title", title);
					intd.putExtra("length", length1);
					intd.putExtra("vediourl", vedio_url);
					intd.putExtra("videoid", id);
					intd.putExtra("rating", rating);

					startActivity(intd);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				return true;
			}
		}

		else if (msg.getCommand() == 41) {
			Toast.makeText(this, "Internet connection is slow",
					Toast.LENGTH_SHORT).show();
			_dialog.dismiss();
			return true;
		}

		

		// Search moviesss
		else if (msg.getCommand() == Datastatic.SEARCH_SUCCESFULL) {
			// This reply is a JSONArray whose first object holds keys result1 to resultN, where N
			// is its key count. For example, {"result1":"A","result2":"B"} gives the list
			// ["A","B"]. If a key is missing, getString throws and the remaining slots stay null.
			JSONArray _json = (JSONArray) msg.getScreenData();

			System.out.println("lldfjkd" + _json);

			movie = null;
			try {
				JSONObject _jsonObj = (JSONObject) _json.get(0);
				searchMovie_list = new CharSequence[_jsonObj.length()];
				for (int i = 0; i < _jsonObj.length(); i++) {
					movie = _jsonObj.getString("result" + (i + 1));
					searchMovie_list[i] = movie;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The picker opens only if the last title read is longer than one character. A
			// one-letter last title, or a failure before any title is read, shows the toast
			// instead.
			if (movie != null && movie.length() > 1) {

				_dialog = AlertDialog();
				_dialog.show();
			} else {
				Toast.makeText(this, "No any movie found",    Toast.LENGTH_SHORT)
				.show();
			}

			return true;

		} else if (msg.getCommand() == Datastatic.SEARCH_FAIL) {

			Toast.makeText(this, "Network connection is too slow",
					Toast.LENGTH_SHORT).show();
			return true;
		}

		// Rating sent
		else if(msg.getCommand()== Datastatic.RATINGSTAR_SUCCESFULLY){
			Toast.makeText(this, "Ratting sent successfully",    Toast.LENGTH_SHORT)
			.show();
			return true;
		}

		else if(msg.getCommand()==Datastatic.RATINGSTAR_FAILED){

			Toast.makeText(this, "Ratting failed",    Toast.LENGTH_SHORT)
			.show();
			return true;
		}
		return false;

	}

	// Method to create dialog fro the list od movie
	private Dialog AlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Search Movie List")
		.setItems(searchMovie_list,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final String movie_name = searchMovie_list[which]
						.toString();
				progress = new ProgressDialog(Discription.this);
				progress.setTitle("Please Wait");
				progress.show();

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
					if (progress != null && progress.isShowing()) {
						progress.cancel();
					}
					Toast.makeText(Discription.this, "json parse error",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		return builder.create();
	}

	/**
	 * super is not called. The activity finishes and starts MenuActivity with CLEAR_TOP, which
	 * removes any activities above an existing MenuActivity in the task.
	 */
	public void onBackPressed() {
		finish();
		Intent intent1 = new Intent(this, MenuActivity.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent1);

	}

}
