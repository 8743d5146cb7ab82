package ti.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ti.widget.Home.awaitText;
import static ti.widget.Home.icon;
import static ti.widget.Home.place;
import static ti.widget.Home.text;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

    @Before
    public void configureMendoza() throws Exception {
        Home.start();
        Home.configure("Argentina", "Mendoza", "Mendoza", "es");
    }

    /** The day label that the weather API gives for today plus offset, in Spanish. */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("EEE d", Locale.forLanguageTag("es")).format(day.getTime());
    }

    @Test
    public void widget1ShowsTheCurrentWeather() throws Exception {
        int id = place(Widget1.class, R.layout.appwidget1);
        awaitText(id, R.id.location, "Mendoza");
        assertEquals(today, text(id, R.id.date));
        assertEquals("24", text(id, R.id.temperature));
        assertEquals("Clear", text(id, R.id.weather));
        assertEquals("12 | 29", text(id, R.id.minmax));
        assertTrue(text(id, R.id.updated_at).matches(today + " \\d\\d:\\d\\d"));
        assertEquals("clear", icon(id, R.id.icon));
    }
}
