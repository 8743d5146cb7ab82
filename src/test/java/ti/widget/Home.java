package ti.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import example.weather.api.WeatherServer;

import java.util.function.BooleanSupplier;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiRootActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The host's part: the weather-API stand-in, the launcher activity, the app's JavaScript calling
 * configure, and a home screen that places widgets and shows their views.
 */
public final class Home {
    /** The four widgets, and the layout that each is placed with. */
    @SuppressWarnings("unchecked")
    public static final Class<? extends AppWidgetProvider>[] WIDGETS = new Class[] {Widget1.class, Widget2.class, Widget3.class, Widget4.class};
    public static final int[] LAYOUTS = {R.layout.appwidget1, R.layout.appwidget2, R.layout.appwidget3, R.layout.appwidget4};

    private Home() {}

    public static void start() throws Exception {
        WeatherServer.start();
        Robolectric.buildActivity(TiRootActivity.class).setup();
    }

    public static void configure(String country, String estate, String city, String locale) {
        KrollDict place = new KrollDict();
        place.put("country", country);
        place.put("estate", estate);
        place.put("city", city);
        place.put("latitude", "-32.89");
        place.put("longitude", "-68.83");
        place.put("locale", locale);
        new TiWidgetModule().configure(place);
    }

    public static ShadowAppWidgetManager screen() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    public static int place(Class<? extends AppWidgetProvider> widget, int layout) {
        return screen().createWidget(widget, layout);
    }

    public static String text(int widgetId, int viewId) {
        return ((TextView) screen().getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    /** The name of the drawable that an icon view shows, or null. */
    public static String icon(int widgetId, int viewId) {
        Drawable drawable = ((ImageView) screen().getViewFor(widgetId).findViewById(viewId)).getDrawable();
        int res = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return res == 0 ? null : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
    }

    /** Runs the main looper, where Volley delivers, until done holds; ten seconds at most. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    public static void awaitText(int widgetId, int viewId, String expected) throws InterruptedException {
        assertTrue("widget " + widgetId + " shows " + expected, await(() -> expected.equals(text(widgetId, viewId))));
    }
}
