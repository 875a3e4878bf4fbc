/*
 * Implemented by a screen to receive UIMessages and report whether it handled each one.
 */
package com.renbeza.iflixtv;

public interface IScreenView {

	public abstract boolean updateScreen(UIMessage message);

}
