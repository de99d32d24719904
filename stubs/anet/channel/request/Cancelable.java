// Stand-in for the Alibaba/Umeng push SDK network type anet.channel.request.Cancelable (not served by any registry).
package anet.channel.request;

/**
 * Something that can be cancelled.
 */
public interface Cancelable {
    void cancel();
}
