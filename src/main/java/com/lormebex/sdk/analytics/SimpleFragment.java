/*
 * Plain support-library Fragment subclass with no members of its own.
 */
package com.lormebex.sdk.analytics;

import android.support.v4.app.Fragment;

public class SimpleFragment extends Fragment {

}
