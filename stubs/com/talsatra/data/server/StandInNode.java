// Stand-in for the data server nodes: plays each node's watchdog and HS gateway over TCP.
package com.talsatra.data.server;

import com.google.common.net.HostAndPort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

public final class StandInNode {

    /** Args: PASSWORD PORT=ANSWER... Each port gives its answer to a caller sending the password. */
    public static void main(String[] args) throws IOException {
        for (int i = 1; i < args.length; i++) {
            String[] portAndAnswer = args[i].split("=");
            ServerSocket server = new ServerSocket(Integer.parseInt(portAndAnswer[0]));
            new Thread(() -> serve(server, args[0], portAndAnswer[1])).start();
        }
    }

    private static void serve(ServerSocket server, String password, String answer) {
        while (true) {
            try (Socket socket = server.accept()) {
                if (password.equals(readLine(socket))) {
                    new PrintStream(socket.getOutputStream(), true).println(answer);
                }
            } catch (IOException e) {
                // Serve the next caller.
            }
        }
    }

    /** The port's answer to the password; no answer is false. */
    public static boolean ask(HostAndPort hp, String password) throws IOException {
        try (Socket socket = new Socket(hp.getHost(), hp.getPort())) {
            new PrintStream(socket.getOutputStream(), true).println(password);
            return Boolean.parseBoolean(readLine(socket));
        }
    }

    private static String readLine(Socket socket) throws IOException {
        return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
    }
}
