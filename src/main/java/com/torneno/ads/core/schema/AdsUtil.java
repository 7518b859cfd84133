/*
 * Resolves an attribute's UUID to its numeric id by querying the live table for the "Attribute"
 * record type and projecting only the id column.
 */
package com.torneno.ads.core.schema;

import com.talsatra.data.client.DataClient;
import com.talsatra.data.client.api.query.ColumnRef;
import com.talsatra.data.client.api.query.Query;
import com.torneno.record.data.recordloaders.ads.AdsSyncTableRefs;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

public final class AdsUtil {

    private AdsUtil() {}

    /**
     * Only the first returned row is read; null comes back when nothing matches, when that row is
     * empty, or when it has no "id" key. The unchecked cast means a non-Long id value fails with a
     * ClassCastException here.
     */
    public static Long getAttributeIdFromUuid(String attrUuid, DataClient dataClient) {
        Preconditions.checkNotNull(attrUuid);
        Preconditions.checkNotNull(dataClient);
        Query elementIdQuery = Query.target(AdsSyncTableRefs.getLiveTableRefForRecordType("Attribute"))
                .filter(Query.Filter.eq(ColumnRef.of("uuid"), attrUuid))
                .project("id");
        List<Map<String, Object>> elementIdResult = dataClient.query(elementIdQuery).execute();

        if (elementIdResult.isEmpty()) {
            return null;
        } else {
            Map<String, Long> elementIdsMap = (Map<String, Long>) (Map) elementIdResult.get(0);
            if (elementIdsMap.isEmpty()) {
                return null;
            } else {
                return elementIdsMap.get("id");
            }
        }
    }
}
