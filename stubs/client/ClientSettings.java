// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package client;

import java.util.concurrent.ConcurrentHashMap;

/** The SDK's settings, by key. */
public class ClientSettings extends ConcurrentHashMap<Object, Object> {
    private static final ClientSettings instance = new ClientSettings();

    public static ClientSettings getInstance() {
        return instance;
    }
}
