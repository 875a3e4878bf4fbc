/*
 * Keeps the shared ImageLoader singleton in a static field for screens.
 */
package com.renbeza.iflixtv;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity{
    protected static  ImageLoader imageLoader  = ImageLoader.getInstance();
}
