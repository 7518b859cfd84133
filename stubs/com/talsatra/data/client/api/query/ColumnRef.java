// Stand-in for the data server client's column reference.
package com.talsatra.data.client.api.query;

public final class ColumnRef {

    final String name;

    private ColumnRef(String name) {
        this.name = name;
    }

    public static ColumnRef of(String name) {
        return new ColumnRef(name);
    }
}
