package rng;

import java.util.Random;

/** Hands out the Random a caller should use. */
public abstract class RandomProvider {
    public abstract Random createRandom();
}
