/*
 * Cache key that wraps one non-null object. Equality and hashing delegate to that object, and its
 * toString bytes feed the disk-cache digest.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
   public final Object object;

   public ObjectKey(@NonNull Object object) {
      // The null check keeps equals, hashCode and toString from ever touching a null object.
      StringUtils2.checkNotNull(object, "Argument must not be null");
      this.object = object;
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof ObjectKey) {
         ObjectKey other = (ObjectKey) o;
         return this.object.equals(other.object);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.object.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = StringUtils.newBuilder("ObjectKey{object=");
      builder.append(this.object);
      builder.append('}');
      return builder.toString();
   }

   @Override
   public void updateDiskCacheKey(@NonNull MessageDigest digest) {
      // The digest depends on toString rather than equals. Two objects that are equal but print
      // differently give different disk keys. The bytes are encoded with CacheKey.CHARSET.
      digest.update(this.object.toString().getBytes(CacheKey.CHARSET));
   }
}
