package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import rng.RandomProvider;

public final class ThreadLocalRandomProvider extends RandomProvider {
    @Override
    public Random createRandom() {
        // Each call returns the calling thread's own generator; use it only there.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
