/*
 * One-method callback; implementers put the work in onAlarm.
 */
package com.dranelio.ios14.iphone12.launher;

public interface OnAlarmListener {
    void onAlarm();
}
