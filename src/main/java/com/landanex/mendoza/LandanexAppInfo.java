/*
 * Reads the app's package name, launcher label and manifest version name once, at construction,
 * and the getters hand back those cached strings.
 */
package com.landanex.mendoza;

import android.content.pm.PackageManager;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

/**
 * The app's id, name and version, as the manifest gives them.
 */
public final class LandanexAppInfo implements ITiAppInfo
{
	private final String id;
	private final String name;
	private final String version;

	public LandanexAppInfo(TiApplication app)
	{
		PackageManager pm = app.getPackageManager();
		id = app.getPackageName();
		name = app.getApplicationInfo().loadLabel(pm).toString();
		// A failed lookup of the app's own package is rethrown unchecked, so no instance is built
		// without a version.
		try {
			version = pm.getPackageInfo(id, 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String getVersion()
	{
		return version;
	}
}
