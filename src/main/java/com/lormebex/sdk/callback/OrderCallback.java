/*
 * Declares a callback that receives a LoginEvent through deliver.
 */
package com.lormebex.sdk.callback;

import com.lormebex.sdk.session.LoginEvent;

public interface OrderCallback {
	public void deliver(LoginEvent loginEvent);
}
