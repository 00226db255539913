package com.solrarix.op.google;

final class UserCenterTask implements Runnable {

	/**
	 * doUserCenter posts this after 100 ms, and its body is empty.
	 */
	@Override
	public final void run() {
	}
}
