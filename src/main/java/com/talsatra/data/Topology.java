/*
 * Describes the data server nodes, each reached at a watchdog address and an HS gateway address.
 * One node makes the topology single-node, more than one makes it hot-hot, and an empty list is
 * neither.
 */
package com.talsatra.data;

import com.google.common.collect.ImmutableList;
import com.google.common.net.HostAndPort;

import java.util.List;

public final class Topology {

    private final List<DataServerNode> nodes;

    public Topology(List<DataServerNode> nodes) {
        // Because of the copy, later changes to the caller's list do not show here, and a null
        // element throws NullPointerException.
        this.nodes = ImmutableList.copyOf(nodes);
    }

    public List<DataServerNode> getNodes() {
        return nodes;
    }

    public boolean isSingleNode() {
        return nodes.size() == 1;
    }

    public boolean isHotHot() {
        return nodes.size() > 1;
    }

    public static final class DataServerNode {
        private final HostAndPort watchdogHp;
        private final HostAndPort hsGwHp;

        public DataServerNode(HostAndPort watchdogHp, HostAndPort hsGwHp) {
            this.watchdogHp = watchdogHp;
            this.hsGwHp = hsGwHp;
        }

        public HostAndPort getWatchdogHp() {
            return watchdogHp;
        }

        public HostAndPort getHsGwHp() {
            return hsGwHp;
        }

        @Override
        public String toString() {
            return "DataServerNode(" + watchdogHp + ", " + hsGwHp + ")";
        }
    }
}
