/*
 * Switches of the framework that the application sets at start-up.
 */
package net.duohuo.core;

public class Const {

    /** When true, Net sends a request once more after a network error before reporting onError. */
    public static boolean net_error_try = false;
}
