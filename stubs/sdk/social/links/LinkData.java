// Stand-in for the social SDK's deferred link data.
package sdk.social.links;

public class LinkData {
    public interface CompletionHandler {
        /** Called with the deferred link, or null when there is none. */
        default void onLinkDataFetched(LinkData linkData) {
        }
    }
}
