package unnamed;

import java.util.concurrent.TimeUnit;

public class LowPassFilter {
    /**
     * Seconds per nanosecond, 1e-9. It converts timestamp differences to seconds.
     */
    public static final double nanoSecondFactor = 1.0 / TimeUnit.NANOSECONDS.convert(1, TimeUnit.SECONDS);
    public final double timeConstant;
    public long lastTime;
    public int count;
    public final Vector3 mean = new Vector3();
    public final Vector3 deviation = new Vector3();

    public LowPassFilter(double frequency) {
        // RC time constant, 1/(2πf). Example: f = 1 Hz gives about 0.159 s.
        timeConstant = 1 / (Math.PI * 2 * frequency);
    }

    /**
     * update the filter with new data and the time it was measured
     *
     * @param value data value to filter
     * @param time  time in nanoseconds at which the sample was taken
     */
    public void update(Vector3 value, long time, double sampleRate) {
        count++;
        // The first sample has no previous time, so it is copied straight into mean.
        if (count == 1) {
            // first value gets unfiltered output
            mean.set(value);
        } else {
            final double d = sampleRate * (time - lastTime) * nanoSecondFactor; // calculate the sample period
            // Example: d = 0.02 and timeConstant = 0.159 give a ≈ 0.112. So about 11% of the new
            // sample is blended in.
            final double a = d / (d + timeConstant);  // alpha factor
            mean.scale(1.0 - a); // exponentional smoothing = (alpha * new data) + (complement of alpha * old data)
            // deviation is scratch space holding a × value, and it is overwritten on every update.
            deviation.set(value);
            deviation.scale(a);
            mean.set(deviation.x + mean.x, deviation.y + mean.y, deviation.z + mean.z);
        }

        // Stored for every sample, including the first, so the next period can be measured.
        lastTime = time;
    }
}
