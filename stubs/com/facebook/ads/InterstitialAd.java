// Stand-in for the Audience Network SDK's InterstitialAd; it serves no real ads. Loading fails
// before the SDK is initialized for the app, an empty placement id has no fill (code 1001) and any
// other id loads. show() puts a loaded ad on the screen, where the user may click and close it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
  private static InterstitialAd onScreen;

  private final Context context;
  private final String placementId;
  private InterstitialAdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context, String placementId) {
    this.context = context;
    this.placementId = placementId;
  }

  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  /**
   * Listener callbacks run inside this call, while the SDK reports a load later.
   */
  public void loadAd() {
    if (!AudienceNetworkAds.isInitialized(context)) {
      listener.onError(this, new AdError(2001, "Audience Network SDK is not initialized"));
    } else if (placementId.isEmpty()) {
      listener.onError(this, new AdError(1001, "No fill"));
    } else {
      loaded = true;
      listener.onAdLoaded(this);
    }
  }

  public boolean isAdLoaded() {
    return loaded;
  }

  public void show() {
    if (loaded) {
      onScreen = this;
      listener.onInterstitialDisplayed(this);
      listener.onLoggingImpression(this);
    }
  }

  public void destroy() {
    loaded = false;
    if (onScreen == this) {
      onScreen = null;
    }
  }

  /** The ad on the screen, or null: for a caller standing in for the user. */
  public static InterstitialAd onScreen() {
    return onScreen;
  }

  public void click() {
    listener.onAdClicked(this);
  }

  public void close() {
    onScreen = null;
    listener.onInterstitialDismissed(this);
  }
}
