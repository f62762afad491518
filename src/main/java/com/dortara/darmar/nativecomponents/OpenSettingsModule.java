/*
 * React Native module that sends the user to this app's system settings page and reports the
 * outcome through callbacks.
 */
package com.dortara.darmar.nativecomponents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenSettingsModule extends ReactContextBaseJavaModule {
  @ReactMethod
  public void openAppSettings(Callback successCallback, Callback errorCallback) {
    Activity currentActivity = getCurrentActivity();

    if (currentActivity == null) {
      // With no foreground activity, the error callback receives false rather than a message.
      errorCallback.invoke(false);
      return;
    }

    try {
      Intent i = new Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + currentActivity.getPackageName())
      );

      // The activity is finished first and then used to launch settings; the success callback then
      // receives true.
      currentActivity.finish();
      currentActivity.startActivity(i);

      successCallback.invoke(true);
    } catch (Exception e) {
      // Any exception during the launch reports its message instead.
      errorCallback.invoke(e.getMessage());
    }
  }

  public OpenSettingsModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "RNTAppSettings";
  }
}
