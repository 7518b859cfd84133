// Stand-in for the data server's client: queries tables of rows held in memory.
package com.talsatra.data.client;

import com.talsatra.data.client.api.query.Query;

import java.util.List;
import java.util.Map;

public final class DataClient {

    private final Map<String, List<Map<String, Object>>> tables;

    public DataClient(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    public Execution query(Query query) {
        return () -> query.run(tables);
    }

    public interface Execution {
        List<Map<String, Object>> execute();
    }
}
