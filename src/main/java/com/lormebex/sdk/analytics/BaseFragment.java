/*
 * Base class for SDK screens that sends analytics events. Each method starts a new thread that
 * posts one page-view, submit or submit-success event for the given name.
 */
package com.lormebex.sdk.analytics;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	protected final void trackPageView(String pageId) {
		new PageViewTask(this, pageId).start();
	}

	public final void submit(String module) {
		new SubmitTask(this, module).start();
	}

	public final void submitSuccess(String module) {
		new SubmitSuccessTask(this, module).start();
	}
}
