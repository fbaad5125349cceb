/*
 * Callback that takes no arguments and returns nothing, run through invoke.
 */
package app.util2;

public interface Action {

    void invoke();
}
