/*
 * Stores the parameters of a star or polygon: its name, type, point count, position, rotation,
 * inner and outer radius and roundedness, and hidden flag. Each numeric parameter is held as an
 * animatable model rather than a fixed number. toContent hands the whole object to a new
 * PolystarContent, which reads the parameters.
 */
package unnamed;

import android.graphics.PointF;

/**
 * A star or polygon path.
 */
public class PolystarShape implements ContentModel {

    public final String name;
    public final Type type;
    public final AnimatableFloat points;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloat rotation;
    public final AnimatableFloat innerRadius;
    public final AnimatableFloat outerRadius;
    public final AnimatableFloat innerRoundedness;
    public final AnimatableFloat outerRoundedness;
    public final boolean hidden;

    public PolystarShape(String name, Type type, AnimatableFloat points, AnimatableValue<PointF, PointF> position, AnimatableFloat rotation,
                         AnimatableFloat innerRadius, AnimatableFloat outerRadius, AnimatableFloat innerRoundedness, AnimatableFloat outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }

    /**
     * Each call builds a new PolystarContent bound to the given drawable and layer.
     */
    @Override public GraphNode toContent(AnimDrawable drawable, Layer layer) {
        return new PolystarContent(drawable, layer, this);
    }

    /**
     * Each type carries an int value; nothing in this class reads it.
     */
    public enum Type {
        STAR(1),
        POLYGON(2);

        public final int value;

        Type(int value) {
            this.value = value;
        }
    }
}
