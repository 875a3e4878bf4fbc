/*
 * Holds app-wide state in static fields. These are byte event codes for UI messages, the current
 * movie, quiz and ad session values, open dialogs, and sign-up details. The image helpers fetch a
 * bitmap over HTTP: one hands it to UIController as a pass or fail event, the other returns it.
 * Both block the calling thread, which Android forbids on the main thread. unInitializeStatic
 * resets per-session values and unInitializeLogindata resets the profile and points; a full reset
 * needs both calls.
 */
package com.renbeza.iflixtv;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Datastatic {

    /**
     * Event codes sent with UIController messages, mostly as success/fail pairs from 2 to 60, with
     * 34 unassigned. A byte holds at most 127, so a new code must stay at or below that.
     */
    public static final byte LOGIN_SUCCESFULLY = 2;
    public static final byte LOGIN_FAILED = 3;
    public static final byte REGISTRATION_SUCCESFULLY = 4;
    public static final byte REGISTRATION_FAILED = 5;
    public static final byte SEARCH_SUCCESFULL = 6;
    public static final byte SEARCH_FAIL = 7;
    public static final byte SEARCH_NORESULT = 8;
    public static final byte MOVIE_DETAIL_SUCCESS = 9;
    public static final byte MOVIE_DETAIL_FAIL = 10;
    public static final byte MOVIE_POSTER_SUCCESS = 11;
    public static final byte MOVIE_POSTER_FAIL = 12;
    public static final byte QUES_ASK_RESPONSE_SUCCESS = 13;
    public static final byte QUES_ASK_RESPONSE_FAIL = 14;
    public static final byte QUES_ANSWER_RESPONSE_SUCCESS = 15;
    public static final byte QUES_ANSWER_RESPONSE_FAIL = 16;
    public static final byte ADD_IMAGE_SUCCESS = 17;
    public static final byte ADD_SUCESS = 18;
    public static final byte ADD_FAIL = 19;
    public static final byte FACTOID_SUCCESS = 20;
    public static final byte FACTOID_FAIL = 21;
    public static final byte ADD_IMAGE_FAIL = 22;
    public static final byte QUIZ_COMPLETED_SUCCESSFULLY = 23;
    public static final byte QUIZ_COMPLETED_ERROR = 24;
    public static final byte GET_REDEEM_OPTONS_SUCCESS = 25;
    public static final byte GET_REDEEM_OPTIONS_FAIL = 26;
    public static final byte REDEEM_POINTS_SUCCESS = 27;
    public static final byte REDEEM_POINTS_FAIL = 28;
    public static final byte REDEEM_IMAGE_SUCESS = 29;
    public static final byte REDEEM_IMAGE_FAIL = 30;
    public static final byte QUIZ_SESSION_INTERRUPT = 31;
    public static final byte VIDEOLIST_SUCCESFULLY = 32;
    public static final byte VIDEOLIST_FAILED = 33;
    /**
     * Out of sequence: the password-reset pair uses 1 and 0, below every other code.
     */
    public static final byte PASSWORD_RESET_SUCCESS = 1;
    public static final byte PASSWORD_RESET_FAILURE = 0;
    public static final byte MOVIELIST_SUCCESFULLY = 35;
    public static final byte DETAIL_SUCCESFULLY = 36;
    public static final byte DETAIL_UNSUCCESFULLY = 37;
    public static final byte DISCRIPTION_SUCCES = 38;
    public static final byte DISCRIPTION_FAIL = 39;
    public static final byte LOG_SUCCESFULLY = 40;
    public static final byte LOG_FAILED = 41;
    public static final byte REGISTER_SUCCESFULLY = 42;
    public static final byte REGISTER_FAILED = 43;
    public static final byte ADDPLAYLIST_SUCCESFULLY = 44;
    public static final byte ADDTOPLAYLIST_FAIL = 45;
    public static final byte PLAYLISTADDED_SUCCESFULLY = 46;
    public static final byte PLAYLISTADDED_FAIL = 47;
    public static final byte FEEDBACK_FAILED = 48;
    public static final byte FEEDBACK_SUCCESFULLY = 49;
    public static final byte MOVIELIST_FAIL = 50;
    public static final byte PROMOTIONAL_SUCCESFULLY = 51;
    public static final byte PROMOTIONAL_FAIL = 52;
    public static final byte TOPMOVIE_SUCCESFULLY = 53;
    public static final byte TOPMOVIE_FAILED = 54;
    public static final byte REMOVEPLAYLIST_SUCCESFULLY = 55;
    public static final byte REMOVEPLAYLIST_FAILED = 56;
    public static final byte FORGOTPASSWORD_SUCCESFULLY = 57;
    public static final byte FORGOTPAWORD_FAILED = 58;
    public static final byte RATINGSTAR_SUCCESFULLY = 59;
    public static final byte RATINGSTAR_FAILED = 60;


    /**
     * Starts empty, and unInitializeStatic resets it to empty rather than null.
     */
    public static String lastquesid = "";


    public static String movieid;

    public static String moviename;
    public static long movielength;
    public static String movieposter_url;
    public static Bitmap movie_poster;

    public static int sessionpoints;

    /**
     * unInitializeStatic copies currentTotalpoints here and zeroes sessionpoints. For example, a
     * total of 120 gives startpoint 120 and sessionpoints 0.
     */
    public static int startpoint;

    public static int currentTotalpoints;

    public static long firstQUesTime;
    public static long lastQuesOraddtime;
    public static int LAST_QUES_NO = 0;
    public static int LAST_ADD_NO = 0;

    public static int LAST_FACTOID_NO = 0;
    public static String current_Add_Url = "";
    /**
     * Opaque white, parsed once when the class loads.
     */
    public static int color_white = Color.parseColor("#ffffff");
    /**
     * These dialogs and views stay referenced statically until unInitializeStatic sets them to
     * null.
     */
    public static Dialog dialogfact = null;
    public static Dialog dialogadd = null;
    public static Dialog dialog_ques = null;
    public static Dialog dialog_finalresult = null;
    public static Bitmap bitmapAdd = null;
    public static TextView text_time = null;


    /*****************************Sign up data**********************/

    public static String firstname;
    /**
     * unInitializeLogindata clears every sign-up field except password, which only
     * unInitializeStatic clears.
     */
    public static String password;
    public static String lastname;
    public static String phoneno;
    public static String emailid;
    public static String username;
    //main url
    public static final String MAIN_URL_CURRENT = "http://api.videoservice.example/";
    /**
     * unInitializeStatic sets this to null without stopping the thread it referred to.
     */
    public static Thread thread = null;

    /**
     * Returns true only when an active network exists and reports both available and connected.
     * Each check calls getActiveNetworkInfo again.
     */
    public static boolean checkInternetConnection(Context mycontext) {
        ConnectivityManager cm = (ConnectivityManager) mycontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * An instance method, unlike the rest. It sets the resource as the view background and toggles
     * the frame animation.
     */
    public void animate(ImageView imageView, int animationResource) {

        imageView.setBackgroundResource(animationResource);
        // The cast throws ClassCastException if the resource is not an animation drawable.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) imageView.getBackground();

        // Stops the animation if it is running, otherwise starts it.
        if (frameAnimation.isRunning())
            frameAnimation.stop();
        else
            frameAnimation.start();
    }

    /**
     * Downloads and decodes an image on the calling thread, then reports through UIController:
     * eventPass with the bitmap, or eventfFail.
     */
    public static void getBitmapFromURL(String src, byte eventPass, byte eventfFail) {
        try {
            URL url = new URL(src);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            conn.disconnect();
            // A stream that does not decode gives a null bitmap, which sends eventfFail together
            // with null.
            UIController.getController().sendMessage(myBitmap != null ? eventPass : eventfFail, myBitmap);
        } catch (IOException e) {
            e.printStackTrace();
            UIController.getController().sendMessage(eventfFail);
        }
    }

    /**
     * Resets per-session quiz, ad and movie state. Points carry forward because startpoint takes
     * the current total. username and other profile fields stay as they are.
     */
    public static void unInitializeStatic() {
        sessionpoints = 0;
        startpoint = currentTotalpoints;
        lastquesid = "";
        password = "";
        movieid = "";
        moviename = "";
        movielength = 0;
        movieposter_url = "";
        movie_poster = null;
        firstQUesTime = 0;
        lastQuesOraddtime = 0;
        LAST_QUES_NO = 0;
        LAST_ADD_NO = 0;
        LAST_FACTOID_NO = 0;
        current_Add_Url = "";
        dialogfact = null;
        dialogadd = null;
        dialog_ques = null;
        dialog_finalresult = null;
        bitmapAdd = null;

        text_time = null;
        thread = null;

    }

    /**
     * Clears profile fields and all three point counters, leaving password and session state to
     * unInitializeStatic.
     */
    public static void unInitializeLogindata() {


        username = "";
        firstname = "";
        lastname = "";
        phoneno = "";
        emailid = "";
        startpoint = 0;
        currentTotalpoints = 0;
        sessionpoints = 0;


    }

    /**
     * Blocking download that returns the decoded bitmap, or null when the stream does not decode
     * or any IOException occurs.
     */
    public static Bitmap getBitmapFromURLCouponImage(String src) {
        try {
            Bitmap myBitmap;
            URL url = new URL(src);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            conn.disconnect();
            return myBitmap;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
