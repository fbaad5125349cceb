/*
 * Callback contract taking one typed argument and returning nothing.
 */
package app.callback;

public interface UnaryCallback<P1> {
    void invoke(P1 value);
}
