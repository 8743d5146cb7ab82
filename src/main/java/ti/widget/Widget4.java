/*
 * Runs a home-screen widget that shows current conditions and a five-day forecast, following the
 * same flow as Widget3 but keeping its flag under "widget4". onEnabled and onDisabled store that
 * flag and start or stop this same class by explicit intent. onUpdate pushes the layout with a tap
 * handler, then requests weather data for the stored location and locale through a new Volley
 * queue. The response fills the instance fields and per-day lists. Every widget id passed to
 * onUpdate then gets the city, date, temperature, conditions, update time, current icon and five
 * daily entries.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Widget4 extends AppWidgetProvider {

    /**
     * Query inputs and current-condition values. country, estate and city start from preferences
     * and are replaced by the response, so the location label shows the city name the service
     * returns.
     */
    private String country = "";
    private String estate = "";
    private String city = "";
    private String icon = "";
    private String temperature = "";
    private String weather = "";
    private String temperatureLow = "";
    private String temperatureHigh = "";
    /**
     * Null when the preference is missing, and string concatenation then writes "null" into the
     * URL.
     */
    private String latitude = "";
    private String longitude = "";
    private String locale = "";
    /**
     * Daily values are appended in response order and never cleared in this class. The first five
     * entries fill the forecast row.
     */
    private List<String> days = new ArrayList<>();
    private List<String> icons = new ArrayList<>();
    private List<String> temperatureLows = new ArrayList<>();
    private List<String> temperatureHighs = new ArrayList<>();

    /**
     * Runs when the first instance of this provider is added. It sets "widget4" to true, then
     * issues a startService request naming this same class.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        setWidgetActive(context, true);
        context.startService(new Intent(context, Widget4.class));
    }

    /**
     * Runs when the last instance is removed. The flag is cleared before the stop request and
     * before the superclass call.
     */
    @Override
    public void onDisabled(Context context) {
        setWidgetActive(context, false);
        context.stopService(new Intent(context.getApplicationContext(), Widget4.class));
        super.onDisabled( context );
    }

    /**
     * A synchronous commit, so the flag is stored before either caller continues.
     */
    private void setWidgetActive(Context context, boolean state) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("widget4", state);
        editor.commit();
    }
    @Override

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Lifts StrictMode checks on the calling thread, and they stay lifted after this method
        // returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final int N = appWidgetIds.length;
        // This single RemoteViews collects the click handler now and every text and image action
        // later in the callback.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget4);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent launchPendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.main, launchPendingIntent);
        ComponentName componentName = new ComponentName(context, Widget4.class);
        // A full update carrying only the click handler, applied to all instances of this provider
        // before any network work starts.
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, views);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Country, estate and city are empty until configure() stores them.
        country = preferences.getString("country", "");
        estate = preferences.getString("estate", "");
        city = preferences.getString("city", "");
        latitude = preferences.getString("latitude", null);
        longitude = preferences.getString("longitude", null);
        // Falls back to the device language code, for example "fr" on a device set to French.
        locale = preferences.getString("locale", Locale.getDefault().getLanguage());
        // Place names are percent-encoded: "San Jose" becomes "San%20Jose".
        String url = "https://api.weather.example/v4/weather.json"
                + "?access_token=YOUR_ACCESS_TOKEN"
                + "&latitude="
                + latitude
                + "&longitude="
                + longitude
                + "&country="
                + Uri.encode(country)
                + "&estate="
                + Uri.encode(estate)
                + "&city="
                + Uri.encode(city)
                + "&locale="
                + locale;
        // A new queue for each update, stopped in both callbacks once the one request completes.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject jObject = new JSONObject(response);
                    // Parsing the string form again accepts currently_weather either as an object
                    // or as JSON text.
                    JSONObject currently_weather = new JSONObject(jObject.getString("currently_weather"));
                    country = currently_weather.getString("country");
                    estate = currently_weather.getString("estate");
                    city = currently_weather.getString("city");
                    icon = currently_weather.getString("icon");
                    weather = currently_weather.getString("weather");
                    temperature = currently_weather.getString("temperature");
                    temperatureLow = currently_weather.getString("temperatureLow");
                    temperatureHigh = currently_weather.getString("temperatureHigh");
                    JSONArray daily_weathers = jObject.getJSONArray("daily_weathers");
                    // A missing key in any element throws JSONException. Earlier elements stay
                    // appended, and no widget is updated.
                    for (int i = 0; i < daily_weathers.length(); ++i) {
                        JSONObject rec = daily_weathers.getJSONObject(i);
                        days.add(rec.getString("sdate"));
                        icons.add(rec.getString("icon_day"));
                        temperatureLows.add(rec.getString("temperatureLow"));
                        temperatureHighs.add(rec.getString("temperatureHigh"));
                    }
                    // Needs five daily entries. Fewer cause IndexOutOfBoundsException at get(4) or
                    // earlier, which the catch below does not handle.
                    for ( int i = 0; i < N; i++) {
                        int appWidgetId = appWidgetIds[i];
                        Intent intent = new Intent(context, Widget1.class);
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                        PendingIntent pendingUpdate = PendingIntent.getBroadcast(
                                context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // Header formats in the device locale: a two-digit day and month with a
                        // four-digit year, and a 24-hour time such as 14:07.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        Date now = new Date();
                        String date = dateFormat.format(now);
                        String time = timeFormat.format(now);
                        // Current conditions come from the values just parsed into the fields, so
                        // the city is the name returned by the service, not the stored preference.
                        views.setTextViewText(R.id.location, city);
                        views.setTextViewText(R.id.date, date);
                        views.setTextViewText(R.id.temperature, temperature);
                        views.setTextViewText(R.id.weather, weather);
                        views.setTextViewText(R.id.minmax, temperatureLow + " | " + temperatureHigh);
                        // Shows when this refresh ran on the device: the formatted date, a space,
                        // then the time.
                        views.setTextViewText(R.id.updated_at, date + " " + time);
                        views.setTextViewText(R.id.date0, days.get(0));
                        views.setTextViewText(R.id.date1, days.get(1));
                        views.setTextViewText(R.id.date2, days.get(2));
                        views.setTextViewText(R.id.date3, days.get(3));
                        views.setTextViewText(R.id.date4, days.get(4));
                        // Each slot reads low first and then high, for example "8 | 17".
                        views.setTextViewText(R.id.minmax0, temperatureLows.get(0) + " | " + temperatureHighs.get(0));
                        views.setTextViewText(R.id.minmax1, temperatureLows.get(1) + " | " + temperatureHighs.get(1));
                        views.setTextViewText(R.id.minmax2, temperatureLows.get(2) + " | " + temperatureHighs.get(2));
                        views.setTextViewText(R.id.minmax3, temperatureLows.get(3) + " | " + temperatureHighs.get(3));
                        views.setTextViewText(R.id.minmax4, temperatureLows.get(4) + " | " + temperatureHighs.get(4));
                        // The current icon and the five daily icons resolve by name to drawables
                        // in this package. An unknown name gives id 0.
                        String uri = "@drawable/" + icon;
                        int imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
                        views.setImageViewResource(R.id.icon, imageResource);
                        uri = "@drawable/" + icons.get(0);
                        imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
                        views.setImageViewResource(R.id.icon0, imageResource);
                        uri = "@drawable/" + icons.get(1);
                        imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
                        views.setImageViewResource(R.id.icon1, imageResource);
                        uri = "@drawable/" + icons.get(2);
                        imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
                        views.setImageViewResource(R.id.icon2, imageResource);
                        uri = "@drawable/" + icons.get(3);
                        imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
                        views.setImageViewResource(R.id.icon3, imageResource);
                        uri = "@drawable/" + icons.get(4);
                        imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
                        views.setImageViewResource(R.id.icon4, imageResource);
                        // Applies the actions on top of the earlier full update, so the click
                        // handler is kept.
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
                    }
                } catch (JSONException e) {
                    // Parse failures end here after the stack trace is printed. The widget keeps
                    // the layout from the earlier full update.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the queue is stopped and the error is logged under
                // the tag "error". No values are written to the widget.
                queue.stop();
                Log.d("error", error.toString());
            }
        });
        queue.add(stringRequest);
    }

}
