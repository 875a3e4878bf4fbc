/*
 * A single process-wide instance carries a command byte and optional data from any thread to the
 * registered screen. sendMessage posts a Runnable to the main looper, and the Runnable wraps both
 * in a UIMessage and calls updateScreen. The screen is read when the Runnable runs, not when it is
 * posted, so a reply reaches whichever screen is registered at that moment and is dropped if none
 * is.
 */
package com.renbeza.iflixtv;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the worker threads' results to the screen registered last, on the main thread.
 */
public class UIController {

	private static final UIController controller = new UIController();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private IScreenView iScreenView;

	public static UIController getController() {
		return controller;
	}

	public void setiScreenView(IScreenView iScreenView) {
		this.iScreenView = iScreenView;
	}

	/**
	 * Sends the command with null data.
	 */
	public void sendMessage(byte command) {
		sendMessage(command, null);
	}

	public void sendMessage(final byte command, final Object screenData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (iScreenView != null) {
					iScreenView.updateScreen(new UIMessage(command, screenData));
				}
			}
		});
	}
}
