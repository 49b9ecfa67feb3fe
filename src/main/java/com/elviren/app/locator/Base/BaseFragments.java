package com.elviren.app.locator.Base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragments extends Fragment {
}
