/*
 * Runs the main screen: a slide-in side menu wraps a fragment container that starts with
 * HomeFragment, and the title bar holds a search box. A search sends JSON to a SearchThread.
 * Results come back later through updateScreen, because the activity registers itself with
 * UIController in onCreate and again in onResume. A search result opens a chooser dialog, and
 * picking a title starts VideoListThread2. The DISCRIPTION_SUCCES branch then opens the Overview
 * screen. The progress and _dialog fields are shared between the click handlers and updateScreen.
 */
package com.renbeza.iflixtv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends FragmentActivity implements
		View.OnClickListener, IScreenView {

	private MenuActivity mContext;
	private ResideMenu resideMenu;
	LinearLayout layout;
	FrameLayout framelayout;
	ListView reside_list;
	ListView mdrawerlist;
	ArrayList<RowItem3> rowItems;
	SharedPreference_main spaMain;
	private String user_name = "";

	EditText movie_name, _searchMovie;

	/**
	 * Switches the search button between two roles: the first tap shows the text field, and later
	 * taps submit it.
	 */
	private boolean search_check = false;
	/**
	 * Filled from the search response and used as the chooser dialog's items, so the dialog's row
	 * index maps straight back into this array.
	 */
	private CharSequence[] searchMovie_list;
	ProgressDialog progress;
	/**
	 * Holds the last title read from a search response, and updateScreen checks it after the loop
	 * to decide whether anything was found.
	 */
	String movie;

	ArrayList<String> listid;
	ArrayList<String> arrayList;

	ImageView search_btn, cancel_search;
	Dialog _dialog;

	Database database;

	EditText feedback_text;
	Button cancel_btn, send_btn;

	EditText search_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// Makes this activity the target for results passed to updateScreen, and onResume repeats
		// it so the registration is restored each time the activity returns to the foreground.
		UIController.getController().setiScreenView(this);

		search_btn = (ImageView) findViewById(R.id.search);
		cancel_search = (ImageView) findViewById(R.id.movie_exit);
		movie_name = (EditText) findViewById(R.id.search_movie);
		cancel_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				movie_name.setVisibility(View.GONE);
				cancel_search.setVisibility(View.GONE);
				search_check = false;
			}
		});

		search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap only reveals the field and cancel icon, and an empty field on a
				// later tap gives a toast and sends no request.
				if (!search_check) {
					search_check = true;
					movie_name.setVisibility(View.VISIBLE);
					cancel_search.setVisibility(View.VISIBLE);
				} else if (search_check
						&& movie_name.getText().toString().length() < 1) {
					Toast.makeText(MenuActivity.this,
							"Please enter any character", Toast.LENGTH_SHORT)
							.show();
				} else {
					
					// The progress dialog is non-cancelable, so it stays until updateScreen
					// cancels it on SEARCH_SUCCESFULL or SEARCH_FAIL.
					progress = new ProgressDialog(MenuActivity.this);
					progress.setTitle("Please Wait");
					progress.show();
					progress.setCancelable(false);
					try {
						// Builds a request shaped like {"search":[{"movie_name":"bat"}]} for the
						// input "bat".
						JSONObject _json = new JSONObject();

						_json.put("movie_name", movie_name.getText().toString());

						JSONArray _array = new JSONArray();

						_array.put(_json);

						JSONObject _jsonobj = new JSONObject();
						_jsonobj.put("search", _array);
						System.out.println("klfjdkfj" + _jsonobj);
						SearchThread search_thread = new SearchThread(
								_jsonobj.toString());
						search_thread.start();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MenuActivity.this,
								"Network connection is too slow",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		spaMain = new SharedPreference_main(this);
		user_name = spaMain.getUsername();
		mContext = this;
		// setUpMenu must run before changeFragment, because changeFragment calls
		// resideMenu.clearIgnoredViewList.
		setUpMenu();
		changeFragment(new HomeFragment());
	}

	private void setUpMenu() {

		resideMenu = new ResideMenu(this);
		// The menu entries are static fields on ResideMenu, and each one is wired here to start
		// its own activity.
		ResideMenu.settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MenuActivity.this, Settings_iflix.class);
				startActivity(i);
			}
		});
		ResideMenu.feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MenuActivity.this, Feedback.class);
				startActivity(i);
			}
		});
		ResideMenu.gener.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MenuActivity.this, Genre_list.class);
				startActivity(i);
			}
		});
		ResideMenu.playlist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MenuActivity.this, AddPlaylist.class);
				startActivity(i);
			}
		});
		resideMenu.setBackground(R.drawable.menu_bg);
		resideMenu.attachToActivity(this);
		resideMenu.setScaleValue(0.6f);
		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

		findViewById(R.id.title_bar_left_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						resideMenu.openMenu(Gravity.NO_GRAVITY);
					}
				});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Routes every touch event through resideMenu, and its return value becomes this
		// activity's result, so swipes are handled before child views see them.
		return resideMenu.dispatchTouchEvent(ev);
	}

	private void changeFragment(Fragment targetFragment) {
		// Clears the views the previous fragment had excluded from menu gestures before the new
		// fragment replaces it in main_fragment.
		resideMenu.clearIgnoredViewList();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commit();
	}

	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	@Override
	public void onClick(View view) {
		// Any click delivered to this listener closes the side menu.
		resideMenu.closeMenu();
	}

	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {
		}

		@Override
		public void closeMenu() {
		}
	};

	@Override
	protected void onResume() {
		UIController.getController().setiScreenView(this);
		super.onResume();
	}

	@Override
	public boolean updateScreen(UIMessage message) {

		if (message.getCommand() == Datastatic.DISCRIPTION_SUCCES) {
			// _dialog is created only by a SEARCH_SUCCESFULL result, so this branch expects the
			// chooser dialog to have been built first.
			_dialog.dismiss();
			if (progress != null && progress.isShowing()) {
				progress.cancel();
			}
			String title, length;

			JSONObject json2 = (JSONObject) message.getScreenData();
			try {
				JSONArray jsonArray = json2.getJSONArray("movie");
				// Each entry in the "movie" array starts its own Overview activity with its fields
				// as extras, so a one-entry array opens one screen.
				for (int i = 0; i < jsonArray.length(); i++) {
					System.out.print("check" + i);
					System.out.print("check" + json2.length());
					final JSONObject jsonobj = jsonArray.getJSONObject(i);

					final String id = jsonobj.getString("id").toString();
					final String synopsis = jsonobj.getString("synopsis")
							.toString();
					final String length2 = jsonobj.getString("length")
							.toString();

					// length is given in seconds; shown as h:m:s
					int len = Integer.parseInt(length2);
					// Converts seconds to h:m:s without zero padding. For example, 3725 gives 1
					// hour, (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds, which is
					// "1:2:5".
					int hours = len / 3600;
					int minutes = ((len % 3600) / 60);
					int seconds = len % 60;
					length = hours + ":" + minutes + ":" + seconds;

					final String rating = jsonobj.getString("rating")
							.toString();
					final String vedio_url = jsonobj.getString("video_url")
							.toString();
					final String poster_urt = jsonobj.getString("poster_url");
					title = jsonobj.getString("name");

					final Intent intd = new Intent(MenuActivity.this,
							Overview.class);
					intd.putExtra("image", poster_urt);
					intd.putExtra("desc", synopsis);
					intd.putExtra("title", title);
					intd.putExtra("length", length);
					intd.putExtra("vediourl", vedio_url);
					intd.putExtra("videoid", id);
					intd.putExtra("rating", rating);
					startActivity(intd);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error returns true, but a successful pass matches none of the later
				// branches and reaches the final return false.
				return true;
			}
		} else if (message.getCommand() == Datastatic.DISCRIPTION_FAIL) {
			if (progress != null && progress.isShowing()) {
				progress.cancel();
			}
			Toast.makeText(this, "Internet connection is slow",
					Toast.LENGTH_SHORT).show();
			return true;
		}

		if (message.getCommand() == Datastatic.FEEDBACK_SUCCESFULLY) {

			JSONObject jsonobjct = (JSONObject) message.getScreenData();
			System.out.println("status" + jsonobjct);
			try {
				String status = jsonobjct.getString("status");
				System.out.println("status" + status);
				// Status "1" shows "sent" and "0" shows "not sent". Any other status shows
				// nothing, and the method falls through to return false.
				if (status.equals("1")) {
					String message1 = jsonobjct.getString("message").toString();

					System.out.println("" + message1);

					Toast.makeText(this, "sent.!!", Toast.LENGTH_LONG).show();
				} else if (status.equals("0")) {
					String error = jsonobjct.getString("error").toString();

					System.out.println("" + error);

					Toast.makeText(this, "Not sent.!!", Toast.LENGTH_LONG)
							.show();
				}

			} catch (Exception e) {

				e.printStackTrace();
				return true;

			}
		} else if (message.getCommand() == Datastatic.FEEDBACK_FAILED) {

			Toast.makeText(MenuActivity.this,
					"Internet connection is slow", Toast.LENGTH_SHORT).show();
			return true;

		} else if (message.getCommand() == Datastatic.SEARCH_SUCCESFULL) {

			if (progress != null && progress.isShowing()) {

				progress.cancel();

			}
			JSONArray _json = (JSONArray) message.getScreenData();
			System.out.println("lldfjkd" + _json);
			JSONObject _jsonObj;
			// Reset to null so that an empty or failed parse counts as no result below.
			movie = null;
			try {
				// The first array element holds keys result1, result2 and so on. The loop reads
				// resultN for N up to the key count, so {"result1":"A","result2":"B"} fills
				// ["A","B"]. A gap in the numbering throws, and the later slots stay null.
				_jsonObj = (JSONObject) _json.get(0);

				searchMovie_list = new CharSequence[_jsonObj.length()];
				for (int i = 0; i < _jsonObj.length(); i++) {
					movie = _jsonObj.getString("result" + (i + 1));
					searchMovie_list[i] = movie;

				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

			// Only the last title read is checked, and a length above 1 is required, so a
			// one-character last title is reported as nothing found.
			if (movie != null && movie.length() > 1) {
				_dialog = AlertDialog();
				_dialog.show();
			} else {
				Toast.makeText(this, "NO any movie found", Toast.LENGTH_SHORT)
						.show();
			}

			return true;
		}

		else if (message.getCommand() == Datastatic.SEARCH_FAIL) {

			if (progress != null && progress.isShowing()) {

				progress.cancel();

			}
			Toast.makeText(MenuActivity.this,
					"Network connection is too slow", Toast.LENGTH_SHORT)
					.show();

			return true;
		}

		// Returning false tells the caller this command was not handled here.
		return false;
	}

	/**
	 * Builds the chooser from searchMovie_list. Tapping row `which` sends
	 * {"movie_info":[{"movie_name":title}]} to VideoListThread2 for that title's details.
	 */
	private Dialog AlertDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Search Movie List")
				.setItems(searchMovie_list,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								String movie_name = searchMovie_list[which]
										.toString();
								// Unlike the search dialog, this one is left cancelable.
								// updateScreen closes it on DISCRIPTION_SUCCES or
								// DISCRIPTION_FAIL.
								progress = new ProgressDialog(
										MenuActivity.this);
								progress.setTitle("Please Wait");
								progress.show();
								JSONObject jobjct = new JSONObject();

								try {
									jobjct.put("movie_name", movie_name);

									JSONArray jsnArray = new JSONArray();

									jsnArray.put(jobjct);

									JSONObject objectsign = new JSONObject();

									objectsign.put("movie_info", jsnArray);
									System.out.println("object2222222"
											+ objectsign);

									VideoListThread2 moviesthread1 = new VideoListThread2(
											objectsign.toString());

									moviesthread1.start();

								} catch (Exception e) {
									e.printStackTrace();
									if (progress != null
											&& progress.isShowing()) {

										progress.cancel();

									}
									Toast.makeText(MenuActivity.this,
											"json parse error",
											Toast.LENGTH_LONG).show();
								}

							}
						});
		return builder.create();
	}

	private void alert() {

	}

	@Override
	public void onBackPressed() {
		// Back always finishes the activity at once, even while the side menu is open.
		finish();
	}
}
