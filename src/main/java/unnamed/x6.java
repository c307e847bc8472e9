/*
 * Immutable star or polygon description: name, type, points, position, rotation, inner and outer
 * radius and roundedness, and a hidden flag. Its a method builds a u4 from itself with the given
 * t3 and h7.
 */
package unnamed;

import android.graphics.PointF;

public class x6 implements q6 {
  /**
   * Type codes kept in field a: STAR is 1, POLYGON is 2.
   */
  public enum a {
    STAR(1),
    POLYGON(2);

    public final int a;

    a(int value) {
      this.a = value;
    }
  }

  public final String a;
  public final a b;
  public final c6 c;
  public final n6<PointF, PointF> d;
  public final c6 e;
  public final c6 f;
  public final c6 g;
  public final c6 h;
  public final c6 i;
  public final boolean j;

  public x6(String name, a type, c6 points,
      n6<PointF, PointF> position, c6 rotation, c6 innerRadius, c6 outerRadius, c6 innerRoundedness, c6 outerRoundedness, boolean hidden) {
    this.a = name;
    this.b = type;
    this.c = points;
    this.d = position;
    this.e = rotation;
    this.f = innerRadius;
    this.g = outerRadius;
    this.h = innerRoundedness;
    this.i = outerRoundedness;
    this.j = hidden;
  }

  @Override public j4 a(t3 lottieDrawable, h7 layer) {
    return new u4(lottieDrawable, layer, this);
  }

  public a getType() {
    return b;
  }
}
