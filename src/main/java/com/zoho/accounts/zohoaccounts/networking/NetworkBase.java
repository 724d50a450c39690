/*
 * An empty abstract base with no members, so it adds no behavior of its own.
 */
package com.zoho.accounts.zohoaccounts.networking;

public abstract class NetworkBase {
}
