/*
 * Reads the module's JavaScript from bundled assets and hands it to the Kroll runtime.
 */
package yy.logcatcher;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider
{
	public CommonJsSourceProvider() {}

	@Override
	public String getSourceCode()
	{
		return getSourceCode("yy.logcatcher");
	}

	@Override
	public String getSourceCode(String name)
	{
		// The literal placeholder name maps to the main script; any other name loads
		// Resources/yy.logcatcher/<name>.js.
		return KrollAssetHelper.readAsset("Resources/yy.logcatcher/" + (name.equals("${moduleid}/yy.logcatcher") ? "yy.logcatcher" : name) + ".js");
	}
}
