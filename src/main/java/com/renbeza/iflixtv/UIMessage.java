/*
 * An unchanging pair of a command byte and an untyped payload, handed to a screen's updateScreen;
 * the payload may be null.
 */
package com.renbeza.iflixtv;

public class UIMessage {

	private final byte command;
	private final Object screenData;

	public UIMessage(byte command, Object screenData) {
		this.command = command;
		this.screenData = screenData;
	}

	public byte getCommand() {
		return command;
	}

	public Object getScreenData() {
		return screenData;
	}
}
