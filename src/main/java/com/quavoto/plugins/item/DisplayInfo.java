package com.quavoto.plugins.item;

/**
 * Where a native ad shows, in pixels from the left-bottom corner of the game's view.
 */
public class DisplayInfo {
	public int xByLeftBottom;
	public int yByLeftBottom;
	public int width;
	public int height;
}
