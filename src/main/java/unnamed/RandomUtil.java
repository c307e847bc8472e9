package unnamed;

import java.util.Random;

public class RandomUtil {

    public static Random random = new Random();

    /**
     * Returns a value in [0, bound). A bound below 1 gives 0.
     */
    public static int randomInt(int bound) {
        if (bound < 1) {
            return 0;
        }
        return randomInt(0, bound);
    }

    /**
     * End is exclusive. Example: (3, 7) yields 3 to 6. A negative start or start >= end gives 0.
     */
    public static int randomInt(int start, int end) {
        if (start < 0 || start >= end) {
            return 0;
        }
        return random.nextInt(end - start) + start;
    }


}
