/*
 * Plays the URL passed as "vedio_url" full screen with standard media controls and no ads. A
 * buffering dialog shows until the video is prepared, and myAsync then polls the position until
 * back cancels it or the end is reached.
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

public class Video1 extends Activity{

	VideoView videoView;
	String  vedio_url1;
	public int current = 0;
	int position;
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
		vedio_url1 = getIntent().getStringExtra("vedio_url");
		progressDialog=ProgressDialog.show(Video1.this, "", "Buffering video...", true);
		// The user can dismiss this buffering dialog, unlike the one in Video3.
		progressDialog.setCancelable(true);

		MediaController mediaController = new MediaController(Video1.this);
		mediaController.setAnchorView(videoView);
		Uri video = Uri.parse(vedio_url1);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(video);
		videoView.requestFocus();
		sync  = new myAsync();
		sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	
		}

	
	@Override
	public void onBackPressed() 
	{
		// Back dismisses the dialog and cancels the polling task before closing.
		progressDialog.dismiss();
		progressDialog.setCancelable(true);
		sync.cancel(true);
		finish();
		super.onBackPressed();
	}


	private class myAsync extends AsyncTask<Void, Integer, Void>
	{
		
		
		/**
		 * Stays 0 until onPrepared sets it, so the end test cannot match before preparation.
		 */
		int duration=0;
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
			{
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
				// Logs the duration and position on every pass of the loop.
				System.out.println("duration - "+duration+" current- "+current);
				// Ends when back cancels the task, or when the position reaches the duration once
				// it is non-zero.
				if(sync.isCancelled()|| (current==duration && current!=0))
				{
					break;
				}
			}
			return null;
		}
	}
	
}
