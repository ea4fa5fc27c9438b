/*
 * Receives the toggle animation's start, each progress value from 0 to 1, and its end.
 */
package com.zaldaro.switchdn;

public interface DayNightSwitchAnimListener {
    void onAnimStart();

    void onAnimEnd();

    void onAnimValueChanged(float value);
}
