package app.log;

/**
 * 定义日志输出接口。
 */
public interface Logger {

    /**
     * 获取此实现的日志输出级别。
     * @return 日志输出级别
     */
    int getLevel();

    /**
     * 实现此接口方法，输出日志。
     * @param tag 日志标签
     * @param level 日志级别
     * @param message 日志信息
     * @param throwable 错误异常信息
     */
    void log(String tag, int level, String message, Throwable throwable);
}
