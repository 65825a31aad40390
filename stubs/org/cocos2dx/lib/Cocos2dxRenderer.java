package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's renderer: it draws nothing, and only tells whether the game
 * is rendering, which it is while its view is resumed.
 */
public class Cocos2dxRenderer {

	private volatile boolean isRender = false;

	void setIsRender(boolean isRender) {
		this.isRender = isRender;
	}

	public boolean getIsRender() {
		return isRender;
	}
}
