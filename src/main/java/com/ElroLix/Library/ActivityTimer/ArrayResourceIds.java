package com.ElroLix.Library.ActivityTimer;

public final class ArrayResourceIds {
	
	public static final int timer_backgrounds = 0x7f040001;
	
	public static final int timer_colors = 0x7f040002;
	
	public static final int timer_name_size = 0x7f040003;
	
	/**
	 * timer_themes is entry 0, ahead of the three arrays listed above it.
	 */
	public static final int timer_themes = 0x7f040000;
	
}
