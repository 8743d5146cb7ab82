/*
 * A module whose static onAppCreate hook receives the application and does nothing.
 */
package yy.logcatcher;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

public class TilogcatcherModule extends KrollModule
{
	public static void onAppCreate(TiApplication app) {}
}
