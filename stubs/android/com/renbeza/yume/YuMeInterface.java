/*
 * Stand-in for the bridge to the YuMe video-ad SDK, an ad service that can't be had here. It
 * initialises nothing and never has an ad, so AdView closes at once and playback goes on.
 */
package com.renbeza.yume;

import android.app.Activity;
import android.widget.FrameLayout;

public class YuMeInterface {

	private static YuMeInterface yumeInterface;

	/** 1 when a mid-roll ad is waiting; never here. */
	public int adscheck = 0;

	public YuMeInterface() {
	}

	public static synchronized YuMeInterface getYuMeInterface() {
		if (yumeInterface == null) {
			yumeInterface = new YuMeInterface();
		}
		return yumeInterface;
	}

	public void setHomeView(Activity homeView) {
	}

	public boolean initYuMeSDK() {
		return true;
	}

	public void setAdView(AdView adView) {
	}

	public boolean sdkIsAdAvailable() {
		return false;
	}

	public boolean displayAd(FrameLayout adLayout) {
		return false;
	}

	public void stopAd() {
	}

	public void backKeyPressed() {
	}
}
