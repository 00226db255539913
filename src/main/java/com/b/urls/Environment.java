/*
 * Integer constants for the two server environments, which SdkConfig compares against.
 */
package com.b.urls;

public final class Environment {
    public static final int PRODUCTION = 1;
    public static final int SANDBOX = 2;

    private static final int[] VALUES = {PRODUCTION, SANDBOX};
}
