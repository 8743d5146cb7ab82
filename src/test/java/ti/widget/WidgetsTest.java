/*
 * Places each widget after the app starts and Mendoza is configured in Spanish, waits for the
 * weather server's data to appear, and checks the shown texts and icon drawable names. Other tests
 * cover the enabled and disabled flag, a click that opens the launcher activity, and a failing
 * lookup; after each test, Volley's dispatcher threads started during it must have stopped.
 */
package ti.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ti.widget.Home.awaitText;
import static ti.widget.Home.icon;
import static ti.widget.Home.place;
import static ti.widget.Home.text;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.appcelerator.titanium.TiRootActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Today as the device's default locale writes it, day-month-year with two-digit day and month.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    private Set<Thread> dispatchers;

    /** Volley's dispatcher threads that are running. */
    private static Set<Thread> dispatchers() {
        // Volley's dispatchers are Thread subclasses, so scanning every live thread for them finds
        // the running request queues.
        return Thread.getAllStackTraces().keySet().stream()
            .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).collect(Collectors.toSet());
    }

    @Before
    public void configureMendoza() throws Exception {
        Home.start();
        Home.configure("Argentina", "Mendoza", "Mendoza", "es");
        // Taken after configure, so threads already running then count as present at the start.
        dispatchers = dispatchers();
    }

    @After
    public void eachUpdateStopsItsRequestQueue() throws Exception {
        // Waits up to ten seconds until no dispatcher runs that was missing from the snapshot, so
        // every queue a test opened has stopped.
        assertTrue(Home.await(() -> dispatchers.containsAll(dispatchers())));
    }

    /** The first count day labels read as the weather API labels the days from today, in Spanish. */
    private static void assertDays(int id, int count) {
        // Only five label views exist, so a count above five runs off this array.
        int[] dates = {R.id.date0, R.id.date1, R.id.date2, R.id.date3, R.id.date4};
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < count; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            // Each label is the short weekday and day of month in Spanish, the same pattern the
            // weather server formats with the request's locale.
            assertEquals(new SimpleDateFormat("EEE d", Locale.forLanguageTag("es")).format(day.getTime()), text(id, dates[i]));
        }
    }

    @Test
    public void widget1ShowsTheCurrentWeather() throws Exception {
        int id = place(Widget1.class, R.layout.appwidget1);
        awaitText(id, R.id.location, "Mendoza");
        assertEquals(today, text(id, R.id.date));
        assertEquals("24", text(id, R.id.temperature));
        assertEquals("Clear", text(id, R.id.weather));
        assertEquals("12 | 29", text(id, R.id.minmax));
        // The update time is today followed by hours and minutes.
        assertTrue(text(id, R.id.updated_at).matches(today + " \\d\\d:\\d\\d"));
        assertEquals("clear", icon(id, R.id.icon));

        // Clicking the widget's root view starts the launcher activity.
        Home.screen().getViewFor(id).performClick();
        assertEquals(TiRootActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widget2ShowsFiveDays() throws Exception {
        int id = place(Widget2.class, R.layout.appwidget2);
        awaitText(id, R.id.minmax0, "12 | 29");
        assertDays(id, 5);
        // Days three and four carry the values the weather server returns for Mendoza.
        assertEquals("9 | 17", text(id, R.id.minmax3));
        assertEquals("10 | 25", text(id, R.id.minmax4));
        assertEquals("partly_cloudy", icon(id, R.id.icon1));
        assertEquals("clear", icon(id, R.id.icon4));
    }

    @Test
    public void widget3ShowsFourDays() throws Exception {
        int id = place(Widget3.class, R.layout.appwidget3);
        awaitText(id, R.id.minmax0, "12 | 29");
        assertDays(id, 4);
        assertEquals("9 | 17", text(id, R.id.minmax3));
        assertEquals("clear", icon(id, R.id.icon0));
        assertEquals("rain", icon(id, R.id.icon3));
    }

    /** The day labels come in the configured language, not the device's. */
    @Test
    public void widget4ShowsTheWeatherAndFiveDaysInTheConfiguredLanguage() throws Exception {
        int id = place(Widget4.class, R.layout.appwidget4);
        awaitText(id, R.id.location, "Mendoza");
        assertEquals("Clear", text(id, R.id.weather));
        assertEquals("12 | 29", text(id, R.id.minmax));
        assertEquals("clear", icon(id, R.id.icon));
        assertDays(id, 5);
        assertEquals("10 | 25", text(id, R.id.minmax4));
        assertEquals("cloudy", icon(id, R.id.icon2));
    }

    @Test
    public void enabledAndDisabledSetAndClearTheFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ComponentName widget3 = new ComponentName(app, Widget3.class);
        // The broadcasts name Widget3 as their component, and the main looper is run so the
        // receiver handles each one before the flag is read.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(widget3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("widget3", false));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(widget3));
        shadowOf(Looper.getMainLooper()).idle();
        // With a default of true, a removed key would fail; the flag must be stored as false.
        assertFalse(prefs.getBoolean("widget3", true));
    }

    @Test
    public void anUnknownPlaceIsLoggedAndTheWidgetKeepsItsContent() throws Exception {
        int id = place(Widget1.class, R.layout.appwidget1);
        awaitText(id, R.id.location, "Mendoza");
        // Atlantis is not in the weather server's table, so the update fails and an error is
        // logged under the error tag.
        Home.configure("Argentina", "Mendoza", "Atlantis", "es");
        assertTrue(Home.await(() -> !ShadowLog.getLogsForTag("error").isEmpty()));
        assertTrue(ShadowLog.getLogsForTag("error").get(0).msg.contains("ServerError"));
        // The widget keeps the texts from the earlier Mendoza update.
        assertEquals("Mendoza", text(id, R.id.location));
        assertEquals("24", text(id, R.id.temperature));
    }
}
