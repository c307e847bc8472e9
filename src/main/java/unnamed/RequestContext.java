/*
 * Carries the shared pieces an image request needs as a Context whose base is always the
 * application context. Every field is fixed at construction except the default request options,
 * which are built once, on first demand, under the object's lock.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;
import java.util.Map;

/**
 * A context holding the shared objects used by image requests.
 */
public class RequestContext extends ContextWrapper {
  @VisibleForTesting
  public static final ResourceTranscoder<?, ?> DEFAULT_TRANSCODER = new UnitTranscoder<>();

  /**
   * This is read and written only inside the synchronized getter, which matches the GuardedBy
   * lock.
   */
  @GuardedBy("this")
  @Nullable
  public RequestOptions defaultRequestOptions;

  public final ArrayPool arrayPool;
  public final Registry registry;
  public final ImageViewTargetFactory imageViewTargetFactory;
  public final RequestManager.RequestOptionsFactory defaultRequestOptionsFactory;
  public final List<RequestListener<Object>> defaultRequestListeners;
  public final Map<Class<?>, ResourceTranscoder<?, ?>> transcoderRegistry;
  public final Engine engine;
  public final boolean isLoggingRequestOriginsEnabled;
  public final int logLevel;

  public RequestContext(
      @NonNull Context context,
      @NonNull ArrayPool arrayPool,
      @NonNull Registry registry,
      @NonNull ImageViewTargetFactory imageViewTargetFactory,
      @NonNull RequestManager.RequestOptionsFactory defaultRequestOptionsFactory,
      @NonNull Map<Class<?>, ResourceTranscoder<?, ?>> transcoderRegistry,
      @NonNull List<RequestListener<Object>> defaultRequestListeners,
      @NonNull Engine engine,
      boolean isLoggingRequestOriginsEnabled,
      int logLevel) {
    // Always use the application context here.
    super(context.getApplicationContext());
    this.arrayPool = arrayPool;
    this.registry = registry;
    this.imageViewTargetFactory = imageViewTargetFactory;
    this.defaultRequestOptionsFactory = defaultRequestOptionsFactory;
    this.defaultRequestListeners = defaultRequestListeners;
    this.transcoderRegistry = transcoderRegistry;
    this.engine = engine;
    this.isLoggingRequestOriginsEnabled = isLoggingRequestOriginsEnabled;
    this.logLevel = logLevel;
  }

  public synchronized RequestOptions getDefaultRequestOptions() {
    // The first caller builds the options from the factory. Because the check and the assignment
    // share the lock, later callers on any thread get that same instance.
    if (defaultRequestOptions == null) {
      // Default options come from the configured factory and are locked once created.
      RequestOptions options = defaultRequestOptionsFactory.build();
      // The options are locked before they are published, so no caller ever sees the shared
      // instance unlocked.
      options.isLocked = true;
      defaultRequestOptions = options;
    }
    return defaultRequestOptions;
  }

}
