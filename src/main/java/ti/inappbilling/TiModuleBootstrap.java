/*
 * Lets the Kroll runtime start this module by handing bootstrap to native code.
 */
package ti.inappbilling;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule
{
	private native void nativeBootstrap();

	public void bootstrap()
	{
		nativeBootstrap();
	}
}
