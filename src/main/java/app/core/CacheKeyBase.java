/*
 * Abstract cache key that can be closed and supplies an executor; loading the class first checks
 * CacheKey.root with CommonUtils.requireNotNull.
 */
package app.core;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class CacheKeyBase extends CacheKey implements Closeable {

    static {
        CommonUtils.requireNotNull(CacheKey.root, "baseKey");
    }

    public abstract Executor getExecutor();

}
