/*
 * Shows the user's playlist as a grid of posters, and lets the user open a movie, remove it or
 * search for other movies. onCreate reads the username, wires up the grid and search controls,
 * shows a progress dialog and starts a thread with a get_my_playlist JSON request. Each user
 * action likewise builds a small JSON request and starts its own thread. The activity registers
 * itself with UIController as the current IScreenView. updateScreen then cancels the current
 * progress dialog and branches on the message command: it fills seven parallel per-movie lists
 * plus the poster array before attaching the grid adapter, or it shows dialogs, toasts and
 * Overview screens.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPlaylist extends Activity implements IScreenView {

	private GridView grid_view;
	private ImageView genre;
	private ImageView home;
	private ImageView myplaylist;
	private ImageView settings;
	private ImageView feedback;
	private String user_name = "";
	private Object feed_back = "xcellent video!!";
	private EditText feedback_text;
	/**
	 * Poster URLs in grid order. Its length is the adapter's item count, so it must be assigned
	 * before gridview() attaches an adapter.
	 */
	private String[] imageUrl;
	/**
	 * Shared by the initial load, search and movie-info requests. Each new request replaces it,
	 * and updateScreen cancels whichever dialog is current when any reply arrives.
	 */
	private ProgressDialog progress;
	ImageView cancel;
	AlertDialog.Builder alertDialogBuilder1;
	SharedPreference_main spmain;
	/**
	 * vid_id, img, ratting and the private lists below are parallel: index i in each holds a field
	 * of the i-th playlist entry, and grid clicks read them all by the same position.
	 */
	ArrayList<String> vid_id;
	ArrayList<String> img;
	ArrayList<String> ratting;
	private ArrayList<String> titleimg;
	private ArrayList<String> descriptionimg;
	private ArrayList<String> timeimg;
	private ArrayList<String> video_url1;
	ImageView get_help;
	ImageView report_bug;
	ImageView search;
	ImageView send_feedback;
	Button send_btn;
	Button cancel_btn;
	LinearLayout layout;
	/**
	 * True while the search field is visible; it decides what the next press of the search icon
	 * does.
	 */
	private boolean search_check = false;
	EditText movie_name, _searchMovie;
	ImageView cancel_search;
	/**
	 * Result titles from the last search reply, in result1, result2, … order; the list dialog
	 * shows them and its click handler reads them back by index.
	 */
	private CharSequence[] searchMovie_list;
	String movie;
	/**
	 * The search-results list dialog, kept so it can be dismissed once the chosen movie's info
	 * arrives.
	 */
	Dialog _dialog;
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_playlist);
		UIController.getController().setiScreenView(this);
		// Shows a stub while loading, another image for an empty URI and an error image on
		// failure. Bitmaps are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel
		// instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub) // Indicator which will
														// show when the image
														// is loading.
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		BaseActivity.imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
		spmain = new SharedPreference_main(AddPlaylist.this);
		// The username is sent with the playlist and remove-from-playlist requests.
		user_name = spmain.getUsername();
		// =====================gridview content and click on gridview

		grid_view = (GridView) findViewById(R.id.gridView);
		// Long press is the only way to remove a movie, so the grid must accept long clicks.
		grid_view.setLongClickable(true);
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hands the tapped entry to Overview as extras, reading every parallel list at the
				// same position, so all of them must match imageUrl in length and order.
				Intent intd = new Intent(AddPlaylist.this, Overview.class);
				intd.putExtra("image", img.get(position));
				intd.putExtra("desc", descriptionimg.get(position));
				intd.putExtra("title", titleimg.get(position));
				intd.putExtra("length", timeimg.get(position));
				intd.putExtra("vediourl", video_url1.get(position));
				intd.putExtra("videoid", vid_id.get(position));
				intd.putExtra("rating", ratting.get(position));
				startActivity(intd);

			}

		});

		grid_view
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Kept in a field so the cancel handler below can reach the builder.
						alertDialogBuilder1 = new AlertDialog.Builder(
								AddPlaylist.this);
						alertDialogBuilder1
								.setMessage("Do you want to remove the current movie from your playlist?");

						alertDialogBuilder1.setNegativeButton("cancel",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										AlertDialog alertDialog = alertDialogBuilder1
												.create();
										alertDialog.dismiss();
									}
								});

						alertDialogBuilder1.setPositiveButton("Remove",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										// Request shape:
										// {"remove_from_playlist":[{"username":…,"video_id":…}]},
										// with the video id taken from the long-pressed position.
										JSONObject jsonObject = new JSONObject();
										try {
											jsonObject.put("username",
													user_name);
											jsonObject.put("video_id",
													vid_id.get(position));

											JSONArray jsonArray1 = new JSONArray();
											jsonArray1.put(jsonObject);

											JSONObject objectsign1 = new JSONObject();
											objectsign1.put(
													"remove_from_playlist",
													jsonArray1);
											System.out.println("object"
													+ objectsign1);
											RemoveplaylistThread removeplaylistthread = new RemoveplaylistThread(
													objectsign1.toString());
											removeplaylistthread.start();
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});

						AlertDialog alertDialog = alertDialogBuilder1.create();
						alertDialog.show();
						// Not cancelable, so the back key cannot close it; the user has to pick
						// Remove or cancel.
						alertDialog.setCancelable(false);

						// Returning true consumes the long press, so the item click listener does
						// not also open Overview.
						return true;
					}

				});

		// * ================ search button click====================

		search = (ImageView) findViewById(R.id.search);
		cancel_search = (ImageView) findViewById(R.id.movie_exit);
		movie_name = (EditText) findViewById(R.id.search_movie);
		cancel_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hiding the field and clearing the flag makes the next search press reveal the
				// field again instead of sending a request.
				movie_name.setVisibility(View.GONE);
				cancel_search.setVisibility(View.GONE);
				search_check = false;

			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Three states: the first press reveals the field, a press with an empty field
				// only shows a toast, and a press with text sends the search.
				if (!search_check) {
					search_check = true;
					movie_name.setVisibility(View.VISIBLE);
					cancel_search.setVisibility(View.VISIBLE);
				} else if (search_check
						&& movie_name.getText().toString().length() < 1) {
					Toast.makeText(AddPlaylist.this,
							"Please enter any character", Toast.LENGTH_SHORT)
							.show();

				} else {

					// Replaces the shared progress field; updateScreen cancels it when the search
					// reply arrives.
					progress = new ProgressDialog(AddPlaylist.this);

					progress.setTitle("Please Wait");
					progress.show();
					progress.setCancelable(false);
					try {

						// Request shape: {"search":[{"movie_name":<typed text>}]}.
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
						Toast.makeText(AddPlaylist.this,
								"Network connection is too slow",
								Toast.LENGTH_SHORT).show();

					}
				}
			}
		});

		// Not cancelable, so the user waits on this screen until a playlist reply reaches
		// updateScreen.
		progress = new ProgressDialog(AddPlaylist.this);
		progress.setTitle("Please Wait");
		progress.show();
		progress.setCancelable(false);
		// Request shape: {"get_my_playlist":[{"username":…}]}.
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("username", user_name);

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonobj);

			JSONObject objectsign = new JSONObject();
			objectsign.put("get_my_playlist", jsonArray);
			System.out.println("object" + objectsign);
			GetplaylistThread getplaylist_Thread = new GetplaylistThread(
					objectsign.toString());
			getplaylist_Thread.start();
		} catch (Exception e) {
			e.printStackTrace();
			// No request thread was started, so no reply will come to close the dialog; it is
			// cancelled here.
			if (progress != null && progress.isShowing()) {
				progress.cancel();
			}
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AddPlaylist.this);
			alertDialogBuilder.setMessage("Json parsing error");
			alertDialogBuilder.setNeutralButton("Exit",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(AddPlaylist.this,
									MenuActivity.class);
							// Exit leaves for MenuActivity, because this screen has nothing to
							// show without a playlist.
							startActivity(intent);
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			alertDialog.setCancelable(false);
			Toast.makeText(AddPlaylist.this, " json parsing error",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void gridview() {
		// A new adapter reads imageUrl and titleimg as they are at this moment, so call it only
		// after both are filled.
		grid_view.setAdapter(new ImageAdapter());

	}

	/**
	 * One grid cell per entry in imageUrl. Each cell shows the poster, the title and a download
	 * progress bar.
	 */
	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageUrl.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns null; clicks go through the position and the parallel lists instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			// Inflates only when there is no recycled view. The holder stored as the view's tag
			// saves the findViewById lookups when a cell is reused.
			if (convertView == null) {
				view = getLayoutInflater().inflate(
						R.layout.playlist_grid_image, parent, false);
				holder = new ViewHolder();

				assert view != null;
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.title = (TextView) view.findViewById(R.id.image_title);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.progress);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Loads asynchronously through the listeners. The start callback resets the bar to 0,
			// shows it and sets the title from titleimg at the same position. Failure or
			// completion hides the bar.
			BaseActivity.imageLoader.displayImage(imageUrl[position], holder.imageView,
					options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.progressBar.setProgress(0);
							holder.title.setText(titleimg.get(position));
							holder.progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							holder.progressBar.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {
							// Converts bytes read to a percentage, e.g. current 512 of total 2048
							// gives round(25.0) = 25.
							holder.progressBar.setProgress(Math
									.round(100.0f * current / total));
						}
					});

			return view;
		}
	}

	/**
	 * Caches one cell's child views so a recycled cell can be rebound without new lookups.
	 */
	static class ViewHolder {

		ImageView imageView;

		TextView title;

		ProgressBar progressBar;

	}

	@Override
	public boolean updateScreen(UIMessage message) {
		// Runs for every message, whichever request the dialog belonged to.
		if (progress != null && progress.isShowing()) {
			progress.cancel();
		}
		// playlist received
		if (message.getCommand() == Datastatic.PLAYLISTADDED_SUCCESFULLY) {
			JSONObject jsonobj = (JSONObject) message.getScreenData();
			System.out.println("response" + jsonobj);

			try {
				// Fresh lists for every reply, so entries from an earlier load are not kept.
				img = new ArrayList<String>();
				vid_id = new ArrayList<String>();
				ratting = new ArrayList<String>();
				titleimg = new ArrayList<String>();
				descriptionimg = new ArrayList<String>();
				timeimg = new ArrayList<String>();
				video_url1 = new ArrayList<String>();

				JSONArray jsonArray = jsonobj.getJSONArray("playlist");
				// Sized to the reply's entry count. Slot i is set in the same pass that appends to
				// each list, keeping them aligned.
				imageUrl = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					System.out.print("check" + i);

					System.out.print("check" + jsonobj.length());

					JSONObject jsonobj2 = jsonArray.getJSONObject(i);

					String id = jsonobj2.getString("id").toString();
					String length1 = jsonobj2.getString("length").toString();
					// length is in seconds and becomes h:m:s without zero padding, e.g. 3725 gives
					// 1, (125)/60 = 2, 5 → "1:2:5". A non-numeric value throws
					// NumberFormatException, which the catch below turns into a toast.
					int len = Integer.parseInt(length1);
					int hours = len / 3600;
					int minutes = (len % 3600) / 60;
					int seconds = len % 60;
					String length = String.valueOf(hours) + ":" + minutes + ":"
							+ seconds;
					String name = jsonobj2.getString("name").toString();
					String posterurl = jsonobj2.getString("poster_url")
							.toString();
					String rating = jsonobj2.getString("rating").toString();
					String synopsis = jsonobj2.getString("synopsis").toString();
					String video_url = jsonobj2.getString("video_url")
							.toString();

					vid_id.add(id);
					ratting.add(rating);
					img.add(posterurl);
					imageUrl[i] = posterurl;
					titleimg.add(name);
					descriptionimg.add(synopsis);
					timeimg.add(length);
					video_url1.add(video_url);

					System.out.println("ckeckid playlist" + id);
					System.out.println("check name" + name);
					System.out.println("check length" + length);
					System.out.println("check rating" + rating);
					System.out.println("check poter url" + posterurl);
					System.out.println("check Synopsis" + synopsis);
					System.out.println("check vedio url" + video_url);

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Logs the posters parsed before the failure; the early return skips gridview(),
				// so no new adapter is attached.
				for (int i = 0; i < img.size(); i++) {
					System.out.println("ckeckid playlistjhjkhj fsf" + img.get(i));
				}
				Toast.makeText(AddPlaylist.this,
						"Problem in network connection ", Toast.LENGTH_SHORT)
						.show();
				return true;
			}

			// Attached only after every entry parsed without an exception.
			gridview();
			return true;
		}
		// playlist request failed
		if (message.getCommand() == Datastatic.PLAYLISTADDED_FAIL) {
			Toast.makeText(AddPlaylist.this, "No movie in your playlist.!!",
					Toast.LENGTH_SHORT).show();
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AddPlaylist.this);
			alertDialogBuilder.setInverseBackgroundForced(true);
			alertDialogBuilder.setMessage("Playlist is empty.!!");
			alertDialogBuilder.setNeutralButton("Exit",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(AddPlaylist.this,
									MenuActivity.class);
							startActivity(intent);
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			alertDialog.setCancelable(false);

			return true;
		}

		// remove-from-playlist result
		if (message.getCommand() == Datastatic.REMOVEPLAYLIST_SUCCESFULLY) {
			JSONObject jsonnObject = (JSONObject) message.getScreenData();
			System.out.println("status" + jsonnObject);

			try {
				String status = jsonnObject.getString("status");

				System.out.println("status" + status);
				// Only status "1" produces the confirmation; any other status shows nothing.
				if (status.equals("1")) {
					AlertDialog.Builder alertdialog = new AlertDialog.Builder(
							AddPlaylist.this);
					alertdialog.setMessage("Movie removed from playlist.!!");
					alertdialog.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									Intent intent11 = new Intent(
											AddPlaylist.this, AddPlaylist.class);
									// Starting this activity again with NEW_TASK and CLEAR_TASK
									// clears the current task, so onCreate runs again and reloads
									// the now shorter playlist.
									intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(intent11);
								}
							});

					AlertDialog alertDialog = alertdialog.create();
					alertDialog.show();
					alertDialog.setCancelable(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
			return true;
		}

		// movie info for a selected search result
		if (message.getCommand() == Datastatic.DISCRIPTION_SUCCES) {
			// Closes the search list before opening the movie's Overview.
			_dialog.dismiss();
			JSONObject json2 = (JSONObject) message.getScreenData();
			try {

				JSONArray jsonArray = json2.getJSONArray("movie");

				// Starts one Overview for each element of the movie array, with the same extras
				// the grid click sends.
				for (int i = 0; i < jsonArray.length(); i++) {
					System.out.print("check" + i);

					System.out.print("check" + json2.length());

					JSONObject jsonobj2 = jsonArray.getJSONObject(i);
					String id = jsonobj2.getString("id").toString();

					String synopsis = jsonobj2.getString("synopsis").toString();
					String length1 = jsonobj2.getString("length").toString();
					// Same seconds-to-h:m:s conversion as the playlist branch.
					int len = Integer.parseInt(length1);
					int hours = len / 3600;
					int minutes = (len % 3600) / 60;
					int seconds = len % 60;

					String length = String.valueOf(hours) + ":" + minutes + ":"
							+ seconds;
					String rating = jsonobj2.getString("rating").toString();
					String vedio_url = jsonobj2.getString("video_url")
							.toString();
					String poster_urt = jsonobj2.getString("poster_url");
					String title = jsonobj2.getString("name");

					Intent intd = new Intent(AddPlaylist.this, Overview.class);
					intd.putExtra("image", poster_urt);
					intd.putExtra("desc", synopsis);
					intd.putExtra("title", title);
					intd.putExtra("length", length);
					intd.putExtra("vediourl", vedio_url);
					intd.putExtra("videoid", id);
					intd.putExtra("rating", rating);
					startActivity(intd);
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
				return true;
			}
		}

		// movie info request failed
		if (message.getCommand() == Datastatic.DISCRIPTION_FAIL) {
			Toast.makeText(AddPlaylist.this, "Internet connection is slow",
					Toast.LENGTH_SHORT).show();
			return true;

		}
		// feedback result
		if (message.getCommand() == Datastatic.FEEDBACK_SUCCESFULLY) {
			JSONObject jsonobjct = (JSONObject) message.getScreenData();
			System.out.println("status" + jsonobjct);

			try {
				// Status "1" shows "sent", "0" shows "Not sent" and any other value shows nothing.
				// A missing message or error key throws and is caught.
				String status = jsonobjct.getString("status");

				System.out.println("status" + status);
				if (status.equals("1")) {
					String message1 = jsonobjct.getString("message")
							.toString();

					System.out.println("" + message1);

					Toast.makeText(AddPlaylist.this, "sent.!!",
							Toast.LENGTH_LONG).show();

				}
				if (status.equals("0")) {
					String error = jsonobjct.getString("error").toString();

					System.out.println("" + error);

					Toast.makeText(AddPlaylist.this, " Not sent.!!",
							Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}

		}
		// feedback request failed
		if (message.getCommand() == Datastatic.FEEDBACK_FAILED) {
			Toast.makeText(AddPlaylist.this, "Internet connection is slow!!",
					Toast.LENGTH_SHORT).show();
			return true;
		}

		// search results
		if (message.getCommand() == Datastatic.SEARCH_SUCCESFULL) {
			// The reply is an array whose first object holds the titles under keys result1,
			// result2, and so on.
			JSONArray _json = (JSONArray) message.getScreenData();
			System.out.println("lldfjkd" + _json);
			JSONObject _jsonObj;
			movie = null;
			try {
				_jsonObj = (JSONObject) _json.get(0);
				// The array has one slot per key. With 3 keys the loop reads result1, result2 and
				// result3; a key not in that pattern makes getString throw, leaving the remaining
				// slots null.
				searchMovie_list = new CharSequence[_jsonObj.length()];
				for (int i = 0; i < _jsonObj.length(); i++) {
					movie = _jsonObj.getString("result" + (i + 1));
					searchMovie_list[i] = movie;
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// movie holds the last result read from this reply; it stays null when the reply has
			// no result or this parse throws before assigning it.
			if (movie != null && movie.length() > 1) {
				_dialog = AlertDialog();
				_dialog.show();
			} else {
				Toast.makeText(AddPlaylist.this, "NO any movie found",
						Toast.LENGTH_SHORT).show();
			}
			return true;

		}

		// search request failed
		if (message.getCommand() == Datastatic.SEARCH_FAIL) {
			Toast.makeText(AddPlaylist.this,
					"Network connection is too slow", Toast.LENGTH_SHORT)
					.show();
			return true;
		}

		// False tells the caller this screen did not handle the command.
		return false;
	}

	/**
	 * Builds the list dialog from searchMovie_list. Tapping an item sends a movie_info request for
	 * that title, whose reply arrives as DISCRIPTION_SUCCES or DISCRIPTION_FAIL.
	 */
	private Dialog AlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Search Movie List").setItems(searchMovie_list,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						String movie_name = searchMovie_list[which].toString();
						// Replaces the shared progress dialog; updateScreen cancels it when the
						// movie info reply arrives.
						progress = new ProgressDialog(AddPlaylist.this);

						progress.setTitle("Please Wait");
						progress.show();
						progress.setCancelable(false);

						// Request shape: {"movie_info":[{"movie_name":<chosen title>}]}.
						JSONObject jobjct = new JSONObject();
						try {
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
							Toast.makeText(AddPlaylist.this,
									"json parse error", Toast.LENGTH_LONG)
									.show();

						}
					}
				});
		return builder.create();
	}

	/**
	 * Finishes this screen and returns to MenuActivity instead of the previous activity.
	 */
	public void onBackPressed() {
		finish();
		Intent intd = new Intent(AddPlaylist.this, MenuActivity.class);
		// If a MenuActivity is already in the back stack, CLEAR_TOP removes the activities above
		// it.
		intd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intd);
	}

}
