// Stand-in for the social SDK's argument checks.
package sdk.social.internal;

public class Checks {
    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
