/*
 * Supplies a path built from e's value and cached until the no-argument a() clears flag f and
 * invalidates d. getPath returns the cached path, an empty path when c is set, or e's value with
 * EVEN_ODD fill after passing it to g.a. a(before, after) adds preceding SIMULTANEOUSLY z4
 * contents to g and registers itself with them.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class x4 implements t4, a5.b {

  public final Path a = new Path();


  public final String b;
  public final boolean c;
  public final t3 d;
  public final a5<?, Path> e;

  public boolean f;

  public x4(t3 lottieDrawable, h7 layer, d7 shape) {
    this.b = shape.a;
    this.c = shape.d;
    this.d = lottieDrawable;
    this.e = shape.c.a();
    layer.a(e);
    e.a.add(this);
  }

  @Override
  public void a() {
    f = false;
    d.invalidateSelf();
  }

  @Override
  public String getName() {
    return b;
  }

  @Override
  public Path getPath() {
    if (f) {
      return a;
    }

    a.reset();

    if (c) {
      f = true;
      return a;
    }

    a.set(e.e());
    a.setFillType(Path.FillType.EVEN_ODD);
    g.a(a);
    f = true;
    return a;
  }

  public i4 g = new i4();

  @Override
  public void a(List<j4> contentsBefore, List<j4> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      j4 content = contentsBefore.get(i);
      if (content instanceof z4) {
        z4 pathContent = (z4) content;
        if (pathContent.getType() == f7.a.SIMULTANEOUSLY) {
          g.a.add(pathContent);
          pathContent.c.add(this);
        }
      }
    }
  }
}
