// Stand-in for the social SDK's entry point: the executor that its background work runs on.
package sdk.social;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class SocialSdk {
    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
