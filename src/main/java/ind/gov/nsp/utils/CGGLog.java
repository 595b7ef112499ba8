package ind.gov.nsp.utils;

import android.util.Log;

import ind.gov.nsp.BuildConfig;

/** Debug log, written only in debug builds. */
public class CGGLog {

	public static void d(String tag, String message) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, message);
		}
	}
}
