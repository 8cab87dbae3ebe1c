// Stand-in for the NIM SDK's QueryDirectionEnum: which side of the anchor a history query reads.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    /** Messages older than the anchor. */
    QUERY_OLD
}
