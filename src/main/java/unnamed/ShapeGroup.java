/*
 * A named group of child shapes with a hidden flag. createContent wraps this group, the drawable
 * and the layer in a ShapeContentImpl, and toString lists the children.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements Shape {
  public final String name;
  public final List<Shape> shapes;
  public final boolean hidden;

  public ShapeGroup(String name, List<Shape> shapes, boolean isHidden) {
    this.name = name;
    this.shapes = shapes;
    this.hidden = isHidden;
  }

  @Override public Dependable createContent(LottieDrawable drawable, ShapeLayer layer) {
    return new ShapeContentImpl(drawable, layer, this);
  }

  @Override public String toString() {
    return "ShapeGroup{" + "name='" + name + "' Shapes: " +
        Arrays.toString(shapes.toArray()) + '}';
  }
}
