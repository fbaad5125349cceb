// Stand-in for Getui's GTCmdMessage (com.igexin.sdk.message): a command result's action code.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() { return action; }
    public void setAction(int v) { action = v; }
}
