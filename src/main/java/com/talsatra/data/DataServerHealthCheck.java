/*
 * Decides whether a data server deployment is healthy by asking each node's watchdog for its
 * health and, for a hot-hot topology, also asking the nodes' gateways whether a leader exists. The
 * Group passed in sets how many healthy nodes are required. A node that cannot be reached or
 * throws counts as unhealthy rather than failing the check. Results come back as a Status with the
 * verdict and the node counts.
 */
package com.talsatra.data;

import com.talsatra.data.Topology.DataServerNode;
import com.talsatra.data.client.HsGwClient;
import com.talsatra.data.server.WatchdogClient;
import com.google.common.base.Preconditions;

import java.util.List;

import org.apache.log4j.Logger;

public final class DataServerHealthCheck {

    private static final Logger LOG = Logger.getLogger(DataServerHealthCheck.class);

    private final Topology topology;
    private final SecurityConfig securityConfig;
    private final boolean logExceptions;

    public enum Group {
        QUORUM,
        ALL;

        /**
         * QUORUM needs a strict majority, e.g. 5 nodes gives 5/2+1 = 3 and 4 nodes gives 4/2+1 =
         * 3; ALL needs every node.
         */
        int minSize(int numNodes) {
            switch (this) {
                case QUORUM:
                    return numNodes / 2 + 1;
                case ALL:
                    return numNodes;
                default:
                    return 0;
            }
        }
    }

    public static final class Status {
        private final boolean isHealhty;
        private final int numNodes;
        private final int numHealthyNodes;

        public Status(boolean isHealhty, int numNodes, int numHealthyNodes) {
            this.isHealhty = isHealhty;
            this.numNodes = numNodes;
            this.numHealthyNodes = numHealthyNodes;
        }

        public boolean isHealhty() {
            return isHealhty;
        }

        public int getNumNodes() {
            return numNodes;
        }

        public int getNumHealthyNodes() {
            return numHealthyNodes;
        }

    }

    public DataServerHealthCheck(Topology topology, SecurityConfig securityConfig, boolean logExceptions) {
        this.topology = Preconditions.checkNotNull(topology);
        this.securityConfig = Preconditions.checkNotNull(securityConfig);
        this.logExceptions = logExceptions;
    }

    /**
     * A single-node topology checks only the first listed node and reports a total of 1, ignoring
     * the group; a topology that is neither single-node nor hot-hot throws.
     */
    public Status isDataServerHealthy(final Group group) {
        Preconditions.checkNotNull(group);

        List<DataServerNode> nodes = topology.getNodes();
        String password = securityConfig.getPassword();

        if (topology.isSingleNode()) {
            boolean isNodeHealthy = isNodeHealthy(nodes.get(0), password);
            return new Status(isNodeHealthy, 1, isNodeHealthy ? 1 : 0);
        } else if (topology.isHotHot()) {
            return isHotHotHealthy(group, nodes, password);
        } else {
            throw new IllegalStateException("Invalid ADS topology found");
        }
    }

    private Status isHotHotHealthy(final Group group, List<DataServerNode> nodes, String password) {
        // Nodes are polled one after another, so a slow node delays the whole check.
        int numHealthyNodes = (int) nodes.stream().filter(n -> isNodeHealthy(n, password)).count();
        int minGroupSize = group.minSize(nodes.size());

        // Because of the short-circuit, gateways are asked about a leader only when enough nodes
        // are healthy.
        boolean isHealthy = numHealthyNodes >= minGroupSize && hasLeader(nodes, password);

        // With QUORUM and 3 of 5 nodes healthy plus a leader, the result is healthy but the two
        // failing nodes are still noted at debug level.
        if (isHealthy && nodes.size() - numHealthyNodes > 0) {
            LOG.debug(String.format("A quorum of ADS nodes is healthy, but there are still unhealthy nodes. "
                    + "Number of healthy nodes=%d. Total number of nodes=%d", numHealthyNodes, nodes.size()));
        }

        return new Status(isHealthy, nodes.size(), numHealthyNodes);
    }

    /**
     * Stops at the first gateway that reports a leader; nodes whose connection or query throws are
     * skipped, so false means no node answered yes.
     */
    private boolean hasLeader(List<DataServerNode> nodes, String password) {
        for (DataServerNode node : nodes) {
            try (HsGwClient hsGwClient = new HsGwClient(node.getHsGwHp(), password)) {
                if (hsGwClient.hasLeader()) {
                    return true;
                }
            } catch (Exception e) {
                if (logExceptions) {
                    LOG.error("Could not retrieve leader information for " + node, e);
                }
            }
        }
        return false;
    }

    private boolean isNodeHealthy(DataServerNode dsNode, String password) {
        // Try-with-resources closes the client on every path, including when isHealthy throws.
        try (WatchdogClient wdClient = new WatchdogClient(dsNode.getWatchdogHp(), password)) {
            return wdClient.isHealthy();
        } catch (Exception e) {
            if (logExceptions) {
                LOG.error("Could not retrieve health status for " + dsNode, e);
            }
            return false;
        }
    }

}
