// Stand-in for MobTech's MobSDK (com.mob.MobSDK), not served by any registry: called members only.
// It records the user's privacy-policy grant, which SplashActivity submits before SMS and share use.
package com.mob;

public class MobSDK {
    private static volatile Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    /** The last grant submitted, or null before any (for tests of the start path). */
    public static Boolean getPolicyGrantResult() {
        return policyGranted;
    }
}
