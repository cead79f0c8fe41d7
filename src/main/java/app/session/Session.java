/*
 * Keeps one session id in a static field shared across the process.
 */
package app.session;

public final class Session {
	public static String sessionId;
}
