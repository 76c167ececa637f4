package com.velvovan.sdk.view;

import java.util.TimerTask;

/**
 * Moves focus to the username field of the follow-up dialog.
 */
class DialogDismissTimerTask extends TimerTask {

    DialogDismissTimerTask(LoginTask2 loginTask, LoginDialog dialog) {
        this.loginTask = loginTask;
        this.dialog = dialog;
    }

    final LoginTask2 loginTask;
    final LoginDialog dialog;

    @Override
    public void run() {
        // Posted to the UI thread's handler, so the views are touched on their own thread.
        dialog.focusUsername();
    }

}
