package unnamed;

import androidx.annotation.NonNull;

public class RoundedRectShape extends BaseShape {
    public float radius = -1;

    @Override
    public void buildPath(@NonNull PathBuilder builder, float centerX, float centerY, float referenceSize) {
        // start the path at the scaled offset, then add the arc of the given sweep
        builder.reset(0.0F, referenceSize * centerY, 180.0F, 180.0F - centerX);
        // The arc's bounding square has side 2 * referenceSize * centerY; for example, 10 and 0.5
        // give 10.
        float size = referenceSize * 2.0F * centerY;
        builder.arcTo(0.0F, 0.0F, size, size, 180.0F, centerX);
    }
}
