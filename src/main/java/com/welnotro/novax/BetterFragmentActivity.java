package com.welnotro.novax;

import android.app.Activity;

/**
 * Base of the screens that page through framework fragments.
 */
public class BetterFragmentActivity extends Activity {
}
