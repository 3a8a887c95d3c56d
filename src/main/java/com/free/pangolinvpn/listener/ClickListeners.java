/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.free.pangolinvpn.listener;

public class ClickListeners {

}
