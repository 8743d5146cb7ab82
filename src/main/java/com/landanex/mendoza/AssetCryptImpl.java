package com.landanex.mendoza;

import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * The app's asset decryption hook. This build encrypts no assets, so every path is handed on to
 * the plain assets.
 */
public final class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	@Override
	public String readAsset(String path)
	{
		return null;
	}
}
