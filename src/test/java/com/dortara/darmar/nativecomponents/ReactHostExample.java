/*
 * Acts as both React Native host and user under Robolectric, printing what each native module does
 * for the values passed as system properties. It resumes an activity on the context before
 * creating the modules, so the settings module has one to start from. It initializes the ad module
 * before loading, so the load is not rejected. It then clicks and closes any ad that reached the
 * screen, opens app settings and saves the asset through a printing promise.
 */
package com.dortara.darmar.nativecomponents;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Plays React Native's part, and the user's, under Robolectric:
 * mvn -q test -Dtest=ReactHostExample -Dplacement=ID -Dasset=FILE -Dalbum=NAME -Dtimestamp=true|false
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {
  @Test
  public void run() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ReactApplicationContext context =
        new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.onHostResume(activity);
    context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
        (eventName, data) -> System.out.println("JS event " + eventName + " " + data));

    Map<String, NativeModule> modules = new HashMap<>();
    for (NativeModule module : new FacebookAdsPackage().createNativeModules(context)) {
      System.out.println("Native module " + module.getName());
      modules.put(module.getName(), module);
    }

    FacebookAdsModule ads = (FacebookAdsModule) modules.get("RNTFacebookAdsModule");
    ads.initialize();
    // With no placement property the id is empty, which the stub answers with no fill, so no ad
    // reaches the screen.
    ads.createInterstitialAd(System.getProperty("placement", ""));
    ads.showAd();
    InterstitialAd onScreen = InterstitialAd.onScreen();
    // Null when loading failed or the ad was never shown.
    if (onScreen != null) {
      onScreen.click();
      onScreen.close();
    }

    ((OpenSettingsModule) modules.get("RNTAppSettings")).openAppSettings(
        args -> System.out.println("Settings success " + Arrays.toString(args)),
        args -> System.out.println("Settings error " + Arrays.toString(args)));
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    System.out.println("Started " + started.getAction() + " " + started.getData());

    ((SaveToAlbumModule) modules.get("SaveToAlbum")).saveToAlbum(System.getProperty("asset", ""),
        Boolean.getBoolean("timestamp"), System.getProperty("album", "Album"), new Promise() {
          @Override
          public void resolve(Object value) {
            System.out.println("Saved to " + value);
          }

          @Override
          public void reject(String code, String message) {
            System.out.println("Save rejected " + code + ": " + message);
          }

          @Override
          public void reject(String code, String message, Throwable throwable) {
            reject(code, message);
          }
        });
  }
}
