// Stand-in for the push SDK's task that sets the external user id: it records the id for this device.
package sdk.push;

public class ExternalUserIdTask implements Runnable {
    private final String externalUserId;

    public ExternalUserIdTask(String externalUserId, Object authHash, Object completionHandler) {
        this.externalUserId = externalUserId;
    }

    @Override
    public void run() {
        PushClient.externalUserId = externalUserId;
    }
}
