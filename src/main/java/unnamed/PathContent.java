/*
 * Builds an Android Path from a shape's animated path and caches it, rebuilding it only after a
 * change. The constructor registers the animation with the layer and subscribes to it. setContents
 * also subscribes to simultaneous trim-path contents that appear earlier in the group. A change
 * from either source calls onPathChanged, which marks the cache stale and asks the drawable to
 * redraw, so the next getPath call rebuilds the path.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathContent implements PathNode, KeyframeAnimation.UpdateListener {
    public final Path path = new Path();
    public final String name;
    public final boolean hidden;
    public final AnimDrawable drawable;
    public final KeyframeAnimation<?, Path> pathAnimation;
    public PathContentGroup trimPaths = new PathContentGroup();
    public boolean pathValid;

    public PathContent(AnimDrawable drawable, Layer layer, ShapePath shapePath) {
        this.name = shapePath.name;
        hidden = shapePath.hidden;
        this.drawable = drawable;
        pathAnimation = shapePath.shapeData.createAnimation();
        layer.addAnimation(pathAnimation);
        pathAnimation.listeners.add(this);
    }

    @Override
    public void onPathChanged() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public Path getPath() {
        // The cached path is returned until onPathChanged clears pathValid.
        if (pathValid) {
            return path;
        }
        path.reset();
        // A hidden shape yields an empty path, which is still cached so the reset is not repeated.
        if (hidden) {
            pathValid = true;
            return path;
        }
        Path path2 = pathAnimation.getValue();
        // Copying into the owned path leaves the animation's value unchanged when the fill type
        // and trims are applied.
        path.set(path2);
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.applyContents(path);
        pathValid = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<GraphNode> contentsBefore, List<GraphNode> contentsAfter) {
        // Only earlier trim-path contents of the SIMULTANEOUSLY type are applied to this path; all
        // others are skipped.
        for (int i = 0; i < contentsBefore.size(); i++) {
            GraphNode content = contentsBefore.get(i);
            if (!(content instanceof TrimPathContent)) {
                continue;
            }
            TrimPathContent trimPathContent = (TrimPathContent) content;
            if (trimPathContent.type != ShapeTrimPath.Type.SIMULTANEOUSLY) {
                continue;
            }
            trimPaths.contents.add(trimPathContent);
            trimPathContent.listeners.add(this);
        }
    }
}
