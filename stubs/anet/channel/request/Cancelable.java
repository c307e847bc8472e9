// Stand-in for Alibaba's network library (Cancelable, a cancellable request): the type.
package anet.channel.request;

/** Something that can be cancelled. */
public interface Cancelable {
    void cancel();
}
