// The start command's host: starts the stand-in server, then runs the app under Robolectric (the
// host here) from its launcher activity until the landing screen shows.
package standin;

import com.allelia.bestdoc.network.UriList;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * java standin.Start [port]: the server listens on 127.0.0.1 (port 0 picks a free one) and the
 * app's "bestdoc.server" setting points at it; StartProgram then launches the app and prints the
 * screens it went through and the visible texts of the last one.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.setProperty(UriList.SERVER_SETTING, server.url());
        System.out.println("Stand-in server at " + server.url());
        Result result = new JUnitCore().run(StartProgram.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The app stopped: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
