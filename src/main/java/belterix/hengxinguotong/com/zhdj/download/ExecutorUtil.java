/*
 * Lazily creates a single cached thread pool on the first getInstance call and returns it to every
 * caller; closeExecutor shuts that pool down if one was created.
 */
package belterix.hengxinguotong.com.zhdj.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtil {
    private static ExecutorService executorService = null;

    public static ExecutorService getInstance() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    public static void closeExecutor() {
        if (executorService != null) executorService.shutdown();
    }
}
