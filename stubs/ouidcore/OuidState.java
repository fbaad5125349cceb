// Stand-in for the OUID SDK's state holder (package ouidcore): whether the SDK was set up and
// whether the phone supports OUID, as app/ouid/OuidSdk records them.
package ouidcore;

public class OuidState {
    public static boolean initialized;
    public static boolean supported;
}
