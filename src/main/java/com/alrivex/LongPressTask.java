/*
 * Runnable that ControlBarView posts 500 ms after a press inside it. If the press is still pending
 * on a volume or brightness bar, it calls the select listener and clears both flags so the release
 * sets no level; other bars only redraw.
 */
package com.alrivex;

final class LongPressTask implements Runnable {
    final ControlBarView view;

    LongPressTask(ControlBarView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.longPressPending) {
            if (view instanceof VolumeControlView) {
                if (view.selectListener != null) {
                    view.selectListener.onSelect();
                }
                view.longPressPending = false;
                view.canTrigger = false;
            } else if (view instanceof BrightnessControlView) {
                if (view.selectListener != null) {
                    view.selectListener.onSelect();
                }
                view.longPressPending = false;
                view.canTrigger = false;
            }
            view.invalidate();
        }
    }
}
