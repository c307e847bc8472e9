/*
 * Parcelable creator that rebuilds DataBuffer objects from a Parcel and creates DataBuffer arrays
 * of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cn.asus.push.DataBuffer;

public final class DataBufferCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      return new DataBuffer(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return new DataBuffer[size];
   }
}
