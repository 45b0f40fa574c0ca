// Stand-in for the push service's client SDK (the push server is not here): it records the registration
// and the external user id, and runs the tasks queued before init once init is done.
package sdk.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushClient {
    public static InitBuilder currentBuilder = new InitBuilder(null, null);
    /** Null until init has run. */
    public static String initState;
    public static String appId;
    public static String senderId;
    public static String externalUserId;
    private static final List<PendingTask> pendingTasks = new ArrayList<>();

    public enum DisplayType { Notification }

    public interface NotificationListener {
    }

    public static class InitBuilder {
        public Context context;
        public DisplayType displayType;
        public boolean enabled;
        public NotificationListener notificationListener;
        public Object callback;

        public InitBuilder(Context context, Object callback) {
            this.context = context;
            this.callback = callback;
        }
    }

    public static class PendingTask {
        final Runnable task;

        public PendingTask(Runnable task) {
            this.task = task;
        }
    }

    public static synchronized void init(Context context, String senderId, String appId, NotificationListener listener, Object callback) {
        PushClient.senderId = senderId;
        PushClient.appId = appId;
        initState = "done";
        for (PendingTask pending : pendingTasks) {
            pending.task.run();
        }
        pendingTasks.clear();
    }

    /** Init here runs to its end on the calling thread. */
    public static boolean isInitRunning() {
        return false;
    }

    /** No call waits for the user's consent here. */
    public static boolean isCallBlocked(String method) {
        return false;
    }

    public static synchronized void enqueue(PendingTask task) {
        pendingTasks.add(task);
    }
}
