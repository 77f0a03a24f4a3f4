/*
 * Empty serializable value that carries no data of its own.
 */
package com.allevex.android.network.dto;

import java.io.Serializable;

public class NoParsingObject implements Serializable {
}
