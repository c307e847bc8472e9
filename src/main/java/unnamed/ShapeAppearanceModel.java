/*
 * Describes a shape as a corner treatment, a corner size and an edge treatment for each of four
 * positions. Models come from the no-argument constructor, from Builder.build, or from
 * builderFromAttributes and builderFromStyle, which read Material shape styles through a Context.
 * builderFromAttributes resolves the shapeAppearance and overlay style ids and passes them to
 * builderFromStyle. builderFromStyle reads corner families and sizes, and each per-corner value
 * falls back to the shared one. withCornerSize derives a copy through Builder, and isRoundRect
 * tells whether, for given bounds, the shape reduces to a plain rounded rectangle.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;

import com.google.android.material.R$styleable;

public class ShapeAppearanceModel {
    public static final CornerSize defaultCornerSize = new RelativeCornerSize(0.5f);
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topLeftEdge;
    public EdgeTreatment topRightEdge;
    public EdgeTreatment bottomRightEdge;
    public EdgeTreatment bottomLeftEdge;

    /**
     * Same defaults as a fresh Builder: rounded treatments with absolute size 0 and plain
     * EdgeTreatment edges at all four positions.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topLeftEdge = new EdgeTreatment();
        this.topRightEdge = new EdgeTreatment();
        this.bottomRightEdge = new EdgeTreatment();
        this.bottomLeftEdge = new EdgeTreatment();
    }

    /**
     * Copies the builder's references. Builder setters install new CornerSize objects, so later
     * setter calls do not alter a model already built, but the treatment and edge objects stay
     * shared.
     */
    private ShapeAppearanceModel(@NonNull Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topLeftEdge = builder.topLeftEdge;
        this.topRightEdge = builder.topRightEdge;
        this.bottomRightEdge = builder.bottomRightEdge;
        this.bottomLeftEdge = builder.bottomLeftEdge;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public static Builder builderFromAttributes(@NonNull Context context, AttributeSet attributeSet, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // When no default corner size is given, AbsoluteCornerSize(0) is the last fallback.
        return builderFromAttributes(context, attributeSet, defStyleAttr, defStyleRes, new AbsoluteCornerSize(0));
    }

    @NonNull
    public static Builder builderFromAttributes(@NonNull Context context, AttributeSet attributeSet, @AttrRes int defStyleAttr, @StyleRes int defStyleRes, @NonNull CornerSize cornerSize) {
        // Reads the two style ids from the view's attributes, resolving defStyleAttr and
        // defStyleRes as obtainStyledAttributes normally does.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R$styleable.MaterialShape, defStyleAttr, defStyleRes);
        // A missing attribute yields id 0; for the overlay, 0 makes builderFromStyle skip the
        // theme wrapping.
        int resourceId = obtainStyledAttributes.getResourceId(R$styleable.MaterialShape_shapeAppearance, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(R$styleable.MaterialShape_shapeAppearanceOverlay, 0);
        // The TypedArray is recycled before the style is read, because only the two ids are needed
        // from it.
        obtainStyledAttributes.recycle();
        return builderFromStyle(context, resourceId, resourceId2, cornerSize);
    }

    @NonNull
    public static Builder builderFromStyle(Context context, @StyleRes int shapeAppearanceResId, @StyleRes int shapeAppearanceOverlayResId) {
        // This overload has the same final fallback, AbsoluteCornerSize(0), for sizes no attribute
        // supplies.
        return builderFromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId, new AbsoluteCornerSize(0));
    }

    @NonNull
    public static Builder builderFromStyle(Context context, @StyleRes int shapeAppearanceResId, @StyleRes int shapeAppearanceOverlayResId, @NonNull CornerSize cornerSize) {
        // With an overlay, the base style becomes the theme and the overlay is read on top of it
        if (shapeAppearanceOverlayResId != 0) {
            context = new ContextThemeWrapper(context, shapeAppearanceResId);
            shapeAppearanceResId = shapeAppearanceOverlayResId;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(shapeAppearanceResId, R$styleable.ShapeAppearance);
        try {
            // Each per-corner family falls back to cornerFamily, which itself defaults to 0 when
            // unset.
            int cornerFamily = obtainStyledAttributes.getInt(R$styleable.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft = obtainStyledAttributes.getInt(R$styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int cornerFamilyTopRight = obtainStyledAttributes.getInt(R$styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int cornerFamilyBottomRight = obtainStyledAttributes.getInt(R$styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int cornerFamilyBottomLeft = obtainStyledAttributes.getInt(R$styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            // Sizes chain the same way: each corner uses its own attribute, else cornerSize, else
            // the cornerSize argument. Example: cornerSize 4dp with only cornerSizeTopLeft set to
            // 8dp gives 8dp at the top left and 4dp at the other corners.
            CornerSize cornerSizeFromValue = cornerSizeFromValue(obtainStyledAttributes, R$styleable.ShapeAppearance_cornerSize, cornerSize);
            CornerSize cornerSizeFromValue2 = cornerSizeFromValue(obtainStyledAttributes, R$styleable.ShapeAppearance_cornerSizeTopLeft, cornerSizeFromValue);
            CornerSize cornerSizeFromValue3 = cornerSizeFromValue(obtainStyledAttributes, R$styleable.ShapeAppearance_cornerSizeTopRight, cornerSizeFromValue);
            CornerSize cornerSizeFromValue4 = cornerSizeFromValue(obtainStyledAttributes, R$styleable.ShapeAppearance_cornerSizeBottomRight, cornerSizeFromValue);
            CornerSize cornerSizeFromValue5 = cornerSizeFromValue(obtainStyledAttributes, R$styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSizeFromValue);
            Builder builder = new Builder();
            builder.topLeftCorner = MaterialShapeUtils.createCornerTreatment(cornerFamilyTopLeft);
            float topLeftSize = Builder.compatCornerTreatmentSize(builder.topLeftCorner);
            if (topLeftSize != -1.0f) {
                builder.setTopLeftCornerSize(topLeftSize);
            }
            builder.topLeftCornerSize = cornerSizeFromValue2;
            builder.topRightCorner = MaterialShapeUtils.createCornerTreatment(cornerFamilyTopRight);
            float topRightSize = Builder.compatCornerTreatmentSize(builder.topRightCorner);
            if (topRightSize != -1.0f) {
                builder.setTopRightCornerSize(topRightSize);
            }
            builder.topRightCornerSize = cornerSizeFromValue3;
            builder.bottomRightCorner = MaterialShapeUtils.createCornerTreatment(cornerFamilyBottomRight);
            float bottomRightSize = Builder.compatCornerTreatmentSize(builder.bottomRightCorner);
            if (bottomRightSize != -1.0f) {
                builder.setBottomRightCornerSize(bottomRightSize);
            }
            builder.bottomRightCornerSize = cornerSizeFromValue4;
            builder.bottomLeftCorner = MaterialShapeUtils.createCornerTreatment(cornerFamilyBottomLeft);
            float bottomLeftSize = Builder.compatCornerTreatmentSize(builder.bottomLeftCorner);
            if (bottomLeftSize != -1.0f) {
                builder.setBottomLeftCornerSize(bottomLeftSize);
            }
            builder.bottomLeftCornerSize = cornerSizeFromValue5;
            return builder;
        } finally {
            // Recycled in finally so the TypedArray is released even when reading or building
            // throws.
            obtainStyledAttributes.recycle();
        }
    }

    @NonNull
    public static CornerSize cornerSizeFromValue(TypedArray typedArray, int attrIndex, @NonNull CornerSize cornerSize) {
        // peekValue returns null when the attribute is absent, and the fallback is kept.
        TypedValue peekValue = typedArray.peekValue(attrIndex);
        if (peekValue == null) {
            return cornerSize;
        }
        int type = peekValue.type;
        // 5 is a dimension value, 6 a fraction value
        if (type == 5) {
            // A dimension becomes a fixed pixel size; for example, 8dp at a density of 2.0 gives
            // AbsoluteCornerSize(16).
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        if (type == 6) {
            // Fractions are resolved against a base of 1, so 50% becomes RelativeCornerSize(0.5).
            return new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f));
        }
        // Any other value type also keeps the fallback.
        return cornerSize;
    }

    @NonNull
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        // Returns a new model in which all four sizes are replaced by the same absolute size.
        // Treatments and edges are carried over by reference, and this model is unchanged.
        return new Builder(this).setAllCornerSizes(cornerSize).build();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isRoundRect(@NonNull RectF rectF) {
        // getClass equality means that a subclass of EdgeTreatment at any position fails the
        // check. Corner treatments are tested with instanceof, so subclasses of
        // RoundedCornerTreatment pass.
        boolean hasDefaultEdges = this.bottomLeftEdge.getClass().equals(EdgeTreatment.class) && this.topRightEdge.getClass().equals(EdgeTreatment.class) && this.topLeftEdge.getClass().equals(EdgeTreatment.class) && this.bottomRightEdge.getClass().equals(EdgeTreatment.class);
        float topLeftSize = this.topLeftCornerSize.getCornerSize(rectF);
        // Sizes are resolved against rectF, so a relative and an absolute size can agree for one
        // set of bounds and differ for another; all four must equal the top-left size exactly.
        boolean cornerSizesEqual = this.topRightCornerSize.getCornerSize(rectF) == topLeftSize && this.bottomLeftCornerSize.getCornerSize(rectF) == topLeftSize && this.bottomRightCornerSize.getCornerSize(rectF) == topLeftSize;
        boolean cornersRounded = (this.topRightCorner instanceof RoundedCornerTreatment) && (this.topLeftCorner instanceof RoundedCornerTreatment) && (this.bottomRightCorner instanceof RoundedCornerTreatment) && (this.bottomLeftCorner instanceof RoundedCornerTreatment);
        // Example: four RoundedCornerTreatment corners, each with AbsoluteCornerSize(8), and
        // default edges give true for any bounds; change one size to 4 and the result is false.
        if (hasDefaultEdges && cornerSizesEqual && cornersRounded) {
            return true;
        }
        return false;
    }

    /**
     * Mutable holder of the same twelve fields, all public. Setters return this for chaining, and
     * build copies the current references into a new model.
     */
    public static final class Builder {
        @NonNull
        public CornerTreatment topLeftCorner = new RoundedCornerTreatment();
        @NonNull
        public CornerTreatment topRightCorner = new RoundedCornerTreatment();
        @NonNull
        public CornerTreatment bottomRightCorner = new RoundedCornerTreatment();
        @NonNull
        public CornerTreatment bottomLeftCorner = new RoundedCornerTreatment();
        @NonNull
        public CornerSize topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        @NonNull
        public CornerSize topRightCornerSize = new AbsoluteCornerSize(0.0f);
        @NonNull
        public CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        @NonNull
        public CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        @NonNull
        public EdgeTreatment topLeftEdge = new EdgeTreatment();
        @NonNull
        public EdgeTreatment topRightEdge = new EdgeTreatment();
        @NonNull
        public EdgeTreatment bottomRightEdge = new EdgeTreatment();
        @NonNull
        public EdgeTreatment bottomLeftEdge = new EdgeTreatment();

        public Builder() {
        }

        /**
         * Each call installs a new AbsoluteCornerSize at every corner, replacing any relative
         * size.
         */
        @NonNull
        public Builder setAllCornerSizes(@Dimension float cornerSize) {
            setTopLeftCornerSize(cornerSize);
            setTopRightCornerSize(cornerSize);
            setBottomRightCornerSize(cornerSize);
            setBottomLeftCornerSize(cornerSize);
            return this;
        }

        @NonNull
        public Builder setBottomLeftCornerSize(@Dimension float cornerSize) {
            bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        @NonNull
        public Builder setBottomRightCornerSize(@Dimension float cornerSize) {
            bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        @NonNull
        public Builder setTopLeftCornerSize(@Dimension float cornerSize) {
            topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        @NonNull
        public Builder setTopRightCornerSize(@Dimension float cornerSize) {
            topRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        /** Returns the size held by a rounded or cut corner treatment, or -1 for any other treatment. */
        public static float compatCornerTreatmentSize(CornerTreatment treatment) {
            if (treatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment) treatment).radius;
            }
            if (treatment instanceof CutCornerTreatment) {
                return ((CutCornerTreatment) treatment).size;
            }
            return -1.0f;
        }

        @NonNull
        public ShapeAppearanceModel build() {
            // Each call makes a new model from the current fields, so one builder can produce
            // several models.
            return new ShapeAppearanceModel(this);
        }

        /**
         * Copies references, not the objects, so a model and a builder made from it share those
         * objects until the builder replaces them.
         */
        public Builder(@NonNull ShapeAppearanceModel other) {
            topLeftCorner = other.topLeftCorner;
            topRightCorner = other.topRightCorner;
            bottomRightCorner = other.bottomRightCorner;
            bottomLeftCorner = other.bottomLeftCorner;
            topLeftCornerSize = other.topLeftCornerSize;
            topRightCornerSize = other.topRightCornerSize;
            bottomRightCornerSize = other.bottomRightCornerSize;
            bottomLeftCornerSize = other.bottomLeftCornerSize;
            topLeftEdge = other.topLeftEdge;
            topRightEdge = other.topRightEdge;
            bottomRightEdge = other.bottomRightEdge;
            bottomLeftEdge = other.bottomLeftEdge;
        }
    }
}
