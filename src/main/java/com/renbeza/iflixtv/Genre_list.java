/*
 * Activity that shows genres from the local Database and adds a search box that posts a movie-name
 * query on a background thread. It registers itself with UIController, so thread results come back
 * into updateScreen as UIMessage commands. A search reply fills searchMovie_list and shows a
 * picker dialog. Choosing a title sends a second request, and its details reply opens Overview for
 * each movie returned. Tapping a genre opens Gridviewlist with its ID, and Back returns to
 * MenuActivity.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Movie;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Genre_list extends Activity implements IScreenView
{

	private Database database;
	private ArrayList arrayList, listid;
	private ArrayList<RowItem3> rowItems;
	private CustomListAdapter adapter;
	private ListView list_view;
	private List<Movie> movieList;
	ImageView genre, settings, get_help, report_bug, send_feedback,
			play_list,hoMe,search,cancel_search,cancel,feed_back;
	Button cancel_btn, send_btn;
	LinearLayout layout;
	private EditText feedback_text;
	EditText _searchMovie;
	SharedPreference_main spmain;
	private String user_name = "";
	private String feedback = "xcellent video!!";
	EditText movie_name;
	private CharSequence[] searchMovie_list;
	String movie;
	Dialog _dialog;
	ProgressDialog progress;
	private boolean search_check = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genre2);

		// This registration routes the later search, details and feedback replies into
		// updateScreen.
		UIController.getController().setiScreenView(this);

		spmain = new SharedPreference_main(this);
		user_name = spmain.getUsername();

		search=(ImageView)findViewById(R.id.search);
		cancel_search=(ImageView)findViewById(R.id.movie_exit);
		movie_name=(EditText)findViewById(R.id.search_movie);

		// Closing the search hides the box and resets search_check, so the next tap on the search
		// icon only reopens the box instead of searching.
		cancel_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				movie_name.setVisibility(View.GONE);
				cancel_search.setVisibility(View.GONE);
				search_check=false;
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The search icon works in two steps: the first tap reveals the text box, and
				// later taps either send its text or warn when it is empty.
				if(!search_check)
				{
					search_check=true;
				movie_name.setVisibility(View.VISIBLE);
				cancel_search.setVisibility(View.VISIBLE);
				}
				else if(search_check && movie_name.getText().toString().length() <1)
				{
					Toast.makeText(Genre_list.this, "Please enter any character", Toast.LENGTH_SHORT).show();
				}		
				else
				{
					// The dialog cannot be cancelled by the user, so it stays until updateScreen
					// cancels it when a reply arrives.
					progress = new ProgressDialog(Genre_list.this);
					progress.setTitle("Please Wait");
					progress.show();
					progress.setCancelable(false);
					try {
						// The request body has the shape {"search":[{"movie_name":text}]}, with
						// the typed name in a one-element array under the search key.
						JSONObject _json=new JSONObject();
						_json.put("movie_name", movie_name.getText().toString());
						JSONArray _array=new JSONArray();
						_array.put(_json);
						
						JSONObject _jsonobj=new JSONObject();
						_jsonobj.put("search", _array);
						System.out.println("klfjdkfj"+_jsonobj);
						SearchThread search_thread = new SearchThread(_jsonobj.toString());
						  search_thread.start();
					} catch (JSONException e) {
						
						e.printStackTrace();
						Toast.makeText(Genre_list.this, "Network connection is too slow", Toast.LENGTH_SHORT).show();
					
					}
					
				}
			}
		});
		database = new Database(this);

		// Genre names and their IDs are separate lists paired by index, so the click handler below
		// depends on both keeping the same order.
		arrayList = database.fetchData();
		listid = database.fetchDataId();


		rowItems = new ArrayList<RowItem3>();

		for (int i = 0; i < arrayList.size(); i++)
		{
			RowItem3 item = new RowItem3((String) arrayList.get(i));
			rowItems.add(item);
		}

		list_view = (ListView) findViewById(R.id.listView_genre);

		adapter = new CustomListAdapter(this, R.layout.genre2, rowItems);
		list_view.setAdapter(adapter);

		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{


				Intent intnd = new Intent(Genre_list.this, Gridviewlist.class);
			
				// The tapped row's position picks the matching ID; for example, row 0 sends
				// listid.get(0).
				intnd.putExtra("id", listid.get(position).toString());
				startActivity(intnd);

			}
		});

	}
	/**
	 * Each reply first closes any showing progress dialog, and then its command picks the
	 * reaction. The method returns true for the failure and search branches and when parsing
	 * fails. It returns false after the details or feedback success paths and for unknown
	 * commands.
	 */
	@Override
	public boolean updateScreen(UIMessage message) {
		if (progress != null) {
			if (progress.isShowing()) {
				progress.cancel();

			}

		}
		// A details reply first closes the search picker dialog that led to this request.
		if (message.getCommand() == Datastatic.DISCRIPTION_SUCCES) {
			_dialog.dismiss();
			JSONObject json2 = (JSONObject) message.getScreenData();
			try {
				// The reply holds a movie array, and one Overview activity is started for each
				// entry, so a reply with two movies opens two Overview screens in turn.
				JSONArray jsonArray = json2.getJSONArray("movie");
				
				for (int i = 0; i < jsonArray.length(); i++) {
					System.out.print("check" + i);
					System.out.print("check" + json2.length());
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					
					String id=jsonobj.getString("id").toString();
					
					String synopsis = jsonobj.getString("synopsis").toString();
					String length=jsonobj.getString("length").toString();
					// length is given in seconds; shown as h:m:s
					int len=Integer.parseInt(length);
					// Example: 3725 seconds gives 3725/3600 = 1 hour, (125)/60 = 2 minutes and
					// 3725%60 = 5 seconds, shown as 1:2:5 because the parts are not zero-padded.
					int hours =len/ 3600;
					int minutes = (len % 3600) / 60;
					int seconds =len % 60;
					String length1=String.valueOf(hours)+":"+String.valueOf(minutes)+":"+String.valueOf(seconds);
					String rating = jsonobj.getString("rating").toString();
					String vedio_url = jsonobj.getString("video_url").toString();
					String poster_urt = jsonobj.getString("poster_url");
					String title = jsonobj.getString("name");
					
					// Each movie's fields go to Overview under fixed extra keys, and the length is
					// passed already formatted as h:m:s.
					Intent intd = new Intent(Genre_list.this, Overview.class);
					  intd.putExtra("image", poster_urt);
					  intd.putExtra("desc",synopsis);
					  intd.putExtra("title", title);
					  intd.putExtra("length",length1);
					  intd.putExtra("vediourl", vedio_url);
					  intd.putExtra("videoid", id);
					  intd.putExtra("rating",rating);
					  startActivity(intd);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				return true;
			}

		} else if (message.getCommand() == Datastatic.DISCRIPTION_FAIL) {
			Toast.makeText(Genre_list.this, "Internet connection is slow",
					Toast.LENGTH_SHORT).show();
			return true; 
		}
		// The status field decides the toast: "1" reads the message field and reports sent, and
		// any other value reads the error field instead. A missing field falls into the catch,
		// which returns true.
		if (message.getCommand() == Datastatic.FEEDBACK_SUCCESFULLY) {
			JSONObject jsonobjct = (JSONObject) message.getScreenData();
			System.out.println("status" + jsonobjct);
			try {
				String status = jsonobjct.getString("status");
				System.out.println("status" + status);
				if (status.equals("1")) {
					String message1 = jsonobjct.getString("message").toString();
					System.out.println("" + message1);
					Toast.makeText(Genre_list.this, "sent.!!",
							Toast.LENGTH_LONG).show();

				} else {
					String error = jsonobjct.getString("error").toString();
					System.out.println("" + error);
					Toast.makeText(Genre_list.this, "Not sent.!!",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}

		}

		else if (message.getCommand() == Datastatic.FEEDBACK_FAILED) {
			Toast.makeText(Genre_list.this, "Internet connection is slow.!!",
					Toast.LENGTH_SHORT).show();
			return true;
		}
		else if (message.getCommand() == Datastatic.SEARCH_SUCCESFULL) {
			// A search reply is an array whose first object holds titles under the keys result1,
			// result2 and so on.
			JSONArray _json = (JSONArray) message.getScreenData();
			System.out.println("lldfjkd"+_json);
			JSONObject _jsonObj;
			movie = null;
			try {
				_jsonObj = (JSONObject) _json.get(0);
				// The array is sized by the object's key count, so every key must follow the
				// resultN pattern; two keys give a list of length 2, filled from result1 and
				// result2.
				searchMovie_list=new CharSequence[_jsonObj.length()];		
				for (int i = 0; i < _jsonObj.length(); i++) {		
					movie=_jsonObj.getString("result"+(i+1));		
					searchMovie_list[i] =movie;
					}
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
	// Only the last name read is tested, and it must be longer than one character. movie is
	// cleared before each reply is read.
	if (movie != null && movie.length() > 1) {
				// The dialog is kept in _dialog so that the details branch can dismiss it when the
				// chosen title's reply comes back.
				_dialog = AlertDialog();
				_dialog.show();

			} else {
				Toast.makeText(Genre_list.this, "NO any movie found.!!", Toast.LENGTH_SHORT).show();
			}

	return true;
		}
		else if (message.getCommand() == Datastatic.SEARCH_FAIL) {
			Toast.makeText(Genre_list.this, "Network connection is too slow.!!", Toast.LENGTH_SHORT).show();
			
			return true;
		}
		return false;
	}
	/** Search Movie list **/
	private Dialog AlertDialog() {

		// The dialog lists searchMovie_list, so it must be built after a search reply has filled
		// that array; picking an entry requests that title's details.
		AlertDialog.Builder builder = new AlertDialog.Builder(Genre_list.this);
		builder.setTitle("Search Movie List").setItems(searchMovie_list,
				new DialogInterface.OnClickListener() {

					@SuppressWarnings("unused")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the chosen entry in searchMovie_list.
						String movie_name =searchMovie_list[which].toString();
	
						progress = new ProgressDialog(Genre_list.this);
						progress.setTitle("Please Wait");
						progress.show();
						progress.setCancelable(false);
						// The details request body has the shape
						// {"movie_info":[{"movie_name":title}]} and is handed serialized to
						// VideoListThread2, which runs on its own thread, so this handler returns
						// at once.
						JSONObject jobjct=new JSONObject();
						try {
							jobjct.put("movie_name",movie_name);
							
							JSONArray jsnArray=new JSONArray();
							jsnArray.put(jobjct);
						JSONObject objectsign=new JSONObject();
							
						objectsign.put("movie_info", jsnArray);
						System.out.println("object"+objectsign);
						
						VideoListThread2 moviesthread1 = new VideoListThread2(
								objectsign.toString());
						moviesthread1.start();
					} catch (Exception e) {
						e.printStackTrace();
						
						// If building or starting the request throws, no reply will come to close
						// the progress dialog, so it is closed here.
						if (progress != null) {
							if (progress.isShowing()) {
								progress.cancel();

							}

						}
						Toast.makeText(Genre_list.this, "json parse error.!!", Toast.LENGTH_LONG).show();
				}
						
					}
				});
		return builder.create();

	}
	@Override
	public void onBackPressed()
	{
		// The activity finishes itself and then starts MenuActivity with FLAG_ACTIVITY_CLEAR_TOP,
		// so any activities above an existing MenuActivity in the task are cleared.
		finish();
		Intent intnt = new Intent(this, MenuActivity.class);
		intnt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intnt);
	}
}
