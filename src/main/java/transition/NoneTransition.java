/*
 * Applies an image result to its target at once, without animation: success drawables go to
 * onSuccess, error drawables to onError, and any other result type is ignored.
 */
package transition;

import kotlin.Unit;

import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.request.SuccessResult;

import kotlin.coroutines.Continuation;

/**
 * A [Transition] that immediately sets the drawable on the [Target].
 */
public final class NoneTransition implements Transition {

    public static final NoneTransition INSTANCE = new NoneTransition();

    @Override
    public Object transition(TransitionTarget target, ImageResult result, Continuation<? super Unit> continuation) {

        if (result instanceof SuccessResult) {
            target.onSuccess(((SuccessResult) result).getDrawable());
        } else if (result instanceof ErrorResult) {
            target.onError(result.getDrawable());
        }
        // Returning Unit directly finishes the call without suspending, so the continuation is
        // never used.
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "coil.transition.NoneTransition";
    }
}
