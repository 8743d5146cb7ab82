// Stand-in for the firebase.cloudmessaging module, which this project does not hold: only the
// start-up hook that the app calls, doing nothing.
package firebase.cloudmessaging;

import org.appcelerator.titanium.TiApplication;

public class CloudMessagingModule
{
	public static void onAppCreate(TiApplication app) {}
}
