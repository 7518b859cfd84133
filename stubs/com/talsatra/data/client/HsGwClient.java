// Stand-in for a node's HS gateway client: asks a StandInNode whether the gateway sees a leader.
package com.talsatra.data.client;

import com.talsatra.data.server.StandInNode;
import com.google.common.net.HostAndPort;

import java.io.IOException;

public final class HsGwClient implements AutoCloseable {

    private final HostAndPort hp;
    private final String password;

    public HsGwClient(HostAndPort hp, String password) {
        this.hp = hp;
        this.password = password;
    }

    public boolean hasLeader() throws IOException {
        return StandInNode.ask(hp, password);
    }

    @Override
    public void close() {}
}
