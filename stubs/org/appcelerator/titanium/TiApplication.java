// Stand-in for the Titanium SDK's TiApplication: the application base class, which knows the app
// info it was given and the activity in front.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public abstract class TiApplication extends Application implements Application.ActivityLifecycleCallbacks
{
	private static final String TAG = "TiApplication";
	private static Activity currentActivity;

	protected ITiAppInfo appInfo;

	@Override
	public void onCreate()
	{
		super.onCreate();
		registerActivityLifecycleCallbacks(this);
	}

	protected void postAppInfo()
	{
		Log.i(TAG, "Titanium app " + appInfo.getId() + " (" + appInfo.getName() + " " + appInfo.getVersion() + ")");
	}

	protected void postOnCreate() {}

	public void verifyCustomModules(TiRootActivity rootActivity) {}

	public static Activity getAppCurrentActivity()
	{
		return currentActivity;
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		currentActivity = activity;
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
