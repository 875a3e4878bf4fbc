/*
 * Shows the videos of one playlist as a grid of thumbnails with titles and adds a movie search.
 * onCreate sends a JSON request naming the user and the playlist id from the launching intent,
 * then shows a blocking progress dialog. updateScreen, the IScreenView method, handles result
 * messages by command. It fills parallel lists from the video list, binds GridAdapter, and opens
 * Overview for a tapped cell or a chosen search result. The lists, imageUrls and progress are
 * shared between the result handler, the adapter and the click listeners.
 */
package com.renbeza.iflixtv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

public class Gridviewlist extends FragmentActivity implements IScreenView {

	/**
	 * Gets its adapter only in grid(), after updateScreen has filled imageUrls and the parallel
	 * lists.
	 */
	private GridView gridview_;
	private ImageView myplaylist, genre, home, settings, feedback;
	/**
	 * Playlist id taken from the intent extra "id" and sent as "playlistid" in the video list
	 * request.
	 */
	private String id = "";
	/**
	 * Replaced each time a request starts; updateScreen cancels whichever dialog it last holds
	 * before handling any message.
	 */
	private ProgressDialog progress;
	private String playlist_id = "7281045b4929e1ee";
	DisplayImageOptions options;
	ArrayList<RowItem3> rowItems;
	GridAdapter adapter;
	/**
	 * Same order and length as the lists below, since all are filled at the same loop index;
	 * GridAdapter.getCount reads its length.
	 */
	private String[] imageUrls;

	/**
	 * Parallel lists indexed by grid position, rebuilt on each successful video list result and
	 * read by the item click listener.
	 */
	private ArrayList<String> ids, titleimg, descriptionimg, timeimg,
			vedio_url, ratting;
	ArrayList<String> img;

	private EditText feedback_text;
	SharedPreference_main spmain;
	private String username;
	private String feed_back = "xcellent video!!";
	Button send_btn, cancel_btn;
	ImageView search, cancel_search;
	String video_id = "";

