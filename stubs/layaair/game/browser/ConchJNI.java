package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaBox engine's script bridge, which can't be had here: logs the script.
 */
public class ConchJNI {
	public static void RunJS(String script) {
		Log.i("ConchJNI", script);
	}
}
