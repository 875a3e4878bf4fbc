/*
 * A settings screen that greets the stored user, offers sign-out, and runs a two-step movie
 * search. It registers itself as the UI controller's current screen, so replies from background
 * request threads come back through updateScreen. The search icon first reveals a text field, then
 * on a later tap posts the query through SearchThread. The returned titles fill a list dialog,
 * picking one starts VideoListThread2, and a description reply then opens Overview with the film's
 * details.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings_iflix extends Activity implements IScreenView {

	private Typeface font1;
	private String user_name = "";
	SharedPreference_main spmain;
	private ImageView signout_btn;
	ImageView search, cancel_search;
	Button send_btn, cancel_btn;
	ImageView send_feedback, get_help, report_bug, cancel;
	EditText movie_name;
	LinearLayout layout;
	/**
	 * Titles from the latest search reply, read both to build the dialog and to look up the tapped
	 * entry.
	 */
	private CharSequence[] searchMovie_list;
	/**
	 * True while the search field is visible; it decides whether the search icon opens the field
	 * or submits the query.
	 */
	private boolean search_check = false;
	ProgressDialog progress;
	private ToggleButton news_letter,notification_btn;
	private TextView user_name_text;
	String movie;
	EditText _searchMovie;
	/**
	 * The results dialog, kept so the description branch can dismiss it once details arrive.
	 */
	Dialog _dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting);
		// Registered before any request thread can start, so replies to this screen's searches are
		// routed to updateScreen.
		UIController.getController().setiScreenView(this);
		spmain = new SharedPreference_main(this);
		user_name = spmain.getUsername();
		font1 = Typeface.createFromAsset(getAssets(), "fonts/Helvetica.ttf");
		user_name_text = (TextView) findViewById(R.id.user_text);
		user_name_text.setTypeface(font1);
		user_name_text.setText("Hi.." + user_name);
		search = (ImageView) findViewById(R.id.search);
		signout_btn = (ImageView) findViewById(R.id.sign_out_btn);

		signout_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnd = new Intent(Settings_iflix.this, Logout.class);
				// NEW_TASK with CLEAR_TASK empties the back stack, so Back from the logout screen
				// cannot return here.
				intnd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intnd);

			}
		});
		cancel_search = (ImageView) findViewById(R.id.movie_exit);
		movie_name = (EditText) findViewById(R.id.search_movie);
		cancel_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding the field also resets search_check, so the next icon tap only reveals the
				// field again instead of searching.
				movie_name.setVisibility(View.GONE);
				cancel_search.setVisibility(View.GONE);
				search_check = false;
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Three cases: the first tap shows the field, later taps with an empty field only
				// warn, and otherwise the query is sent.
				if (search_check == false) {
					search_check = true;
					movie_name.setVisibility(View.VISIBLE);
					cancel_search.setVisibility(View.VISIBLE);
				} else if (search_check == true
						&& movie_name.getText().toString().length() < 1) {
					Toast.makeText(Settings_iflix.this,
							"Please enter any character", Toast.LENGTH_SHORT)
							.show();
				} else {
					
					progress = new ProgressDialog(Settings_iflix.this);
					progress.setTitle("Please Wait");
					progress.show();
					// Not cancelable, so the user waits; updateScreen cancels it as soon as any
					// reply arrives.
					progress.setCancelable(false);
					try {
						// The request body nests the query as
						// {"search":[{"movie_name":"<text>"}]}.
						JSONObject _json = new JSONObject();
						_json.put("movie_name", movie_name.getText().toString());
						JSONArray _array = new JSONArray();
						_array.put(_json);
						JSONObject _jsonobj = new JSONObject();
						_jsonobj.put("search", _array);
						
						System.out.println("klfjdkfj"+_jsonobj);
						SearchThread search_thread = new SearchThread(_jsonobj.toString());
						search_thread.start();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Settings_iflix.this, "Network connection is too slow", Toast.LENGTH_SHORT).show();
					}
					
				}

			}
		});
		// toggle buttons
		news_letter = (ToggleButton) findViewById(R.id.newsbtn);
		notification_btn = (ToggleButton)findViewById(R.id.notifictionbtn);
		news_letter
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
					}
				});
		
		notification_btn
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});
	}

	@Override
	public boolean updateScreen(UIMessage message) {
		// Every reply, whatever its command, closes the wait dialog before being handled.
		if (progress != null && progress.isShowing()) {
			progress.cancel();
		}
		boolean updated = false;
		if (message.getCommand() == Datastatic.DISCRIPTION_SUCCES) {
			_dialog.dismiss();
			JSONObject json2 = (JSONObject) message.getScreenData();
			try {
				JSONArray jsonArray = json2.getJSONArray("movie");
				// Each movie in the array starts its own Overview activity.
				for (int i = 0; i < jsonArray.length(); i++) {
					System.out.print("check" + i);
					System.out.print("check" + json2.length());

					JSONObject jsonobj = jsonArray.getJSONObject(i);
					String id = jsonobj.getString("id").toString();
					String synopsis = jsonobj.getString("synopsis").toString();
					String length = jsonobj.getString("length").toString();
					// The length is in whole seconds: 3725 gives hours 1, minutes (3725 % 3600) /
					// 60 = 2 and seconds 5, shown as "1:2:5" with no zero padding.
					int len = Integer.parseInt(length);
					int hours = len / 3600;
					int minutes = (len % 3600) / 60;
					int seconds = len % 60;
					String length1 = hours + ":" + minutes + ":" + seconds;
					String rating = jsonobj.getString("rating").toString();
					String vedio_url = jsonobj.getString("video_url")
							.toString();
					String poster_urt = jsonobj.getString("poster_url");
					String title = jsonobj.getString("name");

					Intent intd = new Intent(Settings_iflix.this,
							Overview.class);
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
				// A malformed description reply returns true at once, skipping the feedback and
				// search checks below.
				return true;
			}
		} else if (message.getCommand() == Datastatic.DISCRIPTION_FAIL) {
			Toast.makeText(Settings_iflix.this, "Internet connection is slow", Toast.LENGTH_SHORT).show();
			updated = true;
		}
		if (message.getCommand() == Datastatic.FEEDBACK_SUCCESFULLY) {
			JSONObject jsonobjct = (JSONObject) message.getScreenData();
			System.out.println("status" + jsonobjct);
			try {
				String status = jsonobjct.getString("status");

				System.out.println("status" + status);

				// getString turns a numeric status into text, so both 1 and "1" count as sent.
				if (status.equals("1")) {
					String message_text = jsonobjct.getString("message")
							.toString();
					System.out.println("" + message_text);
					// A duration of 1 is Toast.LENGTH_LONG; the 0 used for the slow-connection
					// toast below is LENGTH_SHORT.
					Toast.makeText(Settings_iflix.this, " sent.!!", 1).show();
				}

				else {
					String error = jsonobjct.getString("error").toString();
					System.out.println("" + error);
					Toast.makeText(Settings_iflix.this, " Not sent.!!", 1).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}

		} else if (message.getCommand() == Datastatic.FEEDBACK_FAILED) {
			Toast.makeText(Settings_iflix.this, "Internet connection is slow", 0).show();

			updated = true;
		}

		// Handling the search result list for a particular movie here.
		if (message.getCommand() == Datastatic.SEARCH_SUCCESFULL) {
			
			JSONArray _json = (JSONArray) message.getScreenData();
			
			System.out.println("lldfjkd"+ _json);
			// Cleared first, so an empty or unparsable result leaves it null and the "no movie"
			// toast shows.
			movie = null;
			try {
				// Only the first array element is read, and its keys must run "result1" to
				// "resultN", where N is its key count. For example
				// {"result1":"Up","result2":"Heat"} fills two entries, while a missing key throws
				// and leaves the later entries null.
				JSONObject _jsonObj= (JSONObject) _json.get(0);
				searchMovie_list = new CharSequence[_jsonObj.length()];	
				for (int i = 0; i < _jsonObj.length(); i++) {
					movie = _jsonObj.getString("result"+ (i+1));	
					searchMovie_list[i] = movie;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			// Only the last title read decides: a final title of one character counts as nothing
			// found.
			if(movie != null && movie.length()>1){
				_dialog = AlertDialog();
				_dialog.show();
			}else{
				Toast.makeText(Settings_iflix.this, "NO any movie found",
						Toast.LENGTH_SHORT).show();
			}
			// Both search outcomes report the message as handled.
			updated = true;
		}else if (message.getCommand() == Datastatic.SEARCH_FAIL) {
			Toast.makeText(this, "Network connection is too slow",Toast.LENGTH_SHORT)
					.show();
			updated = true;
		}
		
		return updated;
	}

	// Creating dialog for showing searched list of a particular movies
	private Dialog AlertDialog() {
		// Builds the results list; tapping an entry sends a movie-info request for that title.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Search Movie List").setItems(searchMovie_list,new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,	int which) {
								String movie_name = searchMovie_list[which].toString();
								// This wait dialog stays cancelable, unlike the search one, and is
								// closed by updateScreen or by the catch below.
								progress = new ProgressDialog(Settings_iflix.this);
								progress.setTitle("Please Wait");
								progress.show();
								// The request body has the shape
								// {"movie_info":[{"movie_name":"<title>"}]}.
								JSONObject jobjct = new JSONObject();	
								try {
									jobjct.put("movie_name", movie_name);
									JSONArray jsnArray = new JSONArray();
									jsnArray.put(jobjct);
									JSONObject objectsign= new JSONObject();
									objectsign.put("movie_info", jsnArray);
									System.out.println("object"+objectsign);
									VideoListThread2 moviesthread1 = new VideoListThread2(objectsign.toString());
									moviesthread1.start();
														
								} catch (Exception e) {
									e.printStackTrace();
									if (progress != null	&& progress.isShowing()) {
										progress.cancel();
									}
									Toast.makeText(Settings_iflix.this, "json parse error", Toast.LENGTH_LONG).show();
								}
								

							}
						});

		return builder.create();
	}

	@Override
	public void onBackPressed() {
		// finish() plus CLEAR_TOP returns to an existing MenuActivity and drops the screens above
		// it, rather than stacking a new menu on top.
		finish();
		Intent intent = new Intent(Settings_iflix.this, MenuActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
