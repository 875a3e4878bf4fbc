/*
 * Clears the stored login by saving empty username and password, then returns to Login with
 * CLEAR_TOP.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Logout extends Activity implements IScreenView {

	SharedPreference_main spMain;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		spMain = new SharedPreference_main(this);
		// Registers as the screen so that pending results are sent here.
		UIController.getController().setiScreenView(this);

		spMain.loginDetails("", "");
		Intent _int = new Intent(this, Login.class);

		_int.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(_int);


	}

	@Override
	public boolean updateScreen(UIMessage message) {
		// Handles no commands.
		return false;
	}
}
