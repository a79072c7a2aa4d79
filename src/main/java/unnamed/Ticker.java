/*
 * Adds up time and reports whether the total has reached the limit. tick never clears the count,
 * so it keeps returning true until reset is called.
 */
package unnamed;

public class Ticker {

    public int count;
    public int limit;

    public Ticker(int timeLimit) {
        limit = timeLimit;
        count = 0;
    }

    public final boolean tick(int time) {
        count += time;
        return count >= limit;
    }

    public final void reset() {
        count = 0;
    }

    public final void setLimit(int time) {
        limit = time;
    }
}
