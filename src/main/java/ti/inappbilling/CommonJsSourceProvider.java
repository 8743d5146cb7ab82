/*
 * Supplies JavaScript source for the module's CommonJS scripts by reading bundled assets; the
 * no-argument form loads the main script.
 */
package ti.inappbilling;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider
{
	public String getSourceCode()
	{
		return getSourceCode("ti.inappbilling");
	}

	public String getSourceCode(String module)
	{
		// The unresolved module-id placeholder maps to the module's main script
		String assetName = module.equals("${moduleid}/ti.inappbilling")? "ti.inappbilling" : module;
		// Example: "utils" resolves to Resources/ti.inappbilling/utils.js.
		return KrollAssetHelper.readAsset("Resources/ti.inappbilling/" + (assetName) + ".js");
	}
}
