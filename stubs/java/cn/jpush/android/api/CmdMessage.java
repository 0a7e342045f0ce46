// Stand-in for the JPush Android SDK (cn.jpush.android.api.CmdMessage), which no Maven registry
// serves. A plain value object for a command result of the push service.
package cn.jpush.android.api;

import android.os.Bundle;

/** Result of an internal push-service command. */
public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;

    public CmdMessage() {
    }

    public CmdMessage(int cmd, int errorCode, String msg) {
        this.cmd = cmd;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
