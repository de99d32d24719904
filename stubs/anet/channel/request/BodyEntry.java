// Stand-in for the Alibaba/Umeng push SDK network type anet.channel.request.BodyEntry (not served by any registry).
package anet.channel.request;

/**
 * A request body; the app only passes it through.
 */
public interface BodyEntry {
}
