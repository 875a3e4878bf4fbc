/*
 * Sign-up screen: when the register button is tapped it checks connectivity, then validates the
 * first name, email and password in that order, stopping at the first failure with a toast and
 * focus on that field. Once all pass it shows a non-cancellable progress dialog and starts
 * RegisterThread with a signup request. The activity registers with UIController, and updateScreen
 * closes the dialog and either finishes on success or stays open with a toast on failure.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends Activity implements IScreenView {
	private EditText first_name, last_name, email_address,
			password, confirm_password;
	private Button register_btn,cancel_btn;
	private ProgressDialog progress;
	String email_validator;
	String edit_phoneno="5550123456";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sign_up);
		UIController.getController().setiScreenView(this);

		first_name = (EditText) findViewById(R.id.first_name);
		

		email_address = (EditText) findViewById(R.id.email_address);
		password = (EditText) findViewById(R.id.password);
		
		register_btn=(Button)findViewById(R.id.register);
		register_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a connection nothing else runs, so no validation toast appears.
				if(!Datastatic.checkInternetConnection(Register.this)){
					Toast.makeText(Register.this, "Internet is not available", Toast.LENGTH_LONG).show();
				}else{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(register_btn.getWindowToken(), 0);
                // Lengths count the raw text, spaces included; the first name needs at least 4
                // characters.
                if (first_name.getText().length() < 4) {
					Toast.makeText(Register.this, "firstname cannot be smaller than 4 letters",
							Toast.LENGTH_SHORT).show();
					first_name.requestFocus();
				} else if (email_address.getText().length() < 1) {
					Toast.makeText(Register.this, "Enter the email address",
							Toast.LENGTH_SHORT).show();
					email_address.requestFocus();
				} 
				else {
					email_validator=email_address.getText().toString().trim();
					if(!isValidEmailCom(email_validator)){
						email_address.requestFocus();
						Toast.makeText(Register.this, "Enter the valid email",
                                 Toast.LENGTH_SHORT).show();
					}else{
				if (password.getText().length() < 4) {
					Toast.makeText(Register.this, "password is smaller than 4",
							Toast.LENGTH_SHORT).show();
					password.requestFocus();
				} 
				else{
					// Reached only when every check passed; the dialog stays until updateScreen
					// cancels it.
					progress = new ProgressDialog(Register.this);
					progress.setTitle("Please Wait");
					progress.show();
					progress.setCancelable(false);

					// The email doubles as the username; the request is {"signup":[{...}]} with
					// firstname, lastname, password, email, username and phoneno keys.
					JSONObject object = new JSONObject();
					try {
						object.put("firstname",first_name.getText().toString());
						object.put("lastname","last_name");
						object.put("password",password.getText().toString());
						object.put("email",email_address.getText().toString());
						object.put("username",email_address.getText().toString());
						object.put("phoneno","phoneno");
						JSONArray jsonArray = new JSONArray();
						jsonArray.put(object);

						JSONObject objectsign = new JSONObject();
						objectsign.put("signup", jsonArray);

						Log.d("tag", objectsign.toString());

						RegisterThread regist_thread = new RegisterThread(objectsign.toString());
						regist_thread.start();
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Register.this, "Json parsing error", Toast.LENGTH_SHORT).show();
					}

				}
			}
				}}}
				private boolean isValidEmailCom(String email_validator) {
				    String EMAIL_PATTERN ="[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.+)+[a-zA-Z]+";
				 
				    Pattern pattern = Pattern.compile(EMAIL_PATTERN);
				    Matcher matcher = pattern.matcher(email_validator);
				    return matcher.matches()&& email_validator.length()>5;
				    
				}
			});
		

	}

	/**
	 * Cancels the progress dialog for any message, then handles only the two registration results;
	 * other commands return false.
	 */
	@Override
	public boolean updateScreen(UIMessage message) {
		
		
		if (progress != null && progress.isShowing()) {
			progress.cancel();
		}
		if (message.getCommand() == Datastatic.REGISTER_SUCCESFULLY) {
				Toast.makeText(Register.this, "Regisration successfull ", Toast.LENGTH_SHORT).show();
		
				// Success finishes this screen; failure keeps it open so the form can be sent
				// again.
				finish();
			return true;
		}
		if (message.getCommand() == Datastatic.REGISTER_FAILED) {
			Toast.makeText(Register.this, "Regisration failed  ", Toast.LENGTH_SHORT).show();
			return true;
		}

		return false;

	}

	/**
	 * Back goes to Login with CLEAR_TOP instead of just closing, so activities above an existing
	 * Login in the task are removed.
	 */
	@Override

	public void onBackPressed() {

		finish();// Remove this activity from the stack

		Intent intent1 = new Intent(this, Login.class);

		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent1);

	}
}
