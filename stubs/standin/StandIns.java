/*
 * Starts the stand-in servers (ApiServer and ChatServer, sharing one Store) on this machine's
 * loopback, in-process for tests or standalone: `java standin.StandIns [httpPort] [tcpPort]`
 * (or -Dstandin.http=… -Dstandin.tcp=…; 0, the default, picks free ports).
 */
package standin;

import java.io.IOException;

public class StandIns {

    public final Store store = new Store();
    public final ApiServer api = new ApiServer(store);
    public final ChatServer chat = new ChatServer(store);

    /** Starts both; port 0 picks free ports. */
    public StandIns start(int httpPort, int tcpPort) throws IOException {
        api.start(httpPort);
        chat.start(tcpPort);
        return this;
    }

    public void stop() throws IOException {
        api.stop();
        chat.stop();
    }

    public static void main(String[] args) throws IOException {
        StandIns s = new StandIns().start(
                Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.http", "0")),
                Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("standin.tcp", "0")));
        System.out.println("HTTP API stand-in: " + s.api.baseUrl());
        System.out.println("TCP chat stand-in: 127.0.0.1:" + s.chat.port());
    }
}
