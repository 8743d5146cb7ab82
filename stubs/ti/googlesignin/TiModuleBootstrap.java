// Stand-in for the ti.googlesignin module's bootstrap, which this project does not hold. Its native binding
// needs the V8 engine, which is not rebuilt, so bootstrap does nothing.
package ti.googlesignin;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap() {}
}
