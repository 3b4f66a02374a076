package com.dranelio.ios14.iphone12.launher;

public interface OnAlarmListener {
    void onAlarm$11f71e9b();
}
