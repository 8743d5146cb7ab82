/*
 * Passes module startup to native code when Kroll bootstraps this external module.
 */
package yy.logcatcher;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}
	private native void nativeBootstrap();
}
