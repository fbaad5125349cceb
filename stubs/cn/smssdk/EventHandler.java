// Stand-in for SMSSDK's EventHandler (cn.smssdk), not served by any registry: the callbacks
// cpp/utils/SMSMgr overrides.
package cn.smssdk;

public class EventHandler {
    public void onRegister() {
    }

    public void beforeEvent(int event, Object data) {
    }

    public void afterEvent(int event, int result, Object data) {
    }

    public void onUnregister() {
    }
}
