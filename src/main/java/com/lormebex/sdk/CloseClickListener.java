/*
 * Click handler that closes the given exchange window by finishing that activity.
 */
package com.lormebex.sdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ExchangeWindow window;
	
	CloseClickListener(ExchangeWindow window) {
		this.window = window;
	}
	
	@Override
	public final void onClick(View v) {
		window.finish();
	}
}
