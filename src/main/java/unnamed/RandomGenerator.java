/*
 * Produces pseudo-random numbers from 0 to 32767 by a linear congruential step. The seed starts at
 * 0, so each run gives the same sequence.
 */
package unnamed;

public class RandomGenerator {

    public int seed;

    public RandomGenerator() {
        seed = 0;
    }

    // linear congruential generator
    public final int next() {
        seed = 1103515245 * seed;
        seed = seed + 12345;
        seed = Math.abs(seed);
        // Even when abs leaves Integer.MIN_VALUE negative, -32768 % 32768 is 0, so the result
        // stays in range.
        return (seed / 65536) % 32768;
    }
}
