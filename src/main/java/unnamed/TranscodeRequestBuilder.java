/*
 * Request builder typed to its transcode class that forwards most configuration calls to
 * BaseRequestBuilder and casts the result back to TranscodeRequestBuilder, so chained calls keep
 * the narrower type. Each such cast succeeds only when the superclass hands back an instance of
 * this class; otherwise a ClassCastException is thrown. The model setters, addListener and
 * setScale instead change this builder's own state and return this, so they mutate the receiver
 * rather than yield a copy, and callers wanting separate configurations must clone first.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.util.ArrayList;

public class TranscodeRequestBuilder<TranscodeType> extends BaseRequestBuilder<TranscodeType> implements Cloneable {
    public TranscodeRequestBuilder(@NonNull RequestManager requestManager, @NonNull RequestOptionsHolder requestOptionsHolder, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(requestManager, requestOptionsHolder, transcodeClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilderResult applyRequestResult(@NonNull RequestBuilderResult request) {
        // Delegates to the superclass applyRequest, the same call as applyRequest below, so the
        // two methods differ only in declared return type.
        return (TranscodeRequestBuilder<TranscodeType>) super.applyRequest(request);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestBuilder applyRequest(@NonNull RequestBuilderResult request) {
        // Declared to return BaseRequestBuilder, yet the value is cast to this class first, so a
        // wrong runtime type fails here rather than at the caller.
        return (TranscodeRequestBuilder<TranscodeType>) super.applyRequest(request);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestBuilder loadString(@Nullable String string) {
        // Sets the model directly without calling the superclass; isModelSet records that a model
        // was chosen even when the value is null.
        model = string;
        isModelSet = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestBuilder load(@Nullable Object model) {
        this.model = model;
        isModelSet = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestBuilder loadFile(@Nullable File file) {
        // A null file is stored as the model and still marks it set; no existence check is made
        // here.
        model = file;
        isModelSet = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestBuilder loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Resource ids are handed to the superclass instead of being stored here like the other
        // model types.
        return (TranscodeRequestBuilder<TranscodeType>) super.loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult placeholderId(@DrawableRes int resourceId) {
        return (TranscodeRequestBuilder<TranscodeType>) super.placeholderId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult errorId(@DrawableRes int resourceId) {
        return (TranscodeRequestBuilder<TranscodeType>) super.errorId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setAutoClone(boolean val) {
        return (TranscodeRequestBuilder<TranscodeType>) super.setAutoClone(val);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setCrossFade() {
        return (TranscodeRequestBuilder<TranscodeType>) super.setCrossFade();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setNoTransition() {
        return (TranscodeRequestBuilder<TranscodeType>) super.setNoTransition();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setNoCache() {
        return (TranscodeRequestBuilder<TranscodeType>) super.setNoCache();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setHighPriority() {
        return (TranscodeRequestBuilder<TranscodeType>) super.setHighPriority();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setOnlyRetrieveFromCache() {
        return (TranscodeRequestBuilder<TranscodeType>) super.setOnlyRetrieveFromCache();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setNoAnimation() {
        return (TranscodeRequestBuilder<TranscodeType>) super.setNoAnimation();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setPriority(@NonNull Priority priority) {
        return (TranscodeRequestBuilder<TranscodeType>) super.setPriority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setOption(@NonNull RequestOption option, @NonNull Object value) {
        return (TranscodeRequestBuilder<TranscodeType>) super.setOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setDecodeFormat(@NonNull DecodeFormat decodeFormat) {
        return (TranscodeRequestBuilder<TranscodeType>) super.setDecodeFormat(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (TranscodeRequestBuilder<TranscodeType>) super.setDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setCacheKey(@NonNull CacheKey cacheKey) {
        return (TranscodeRequestBuilder<TranscodeType>) super.setCacheKey(cacheKey);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setDownsampleStrategy(@NonNull DownsampleStrategy downsampleStrategy) {
        return (TranscodeRequestBuilder<TranscodeType>) super.setDownsampleStrategy(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setLoadOnlyFromDisk() {
        return (TranscodeRequestBuilder<TranscodeType>) super.setLoadOnlyFromDisk();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setFadeIn(boolean val) {
        return (TranscodeRequestBuilder<TranscodeType>) super.setFadeIn(val);
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestBuilder addListener(@Nullable RequestListener requestListener) {
        // A null listener is ignored; the list is created on the first non-null listener, and
        // duplicates are kept, so adding one listener twice registers it twice.
        if (requestListener != null) {
            if (requestListeners == null) {
                requestListeners = new ArrayList<>();
            }
            requestListeners.add(requestListener);
        }

        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult override(int width, int height) {
        return (TranscodeRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setResourceClass(@NonNull Class clz) {
        // Takes a raw Class, so no compile-time check ties the resource class to TranscodeType.
        return (TranscodeRequestBuilder<TranscodeType>) super.setResourceClass(clz);
    }

    @CheckResult
    @Override
    public TranscodeRequestBuilder<TranscodeType> clone() {
        // Narrows the superclass copy to this type so chains on the clone keep the transcode type.
        return (TranscodeRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult thumbnail(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // FloatRange only lets lint flag constant arguments outside 0.0 to 1.0; no check runs in
        // this method.
        return (TranscodeRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public BaseRequestBuilder setScale(float px) {
        // The superclass result is discarded and this builder is returned, so the chain continues
        // on the same instance.
        super.setScale(px);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilderResult setTransformation(@NonNull Transformation transform) {
        // Passes true as the second argument of applyTransformation, then narrows its result like
        // the other overrides.
        return (TranscodeRequestBuilder<TranscodeType>) applyTransformation(transform, true);
    }
}
