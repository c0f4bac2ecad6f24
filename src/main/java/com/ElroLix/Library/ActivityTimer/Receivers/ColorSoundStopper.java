package com.ElroLix.Library.ActivityTimer.Receivers;

/**
 * Posted 5000 ms after playback starts. It stops the receiver's current player.
 */
final class ColorSoundStopper implements Runnable {
	final ColorChangeAlarmReceiver context;
	
	ColorSoundStopper(ColorChangeAlarmReceiver context) {
		super();
		this.context = context;
	}
	
	@Override
	public final void run() {
		context.player.pause();
		context.player.stop();
		// A released player can't be used again.
		context.player.release();
	}
}
