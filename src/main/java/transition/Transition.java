/*
 * Declares the main-thread contract for applying an ImageResult to a TransitionTarget. Its fields
 * are implicitly static, so NONE is the shared NoneTransition singleton.
 */
package transition;

import androidx.annotation.MainThread;

import kotlin.Unit;

import coil.request.ImageResult;

import kotlin.coroutines.Continuation;

/**
 * Applies the drawable of an [ImageResult] to a [TransitionTarget].
 */
public interface Transition {

    Holder holder = Holder.INSTANCE;

    @MainThread
    public Object transition(TransitionTarget target, ImageResult result, Continuation<? super Unit> continuation);

    Transition NONE = NoneTransition.INSTANCE;

    public final class Holder {
        public static final Holder INSTANCE = new Holder();
    }
}
