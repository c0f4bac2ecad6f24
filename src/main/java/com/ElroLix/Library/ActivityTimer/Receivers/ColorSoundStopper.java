/*
 * Runnable posted by ColorChangeAlarmReceiver that pauses, stops and releases whatever player that
 * receiver's player field holds when it runs.
 */
package com.ElroLix.Library.ActivityTimer.Receivers;

final class ColorSoundStopper implements Runnable {
	final ColorChangeAlarmReceiver receiver;
	
	ColorSoundStopper(ColorChangeAlarmReceiver receiver) {
		super();
		this.receiver = receiver;
	}
	
	@Override
	public final void run() {
		receiver.player.pause();
		receiver.player.stop();
		receiver.player.release();
	}
}
