/*
 * Inflates the logged-in or logged-out layout. As with LayoutInflater.inflate, attachToRoot
 * decides whether the view is added to parent, and whether the returned view is parent or the
 * inflated root.
 */
package com.elnono.secretdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SecretDjUiModuleFactory {

	public static View createLoggedInModule(Context context, ViewGroup parent, boolean attachToRoot) {
		return LayoutInflater.from(context).inflate(2131493181, parent, attachToRoot);
	}

	public static View createLoggedOutModule(Context context, ViewGroup parent, boolean attachToRoot) {
		return LayoutInflater.from(context).inflate(2131493182, parent, attachToRoot);
	}
}
