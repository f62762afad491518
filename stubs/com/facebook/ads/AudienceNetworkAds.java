// Stand-in for the Audience Network SDK's AudienceNetworkAds: notes the app that initialized it.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
  private static Context initializedApp;

  /**
   * Done at once, unlike the SDK's background initialization.
   */
  public static void initialize(Context context) {
    initializedApp = context.getApplicationContext();
  }

  static boolean isInitialized(Context context) {
    return context.getApplicationContext() == initializedApp;
  }
}
