package com.renbeza.iflixtv;

/**
 * Only declared as a field type by HomeFragment; nothing creates one.
 */
public class GalleryFlow {
}
