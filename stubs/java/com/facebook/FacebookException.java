/*
 * Stand-in for the Facebook SDK's FacebookException. Only the members the app calls.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
