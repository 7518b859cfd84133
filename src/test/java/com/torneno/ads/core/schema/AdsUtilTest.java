/*
 * Tests AdsUtil.getAttributeIdFromUuid against an in-memory Attribute_live table. A matching row
 * yields its id, while an unknown uuid yields null.
 */
package com.torneno.ads.core.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talsatra.data.client.DataClient;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

public class AdsUtilTest {

    @Test
    public void findsTheIdOfTheMatchingRowOrNull() {
        DataClient client = new DataClient(ImmutableMap.of("Attribute_live", ImmutableList.of(
                ImmutableMap.of("id", 1L, "uuid", "a"),
                ImmutableMap.of("id", 2L, "uuid", "b"),
                ImmutableMap.of("uuid", "no-id"))));

        assertEquals(Long.valueOf(2L), AdsUtil.getAttributeIdFromUuid("b", client));
        assertNull(AdsUtil.getAttributeIdFromUuid("unknown", client));
        // The row matches on uuid but has no id column, so the lookup still gives null.
        assertNull(AdsUtil.getAttributeIdFromUuid("no-id", client));
    }
}
