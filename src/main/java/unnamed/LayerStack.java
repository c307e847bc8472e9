/*
 * Draws its layers into one Path in reverse list order, so the last element is drawn first and
 * index 0 is drawn last.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class LayerStack {
    public List<Layer> layers = new ArrayList<>();

    public void drawLayers(Path path) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            LayerDrawer.drawLayer(path, layers.get(i));
        }
    }
}
