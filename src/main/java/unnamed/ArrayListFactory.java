/*
 * Factory that Glide's FactoryPools calls to build a new, empty ArrayList each time create runs.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;

public class ArrayListFactory implements FactoryPools.Factory<ArrayList<Object>> {

    @NonNull
    @Override
    public ArrayList<Object> create() {
        return new ArrayList<>();
    }
}
