/*
 * Permission name constants, including the app's own cloud-messaging C2D_MESSAGE permission.
 */
package com.renbeza.iflixtv;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renbeza.iflixtv.permission.C2D_MESSAGE";
        public static final String ACCESS_NETWORK_STATE="android.permission.ACCESS_NETWORK_STATE";
        public static final String INTERNET="android.permission.INTERNET";
    }
}
