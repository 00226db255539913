/*
 * Static settings for the SDK: a fixed server host, a port chosen by the sandbox flag, device
 * build strings, and an environment value that the static block sets to SANDBOX.
 */
package com.b.urls;

import android.os.Build;

final public class SdkConfig {

	private static boolean initialized;

    public static boolean isProduction() {
        return environment == Environment.PRODUCTION;
    }

    public static boolean isSandbox() {
        return environment == Environment.SANDBOX;
    }

    private static int environment;

    public static String getHost() {
        return "api.gateway.example";
    }

    public static int getPort() {
		if (sandbox) {
			return 9999;
		}
		return 80;
	}

	/**
	 * Read from android.os.Build once, when the class loads.
	 */
	public static final String osVersion = Build.VERSION.RELEASE;

    public static final String deviceModel = Build.MODEL;

    public static final String buildDisplay = Build.DISPLAY;

	private static boolean sandbox = false;

    static {
        SdkConfig.initialized = false;
        SdkConfig.environment = Environment.SANDBOX;
    }

}
