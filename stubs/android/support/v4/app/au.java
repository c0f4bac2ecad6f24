/*
 * Stand-in for the support library's notification builder, under the shrunk names
 * TimerUpdateAlarmReceiver calls. Hands on to android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class au {

	private final Notification.Builder builder;

	public au(Context context) {
		builder = new Notification.Builder(context);
	}

	/** The intent a tap sends. */
	public au a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** The small icon. */
	public au a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** The large icon. */
	public au a(Bitmap icon) {
		builder.setLargeIcon(icon);
		return this;
	}

	/** The ticker text. */
	public au c(CharSequence ticker) {
		builder.setTicker(ticker);
		return this;
	}

	/** The time shown. */
	public au a(long when) {
		builder.setWhen(when);
		return this;
	}

	/** Ongoing: the user can't swipe it away. */
	public au a() {
		builder.setOngoing(true);
		return this;
	}

	/** The title. */
	public au a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** The text. */
	public au b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Builds the notification. */
	public Notification b() {
		return builder.build();
	}
}
