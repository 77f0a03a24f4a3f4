/*
 * Hands out a new, empty NoParsingObject on every getObject call, reading no fields.
 */
package com.allevex.android.network.dto;

public class NoParsingObjectDto implements IDtoObject<NoParsingObject> {
    @Override
    public NoParsingObject getObject() {
        return new NoParsingObject();
    }
}
