package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stub.server.BackendServer;

/**
 * The start command: runs the backend stand-in on 127.0.0.1, then the app's start path under
 * Robolectric (a logged-out run to Login, a logged-in run to Main with its tabs, a refusal), printing
 * each screen reached.
 */
public final class StartApp {
    public static void main(String[] args) {
        System.out.println("[start] backend stand-in at " + BackendServer.start());
        Result result = JUnitCore.runClasses(StartPathTest.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[start] FAILED " + failure.getTestHeader() + ": " + failure.getMessage());
        }
        System.out.println("[start] " + (result.getRunCount() - result.getFailureCount()) + "/"
                + result.getRunCount() + " start runs reached their screens; requests served: "
                + BackendServer.instance().log.size());
        BackendServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
