package unnamed;

import java.io.IOException;

/**
 * 请求处理器.
 */
public interface RequestHandler {
    /** 请求参数 */
    interface FetchRequest {
    }

    /**
     * 执行一个请求
     * @param request 请求参数
     * @return 该请求的结果
     * @throws IOException If there is an error while fetching data
     */
    Response3 fetch(FetchRequest request) throws IOException;
}
