/*
 * Checks three modules' script providers against the same four lookups, so each must read its own
 * scripts by module id.
 */
package com.landanex.mendoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reads the scripts under src/test/assets through the asset hooks that start-up installs. */
@RunWith(RobolectricTestRunner.class)
public class ModuleSourcesTest {
    private static void assertReads(String id, KrollSourceCodeProvider provider) {
        assertEquals("exports.id = '" + id + "';\n", provider.getSourceCode());
        // The path built from the module id placeholder and the id must give the same text as the
        // no-argument getter.
        assertEquals(provider.getSourceCode(), provider.getSourceCode("${moduleid}/" + id));
        assertEquals("exports.helper = '" + id + "';\n", provider.getSourceCode("helper"));
        // A name with no script behind it gives null rather than an exception.
        assertNull(provider.getSourceCode("missing"));
    }

    @Test
    public void eachModuleReadsItsScriptsFromTheAppsAssets() {
        assertReads("ti.widget", new ti.widget.CommonJsSourceProvider());
        assertReads("ti.inappbilling", new ti.inappbilling.CommonJsSourceProvider());
        assertReads("yy.logcatcher", new yy.logcatcher.CommonJsSourceProvider());
    }
}
