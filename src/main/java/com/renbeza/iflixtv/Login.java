/*
 * Handles the login screen. It checks the typed credentials, wraps them in a JSON payload and
 * hands that to a background thread that posts it. It also offers a forgot-password dialog that
 * sends an email the same way. The activity registers itself with UIController, and updateScreen
 * receives each result and acts on it: it copies the user's profile into Datastatic and detail,
 * saves the login and opens MenuActivity, or shows a message. On create it also registers for
 * cloud messaging in the background when no registration id is stored, so that the id can go out
 * as push_token.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements IScreenView {
    private SharedPreference_main spMain;
    private EditText email_address;
    /**
     * Activity context that the forgot-password dialog uses to inflate and build its view.
     */
    final Context context = this;
    private EditText password;
    private ImageView register;
    private ImageView login;
    private ImageView forget_password;
    String email_validator;
    private String regId;
    private GoogleCloudMessaging gcm = null;

    /**
     * Static and shared with other code. updateScreen fills it on a successful login: 0 firstname,
     * 1 lastname, 2 username, 3 phone, 4 points as text, 5 email.
     */
    public static  String[] detail = new String[6];


    /**
     * Shared by the login and forgot-password flows; updateScreen cancels it whatever the message
     * is.
     */
    private ProgressDialog progress;
    /**
     * Kept as a field so that updateScreen can close the dialog after a successful password reset.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_page);

        // Makes this activity the target for UIController messages, so the threads' results reach
        // updateScreen.
        UIController.getController().setiScreenView(this);
        spMain = new SharedPreference_main(this);

        email_address = (EditText) findViewById(R.id.email_address);
        password = (EditText) findViewById(R.id.password);
        register = (ImageView) findViewById(R.id.register);
        login = (ImageView) findViewById(R.id.login);
        forget_password = (ImageView) findViewById(R.id.forget_password);
        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
        try {
            regId = GCMPreference.getRegistrationId(getApplicationContext());
            // An empty stored id means registration has not yet succeeded, so a new one is started
            // in the background.
            if (regId.isEmpty()) {

                registerGCM();
            }

        } catch (Exception e) {
            // Registration errors are only printed, and the rest of the screen is still set up.
            e.printStackTrace();
        }


        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // inflate the forgot password dialog view
                LayoutInflater li = LayoutInflater.from(context);
                View promptsView = li.inflate(R.layout.forgotalertdialog, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        context);

                // set the view to the alert dialog builder
                alertDialogBuilder.setView(promptsView);


                final EditText userInput = (EditText) promptsView
                        .findViewById(R.id.editTextDialogUserInput);
                Button ok = (Button) promptsView.findViewById(R.id.okAlert);

                Button cancel = (Button) promptsView.findViewById(R.id.cancelAlert);

                // create alert dialog
                alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
                // With cancel turned off, the dialog closes only through the cancel button or a
                // successful reset in updateScreen.
                alertDialog.setCancelable(false);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final String email = userInput.getText().toString();


                        // An empty field is caught here first; trimmed text is then checked by
                        // isValidEmailCom.
                        if (email.length() < 1) {
                            Toast.makeText(Login.this, "Enter the email address", Toast.LENGTH_SHORT).show();
                        } else {
                            email_validator = email.trim();

                            if (!isValidEmailCom(email_validator)) {

                                userInput.requestFocus();


                                Toast.makeText(Login.this, "Enter the valid email", Toast.LENGTH_SHORT).show();

                            } else {

                                // Each network path checks connectivity before showing the
                                // progress dialog, so no dialog is left open when offline.
                                if (Datastatic.checkInternetConnection(Login.this)) {

                                    progress = new ProgressDialog(Login.this);
                                    progress.setTitle("Please Wait");
                                    progress.show();
                                    progress.setCancelable(false);

                                    JSONObject object = new JSONObject();

                                    try {

                                        // The payload takes the form
                                        // {"login":[{"username":email}]}, the same wrapper the
                                        // login request uses.
                                        object.put("username", email);

                                        JSONArray jsonArray = new JSONArray();
                                        jsonArray.put(object);
                                        JSONObject objectsign = new JSONObject();
                                        objectsign.put("login", jsonArray);

                                        // The request runs off the UI thread, and its outcome
                                        // comes back through UIController to updateScreen.
                                        ForgotpasswordThread forgotpassword_thread = new ForgotpasswordThread(objectsign.toString());
                                        forgotpassword_thread.start();

                                    } catch (JSONException e) {
                                        // Only JSON building can fail here, so the dialog that was
                                        // just shown is closed again before the error toast.
                                        e.printStackTrace();
                                        if (progress != null && progress.isShowing()) {
                                            progress.cancel();
                                        }
                                        Toast.makeText(Login.this, "Json parsing error", Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    Toast.makeText(Login.this, "Internet is not available", Toast.LENGTH_LONG).show();

                                }

                            }
                        }
                    }

                    private boolean isValidEmailCom(String email_validator) {
                        final String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.+)+[a-zA-Z]+";
                        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
                        Matcher matcher = pattern.matcher(email_validator);
                        return matcher.matches() && email_validator.length() > 5;
                    }
                });


                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });


            }
        });


        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intd = new Intent(Login.this, Register.class);
                startActivity(intd);

            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before any toast or progress dialog appears.
                imm.hideSoftInputFromWindow(login.getWindowToken(), 0);


                // Both fields must have at least 4 characters. For example, a 3-character password
                // is rejected before any network check.
                if (password.getText().toString().length() < 4 || email_address.getText().toString().length() < 4) {
                    Toast.makeText(Login.this, "Username password invalid", Toast.LENGTH_SHORT).show();
                } else {
                    if (Datastatic.checkInternetConnection(Login.this)) {
                        progress = new ProgressDialog(Login.this);
                        progress.setTitle("Please Wait");
                        progress.show();
                        progress.setCancelable(false);

                        JSONObject object = new JSONObject();
                        // Read at the time of the click, so it picks up an id that registerGCM
                        // stored after onCreate.
                        String reg_gcm_id = GCMPreference.getRegistrationId(Login.this);
                        try {
                            object.put("username", email_address.getText().toString());
                            object.put("password", password.getText().toString());
                            object.put("push_token", reg_gcm_id);


                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(object);
                            JSONObject objectsign = new JSONObject();
                            // Produces {"login":[{"username":..,"password":..,"push_token":..}]},
                            // which LoginThread1 posts as-is.
                            objectsign.put("login", jsonArray);

                            LoginThread1 login_thread = new LoginThread1(objectsign.toString());
                            login_thread.start();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (progress != null && progress.isShowing()) {
                                progress.cancel();
                            }
                            Toast.makeText(Login.this, "Json parsing error", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(Login.this, "Internet is not available", Toast.LENGTH_LONG).show();

                    }

                }

            }
        });


    }

    /**
     * Registers on a background AsyncTask and stores the returned id with GCMPreference.
     */
    private void registerGCM() {


        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {

                    String regId = gcm.register("YOUR_GCM_SENDER_ID");
                    Log.d("TAG", "###################################");
                    Log.d("GCM", "registration id received");
                    GCMPreference.setRegistrationId(getApplicationContext(), regId);

                } catch (Exception e) {
                }
                // No result is used. When an exception occurs it is swallowed, nothing is stored,
                // and the next onCreate tries again.
                return null;
            }
        }.execute();

    }

    @Override
    protected void onResume() {
        // Re-registers on return, for example from Register, so results come back here and not to
        // the last screen that registered.
        UIController.getController().setiScreenView(this);
        super.onResume();
    }


    /**
     * Returns true for the four login and forgot-password commands and false for any other
     * command, which it leaves to other handlers.
     */
    @Override
    public boolean updateScreen(final UIMessage message) {

        boolean isProcessed = true;

        // Runs before the command check, so any message, even an unhandled one, ends the wait.
        if (progress != null && progress.isShowing()) {
            progress.cancel();
        }


        if (message.getCommand() == Datastatic.LOG_SUCCESFULLY) {

            final JSONObject jsonobj = (JSONObject) message.getScreenData();
            try {

                // Each field goes into both Datastatic and detail; a missing key throws and leaves
                // the fields after it unset.
                Datastatic.firstname = jsonobj.getString("firstname");
                detail[0] = jsonobj.getString("firstname");
                Datastatic.lastname = jsonobj.getString("lastname");
                detail[1] = jsonobj.getString("lastname");

                Datastatic.username = jsonobj.getString("username");
                detail[2] = jsonobj.getString("username");
                Datastatic.phoneno = jsonobj.getString("phone");
                detail[3] = jsonobj.getString("phone");
                Datastatic.emailid = jsonobj.getString("email");
                detail[5] = jsonobj.getString("email");

                // The password comes from the input field, because the response object is not read
                // for one here.
                Datastatic.password = password.getText().toString().trim();
                spMain.loginDetails(Datastatic.username,Datastatic.password);
                System.out.println("spmain username"+spMain.getUsername());
                // The starting point total and the current point total both begin at the server's
                // "points" value.
                Datastatic.startpoint = (jsonobj.getInt("points"));
                Datastatic.currentTotalpoints = (jsonobj.getInt("points"));
                detail[4] = String.valueOf(jsonobj.getInt("points"));


            } catch (JSONException e) {
                // A parse error is only printed, and the navigation below still runs.
                e.printStackTrace();
            }
            Intent intent_home = new Intent(this, MenuActivity.class);
            // CLEAR_TOP with finish() keeps Login off the back stack once the user is in the main
            // menu.
            intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent_home.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent_home);
            finish();

        } else if (message.getCommand() == Datastatic.LOG_FAILED) {
            // The field text stays in place so the user can correct it and try again.
            Toast.makeText(Login.this, "Login failed , username password does not match", Toast.LENGTH_SHORT).show();
        } else if (message.getCommand() == Datastatic.FORGOTPASSWORD_SUCCESFULLY) {
            Toast.makeText(Login.this, "Password sent successfully", Toast.LENGTH_SHORT).show();
            // Closes the forgot-password dialog only on success; on failure it stays open for
            // another address.
            alertDialog.dismiss();
        } else if (message.getCommand() == Datastatic.FORGOTPAWORD_FAILED) {
            Toast.makeText(Login.this, "Your mail_id is not valid", Toast.LENGTH_SHORT).show();
        } else {
            // Marks the message as not handled so the caller can tell.
            isProcessed = false;
        }
        return isProcessed;
    }

    /**
     * Back closes the screen outright.
     */
    @Override
    public void onBackPressed() {
        finish();

    }
}
