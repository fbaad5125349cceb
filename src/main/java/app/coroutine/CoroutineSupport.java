/*
 * Gives Java callers Kotlin's coroutine-suspended marker object through one static method.
 */
package app.coroutine;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * 协程挂起标记的访问封装。
 */
public class CoroutineSupport {

    /**
     * 获得表示协程已挂起的标记对象。
     * @return 协程挂起标记对象
     */
    public static Object suspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
