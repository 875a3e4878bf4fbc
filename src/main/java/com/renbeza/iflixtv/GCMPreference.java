/*
 * Stores one registration ID string in the app's private preference file and reads it back,
 * returning an empty string until setRegistrationId has saved a value.
 */
package com.renbeza.iflixtv;

import android.content.Context;
import android.content.SharedPreferences;

class GCMPreference
{
    private static final String PREFERENCE_NAME = "KiiTest";
    private static final String PROPERTY_REG_ID = "GCMregId";

    static String getRegistrationId(Context context)
    {
        SharedPreferences pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pref.getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId)
    {
        SharedPreferences pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(PROPERTY_REG_ID, regId);
        // commit writes synchronously, so the calling thread waits until the preference file is
        // saved.
        edit.commit();
    }
}
