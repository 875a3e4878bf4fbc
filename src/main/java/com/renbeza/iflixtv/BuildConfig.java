package com.renbeza.iflixtv;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
