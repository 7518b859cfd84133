/*
 * Tests DataServerHealthCheck against nodes served on local ports by StandInNode. A single node
 * passes only when its watchdog answers healthy. With several nodes, a group needs enough healthy
 * watchdogs and a gateway that reports a leader. An empty topology must throw
 * IllegalStateException.
 */
package com.talsatra.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsatra.data.DataServerHealthCheck.Group;
import com.talsatra.data.DataServerHealthCheck.Status;
import com.talsatra.data.Topology.DataServerNode;
import com.talsatra.data.server.StandInNode;
import com.google.common.net.HostAndPort;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataServerHealthCheckTest {

    /** Node i: watchdog on 17100 + i, HS gateway on 17110 + i; node 4 is down. */
    @BeforeClass
    public static void startNodes() throws Exception {
        // Watchdogs of nodes 1 to 3 answer healthy, and only node 3's gateway (17113) reports a
        // leader. Nothing listens on node 4's ports 17104 and 17114.
        StandInNode.main(new String[] {"pw", "17101=true", "17102=true", "17103=true",
                "17111=false", "17112=false", "17113=true"});
    }

    private static DataServerNode node(int i) {
        return new DataServerNode(HostAndPort.fromParts("localhost", 17100 + i),
                HostAndPort.fromParts("localhost", 17110 + i));
    }

    private static Status check(Group group, DataServerNode... nodes) {
        return new DataServerHealthCheck(new Topology(Arrays.asList(nodes)), new SecurityConfig("pw"), true)
                .isDataServerHealthy(group);
    }

    @Test
    public void singleNodeIsJudgedByItsWatchdog() {
        assertTrue(check(Group.ALL, node(1)).isHealhty());
        assertFalse(check(Group.ALL, node(4)).isHealhty());
    }

    @Test
    public void hotHotNeedsItsGroupOfHealthyWatchdogsAndALeader() {
        // Nodes 1 and 3 have healthy watchdogs, so 2 of 3 are healthy, and node 3's gateway has a
        // leader.
        Status quorum = check(Group.QUORUM, node(1), node(4), node(3));
        assertTrue(quorum.isHealhty());
        assertEquals(2, quorum.getNumHealthyNodes());
        // ALL fails here because node 4's watchdog does not answer.
        assertFalse(check(Group.ALL, node(1), node(4), node(3)).isHealhty());
        // This again has two healthy watchdogs, but neither node 1's nor node 2's gateway reports
        // a leader, so the same count fails.
        assertFalse(check(Group.QUORUM, node(1), node(2), node(4)).isHealhty());
    }

    @Test(expected = IllegalStateException.class)
    public void noNodesThrows() {
        check(Group.QUORUM);
    }
}
