/*
 * Shows a full-screen ad in an activity. onCreate builds a RelativeLayout holding an ad
 * FrameLayout, registers itself with the shared yumeInterface and starts a 50 ms one-shot timer.
 * When the timer fires, the display runnable is posted to the UI thread. That runnable checks
 * whether an ad is available, measures the bars, sizes the frame to the display and asks
 * yumeInterface to render into fLayout. The activity finishes when no ad is available, when
 * display fails, on back, or on any other pause.
 */
package com.renbeza.yume;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

public class AdView extends Activity{
    
    String TAG = "YuMeAndroidZISSampleApp";

    YuMeInterface yumeInterface;
    private RelativeLayout rLayout = null;
    FrameLayout fLayout = null; 
    /**
     * This field is static, so all instances share it. It stays 0 until
     * calculateStatusBarAndTitleBarHeight runs.
     */
    static int STATUS_BAR_AND_TITLE_BAR_HEIGHT = 0;

    /**
     * Set by onBackPressed so that the pause which follows the back-press finish skips the extra
     * stopAd and finish calls.
     */
    private boolean bBackkeyPressed = false;
    
	/**
	 * A reused buffer that resizeAdLayout fills on each call.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);

        yumeInterface  = YuMeInterface.getYuMeInterface();
		rLayout = new RelativeLayout(this);
		if (null != rLayout) {
			RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			if (null != rLayoutParams) {
				rLayout.setLayoutParams(rLayoutParams);
			}
		}
		
		fLayout=new FrameLayout(this);
		if (null != fLayout) {
			RelativeLayout.LayoutParams fLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			if (null != fLayoutParams) {
				fLayout.setLayoutParams(fLayoutParams);
			}
		}

		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(rLayout);
		
		createDisplayView();
		// The interface receives this activity before the timer is started, so it already holds
		// the activity when the ad is displayed.
		yumeInterface.setAdView(AdView.this);
		startDelayTimer();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleOrientationChange(newConfig.orientation);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This flag is set before the activity pauses, so onPause sees it as true.
        bBackkeyPressed = true;
        yumeInterface.backKeyPressed();
        finish();
    }

    @Override
	protected void onPause() {
		super.onPause();

        // Any pause not caused by the back key, such as leaving the app, stops the ad and closes
        // this activity.
        if(bBackkeyPressed==false){
            yumeInterface.stopAd();
            finish();
        }
	}
	
	public Context getAppContext() {
		return getApplicationContext();
	}
    
	 public Context getActivityContext() {
        return this;
    }
	 
	 private void createDisplayView() {
			// Removing fLayout first keeps a repeated call from adding a view that already has a
			// parent, which addView rejects.
			removeViewsFromLayout();
			addViewsToLayout();
		 }
	 
	 private void addViewsToLayout() {
			if (null != rLayout) {
				rLayout.addView(fLayout);
			}
		}


		private void removeViewsFromLayout() {
			if(null != rLayout) {
				rLayout.removeView(fLayout);
			}
		}
	 
	 // Handle changes in device orientation.
		private void handleOrientationChange(int newOrientation) {
			switch(newOrientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				Log.d(TAG, "New Orientation: LANDSCAPE");
				resizeAdLayout();
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				Log.d(TAG, "New Orientation: PORTRAIT");
				resizeAdLayout();
				break;
			case Configuration.ORIENTATION_UNDEFINED:
				Log.d(TAG, "New Orientation: UNDEFINED");
				break;
			default:
				Log.d(TAG, "New Orientation: " + newOrientation);
				break;
			}
		}
		
		public  int getStatusBarAndTitleBarHeight()         
		{
			return STATUS_BAR_AND_TITLE_BAR_HEIGHT;
		}
		
		public void calculateStatusBarAndTitleBarHeight() {
		
			int statusBarHeight = 0;
			int titleBarHeight = 0;
			
		
			Rect rect = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			// The top of the visible frame is taken as the status bar height.
			statusBarHeight = rect.top;
			int contentViewTop = window
					.findViewById(Window.ID_ANDROID_CONTENT).getTop();
			titleBarHeight = 0;
			if (contentViewTop > 0) {
				// For example, a content top of 75 and a frame top of 25 give a title bar of 50. A
				// content top of 0 zeroes both values.
				titleBarHeight = contentViewTop - statusBarHeight;
			}
			if (contentViewTop == 0) {
				statusBarHeight = 0;
			}
			
			WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			android.view.Display d = w.getDefaultDisplay(); 
			
			Point size = new Point();
			d.getSize(size);
			
			int screenMetricsHeight = size.y;
			if(rect.bottom<screenMetricsHeight) 
			{
				// When the visible frame ends above the screen bottom, the bar is treated as
				// bottom-aligned (a 800 px screen with bottom at 752 gives 48) and only the title
				// bar is stored. Otherwise 25 + 50 stores 75.
				statusBarHeight = screenMetricsHeight-rect.bottom;
				STATUS_BAR_AND_TITLE_BAR_HEIGHT = titleBarHeight;
			}
			else 
				STATUS_BAR_AND_TITLE_BAR_HEIGHT = statusBarHeight+titleBarHeight;
			Log.i(TAG, "Status Bar Height: " + statusBarHeight + ", Title Bar Height: " + titleBarHeight);
			Log.i(TAG, "Status Bar & Title Bar Height: " + STATUS_BAR_AND_TITLE_BAR_HEIGHT);
		}
		
		
		private Timer delayTimer;
		//delay timer to show ad
		private void startDelayTimer() {
			
			// Guards against scheduling a second timer while one is pending.
			if (delayTimer != null)
				return;
			
			int timeVal = 50;
			delayTimer = new Timer();
			delayTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					onDelayTimerExpired();
				}
			}, timeVal);
		}
		
		void stopDelayTimer(){
			if (delayTimer != null) {
				delayTimer.cancel();
				delayTimer = null;
			}
		}
		
		void onDelayTimerExpired() {
			stopDelayTimer();
			// TimerTask runs on the timer's own thread, so the view work is handed to the UI
			// thread.
			runOnUiThread(displayAdOnUIThread);
		}
		
		private Runnable displayAdOnUIThread = new Runnable() {
			@Override
			public void run() {
				try {
					boolean bShowAd = yumeInterface.sdkIsAdAvailable();
					if (!bShowAd) {
						finish();
						return;
					}
					} catch (Exception e) {
						Log.e(TAG, "Exeption: Ad NOT Available.");
						e.printStackTrace();
					}

					try {
						
						// Bar heights and frame size are set before displayAd so the ad gets the
						// full-size container.
						calculateStatusBarAndTitleBarHeight();
						resizeAdLayout();
						boolean adStatus = yumeInterface.displayAd(fLayout);
						if (!adStatus) //On failing to display an ad, finish this activity.
						{
							finish();
						}
					} catch (Exception e) {
						Log.e(TAG, "Exception Displaying Ad.");
						e.printStackTrace();
					}
				
			}
		};
		
		void resizeAdLayout() {
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(displayMetrics);
			
			int displayWidth = displayMetrics.widthPixels;
			int displayHeight = displayMetrics.heightPixels;		
		
			if(null != rLayout){
					rLayout.setPadding(0, 0, 0, 0);
					
			}
			if(null !=fLayout ) {
				ViewGroup.LayoutParams fLayoutParamsObj = fLayout.getLayoutParams();
				
				// onCreate gives fLayout RelativeLayout params, so this usually updates those in
				// place. A 1280x720 display sets the width to 1280 and the height to 720.
				if(null == fLayoutParamsObj) {
					fLayoutParamsObj = new FrameLayout.LayoutParams(
							 displayWidth, displayHeight);
				} else {
					fLayoutParamsObj.width = displayWidth;
					fLayoutParamsObj.height = displayHeight;
				}
				
				// Setting the params again is what triggers a new layout after width and height
				// are changed.
				fLayout.setLayoutParams(fLayoutParamsObj);
				Log.d(TAG, "Resizing FLayout: Width: " +fLayout.getLayoutParams().width + ", Height: " + fLayout.getLayoutParams().height);
			}
		}
    
}
