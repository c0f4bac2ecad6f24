/*
 * Integer ids for the app's color resources, in Android's packed resource-id form, with every
 * constant sharing the 0x7f05 high half. The 24 low halves cover 0x0000 to 0x0017 with none
 * repeated, but the constants are declared by name, not by value.
 */
package com.ElroLix.Library.ActivityTimer;

public final class ColorResourceIds {
	
	public static final int background_color = 0x7f050000;
	
	/**
	 * Blue_Gradient_End is 0x0c and Blue_Gradient_Start is 0x0b, so by value the triple runs
	 * Start, End, Stroke even though End is declared first. The ListItem_Green, List_DarkGreen and
	 * List_LightGreen triples follow the same Start, End, Stroke value order.
	 */
	public static final int Blue_Gradient_End = 0x7f05000c;
	
	public static final int Blue_Gradient_Start = 0x7f05000b;
	
	public static final int Blue_Gradient_Stroke = 0x7f05000d;
	
	public static final int green_color = 0x7f050006;
	
	public static final int grey_color = 0x7f050009;
	
	public static final int ListItem_Green_End = 0x7f050012;
	
	public static final int ListItem_Green_Start = 0x7f050011;
	
	public static final int ListItem_Green_Stroke = 0x7f050013;
	
	public static final int List_DarkGreen_End = 0x7f050015;
	
	public static final int List_DarkGreen_Start = 0x7f050014;
	
	public static final int List_DarkGreen_Stroke = 0x7f050016;
	
	public static final int List_LightGreen_End = 0x7f05000f;
	
	public static final int List_LightGreen_Start = 0x7f05000e;
	
	public static final int List_LightGreen_Stroke = 0x7f050010;
	
	public static final int marker_color = 0x7f050004;
	
	public static final int name_textbox_color = 0x7f050002;
	
	public static final int red_color = 0x7f050008;
	
	public static final int text_color = 0x7f050005;
	
	public static final int textbox_color = 0x7f050001;
	
	public static final int timer_color = 0x7f050003;
	
	public static final int Transparent = 0x7f050017;
	
	public static final int White = 0x7f05000a;
	
	public static final int yellow_color = 0x7f050007;
	
}
