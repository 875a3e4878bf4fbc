package com.renbeza.iflixtv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SharedPreference_main {
	public SharedPreferences.Editor editor;
	private SharedPreferences sharedPrefrences;
	private final String USERNAME = "emailid";
	private final String PASSWORD = "password";
	private String PreAd="pread";
	private String PostAd="postad";
	private String MidAd="midad";
	private String SeekPoints="seeks";
	public Context context;

	public static final String PREFS_READ = "PREFS_READ";

	public SharedPreference_main(Context context) {
		sharedPrefrences = context.getSharedPreferences(PREFS_READ,Context.MODE_PRIVATE);
	}

	public void loginDetails(String username, String password) {
		editor = sharedPrefrences.edit();
		editor.putString(USERNAME, username);
		// Only a salted hash is kept: the password is never read back, only whether one is stored.
		editor.putString(PASSWORD, password.length() > 0 ? hash(password) : "");

		editor.commit();

	}

	private static String hash(String password) {
		try {
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUsername() {
		return sharedPrefrences.getString(USERNAME, "");
	}

	public String getPassword() {
		return sharedPrefrences.getString(PASSWORD, "");
	}
	
	//Set pre video ad check
	public void setPreAdCheck(String adchk){
		editor = sharedPrefrences.edit();
		editor.putString(PreAd, adchk);
		editor.commit();
		
	}
	//Get pre video ad check
	public String getPreAdCheck(){
		return sharedPrefrences.getString(PreAd, "");
		
	}
	//Clear pre video ad check
	public void clrPreAdCheck(){
		editor = sharedPrefrences.edit();
		editor.remove(PreAd);
		editor.commit();
		
	}

	//Set mid video ad
	public void setMidAdCheck(String midadchk){
		editor = sharedPrefrences.edit();
		editor.putString(MidAd, midadchk);
		editor.commit();
		
	}
	//Get mid video ad check
	public String getMidAdCheck(){
		return sharedPrefrences.getString(MidAd, "");
		
	}
	//clear mid video ad check
	public void clrMidAdCheck(){
		editor = sharedPrefrences.edit();
		editor.remove(MidAd);
		editor.commit();
		
	}
	//Set post video ad
	public void setPostAdCheck(int adschk){
		editor = sharedPrefrences.edit();
		editor.putInt(PostAd, adschk);
		editor.commit();
		
	}
	//Get post video ad check
	public int getPostAdCheck(){
		return sharedPrefrences.getInt(PostAd, 0);
		
	}
	//clear post video ad check
	public void clrPostAdCheck(){
		editor = sharedPrefrences.edit();
		editor.remove(PostAd);
		editor.commit();
		
	}
	//Set Seek Point
	public void setSeekPoint(int seek){
		editor = sharedPrefrences.edit();
		editor.putInt(SeekPoints, seek);
		editor.commit();
		
	}
	//Get Seek Point
	public int getSeekPoint(){
		return sharedPrefrences.getInt(SeekPoints, 0);
		
	}
	//clear seek points
	public void clrSeekPoint(){
		editor = sharedPrefrences.edit();
		editor.remove(SeekPoints);
		editor.commit();
		
	}
}
