/*
 * Starts the app, passes configure only the place keys set as system properties, places the four
 * widgets in turn and prints every child view of each, text views as their text and images as
 * their drawable names.
 */
package ti.widget;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.appcelerator.kroll.KrollDict;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start as the README runs it (never by the test command): the app starts, configures
 * the place given as -Dcountry, -Destate, -Dcity, -Dlatitude, -Dlongitude and -Dlocale, places one
 * of each widget and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowWidgets {
    @Test
    public void show() throws Exception {
        Home.start();
        KrollDict place = new KrollDict();
        for (String key : new String[] {"country", "estate", "city", "latitude", "longitude", "locale"}) {
            // An unset property is left out of the dictionary rather than put as null.
            if (System.getProperty(key) != null) {
                place.put(key, System.getProperty(key));
            }
        }
        new TiWidgetModule().configure(place);
        int[] ids = new int[4];
        for (int n = 0; n < 4; n++) {
            ids[n] = Home.place(Home.WIDGETS[n], Home.LAYOUTS[n]);
        }
        // Waits until all four widgets show data or four error logs exist; && binds tighter than
        // ||, so the four text checks form one condition, and the await result is ignored, so
        // printing goes on after ten seconds either way.
        Home.await(() -> ShadowLog.getLogsForTag("error").size() == 4 || !Home.text(ids[3], R.id.location).isEmpty()
            && !Home.text(ids[0], R.id.location).isEmpty() && !Home.text(ids[1], R.id.date0).isEmpty() && !Home.text(ids[2], R.id.date0).isEmpty());
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int n = 0; n < 4; n++) {
            System.out.println(Home.WIDGETS[n].getSimpleName() + ":");
            ViewGroup root = (ViewGroup) Home.screen().getViewFor(ids[n]);
            for (int i = 0; i < root.getChildCount(); i++) {
                View view = root.getChildAt(i);
                // A child that is not a TextView prints as its drawable name in brackets, or
                // [null] when it shows none.
                String shown = view instanceof TextView ? ((TextView) view).getText().toString() : "[" + Home.icon(ids[n], view.getId()) + "]";
                System.out.println("  " + res.getResourceEntryName(view.getId()) + ": " + shown);
            }
        }
        if (!ShadowLog.getLogsForTag("error").isEmpty()) {
            // Only the first logged error is printed.
            System.out.println("The weather API answered " + ShadowLog.getLogsForTag("error").get(0).msg + ": the widgets kept their content.");
        }
    }
}
