/*
 * React Native module that loads and shows one interstitial ad at a time and relays its lifecycle
 * to JavaScript. createInterstitialAd replaces any previous ad, attaches a listener and starts
 * loading, and showAd displays the ad only once it has loaded. Every listener callback goes
 * through sendEvent, which emits a single "onAdEventSent" event whose "type" field tells the
 * callbacks apart.
 */
package com.dortara.darmar.nativecomponents;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.annotation.Nonnull;

public class FacebookAdsModule extends ReactContextBaseJavaModule {

  private final String TAG = FacebookAdsModule.class.getSimpleName();

  /**
   * The only ad held; it is replaced by each createInterstitialAd call and read by showAd and the
   * listener.
   */
  private InterstitialAd interstitialAd;

  public FacebookAdsModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @ReactMethod
  public void initialize() {
    // Because of @ReactMethod this setup of the Audience Network SDK can also be called from
    // JavaScript.
    AudienceNetworkAds.initialize(getReactApplicationContext());
  }

  @ReactMethod
  public void createInterstitialAd(String placementId) {

    // Destroys the previous ad before the field is overwritten, so its resources are released.
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }

    // Instantiate an InterstitialAd object.
    interstitialAd = new InterstitialAd(getReactApplicationContext(), placementId);

    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
      @Override
      public void onInterstitialDisplayed(Ad ad) {
        sendEvent("onAdDisplayed", "", null);
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        sendEvent("onAdClosed", "", null);
        // Releases the ad once the user closes it; the field still keeps the reference.
        interstitialAd.destroy();
      }

      @Override
      public void onError(Ad ad, AdError adError) {
        // Ad error callback; error code 1001 means no fill
        String errorType = adError.getErrorCode() == 1001 ? "no-fill" : adError.getErrorMessage();

        // Codes other than 1001 pass the SDK's message text through as the value.
        sendEvent("onAdError", errorType, null);
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        sendEvent("onAdLoaded", "", null);
      }

      @Override
      public void onAdClicked(Ad ad) {
        // Ad clicked callback
        sendEvent("onAdClicked", "", null);
      }

      @Override
      public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        sendEvent("onAdLoggingImpression", "", null);
      }
    };

    interstitialAd.setAdListener(interstitialAdListener);
    // Loading is asynchronous; the outcome arrives later through the listener as an onAdLoaded or
    // onAdError event.
    interstitialAd.loadAd();
  }

  @ReactMethod
  public void showAd() {
    // Check if interstitialAd has been loaded successfully
    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
      // Calls made with no ad created, or before loading finishes, are ignored and send no event
      // to JavaScript.
      return;
    }
    interstitialAd.show();
  }

  /**
   * Builds {type, value[, value2]} and emits it on the device event emitter; value2 is added only
   * when non-null, and every current caller passes null.
   */
  private void sendEvent(String type, String value, String value2) {
    ReactContext reactContext = getReactApplicationContext();
    WritableMap params = new WritableNativeMap();

    params.putString("type", type);
    params.putString("value", value);

    if (value2 != null) {
      params.putString("value2", value2);
    }

    reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("onAdEventSent", params);
  }

  @Nonnull
  @Override
  public String getName() {
    // Name JavaScript uses to reach this module through NativeModules.
    return "RNTFacebookAdsModule";
  }
}
