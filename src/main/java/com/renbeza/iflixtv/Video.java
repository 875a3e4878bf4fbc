/*
 * Plays the URL passed as "video_url1" with pre-roll, mid-roll and post-roll ads, shown by
 * launching AdView and coordinated through flags in SharedPreference_main. Because AdView is a
 * separate activity, each return lands in onResume, which reads the flags to show the pre-roll,
 * resume after a mid-roll, finish after the post-roll, or start playing. myAsync watches playback:
 * it polls the position, pauses for mid-rolls at fixed fractions of long videos and opens the
 * post-roll on completion. The static check field and the saved seek point carry the resume
 * position across these round trips.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.renbeza.yume.AdView;
import com.renbeza.yume.YuMeInterface;

public class Video extends Activity{

	VideoView videoView;
	String vedio_url;
	public static boolean isAppWentToBg = false;
	public static boolean isWindowFocused = false;
	public static boolean isMenuOpened = false;
	public static boolean isBackPressed = false;
	protected static boolean isVisible = false;
	 private static final String TAG="LiveRailExample1";
	 private static int add=600000;
	 /**
	  * Next playback position in ms at which a mid-roll may start; it stays 0 until the first
	  * prepare. It is kept across ad round trips, so passed checkpoints are not repeated.
	  */
	 private int val=0;
	 /**
	  * Spacing between mid-roll checkpoints, one fifth of the duration.
	  */
	 private int inc=0;

	 int duration=0;
	 int position;
	 protected View progressBar;
	 private ViewGroup layout;
	 SharedPreference_main mSpMain ;
	 private static Toast shortToast = null;
	 
	 private static ProgressDialog progressDialog ;
      /**
       * Position in ms that playback seeks to once prepared; it is 0 for a fresh start.
       */
      public static int  check;
      myAsync sync;
      public int current = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		videoView=(VideoView)findViewById(R.id.video_View);
		
		vedio_url = getIntent().getStringExtra("video_url1");
		
		System.out.println("***************vedio_url************** of video class  :-) "+ vedio_url);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		mSpMain  = new SharedPreference_main(Video.this);
		check = 0;
		progressDialog= new ProgressDialog(Video.this);
		progressDialog.setMessage("Buffering Video ...");
		progressDialog.setCancelable(false);
		}

	@Override
	protected void onResume() {
		System.out.println("***************on_resume chla************** of video class  :-) ");
		try {

			MediaController mediaController = new MediaController(this);
			mediaController.setAnchorView(videoView);
			Uri video = Uri.parse(vedio_url);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
		
		// No pre-roll recorded yet: mark it played and open AdView; playback starts on the resume
		// that follows the ad.
		if (mSpMain.getPreAdCheck().length() < 1)
        {
            mSpMain.setPreAdCheck("addPlayed");
            Intent intent = new Intent(Video.this, AdView.class);
            startActivity(intent);
        }

        else if (mSpMain.getMidAdCheck().length() > 0){
        	progressDialog.show();
            // Back from a mid-roll: resume 15 ms past the saved point (seekTo takes milliseconds),
            // and clear the flag so the next resume takes another branch.
            check = mSpMain.getSeekPoint() + 15;
            mSpMain.clrMidAdCheck();
            
            sync = new myAsync();
            sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if(mSpMain.getPostAdCheck() ==1){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			mSpMain.clrPostAdCheck();
			mSpMain.clrPreAdCheck();
			finish();
			
		}
		   else{
			   progressDialog.show();
			   sync = new myAsync();
			   sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		   }
			
		super.onResume();
	
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	public void onBackPressed() 
	{
		// Clearing all three flags means the next Video opened starts again with a pre-roll.
		sync.cancel(true);
		mSpMain.clrPreAdCheck();
		mSpMain.clrPostAdCheck();
		mSpMain.clrMidAdCheck();
		finish();
		super.onBackPressed();
	}


	/**
	 * Registers the prepare and completion listeners, then polls the position until the task is
	 * cancelled or the position equals a non-zero duration.
	 */
	private class myAsync extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected Void doInBackground(Void... arg0) 
		{ 
			
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				// Close the progress bar and play the video
				public void onPrepared(MediaPlayer mp) 
				{
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					videoView.seekTo(check);
					videoView.start();
					duration = videoView.getDuration();
					if(val==0)
					{
						// Runs only on the first prepare; for example, a duration of 1500000 ms
						// gives val = inc = 300000, so checkpoints fall at 300000, 600000, 900000
						// and 1200000 ms.
						val=duration/5;
						inc=val;
					}
						
				}
			});
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer arg0) {
					val = 0;
	    			  // Makes the resume after the post-roll ad take the finishing branch.
	    			  mSpMain.setPostAdCheck(1);
	    			  sync.cancel(true);
	    			  System.out.println("++++++++++++++++++++ completion listener chla+++++++++++++++++++");
	    			  Intent i = new Intent(Video.this, AdView.class);
		              startActivity(i);
					
				}
			});
			
			while(true)
			{
				current = videoView.getCurrentPosition();
				
				// Mid-rolls apply only to videos longer than 1200000 ms (20 minutes); a video of
				// exactly that length gets none.
				if(duration>1200000)
				{
					 if (current > val && current<duration)
	                  {
	                	  YuMeInterface yumeInterface=new YuMeInterface();
	                	  
	                    // The checkpoint advances even when adscheck is not 1, so that checkpoint
	                    // is passed over rather than retried.
	                    val += inc;
	                    if(yumeInterface.adscheck==1)
	                    {
	                    	System.out.println("+++++++++++++++++++++++++++ chl pause ms pe");
	                    	videoView.pause();
	                    	yumeInterface.adscheck=0;
	                    	// Saves state for onResume: the flag selects the resume branch, and
	                    	// the seek point is where playback continues after the ad.
	                    	mSpMain.setMidAdCheck("working");
	                        mSpMain.setSeekPoint(current);
	                        sync.cancel(true);
	                        Intent intents = new Intent(Video.this, AdView.class);
	                        startActivity(intents);
	                    }
	                  }
					
				}
				
				// current != 0 keeps the loop from ending before playback starts, while both the
				// position and the duration are still 0.
				if(sync.isCancelled()|| (current==duration && current!=0))
				{
					break;
				}
			}
			return null;
		}
	}
	
}
