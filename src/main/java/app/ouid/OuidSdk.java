package app.ouid;

import android.content.Context;

import ouidcore.OuidProvider;
import ouidcore.OuidState;

/**
 * OUID标识。
 */
public class OuidSdk {

    /**
     * 初始化OUID SDK。
     * @note 调用 {@link #isSupported()} 或 {@link #getOuid(android.content.Context)} 前如果未调用过
     *       {@link #init(android.content.Context)}，会抛异常。
     * @param context 应用程序的上下文
     */
    public static void init(final Context context) {
        // Support is checked once here with the application context; isSupported only returns this
        // cached result.
        OuidState.supported = OuidProvider.Holder.INSTANCE.isSupported(context.getApplicationContext());
        // This is set only after the check returns, so a check that throws leaves the SDK
        // uninitialized.
        OuidState.initialized = true;
    }

    /**
     * 判断当前手机厂家环境是否支持OUID。
     * @note 如果未调用过 {@link #init(android.content.Context)} 方法，会抛异常。
     * @return 是否支持OUID标识
     */
    public static boolean isSupported() {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidState.supported;
    }

    /**
     * 获取当前手机的OUID标识。
     * @note 如果未调用过 {@link #init(android.content.Context)} 方法，会抛异常。
     * @param context 应用程序的上下文
     * @return OUID标识
     */
    public static String getOuid(final Context context) {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Unlike support, the identifier is fetched from the provider on every call.
        return OuidProvider.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }
}
