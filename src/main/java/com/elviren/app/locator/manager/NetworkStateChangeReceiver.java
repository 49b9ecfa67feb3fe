/*
 * Declares a class with no fields or methods.
 */
package com.elviren.app.locator.manager;

public class NetworkStateChangeReceiver {
}
