package unnamed;

/**
 * 日志接口
 */
public interface Logger3 {
    /**
     * 记录日志
     *
     * @param message 日志消息
     * @param throwable 异常信息
     */
    void log(String message, Throwable throwable);
}
