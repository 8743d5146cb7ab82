/*
 * Home-screen widget provider that shows a five-day forecast for the location stored by
 * TiWidgetModule.configure. Placing the first instance and removing the last toggle the widget2
 * preference flag, which TiWidgetModule.updateWidgets reads to decide whether to broadcast an
 * update to this class. onUpdate pushes the bare layout, with a tap-to-open-app action, to all
 * instances, then sends one Volley GET built from the stored location. The response callback
 * parses the current block, then copies every daily entry into four parallel lists. It then writes
 * the first five entries into the numbered date, minmax and icon views of each requested widget.
 * The fields carry values from onUpdate into the asynchronous callback.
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

public class Widget2 extends AppWidgetProvider {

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
     * Parallel lists, appended in response order; index i of each list comes from the same daily
     * entry, and on-screen slot i reads index i.
     */
    private List<String> days = new ArrayList<String>();
    private List<String> icons = new ArrayList<String>();
    private List<String> temperatureLows = new ArrayList<String>();
    private List<String> temperatureHighs = new ArrayList<String>();

    /**
     * Runs when the first instance is placed; the widget2 flag lets configure() refresh this
     * provider.
     */
    public void onEnabled(Context context) {
        super.onEnabled(context);
        setWidgetActive(context,true);
        Intent intent = new Intent(context, Widget4.class);
        context.startService(intent);
    }

    /**
     * Runs when the last instance is removed; with the flag false, updateWidgets no longer
     * broadcasts to this class.
     */
    public void onDisabled(Context context) {
        setWidgetActive(context,false);
        Intent intent = new Intent(context.getApplicationContext(), Widget4.class);
        context.stopService(intent);
        super.onDisabled(context);
    }
    /**
     * commit() writes the flag synchronously before the broadcast handler finishes.
     */
    private void setWidgetActive(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("widget2", value);
        editor.commit();
    }
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Switches off StrictMode checks for the thread that runs onUpdate.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final int N = appWidgetIds.length;
        // This single RemoteViews is pushed whole here and then updated in part per widget in the
        // callback, so the click action stays on it.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget2);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A tap on the root view opens the app's launch activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.main, pendingIntent);
        ComponentName widgetComponent = new ComponentName(context, Widget2.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Pushing by component resets every placed instance to the bare layout before the forecast
        // arrives.
        widgetManager.updateAppWidget(widgetComponent, remoteViews);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // configure() writes these keys; before it has run, country, estate and city are empty.
        country = prefs.getString("country", "");
        estate = prefs.getString("estate", "");
        city = prefs.getString("city", "");
        // Null only before configure() has run; concatenation then writes the text null into the
        // query, whereas after configure() an unset value is an empty string.
        latitude = prefs.getString("latitude", null);
        longitude = prefs.getString("longitude", null);
        // Falls back to the device language code, such as en, when no locale was stored.
        locale = prefs.getString("locale", Locale.getDefault().getLanguage());
        // Place names are percent-encoded, e.g. "San Jose" becomes San%20Jose.
        String url = "https://api.weather.example/v4/weather.json?access_token=YOUR_ACCESS_TOKEN&latitude=" + latitude + "&longitude=" + longitude + "&country=" + Uri.encode(country) + "&estate=" + Uri.encode(estate) + "&city=" + Uri.encode(city) + "&locale=" + locale;
        // One queue per update, stopped by whichever callback runs, because it carries only this
        // request.
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                // Stopping the queue first means the queue is stopped even when parsing below
                // throws.
                queue.stop();
                try {
                    JSONObject json = new JSONObject(response);
                    // currently_weather is read as text and parsed again, so a nested object and
                    // an encoded string both work. A missing key in this block throws
                    // JSONException before the daily entries are read, so no forecast is shown.
                    JSONObject currently_weather = new JSONObject(json.getString("currently_weather"));
                    country = currently_weather.getString("country");
                    estate = currently_weather.getString("estate");
                    city = currently_weather.getString("city");
                    icon = currently_weather.getString("icon");
                    weather = currently_weather.getString("weather");
                    temperature = currently_weather.getString("temperature");
                    temperatureLow = currently_weather.getString("temperatureLow");
                    temperatureHigh = currently_weather.getString("temperatureHigh");
                    // The response must hold at least five daily entries. With fewer, get(4)
                    // below throws IndexOutOfBoundsException, which the JSONException handler does
                    // not catch.
                    JSONArray daily_weathers = json.getJSONArray("daily_weathers");
                    // Every daily entry needs sdate, icon_day, temperatureLow and temperatureHigh;
                    // one missing key aborts the whole update through the JSONException handler.
                    for (int i = 0; i < daily_weathers.length(); i++) {
                        JSONObject daily_weather = daily_weathers.getJSONObject(i);
                        days.add(daily_weather.getString("sdate"));
                        icons.add(daily_weather.getString("icon_day"));
                        temperatureLows.add(daily_weather.getString("temperatureLow"));
                        temperatureHighs.add(daily_weather.getString("temperatureHigh"));
                    }
                    // Fills only the ids carried by this broadcast; partiallyUpdateAppWidget
                    // merges into each widget and keeps the click action.
                    for (int i = 0; i < N; i++) {
                        int appWidgetId = appWidgetIds[i];
                        Intent intent = new Intent(context, Widget1.class);
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        String date = (new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())).format(new Date());
                        String time = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(new Date());
                        // Slot i shows days.get(i) in date i, takes its minmax text and icon from
                        // the same index i, and covers slots 0 through 4.
                        remoteViews.setTextViewText(R.id.date0, days.get(0));
                        remoteViews.setTextViewText(R.id.date1, days.get(1));
                        remoteViews.setTextViewText(R.id.date2, days.get(2));
                        remoteViews.setTextViewText(R.id.date3, days.get(3));
                        remoteViews.setTextViewText(R.id.date4, days.get(4));
                        // Low and high are joined by a bar, so entries of 8 and 17 show as 8 | 17.
                        remoteViews.setTextViewText(R.id.minmax0, temperatureLows.get(0) + " | " + temperatureHighs.get(0));
                        remoteViews.setTextViewText(R.id.minmax1, temperatureLows.get(1) + " | " + temperatureHighs.get(1));
                        remoteViews.setTextViewText(R.id.minmax2, temperatureLows.get(2) + " | " + temperatureHighs.get(2));
                        remoteViews.setTextViewText(R.id.minmax3, temperatureLows.get(3) + " | " + temperatureHighs.get(3));
                        remoteViews.setTextViewText(R.id.minmax4, temperatureLows.get(4) + " | " + temperatureHighs.get(4));
                        // The daily icon code names a drawable in this package, so an icon_day of
                        // cloudy resolves @drawable/cloudy. getIdentifier returns 0 when no
                        // drawable has that name.
                        String myicon0 = "@drawable/" + icons.get(0);
                        int imageResource0 = context.getResources().getIdentifier(myicon0, "drawable", context.getPackageName());
                        remoteViews.setImageViewResource(R.id.icon0, imageResource0);
                        String myicon1 = "@drawable/" + icons.get(1);
                        int imageResource1 = context.getResources().getIdentifier(myicon1, "drawable", context.getPackageName());
                        remoteViews.setImageViewResource(R.id.icon1, imageResource1);
                        String myicon2 = "@drawable/" + icons.get(2);
                        int imageResource2 = context.getResources().getIdentifier(myicon2, "drawable", context.getPackageName());
                        remoteViews.setImageViewResource(R.id.icon2, imageResource2);
                        String myicon3 = "@drawable/" + icons.get(3);
                        int imageResource3 = context.getResources().getIdentifier(myicon3, "drawable", context.getPackageName());
                        remoteViews.setImageViewResource(R.id.icon3, imageResource3);
                        String myicon4 = "@drawable/" + icons.get(4);
                        int imageResource4 = context.getResources().getIdentifier(myicon4, "drawable", context.getPackageName());
                        remoteViews.setImageViewResource(R.id.icon4, imageResource4);
                        // All five slots are set on the shared RemoteViews before this call, so
                        // each widget gets the whole forecast in one partial update.
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                    }

                } catch (JSONException e) {
                    // Parse failures are printed and dropped, so the widgets keep the bare layout.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // Network and HTTP errors are only logged, and the widgets stay on the bare
                // layout.
                Log.d("error", error.toString());
            }
        });
        // The request is queued asynchronously, so onUpdate returns before the forecast is filled
        // in.
        queue.add(stringRequest);
    }

}
