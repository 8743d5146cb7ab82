// Stand-in for the firebase.analytics module's bootstrap, which this project does not hold. Its native binding
// needs the V8 engine, which is not rebuilt, so bootstrap does nothing.
package firebase.analytics;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap() {}
}
