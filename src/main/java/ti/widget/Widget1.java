/*
 * Home-screen widget provider that shows the current weather for the location that
 * TiWidgetModule.configure stores. Placing the first instance and removing the last toggle the
 * widget1 preference flag, which TiWidgetModule.updateWidgets checks before it broadcasts an
 * update here. Each onUpdate first pushes the bare layout, with a tap-to-open-app action, to every
 * instance. It then reads the location settings, sends one Volley GET for weather JSON and, on
 * success, fills the icon and text views of each requested widget id. The fields carry the request
 * inputs and the parsed values between onUpdate and its response callback.
 */
package ti.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Widget1 extends AppWidgetProvider {

    private String country = "";
    private String estate = "";
    private String city = "";
    private String icon = "";
    private String temperature = "";
    private String weather = "";
    private String temperatureLow = "";
    private String temperatureHigh = "";
    private String latitude = "";
    private String longitude = "";
    private String locale = "";

    /**
     * Runs when the first instance is placed; setting the flag makes configure() include this
     * provider in its refresh.
     */
    public void onEnabled(Context context) {
        super.onEnabled(context);
        setWidgetActive(context,true);
        Intent intent = new Intent(context, Widget4.class);
        context.startService(intent);
    }

    /**
     * Runs when the last instance is removed; clearing the flag makes updateWidgets skip this
     * provider.
     */
    public void onDisabled(Context context) {
        setWidgetActive(context,false);
        Intent intent = new Intent(context.getApplicationContext(), Widget4.class);
        context.stopService(intent);
        super.onDisabled(context);
    }
    /**
     * commit() writes synchronously, so the flag is on disk before the broadcast handler returns.
     */
    private void setWidgetActive(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("widget1", value);
        editor.commit();
    }
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Switches off StrictMode checks for the thread that runs onUpdate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final int N = appWidgetIds.length;
        // This one RemoteViews is used for the full push below and for every partial update in the
        // response handler, so the click action set here stays on it.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget1);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A tap anywhere on the root view opens the app's launch activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.main, pendingIntent);
        ComponentName widgetComponent = new ComponentName(context, Widget1.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Updating by component applies the bare layout to all placed instances at once, before
        // any weather data arrives.
        widgetManager.updateAppWidget(widgetComponent, remoteViews);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // configure() writes all these keys; before it has run, country, estate and city are empty.
        country = prefs.getString("country", "");
        estate = prefs.getString("estate", "");
        city = prefs.getString("city", "");
        // configure() always writes these keys, so after it has run they hold strings, possibly
        // empty. Only before that do they come back null, and string concatenation then puts the
        // text null into the query.
        latitude = prefs.getString("latitude", null);
        longitude = prefs.getString("longitude", null);
        // Falls back to the device's language code, such as en, when no locale is stored.
        locale = prefs.getString("locale", Locale.getDefault().getLanguage());
        // Place names are percent-encoded: "New York" becomes New%20York.
        String url = "https://api.weather.example/v4/weather.json?access_token=YOUR_ACCESS_TOKEN&latitude=" + latitude + "&longitude=" + longitude + "&country=" + Uri.encode(country) + "&estate=" + Uri.encode(estate) + "&city=" + Uri.encode(city) + "&locale=" + locale;
        // A new queue is made on each update; each callback stops it, because the queue serves
        // only this one request.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject json = new JSONObject(response);
                    // The value is read as a string and then parsed again. This works whether the
                    // server nests currently_weather as an object or sends it as an encoded JSON
                    // string. Any missing key here throws JSONException.
                    JSONObject currently_weather = new JSONObject(json.getString("currently_weather"));
                    country = currently_weather.getString("country");
                    estate = currently_weather.getString("estate");
                    city = currently_weather.getString("city");
                    icon = currently_weather.getString("icon");
                    weather = currently_weather.getString("weather");
                    temperature = currently_weather.getString("temperature");
                    temperatureLow = currently_weather.getString("temperatureLow");
                    temperatureHigh = currently_weather.getString("temperatureHigh");
                    // Fills only the ids carried by this broadcast. partiallyUpdateAppWidget
                    // merges the new values into each widget and keeps the click action set
                    // earlier.
                    for (int i = 0; i < N; i++) {
                        int appWidgetId = appWidgetIds[i];
                        Intent intent = new Intent(context, Widget1.class);
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // The date shows day-month-year with dashes, and the time shows 24-hour
                        // hours:minutes, both in the device locale; updated_at joins them with one
                        // space.
                        String date = (new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())).format(new Date());
                        String time = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(new Date());
                        String myicon = "@drawable/" + icon;
                        // The icon code names a drawable in this package, so an icon of rain
                        // resolves @drawable/rain. getIdentifier returns 0 when no drawable has
                        // that name.
                        int imageResource = context.getResources().getIdentifier(myicon, "drawable", context.getPackageName());
                        remoteViews.setImageViewResource(R.id.icon, imageResource);
                        remoteViews.setTextViewText(R.id.location, city);
                        remoteViews.setTextViewText(R.id.date, date);
                        remoteViews.setTextViewText(R.id.temperature, temperature);
                        remoteViews.setTextViewText(R.id.weather, weather);
                        // Low and high are joined by a bar, so 12 and 21 show as 12 | 21.
                        remoteViews.setTextViewText(R.id.minmax, temperatureLow + " | " + temperatureHigh);
                        remoteViews.setTextViewText(R.id.updated_at, date + " " + time);
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                    }

                } catch (JSONException e) {
                    // A malformed body or a missing key ends here, and the widgets keep the bare
                    // layout pushed before the request.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // Network and HTTP errors are only logged, so the widgets also stay on the bare
                // layout.
                Log.d("error", error.toString());
            }
        });
        // The request runs asynchronously, so onUpdate returns before either callback runs.
        queue.add(stringRequest);
    }

}
