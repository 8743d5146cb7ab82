/*
 * Serves the module's bundled JavaScript to the Kroll runtime from the Resources/ti.widget asset
 * folder; the no-argument form and the ${moduleid}/ti.widget URL both read
 * Resources/ti.widget/ti.widget.js.
 */
package ti.widget;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider {
  @Override
  public String getSourceCode() {
    return getSourceCode("ti.widget");
  }

  @Override
  public String getSourceCode(final String sourceUrl) {
    final String rootFolder = "Resources";
    final String resolvedSourceUrl = sourceUrl.equals("${moduleid}/ti.widget") ? "ti.widget" : sourceUrl;
    return KrollAssetHelper.readAsset(rootFolder + "/ti.widget/" + resolvedSourceUrl + ".js");
  }
}
