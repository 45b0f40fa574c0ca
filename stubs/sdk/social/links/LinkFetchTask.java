// Stand-in for the social SDK's deferred link fetch: no link server is here, so the handler gets no link.
package sdk.social.links;

import android.content.Context;

public class LinkFetchTask implements Runnable {
    private final LinkData.CompletionHandler completionHandler;

    public LinkFetchTask(Context context, String applicationId, LinkData.CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    public void run() {
        completionHandler.onLinkDataFetched(null);
    }
}
