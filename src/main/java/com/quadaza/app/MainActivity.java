package com.quadaza.app;

import android.app.Activity;

/**
 * Launcher screen; a notification tap brings it to the front.
 */
public class MainActivity extends Activity {
}
