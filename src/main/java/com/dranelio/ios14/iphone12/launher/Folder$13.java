package com.dranelio.ios14.iphone12.launher;

final class Folder$13 implements OnAlarmListener {
    final Folder folder;

    Folder$13(Folder folder) {
        this.folder = folder;
    }

    /**
     * When the alarm fires, the pending drag exit is finished.
     */
    @Override
    public final void onAlarm() {
        this.folder.completeDragExit();
    }
}
