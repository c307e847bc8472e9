/*
 * A JSON config item stored under lds_lock_screen_key. Clearing does nothing, and storing reaches
 * JsonConfigItem only when MemoryInfoUtil matches the current app state against 6.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class LockScreenKeyItem extends JsonConfigItem {
   public LockScreenKeyItem(@Nullable JSONObject object) {
      super(object);
   }

   @Override public String getStorageKey() {
      return "lds_lock_screen_key";
   }

   @Override public void clear(String name) {
   }

   @Override
   public void store(String name) {
      // Throws NullPointerException while AppGlobals.instance is unset, before any state check.
      if (AppGlobals.instance == null) {
         throw new NullPointerException();
      }
      if (!MemoryInfoUtil.matches(AppStateManager.getInstance().getState(),
          6)) {
         return;
      }
      super.store(name);
   }
}
