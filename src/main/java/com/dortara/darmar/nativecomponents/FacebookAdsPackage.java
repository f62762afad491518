package com.dortara.darmar.nativecomponents;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Registers FacebookAdsModule, OpenSettingsModule and SaveToAlbumModule with React Native; it
 * supplies no native views, so the view manager list is empty.
 */
public class FacebookAdsPackage implements ReactPackage {
  @Override
  @Nonnull
  public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();

    modules.add(new FacebookAdsModule(reactContext));
    modules.add(new OpenSettingsModule(reactContext));
    modules.add(new SaveToAlbumModule(reactContext));

    return modules;
  }

  @Override
  @Nonnull
  public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
