/*
 * Draws random choices from one shared java.util.Random: a weighted index, which selectIndex
 * simply forwards to, and a bounded integer.
 */
package unnamed;

import java.util.Random;

/**
 * Random choices: an index picked with probability proportional to its weight, and a number in a range.
 */
public class MinIndexUtils {
    private static final Random RANDOM = new Random();

    /**
     * An index picked at random, each with probability weight / sum of weights; negative weights count as 0.
     * Returns -1 when no weight is above 0.
     */
    public static int minIndex(int[] weights) {
        if (weights == null) {
            return -1;
        }
        // Weights are summed in a long, so many large weights cannot overflow the total.
        long total = 0;
        for (int weight : weights) {
            total += Math.max(weight, 0);
        }
        if (total <= 0) {
            return -1;
        }
        // pick is below total, and subtracting weights in order finds its slot; e.g. weights {3,
        // 0, 1} give total 4, picks 0 to 2 return 0 and pick 3 returns 2, so a zero weight is
        // never chosen.
        long pick = (long) (RANDOM.nextDouble() * total);
        for (int i = 0; i < weights.length; i++) {
            pick -= Math.max(weights[i], 0);
            if (pick < 0) {
                return i;
            }
        }
        // Fallback, reached only if no weight brings pick below zero.
        return weights.length - 1;
    }

    /** The same weighted pick as {@link #minIndex}. */
    public static int selectIndex(int[] weights) {
        return minIndex(weights);
    }

    /** A random number from min to max, both included. */
    public static int randomInRange(int min, int max) {
        // max must be at least min, or nextInt throws IllegalArgumentException; e.g. (2, 5) draws
        // nextInt(4), 0 to 3, giving 2 to 5.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
