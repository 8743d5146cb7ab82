/*
 * Checks the start-up that Robolectric runs for the app: the application class, the V8 runtime's
 * external module map, the module infos recorded for the same twelve ids in the same order, and
 * that the launcher activity goes through setup without throwing.
 */
package com.landanex.mendoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final List<String> MODULES = Arrays.asList("firebase.core", "firebase.cloudmessaging",
        "firebase.analytics", "ti.playservices", "ti.android.admob", "ti.inappbilling", "yy.logcatcher", "ti.map",
        "ti.googlesignin", "ti.webdialog", "facebook", "ti.widget");

    @Test
    public void startAddsTheTwelveModulesInOrderAndOpensTheLauncher() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LandanexApplication);
        Map<String, Class<? extends KrollExternalModule>> modules = ((V8Runtime) KrollRuntime.getInstance()).getExternalModules();
        // Comparing the key set as a list checks order too, so this holds only when the map keeps
        // the order in which the modules were added.
        assertEquals(MODULES, new ArrayList<>(modules.keySet()));
        for (String id : MODULES) {
            // Each id maps to the bootstrap class in the package of that same name, for example
            // ti.map to ti.map.TiModuleBootstrap.
            assertEquals(id + ".TiModuleBootstrap", modules.get(id).getName());
        }
        // Each start records its twelve infos after those of any earlier start in this JVM.
        List<KrollModuleInfo> infos = KrollModule.getCustomModuleInfoList();
        List<String> recorded = new ArrayList<>();
        // Takes the last twelve entries; with fewer than twelve recorded the start index goes
        // negative and subList throws.
        for (KrollModuleInfo info : infos.subList(infos.size() - 12, infos.size())) {
            recorded.add(info.id);
        }
        assertEquals(MODULES, recorded);

        Robolectric.buildActivity(TiRootActivity.class).setup();
    }
}
