/*
 * Deprecated Glide Target base whose onDestroy does nothing; subclasses implement the rest.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;

@Deprecated
public abstract class BaseTarget<Z> implements Target<Z> {

    @Override
    public void onDestroy() {
        // Do nothing.
    }

}
