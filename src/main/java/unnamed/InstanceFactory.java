/*
 * Factory whose create call returns a new Instance each time.
 */
package unnamed;

public final class InstanceFactory implements FactoryMethod {
    @Override
    public Object create() {
        return new Instance();
    }
}
