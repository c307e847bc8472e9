/*
 * Abstract type whose one static field holds a shared instance, null until assigned.
 */
package unnamed;

public abstract class InstanceProvider {

    public static InstanceProvider instance;
}
