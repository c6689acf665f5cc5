/*
 * Supplies the localization.json source on demand as a Callable. Kind 0 opens the bundled asset as
 * a stream, and any other kind returns a File in the app cache directory without opening it or
 * checking that it exists.
 */
package app.localization;

import localization.AppContextHolder;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class LocalizationFileLoader implements Callable {
	public final AppContextHolder owner;
	public final int kind;

	public LocalizationFileLoader(AppContextHolder owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object call() throws IOException {
		switch (kind) {
			case 0:
				return ((Context) owner.context).getAssets().open("localization.json");
			default:
				AppContextHolder appContextHolder = owner;
				return new File(((Context) appContextHolder.context).getCacheDir(), "localization.json");
		}
	}
}
