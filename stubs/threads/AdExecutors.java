// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdExecutors {
    public static final ExecutorService background = Executors.newSingleThreadExecutor();
}
