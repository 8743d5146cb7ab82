/*
 * Tests the widget module's configure and updateWidget1 to updateWidget4 against the default
 * shared preferences and the broadcasts the app sends. Before each test the app and weather server
 * start; widgets are placed on Robolectric's app widget manager, whose views are read until the
 * expected text appears.
 */
package ti.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ti.widget.Home.awaitText;
import static ti.widget.Home.place;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TiWidgetModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final TiWidgetModule module = new TiWidgetModule();

    @Before
    public void startTheApp() throws Exception {
        Home.start();
    }

    /**
     * Keeps only broadcasts addressed by component to the given widget class, out of every one
     * sent in this test's application; broadcasts with no component are dropped.
     */
    private List<Intent> broadcastsTo(Class<?> widget) {
        return shadowOf(app).getBroadcastIntents().stream()
            .filter(i -> i.getComponent() != null && i.getComponent().getClassName().equals(widget.getName())).toList();
    }

    @Test
    public void configureStoresThePlaceAndAnOmittedKeyAsEmpty() {
        Home.configure("Argentina", "Mendoza", "San Rafael", "es");
        assertEquals("Argentina", prefs.getString("country", null));
        assertEquals("Mendoza", prefs.getString("estate", null));
        assertEquals("San Rafael", prefs.getString("city", null));
        assertEquals("-32.89", prefs.getString("latitude", null));
        assertEquals("-68.83", prefs.getString("longitude", null));
        assertEquals("es", prefs.getString("locale", null));

        KrollDict cityOnly = new KrollDict();
        cityOnly.put("city", "Mendoza");
        module.configure(cityOnly);
        assertEquals("Mendoza", prefs.getString("city", null));
        // A configure with only a city overwrites the other keys with empty strings instead of
        // keeping the earlier values.
        assertEquals("", prefs.getString("country", null));
        assertEquals("", prefs.getString("locale", null));

        // A null dictionary does not throw and leaves the checked keys as the previous call stored
        // them.
        module.configure(null);
        assertEquals("Mendoza", prefs.getString("city", null));
        assertEquals("", prefs.getString("estate", null));
    }

    @Test
    public void configureRefreshesOnlyTheEnabledWidgetsPlacedBeforeAnyPlaceWasStored() throws Exception {
        int first = place(Widget1.class, R.layout.appwidget1);
        place(Widget2.class, R.layout.appwidget2);
        place(Widget4.class, R.layout.appwidget4);
        // Placing the first widget sets its widget1 flag in preferences.
        assertTrue(prefs.getBoolean("widget1", false));

        Home.configure("Argentina", "Mendoza", "Mendoza", "en");
        awaitText(first, R.id.location, "Mendoza");
        Home.configure("Argentina", "Mendoza", "San Rafael", "en");
        awaitText(first, R.id.location, "San Rafael");
        // Each configure sent one broadcast addressed to Widget1, two in all, while Widget2, also
        // placed, received none.
        assertEquals(2, broadcastsTo(Widget1.class).size());
        assertEquals(0, broadcastsTo(Widget2.class).size());
    }

    @Test
    public void updateWidgetNSendsTheUpdateToThePlacedWidgets() throws Exception {
        Home.configure("Argentina", "Mendoza", "Mendoza", "en");
        // The view holding today's low and high differs by layout: the whole-day view in widgets 1
        // and 4, the first-day view in widgets 2 and 3.
        int[] shown = {R.id.minmax, R.id.minmax0, R.id.minmax0, R.id.minmax};
        int[] ids = new int[4];
        for (int n = 0; n < 4; n++) {
            ids[n] = place(Home.WIDGETS[n], Home.LAYOUTS[n]);
            awaitText(ids[n], shown[n], "12 | 29");
        }
        // The city changes in preferences directly, not through configure, so only the
        // updateWidgetN call below can make a widget show San Rafael's values.
        prefs.edit().putString("city", "San Rafael").commit();

        Runnable[] updates = {module::updateWidget1, module::updateWidget2, module::updateWidget3, module::updateWidget4};
        for (int n = 0; n < 4; n++) {
            updates[n].run();
            List<Intent> sent = broadcastsTo(Home.WIDGETS[n]);
            // The check reads the earliest broadcast addressed to this widget class in the test,
            // so an earlier one with another action or other ids would fail it.
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.get(0).getAction());
            assertArrayEquals(new int[] {ids[n]}, sent.get(0).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
            awaitText(ids[n], shown[n], "10 | 26");
        }
    }
}
