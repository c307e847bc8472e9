/*
 * Abstract base type for Glide lifecycle listeners; it adds no members.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

public abstract class AbstractWrapper implements LifecycleListener {}
