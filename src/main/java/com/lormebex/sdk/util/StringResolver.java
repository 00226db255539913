/*
 * Resolves the host app's resources by name at run time through Resources.getIdentifier in the
 * app's own package. Each public method only fixes the resource type: layout, id, drawable or
 * string.
 */
package com.lormebex.sdk.util;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the SDK needs no R class of its own.
 */
public final class StringResolver {
	/**
	 * getIdentifier answers 0 for an unknown name, so the int methods return 0. getString passes
	 * that 0 to Context.getString, which then throws Resources.NotFoundException.
	 */
	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int getLayout(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int getId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int getDrawable(Context context, String name) {
		return find(context, name, "drawable");
	}

	public static String getString(Context context, String name) {
		return context.getString(find(context, name, "string"));
	}

	public static String resolve(Context context, String name) {
		return getString(context, name);
	}
}
