/*
 * Supplies Kotlin's random API with the calling thread's ThreadLocalRandom as its backing Java
 * Random.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {
    @Override
    public Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
