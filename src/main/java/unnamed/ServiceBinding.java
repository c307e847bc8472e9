/*
 * Groups an owner, store and client for one binding. It implements Client.ClientListener but
 * declares no methods of its own.
 */
package unnamed;

public class ServiceBinding implements Client.ClientListener {

    public final Owner owner;

    public final Store store;

    public final Client client;

    public ServiceBinding(Owner owner, Store store, Client client) {
        this.owner = owner;
        this.store = store;
        this.client = client;
    }
}
