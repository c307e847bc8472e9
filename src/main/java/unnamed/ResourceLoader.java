package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * A {@link ModelLoader} for translating {@link Integer} resource ids into
 * {@link Uri Uris} using the resource package, type and entry names
 * and then delegates loading to a wrapped
 * {@link ModelLoader ModelLoader&lt;Uri, Data&gt;}.
 *
 * <p>Factories in {@link ResourceLoader}:
 * <ul>
 *     <li>{@link UriFactory} for {@link Uri Uris}</li>
 *     <li>{@link AssetFileDescriptorFactory} for {@link AssetFileDescriptor AssetFileDescriptors}</li>
 *     <li>{@link ParcelFileDescriptorFactory} for {@link ParcelFileDescriptor ParcelFileDescriptors}</li>
 *     <li>{@link StreamFactory} for {@link InputStream InputStreams}</li>
 * </ul>
 *
 * @param <Data> The type of data that the wrapped loader provides access to.
 */
public class ResourceLoader<Data> implements ModelLoader<Integer, Data> {
  private static final String TAG = "ResourceLoader";
  public final ModelLoader<Uri, Data> uriLoader;
  public final Resources resources;

  /**
   * Both arguments are stored as given; the loader does not check them for null.
   */
  public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
    this.resources = resources;
    this.uriLoader = uriLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Integer model, int width, int height,
      @NonNull Options options) {
    // Stays null when the id cannot be resolved, which yields no load data at all.
    Uri uri = null;
    try {
      uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(model)
          + '/' + resources.getResourceTypeName(model) + '/' + resources.getResourceEntryName(model));
    } catch (Resources.NotFoundException e) {
      // An unknown id is not an error for the caller: it is logged at WARN only and the method
      // returns null.
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Received invalid resource id: " + model, e);
      }
    }

    // All loading, including width, height and options handling, is left to the wrapped Uri
    // loader.
    return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
  }

  /**
   * Claims every Integer, so an id that fails to resolve is only found out in buildLoadData.
   */
  @Override
  public boolean handles(@NonNull Integer model) {
    // We assume that all integers are resource ids.
    return true;
  }

  /**
   * Factory for loading
   * {@link ParcelFileDescriptor ParcelFileDescriptors} from
   * {@link Integer} resource ids.
   */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
    public final Resources resources;

    public ParcelFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // The Uri-to-ParcelFileDescriptor loader comes from the shared multi-factory, so it is built
      // per call to build.
      return new ResourceLoader<ParcelFileDescriptor>(resources,
          multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for loading {@link InputStream InputStreams} from {@link Integer} resource ids.
   */
  public static class StreamFactory implements ModelLoaderFactory<Integer, InputStream> {
    public final Resources resources;

    public StreamFactory(Resources resources) {
      this.resources = resources;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ResourceLoader<InputStream>(resources, multiFactory.build(Uri.class,
          InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for loading {@link Uri Uris} from {@link Integer} resource ids.
   */
  public static class UriFactory implements ModelLoaderFactory<Integer, Uri> {
    public final Resources resources;

    public UriFactory(Resources resources) {
      this.resources = resources;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiFactory) {
      // Unlike the other factories, this one needs nothing from the multi-factory.
      return new ResourceLoader<>(resources, IdentityModelLoader.INSTANCE);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /** Loads {@link AssetFileDescriptor}s from resource ids. */
  public static final class AssetFileDescriptorFactory
          implements ModelLoaderFactory<Integer, AssetFileDescriptor> {

    public final Resources resources;

    public AssetFileDescriptorFactory(Resources resources) {
      this.resources = resources;
    }

    // Weird but valid so long as the Data of the wrapped ModelLoader is AssetFileDescriptor.
    @SuppressWarnings("unchecked")
    @Override
    public ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // The raw type silences the generic mismatch; it relies on the multi-factory returning a
      // loader whose Data is AssetFileDescriptor.
      return new ResourceLoader(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
