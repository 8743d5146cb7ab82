// Stand-in for the Titanium SDK's KrollAssetCache: holds the app's assets for KrollAssetHelper.
package org.appcelerator.kroll.util;

import android.content.Context;
import android.content.res.AssetManager;

public class KrollAssetCache
{
	static AssetManager assets;

	public static void init(Context context)
	{
		assets = context.getAssets();
	}
}
