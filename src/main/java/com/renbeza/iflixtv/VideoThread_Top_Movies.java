/*
 * Declares an empty public class that has no fields and no methods.
 */
package com.renbeza.iflixtv;

public class VideoThread_Top_Movies {
}
