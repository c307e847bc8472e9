package unnamed;

/**
 * Declares no members; subclasses supply every LifecycleListener method.
 */
public abstract class AbstractWrapper implements LifecycleListener {}
