package com.lidroid.xutils;

/** Stand-in (xUtils 2): only the type is used by the app. */
public class BitmapUtils {
}
