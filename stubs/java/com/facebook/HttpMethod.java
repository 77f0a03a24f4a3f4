/*
 * Stand-in for the Facebook SDK's HttpMethod. Only the members the app calls.
 */
package com.facebook;

public enum HttpMethod {
    GET
}
