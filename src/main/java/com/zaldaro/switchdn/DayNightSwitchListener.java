/*
 * Receives the new state as soon as the switch is tapped.
 */
package com.zaldaro.switchdn;

public interface DayNightSwitchListener {
    void onSwitch(boolean is_night);
}
