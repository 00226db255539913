/*
 * Empty final class with only a public no-argument constructor.
 */
package com.lormebex.sdk.session;

public final class SessionEventTag {
	public SessionEventTag() {}
}
