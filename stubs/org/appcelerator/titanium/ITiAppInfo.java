// Stand-in for the Titanium SDK's ITiAppInfo: what the app says of itself.
package org.appcelerator.titanium;

public interface ITiAppInfo
{
	String getId();

	String getName();

	String getVersion();
}
