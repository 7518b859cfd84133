package com.torneno.record.data.recordloaders.ads;

public final class AdsSyncTableRefs {

    private AdsSyncTableRefs() {}

    /** The live table that holds the records of this type. */
    public static String getLiveTableRefForRecordType(String recordType) {
        return recordType + "_live";
    }
}
