/*
 * Exposes JavaScript methods that store a location in the app's default shared preferences and ask
 * the home-screen weather widgets to refresh. configure() writes the location keys that each
 * widget provider reads in its onUpdate, then calls updateWidgets. updateWidgets refreshes only
 * the providers whose widgetN flag is true; each provider sets that flag when its first instance
 * is placed and clears it when its last is removed. Each refresh broadcasts
 * ACTION_APPWIDGET_UPDATE straight to one provider class. That broadcast makes the provider run
 * onUpdate for the listed ids.
 */
package ti.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="TiWidget", id="ti.widget")
public class TiWidgetModule extends KrollModule {
    private static final String LCAT = "TiWidgetModule";
    private static final boolean DBG = TiConfig.LOGD;

    /**
     * Finds the ids of every placed Widget1 instance and sends them in an explicit update
     * broadcast to Widget1, which runs its onUpdate for exactly those ids. With no instance
     * placed, the array is empty and the broadcast carries no ids to refresh.
     */
    @Kroll.method
    public void updateWidget1() {
        System.out.println("Updating widget1...");
        Context context = TiApplication.getAppCurrentActivity();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName widgetComponent = new ComponentName(context.getApplicationContext(),Widget1.class);
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        Intent update = new Intent(context, Widget1.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        context.sendBroadcast(update);
    }
    /**
     * Same broadcast as updateWidget1, aimed at Widget2 and the ids of its placed instances.
     */
    @Kroll.method
    public void updateWidget2() {
        System.out.println("Updating widget2...");
        Context context = TiApplication.getAppCurrentActivity();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName widgetComponent = new ComponentName(context.getApplicationContext(),Widget2.class);
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        Intent update = new Intent(context, Widget2.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        context.sendBroadcast(update);
    }
    /**
     * Same broadcast as updateWidget1, aimed at Widget3 and the ids of its placed instances.
     */
    @Kroll.method
    public void updateWidget3() {
        System.out.println("Updating widget3...");
        Context context = TiApplication.getAppCurrentActivity();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName widgetComponent = new ComponentName(context.getApplicationContext(),Widget3.class);
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        Intent update = new Intent(context, Widget3.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        context.sendBroadcast(update);
    }
    /**
     * Same broadcast as updateWidget1, aimed at Widget4 and the ids of its placed instances.
     */
    @Kroll.method
    public void updateWidget4() {
        System.out.println("Updating widget4...");
        Context context = TiApplication.getAppCurrentActivity();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName widgetComponent = new ComponentName(context.getApplicationContext(),Widget4.class);
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        Intent update = new Intent(context, Widget4.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        context.sendBroadcast(update);
    }
    /**
     * Reads the four active flags written by the providers' setWidgetActive. A flag that was never
     * written defaults to false, so a widget type that was never placed is skipped. The flags are
     * checked in order 1 to 4, and each true flag sends one broadcast.
     */
    private void updateWidgets() {
        Context context = TiApplication.getAppCurrentActivity();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("widget1", false)) {
            updateWidget1();
        }
        if (prefs.getBoolean("widget2", false)) {
            updateWidget2();
        }
        if (prefs.getBoolean("widget3", false)) {
            updateWidget3();
        }
        if (prefs.getBoolean("widget4", false)) {
            updateWidget4();
        }
    }

    /**
     * Titanium's app-creation hook; this module does no setup there.
     */
    public static void onAppCreate(TiApplication app) {}

    /**
     * Called from JavaScript with an optional dictionary. When the argument is null, nothing is
     * stored and no widget is refreshed.
     */
    @Kroll.method
    public void configure(@Kroll.argument(optional=true)KrollDict arg) {
        if (arg != null) {
            // A missing key is stored as an empty string, not left unchanged, so every call
            // replaces all six values. For example, passing only city Paris clears any earlier
            // country, estate, latitude, longitude and locale.
            String country = arg.containsKey("country") ? arg.getString("country") : "";
            String estate = arg.containsKey("estate") ? arg.getString("estate") : "";
            String city = arg.containsKey("city") ? arg.getString("city") : "";
            String latitude = arg.containsKey("latitude") ? arg.getString("latitude") : "";
            String longitude = arg.containsKey("longitude") ? arg.getString("longitude") : "";
            String locale = arg.containsKey("locale") ? arg.getString("locale") : "";
            Context context = TiApplication.getAppCurrentActivity();
            SharedPreferences.Editor eprefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
            eprefs.putString("country", country);
            eprefs.putString("estate", estate);
            eprefs.putString("city", city);
            eprefs.putString("latitude", latitude);
            eprefs.putString("longitude", longitude);
            eprefs.putString("locale", locale);
            // apply() writes asynchronously; the widgets read these keys on their next onUpdate,
            // which updateWidgets starts for the placed ones.
            eprefs.apply();
            updateWidgets();
        }
    }
}
