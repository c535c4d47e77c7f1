// Stand-in for the Facebook SDK's CallbackManager: a type only.
package com.facebook;

/**
 * Has no onActivityResult, which the SDK's interface declares.
 */
public interface CallbackManager {
}
