/*
 * Logs a Flurry analytics event when run, passing parameters only when some are given.
 */
package app.tasks;

import app.session.Session;
import com.eryodsoft.android.cards.common.MainActivity;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public final class FlurryEventTask implements Runnable {
	public final MainActivity activity;
	public final String eventName;
	public final HashMap params;

	public FlurryEventTask(final MainActivity activity, final String eventName,
			final HashMap params) {
		this.activity = activity;
		this.eventName = eventName;
		this.params = params;
	}

	@Override
	public final void run() {
		// Events are dropped while no session id is set, and screen_view events are never logged
		// here.
		if (Session.sessionId != null && !eventName.equals("screen_view")) {
			// A null or empty map falls back to the name-only logEvent call.
			if (params == null || params.size() == 0) {
				FlurryAgent.logEvent(eventName);
			} else {
				FlurryAgent.logEvent(eventName, params);
			}
		}
	}
}
