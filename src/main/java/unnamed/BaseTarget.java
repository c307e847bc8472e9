package unnamed;

@Deprecated
public abstract class BaseTarget<Z> implements Target<Z> {

    /**
     * Default no-op, so subclasses need not implement onDestroy.
     */
    @Override
    public void onDestroy() {
        // Do nothing.
    }

}
