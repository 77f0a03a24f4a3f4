/*
 * Lets a response DTO expose its serializable payload generically.
 */
package com.allevex.android.network.dto;

import java.io.Serializable;

public interface IDtoObject<T extends Serializable> {
    public T getObject();
}
