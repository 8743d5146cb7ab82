// Stand-in for androidx.preference's PreferenceManager: hands on to the framework's.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager
{
	public static SharedPreferences getDefaultSharedPreferences(Context context)
	{
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
	}
}
