/*
 * Callback with a single exit method that takes and returns nothing.
 */
package com.game.main;

public interface ExitListener {
	void exit();
}
