/*
 * Declares a callback that reports a finished purchase with a SessionEventTag, or a cancellation.
 */
package com.lormebex.sdk.callback;

import com.lormebex.sdk.session.SessionEventTag;

public interface PurchaseListener{
	
	void onPurchaseCompleted(SessionEventTag eventTag);
	
	void onPurchaseCanceled();
	
}
