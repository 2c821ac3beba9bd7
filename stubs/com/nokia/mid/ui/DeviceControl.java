/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DeviceControl), which no registry
 * serves. Off a phone there is no backlight, so there is nothing to switch.
 */
package com.nokia.mid.ui;

public class DeviceControl {
	public static void setLights(int light, int level) {
	}
}
