// Stand-in for React Native's ReactMethod: marks a module's methods that JS may call.
package com.facebook.react.bridge;

/**
 * Lacks React Native's runtime retention.
 */
public @interface ReactMethod {
}
