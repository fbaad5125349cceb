/*
 * Callback contract taking two typed arguments and returning nothing.
 */
package app.callback;

public interface BinaryCallback<P1, P2> {
    void invoke(P1 first,P2 second);
}
