/*
 * Supplies an asset's contents as a ParcelFileDescriptor. AssetPathFetcher holds the asset manager
 * and path, calls openData to produce the data, and calls closeData to release it.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;

public class AssetFileDescriptorFetcher extends AssetPathFetcher<ParcelFileDescriptor> {

    public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public void closeData(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    public ParcelFileDescriptor openData(AssetManager assetManager, String path)
            throws IOException {
        // openFd returns an AssetFileDescriptor, but only its ParcelFileDescriptor is handed on,
        // so closeData must close that descriptor.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getResourceClass() {
        return ParcelFileDescriptor.class;
    }
}
