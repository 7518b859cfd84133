// Stand-in for the data server client's query: runs on tables of rows held in memory.
package com.talsatra.data.client.api.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Query {

    private final String table;
    private Filter filter;
    private String[] columns;

    private Query(String table) {
        this.table = table;
    }

    public static Query target(String table) {
        return new Query(table);
    }

    public Query filter(Filter filter) {
        this.filter = filter;
        return this;
    }

    public Query project(String... columns) {
        this.columns = columns;
        return this;
    }

    /** The table's rows that pass the filter, cut to the projected columns. */
    public List<Map<String, Object>> run(Map<String, List<Map<String, Object>>> tables) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : tables.getOrDefault(table, Collections.emptyList())) {
            if (Objects.equals(row.get(filter.column.name), filter.value)) {
                Map<String, Object> projected = new HashMap<>(row);
                projected.keySet().retainAll(Arrays.asList(columns));
                result.add(projected);
            }
        }
        return result;
    }

    public static final class Filter {
        private final ColumnRef column;
        private final Object value;

        private Filter(ColumnRef column, Object value) {
            this.column = column;
            this.value = value;
        }

        public static Filter eq(ColumnRef column, Object value) {
            return new Filter(column, value);
        }
    }
}
