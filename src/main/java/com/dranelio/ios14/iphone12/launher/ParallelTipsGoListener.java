/*
 * Go-button callback for the parallel space tips dialog; a click only dismisses the dialog it was
 * built with.
 */
package com.dranelio.ios14.iphone12.launher;

final class ParallelTipsGoListener implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final Launcher launcher;
    final ParallelSpaceTipsDialog dialog;

    ParallelTipsGoListener(Launcher launcher, ParallelSpaceTipsDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onGoButtonClick() {
        dialog.dismiss();
    }
}