	/**
	 * False while the search field is hidden; the search button uses it to choose between
	 * revealing the field and sending a query.
	 */
	private boolean search_check = false;
	EditText movie_name;
	Dialog _dialog;
	/**
	 * Titles shown as the items of the search result dialog, and looked up again by the tapped
	 * index.
	 */
	private CharSequence[] searchMovie_list;
	String movie;
	ImageView get_help, send_feedback, report_bug, cancel;
	EditText _searchMovie;
	LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vedio_gridview);

		// Registers this activity as the current screen view with UIController.
		UIController.getController().setiScreenView(this);
		spmain = new SharedPreference_main(Gridviewlist.this);
		username = spmain.getUsername();
		System.out.println("username" + username);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The shared loader is initialised with the default configuration here, before any grid
		// cell asks it for a thumbnail.
		BaseActivity.imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));

		search = (ImageView) findViewById(R.id.search);
		cancel_search = (ImageView) findViewById(R.id.movie_exit);
		movie_name = (EditText) findViewById(R.id.search_movie);
		// Hides the search field again and resets search_check, so the next tap on the search
		// button only reveals it.
		cancel_search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				movie_name.setVisibility(View.GONE);
				cancel_search.setVisibility(View.GONE);
				search_check = false;
			}
		});

		// Three states. The first tap shows the field. A later tap with empty text only shows a
		// toast. A later tap with text sends a search request.
		search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (search_check == false) {
					search_check = true;
					movie_name.setVisibility(View.VISIBLE);
					cancel_search.setVisibility(View.VISIBLE);
				} else if (search_check == true
						&& movie_name.getText().toString().length() < 1) {
					Toast.makeText(Gridviewlist.this,
							"Please enter any character", Toast.LENGTH_SHORT)
							.show();
				} else {

					progress = new ProgressDialog(Gridviewlist.this);
					progress.setTitle("Please Wait");
					progress.show();
					progress.setCancelable(false);
					try {
						// Builds {"search":[{"movie_name":text}]} and passes it to SearchThread as
						// a string.
						JSONObject _json = new JSONObject();
						_json.put("movie_name", movie_name.getText().toString());
						JSONArray _array = new JSONArray();
						_array.put(_json);
						JSONObject _jsonobj = new JSONObject();
						_jsonobj.put("search", _array);
						System.out.println("klfjdkfj" + _jsonobj);
						SearchThread search_thread = new SearchThread(_jsonobj
								.toString());
						search_thread.start();

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Gridviewlist.this,
								"Network connection is too slow",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		id = getIntent().getStringExtra("id");
		System.out.println("imagid1222!!" + id);

		gridview_ = (GridView) findViewById(R.id._gridView1);
		// The position indexes the parallel lists directly, so the lists must still match the
		// adapter's data when a cell is tapped.
		gridview_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intd = new Intent(Gridviewlist.this, Overview.class);

				intd.putExtra("image", img.get(position));
				intd.putExtra("desc", descriptionimg.get(position));
				intd.putExtra("title", titleimg.get(position));
				intd.putExtra("length", timeimg.get(position));
				intd.putExtra("vediourl", vedio_url.get(position));
				intd.putExtra("videoid", ids.get(position));
				intd.putExtra("rating", ratting.get(position));
				startActivity(intd);

			}
		});

		progress = new ProgressDialog(this);
		progress.setTitle("Please Wait");
		progress.show();
		progress.setCancelable(false);
		// Request body is {"get_categories_videos":[{"username":..., "playlistid":id}]}.
		JSONObject jobj = new JSONObject();
		try {
			System.out.println("checkout" + id);
			jobj.put("username", username);
			jobj.put("playlistid", id);

			System.out.println("check" + playlist_id);
			JSONArray jArray = new JSONArray();
			jArray.put(jobj);
			JSONObject objectsign = new JSONObject();
			objectsign.put("get_categories_videos", jArray);
			System.out.println("object" + objectsign);

			VideoListThread videolist_thread1 = new VideoListThread(
					objectsign.toString());
			videolist_thread1.start();
		} catch (JSONException e) {
			e.printStackTrace();
			// Drops the dialog on a JSON error, since no request was started and no result would
			// cancel it.
			if (progress != null && progress.isShowing()) {
				progress.cancel();
			}
			Toast.makeText(Gridviewlist.this, " json parsing error",
					Toast.LENGTH_SHORT).show();
		}

		// Runs after the request thread has already started and only shows a toast; the request is
		// not stopped.
		if (!Datastatic.checkInternetConnection(Gridviewlist.this)) {
			Toast.makeText(Gridviewlist.this, "No internet Connectivity",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Serves thumbnails from imageUrls and titles from titleimg by position. getItem returns null,
	 * so items are identified by position only.
	 */
	public class GridAdapter extends BaseAdapter {
		public int getCount() {

			// Counts the imageUrls array, which must be set before this adapter is attached.
			return imageUrls.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		// inflate or reuse the grid item view and load its thumbnail
		@Override
		public View getView(final int position, View convertView,
		        ViewGroup parent) {
		    final ViewHolder holder;
		    View view = convertView;

		    // Inflates a new cell only when there is no recycled view, and keeps its child views
		    // in a ViewHolder tag so recycled cells skip findViewById.
		    if (view == null) {
		        view = getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
		        holder = new ViewHolder();
		        assert view != null;
		        holder.imageView = (ImageView) view.findViewById(R.id.image);
		        holder.title_img = (TextView) view.findViewById(R.id.image_title);
		        holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
		        view.setTag(holder);
		    } else {
		        holder = (ViewHolder) view.getTag();
		    }

		    // The loader shows stub, empty or error drawables from options, and the listeners
		    // drive this cell's progress bar.
		    BaseActivity.imageLoader.displayImage(imageUrls[position], holder.imageView, options,
		            new SimpleImageLoadingListener() {
		                @Override
		                public void onLoadingStarted(String imageUri, View view) {
		                    holder.progressBar.setProgress(0);
		                    holder.progressBar.setVisibility(View.VISIBLE);
		                    // The title is written when loading starts, from titleimg at this
		                    // position.
		                    holder.title_img.setText(titleimg.get(position));
		                }

		                @Override
		                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		                    holder.progressBar.setVisibility(View.GONE);
		                }

		                @Override
		                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		                    holder.progressBar.setVisibility(View.GONE);
		                }
		            }, new ImageLoadingProgressListener() {
		                @Override
		                public void onProgressUpdate(String imageUri, View view, int current, int total) {
		                    // Converts bytes to a percentage: 512 of 2048 gives round(25.0) = 25.
		                    holder.progressBar.setProgress(Math.round(100.0f * current / total));
		                }
		            }

		    );

		   
		    return view;
		}
	}

	/**
	 * Child views of one grid cell, cached in the view's tag for reuse.
	 */
	static class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
		public TextView title_img;
	}

	/**
	 * Dispatches on the message command. Handled branches return true and unmatched commands
	 * return false. After the description and feedback success branches, control falls through to
	 * the later checks.
	 */
	public boolean updateScreen(final UIMessage message) {
		// Any incoming message ends the current wait, whichever request it answers.
		if (progress != null && progress.isShowing()) {
			progress.cancel();
		}

		if (message.getCommand() == Datastatic.VIDEOLIST_SUCCESFULLY) {
			final JSONArray json1 = (JSONArray) message.getScreenData();
			// An empty list only shows the alert; processing continues and attaches an adapter
			// with zero cells.
			if (json1.length() == 0) {
				new AlertDialog.Builder(Gridviewlist.this)
						.setTitle("Alert")
						.setMessage("No any video in this playlist...")
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}

			try {
				// Fresh lists replace the old ones, so a repeated result does not append to
				// earlier entries.
				rowItems = new ArrayList<RowItem3>();
				imageUrls = new String[json1.length()];
				ids = new ArrayList<String>();
				img = new ArrayList<String>();
				ratting = new ArrayList<String>();
				titleimg = new ArrayList<String>();
				descriptionimg = new ArrayList<String>();
				timeimg = new ArrayList<String>();
				vedio_url = new ArrayList<String>();
				for (int i = 0; i < json1.length(); i++) {
					System.out.print("check" + i);
					System.out.print("check" + json1.length());
					JSONObject jsonobj = json1.getJSONObject(i);
					String abc = "7281045b4929e1ee";
					// This local id shadows the field id, which holds the playlist id.
					String id = jsonobj.getString("video_id").toString();
					String title = jsonobj.getString("video_title").toString();
					String length1 = jsonobj.getString("length").toString();
					String rating = jsonobj.getString("current_rating")
							.toString();
					// Length arrives as seconds and becomes h:m:s without zero padding. For
					// example 3725 gives 3725/3600 = 1 hour, (3725%3600)/60 = 2 minutes, 3725%60 =
					// 5 seconds, so "1:2:5". A non-numeric value throws NumberFormatException,
					// which the JSONException catch does not handle.
					int len = Integer.parseInt(length1);
					int hours = len / 3600;
					int minutes = (len % 3600) / 60;
					int seconds = len % 60;
					String length = hours + ":" + minutes + ":" + seconds;

					String description = jsonobj.getString("synopsis")
							.toString();
					String thumbnail_url = jsonobj.getString("video_thumb_url")
							.toString();
					String html5_video_source = jsonobj.getString("video_url")
							.toString();
					System.out.println("hsbdhsdbshd" + abc);
					System.out.println("id" + id);
					System.out.println("title" + title);
					System.out.println("lenth" + length);
					System.out.println("description" + description);
					System.out.println("image" + thumbnail_url);
					System.out.println("video" + html5_video_source);
					System.out.println("rating" + rating);
					img.add(thumbnail_url);
					imageUrls[i] = thumbnail_url;
					ids.add(id);
					titleimg.add(title);
					descriptionimg.add(description);
					timeimg.add(length);
					vedio_url.add(html5_video_source);
					ratting.add(rating);

				}
				// Attaches the adapter only after every list and imageUrls are complete.
				grid();

				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(this, "failed ", Toast.LENGTH_SHORT).show();
				return true;
			}
		} else if (message.getCommand() == Datastatic.VIDEOLIST_FAILED) {
			return true;
		} else if (message.getCommand() == Datastatic.DISCRIPTION_SUCCES) {
			// Closes the search result dialog built by AlertDialog() before opening the movie's
			// Overview.
			_dialog.dismiss();
			JSONObject json2 = (JSONObject) message.getScreenData();

			try {
				JSONArray jsonArray = json2.getJSONArray("movie");
				// Starts one Overview per entry in "movie", with the same extras keys as the grid
				// click, so both paths feed Overview alike.
				for (int i = 0; i < jsonArray.length(); i++) {
					System.out.print("check" + i);
					System.out.print("check" + json2.length());
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					String vedio_id = jsonobj.getString("id").toString();
					String synopsis = jsonobj.getString("synopsis").toString();
					String length = jsonobj.getString("length").toString();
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
					Intent intd = new Intent(Gridviewlist.this,
							Overview.class);

					intd.putExtra("image", poster_urt);
					intd.putExtra("desc", synopsis);
					intd.putExtra("title", title);
					intd.putExtra("length", length1);
					intd.putExtra("vediourl", vedio_url);
					intd.putExtra("videoid", vedio_id);
					intd.putExtra("rating", rating);
					startActivity(intd);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				return true;
			}
		} else if (message.getCommand() == Datastatic.DISCRIPTION_FAIL) {
			Toast.makeText(Gridviewlist.this,
					"Internet connection is slow", Toast.LENGTH_SHORT).show();
			return true;
		}

		if (message.getCommand() == Datastatic.FEEDBACK_SUCCESFULLY) {
			JSONObject jsonobjct = (JSONObject) message.getScreenData();
			System.out.println("status" + jsonobjct);
			String status, error, message1;
			try {
				status = jsonobjct.getString("status");

				System.out.println("status" + status);
				// A status of "1" means sent; any other status reads the "error" key and shows a
				// failure toast.
				if (status.equals("1")) {
					message1 = jsonobjct.getString("message").toString();
					System.out.println("" + message1);
					Toast.makeText(Gridviewlist.this, "sent.!!",
							Toast.LENGTH_LONG).show();

				} else {
					error = jsonobjct.getString("error").toString();
					System.out.println("" + error);
					Toast.makeText(Gridviewlist.this, " Not sent.!!",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}

		if (message.getCommand() == Datastatic.FEEDBACK_FAILED) {
			Toast.makeText(Gridviewlist.this, "Internet connection is slow.!!",
					Toast.LENGTH_SHORT).show();
			return true;
		}

		if (message.getCommand() == Datastatic.SEARCH_SUCCESFULL) {
			JSONArray _json = (JSONArray) message.getScreenData();
			System.out.println("lldfjkd" + _json);
			// Reset so that a missing or failed result leaves movie null and leads to the "not
			// found" toast.
			movie = null;
			try {
				JSONObject _jsonObj = (JSONObject) _json.get(0);
				// Reads keys "result1" to "resultN", where N is the number of keys in the first
				// object. For example, two keys give result1 and result2. A missing key throws,
				// and the titles stored so far are kept.
				searchMovie_list = new CharSequence[_jsonObj.length()];
				for (int i = 0; i < _jsonObj.length(); i++) {
					movie = _jsonObj.getString("result" + (i + 1));
					searchMovie_list[i] = movie;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only the last title read decides whether the dialog opens; it needs more than one
			// character.
			if (movie != null && movie.length() > 1) {
				_dialog = AlertDialog();
				_dialog.show();
			} else {
				Toast.makeText(Gridviewlist.this, "NO any movie found.!!",
						Toast.LENGTH_SHORT).show();
			}
			return true;

		} else if (message.getCommand() == Datastatic.SEARCH_FAIL) {
			Toast.makeText(Gridviewlist.this,
					"Network connection is too slow.!!",
					Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/**
	 * Builds the list dialog of search titles; tapping one sends a movie_info request for that
	 * title.
	 */
	private Dialog AlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Gridviewlist.this);
		builder.setTitle("Search Movie List").setItems(searchMovie_list,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						String movie_name = searchMovie_list[which].toString();
						progress = new ProgressDialog(Gridviewlist.this);
						progress.setTitle("Please Wait");
						progress.show();
						progress.setCancelable(false);
						JSONObject jobjct = new JSONObject();

						try {
							jobjct.put("movie_name", movie_name);
							JSONArray jsnArray = new JSONArray();
							jsnArray.put(jobjct);

							// Request body is {"movie_info":[{"movie_name":title}]}.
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
							Toast.makeText(Gridviewlist.this,
									"json parse error", Toast.LENGTH_LONG)
									.show();
						}

					}
				});
		return builder.create();

	}

	/**
	 * A new adapter on each call makes the grid redraw from the current imageUrls.
	 */
	private void grid() {
		gridview_.setAdapter(new GridAdapter());
	}

	@Override
	public void onBackPressed() {
		finish();
		Intent inted = new Intent(Gridviewlist.this,
				Genre_list.class);
		inted.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(inted);
	}
}
