/*
 * Applies each collected path modifier to one path, walking from the last entry to the first, so
 * the most recently added modifier is applied first.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathContentGroup {
    public List<PathModifier> contents = new ArrayList<>();

    public void applyContents(Path path) {
        for (int i = contents.size() - 1; i >= 0; i--) {
            InterpolatorKey.applyToPath(path, contents.get(i));
        }
    }
}
