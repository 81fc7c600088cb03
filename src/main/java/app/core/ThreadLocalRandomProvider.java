/*
 * Supplies the calling thread's ThreadLocalRandom, both as the Random instance and for bounded
 * long values.
 */
package app.core;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomBase {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        CommonUtils.checkNotNull(current, "current(...)");
        return current;
    }

    @Override
    public final long nextLongInRange(long from, long until) {
        // Includes from and excludes until, and throws IllegalArgumentException unless from is
        // less than until.
        return ThreadLocalRandom.current().nextLong(from, until);
    }
}
