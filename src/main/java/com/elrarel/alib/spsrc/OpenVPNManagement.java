/*
 * Contract for controlling a running OpenVPN connection: pausing for a given reason, resuming,
 * switching background mode, sending raw management commands, and installing a pause check.
 */
package com.elrarel.alib.spsrc;

public interface OpenVPNManagement {
    enum pauseReason {
        noNetwork,
        userPause,
        screenOff
    }

    interface Check {
        boolean check();
    }

    void pauseVpn(pauseReason reason);

    void resume();

    void setBackgroundMode(boolean isAppInBackground);

    void sendManagementCommand(String command);

    boolean shouldPause(boolean acquireWakelock);

    void setPauseCheck(Check callback);
}
