/*
 * Keeps the last ten timestamps recorded, newest at index 0 and zero until filled.
 */
package unnamed;

public class TimeHistory {

    public long[] times = new long[10];

    public TimeHistory(GameFont font) {
        for (int i = 0; i < 10; i++) {
            times[i] = 0L;
        }
    }

    /**
     * Adds the current time to the array.
     */
    public final void record() {
        // Shifts each entry up one place from the top down, dropping the oldest at index 9.
        for (int i = 8; i >= 0; i--) {
            times[i + 1] = times[i];
        }

        times[0] = System.currentTimeMillis();
    }
}
