/*
 * Draws a group of child animation layers built from a list of layer models, nested inside a
 * larger composition. The constructor builds each child by layer type, pairs each matted layer
 * with its matte source, and links parents by id. Drawing, bounds, progress, rendering state and
 * key-path lookups are then forwarded to the children. An optional time-remap animation, held in
 * matteLayer, replaces the plain start-frame offset when progress is passed down.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {
    /**
     * Holds children in model-list order, without matte sources. The draw and progress loops run
     * from the end, so the first model is drawn last and ends up on top.
     */
    public final List<BaseLayer> childLayers = new ArrayList<>();
    public final RectF childBounds = new RectF();
    public final RectF layerBounds = new RectF();
    @Nullable
    public KeyframeAnimation<Float, Float> matteLayer;
    public Paint alphaPaint = new Paint();

    public CompositionLayer(CompositionDrawable drawable, LayerModel layerModel, List<LayerModel> layerModels, KeyframeContext composition) {
        super(drawable, layerModel);
        AnimatableFloatValue timeRemap = layerModel.timeRemapping;
        if (timeRemap != null) {
            matteLayer = timeRemap.createAnimation();
            addAnimation(matteLayer);
            matteLayer.listeners.add(this);
        } else {
            matteLayer = null;
        }
        // Holds every built layer, matte sources included, keyed by layerId, so any layer can
        // serve as a parent.
        LongSparseArray<BaseLayer> layerMap =
                new LongSparseArray(composition.layers.size());
        BaseLayer mattedLayer = null;
        // Walking backward pairs mattes: a child whose matteType ordinal is 1 or 2 takes the next
        // layer visited, the one just before it in the list, as its matteSource, and that layer is
        // not added as a child. Example: with [A, B] and B matted, childLayers becomes [B] and A
        // becomes B's matteSource.
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            LayerModel lm = layerModels.get(i);
            BaseLayer layer;
            switch (lm.layerType.ordinal()) {
                case 0:
                    layer = new CompositionLayer(drawable, lm, composition.precomps.get(lm.refId), composition);
                    break;
                case 1:
                    layer = new SolidLayer(drawable, lm);
                    break;
                case 2:
                    layer = new ImageLayer(drawable, lm);
                    break;
                case 3:
                    layer = new NullLayer(drawable, lm);
                    break;
                case 4:
                    layer = new ShapeLayer(drawable, lm);
                    break;
                case 5:
                    layer = new TextLayer(drawable, lm);
                    break;
                default:
                    LogHelper2.warning(StringHelper.newBuilder("Unknown layer type ").append(lm.layerType).toString());
                    layer = null;
                    break;
            }
            // Unknown types are skipped before matte pairing, so they neither become a matte
            // source nor clear a pending one.
            if (layer == null) {
                continue;
            }
            layerMap.put(layer.layerModel.layerId, layer);

            if (mattedLayer != null) {
                mattedLayer.matteSource = layer;
                mattedLayer = null;
            } else {
                childLayers.add(0, layer);

                switch (lm.matteType.ordinal()) {
                    case 1:
                    case 2:
                        mattedLayer = layer;
                        break;
                    default:
                        break;
                }
            }
        }
        // Parents are linked only after every layer exists, because a parent id can point anywhere
        // in the list. A parentId with no match leaves parentLayer unchanged.
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layerView = (BaseLayer) layerMap.get(layerMap.keyAt(i));
            if (layerView == null) {
                continue;
            }
            BaseLayer parentLayer = (BaseLayer) layerMap.get(layerView.layerModel.parentId);
            if (parentLayer != null) {
                layerView.parentLayer = parentLayer;
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        for (int i = childLayers.size() - 1; i >= 0; i--) {
            // Reset before each child so the union only takes what that child reports.
            childBounds.set(0, 0, 0, 0);
            BaseLayer layer = childLayers.get(i);
            layer.getBounds(childBounds, boundsMatrix, true);
            outBounds.union(childBounds);
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // The clip area is the precomposition size, mapped into canvas space by parentMatrix.
        layerBounds.set(0, 0, layerModel.preCompWidth, layerModel.preCompHeight);
        parentMatrix.mapRect(layerBounds);

        // Offscreen drawing is used only with opacity layers enabled, more than one child, and
        // alpha below 255. The group alpha is then applied once to the combined result, so
        // overlapping children do not show through each other. A single child simply receives the
        // alpha directly.
        boolean isDrawingWithOffscreen =
                drawable.opacityLayersEnabled && childLayers.size() > 1 && parentAlpha != 255;
        int newAlpha = parentAlpha;
        if (isDrawingWithOffscreen) {
            alphaPaint.setAlpha(parentAlpha);
            InterpolatorKey.saveLayer(canvas, layerBounds, alphaPaint, Canvas.ALL_SAVE_FLAG);
        } else {
            canvas.save();
        }

        // 透明度已作用于离屏图层，子图层按不透明绘制
        if (isDrawingWithOffscreen) {
            newAlpha = 255;
        }

        for (int i = childLayers.size() - 1; i >= 0; i--) {
            boolean nonEmptyClip = true;
            // Empty bounds skip clipping. A clip that leaves nothing visible (clipRect returns
            // false) skips drawing that child.
            if (!layerBounds.isEmpty()) {
                nonEmptyClip = canvas.clipRect(layerBounds);
            }

            if (nonEmptyClip) {
                childLayers.get(i).draw(canvas, parentMatrix, newAlpha);
            }
        }
        // Balances the save or saveLayer call above.
        canvas.restore();
        TraceUtils.endSection("CompositionLayer#draw");
    }

    @Override
    public void setRenderingEnabled(boolean rendering) {
        // The RenderTracker is created on the first enable and kept when rendering is later
        // disabled.
        if (rendering && renderTracker == null) {
            renderTracker = new RenderTracker();
        }
        renderingEnabled = rendering;
        for (BaseLayer layer : childLayers) {
            layer.setRenderingEnabled(rendering);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        transform.applyValueCallback(property, callback);
        // For TIME_REMAP, a null callback clears the callback on the existing remap animation. A
        // non-null callback replaces matteLayer with a callback-driven animation and registers it.
        if (property == AnimationProperty.TIME_REMAP) {
            if (callback == null) {
                if (matteLayer != null) {
                    matteLayer.setValueCallback((ValueCallback<Float>) null);
                }
            } else {
                matteLayer = new ValueCallbackKeyframeAnimation<>((ValueCallback<Float>) callback, null);
                matteLayer.listeners.add(this);
                addAnimation(matteLayer);
            }
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        super.setProgress(progress);
        if (matteLayer != null) {
            // With remapping: progress = (remap value * frameRate - startFrame) / (frameCount +
            // 0.01). Example: value 2, rate 30, start 0, 100 frames gives 60 / 100.01 ≈ 0.59994.
            float duration = drawable.composition.getFrameCount() + 0.01f;
            float startDelay = layerModel.composition.startFrame;
            progress = (matteLayer.getCurrentValue() * layerModel.composition.frameRate - startDelay) / (duration);
        }
        if (matteLayer == null) {
            // Without remapping, the layer's start offset is subtracted as a fraction. Example:
            // 0.5 - 20/100 = 0.3.
            progress -= layerModel.startFrame / layerModel.composition.getFrameCount();
        }
        // A timeStretch of 0 skips the division. Otherwise, continuing the example, a stretch of 2
        // turns 0.3 into 0.15.
        if (layerModel.timeStretch != 0) {
            progress /= layerModel.timeStretch;
        }
        for (int i = childLayers.size() - 1; i >= 0; i--) {
            childLayers.get(i).setProgress(progress);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        // Each child receives the same depth and partial path; no depth increment happens here.
        for (int i = 0; i < childLayers.size(); i++) {
            childLayers.get(i).findKeyPaths(keyPath, depth, accumulator,
                    currentPartialKeyPath);
        }
    }
}
