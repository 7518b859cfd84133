// Stand-in for a node's watchdog client: asks a StandInNode whether the node is healthy.
package com.talsatra.data.server;

import com.google.common.net.HostAndPort;

import java.io.IOException;

public final class WatchdogClient implements AutoCloseable {

    private final HostAndPort hp;
    private final String password;

    public WatchdogClient(HostAndPort hp, String password) {
        this.hp = hp;
        this.password = password;
    }

    public boolean isHealthy() throws IOException {
        return StandInNode.ask(hp, password);
    }

    @Override
    public void close() {}
}
