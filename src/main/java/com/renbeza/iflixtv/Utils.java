/*
 * Shows the message as a short toast in the given context.
 */
package com.renbeza.iflixtv;

import android.content.Context;
import android.widget.Toast;

public class Utils {

	public static void displayShortToastMsg(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
