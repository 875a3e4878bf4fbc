/*
 * Plays the URL passed as "mov_Videourl" full screen with media controls and no ads. It has the
 * same structure as Video1, except that the user cannot cancel the buffering dialog and back
 * finishes without calling super.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

public class Video3 extends Activity{

    VideoView videoView;
    String  vedio_url1;
    public int current = 0;
    myAsync sync;
    private static  ProgressDialog progressDialog ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.activity_main);
	videoView=(VideoView)findViewById(R.id.video_View);
		
	getWindow().setFormat(PixelFormat.TRANSLUCENT);
	vedio_url1 = getIntent().getStringExtra("mov_Videourl");
	progressDialog=ProgressDialog.show(Video3.this, "", "Buffering video...", true);
	// With cancel off, the dialog stays until onPrepared or the back button dismisses it.
	progressDialog.setCancelable(false);

	MediaController mediaController = new MediaController(Video3.this);
	mediaController.setAnchorView(videoView);
	Uri video = Uri.parse(vedio_url1);
	videoView.setMediaController(mediaController);
	videoView.setVideoURI(video);
	videoView.requestFocus();
	sync= new myAsync();
	sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	
@Override
public void onBackPressed() 
{
	// Back is the only way to dismiss the dialog before preparation; it also cancels the polling
	// task before finishing.
	progressDialog.dismiss();
	progressDialog.setCancelable(true);
	sync.cancel(true);
	finish();
}


private class myAsync extends AsyncTask<Void, Integer, Void>
{
		
		
		/**
		 * Stays 0 until onPrepared sets it, so the end test cannot match early.
		 */
		int duration=0;
		@Override
		protected Void doInBackground(Void... arg0) 
	{
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		// Close the progress bar and play the video
		public void onPrepared(MediaPlayer mp) {
			progressDialog.dismiss();
			videoView.start();
			duration = videoView.getDuration();
								}
		 });
		
		while(true)
		{
		    current = videoView.getCurrentPosition();
		    // Stops polling once back cancels the task, or once the position reaches the non-zero
		    // duration.
		    if(sync.isCancelled()|| (current==duration && current!=0))
		    {
			break;
		    }
		}
		return null;
	}
}
}
