/*
 * Creates the package's native modules on a fresh ReactApplicationContext before each test and
 * calls them as JS would. Emitted events, promise outcomes and callback arguments all land in one
 * list in call order, so each test asserts a single list. Two Robolectric shadows mimic a device:
 * a media scan that dereferences its context, and a public DCIM folder that is named but not
 * created.
 */
package com.dortara.darmar.nativecomponents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.Settings;

import com.facebook.ads.InterstitialAd;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The modules as FacebookAdsPackage hands them to React Native, called as JS calls them. */
@RunWith(RobolectricTestRunner.class)
public class NativeComponentsTest {
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  /**
   * Shared log of events, promise results and callback arguments; JUnit makes a new instance per
   * test, so it starts empty.
   */
  private final List<Object> results = new ArrayList<>();
  private final Promise promise = new Promise() {
    @Override
    public void resolve(Object value) {
      results.add(value);
    }

    @Override
    public void reject(String code, String message) {
      results.add("reject " + code);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
      // Drops the throwable so both overloads log alike.
      reject(code, message);
    }
  };
  private final Callback success = args -> results.add("success " + args[0]);
  private final Callback error = args -> results.add("error " + args[0]);
  private ReactApplicationContext context;

  @Before
  public void setUp() {
    context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    // The stub returns this lambda from getJSModule, so an event is logged as its name plus the
    // data's toString, e.g. onAdEventSent{type=onAdLoaded, value=}.
    context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
        (eventName, data) -> results.add(eventName + data));
    // LinkedHashMap keeps the package's module order, which the first test asserts.
    for (NativeModule module : new FacebookAdsPackage().createNativeModules(context)) {
      modules.put(module.getName(), module);
    }
  }

  @SuppressWarnings("unchecked")
  private <T> T module(String name) {
    return (T) modules.get(name);
  }

  @Test
  public void packageRegistersEveryModuleAndNoViews() {
    assertEquals(List.of("RNTFacebookAdsModule", "RNTAppSettings", "SaveToAlbum"),
        new ArrayList<>(modules.keySet()));
    assertTrue(new FacebookAdsPackage().createViewManagers(context).isEmpty());
  }

  @Test
  public void adSendsEachEventInOrderAndIsGoneOnceClosed() {
    FacebookAdsModule ads = module("RNTFacebookAdsModule");
    // The expected list shows that this call sends nothing, since it comes before initialize and
    // before any ad exists.
    ads.showAd();
    ads.initialize();
    ads.createInterstitialAd("placement");
    ads.showAd();
    // Acts as the user on the ad that showAd put on the screen, giving onAdClicked then
    // onAdClosed.
    InterstitialAd.onScreen().click();
    InterstitialAd.onScreen().close();
    // Nothing more is expected, so a closed ad must not be shown again.
    ads.showAd();
    assertEquals(List.of("onAdEventSent{type=onAdLoaded, value=}",
        "onAdEventSent{type=onAdDisplayed, value=}",
        "onAdEventSent{type=onAdLoggingImpression, value=}",
        "onAdEventSent{type=onAdClicked, value=}",
        "onAdEventSent{type=onAdClosed, value=}"), results);
  }

  @Test
  public void adLoadFailuresSendNoFillOrTheSdkMessage() {
    FacebookAdsModule ads = module("RNTFacebookAdsModule");
    // The stub's check compares this test's application with the one initialized, so this load
    // fails and the SDK message becomes the event value.
    ads.createInterstitialAd("placement");
    ads.initialize();
    // An empty id gets the stub's code 1001, which is expected as no-fill instead of the message;
    // the showAd after it sends nothing.
    ads.createInterstitialAd("");
    ads.showAd();
    assertEquals(List.of(
        "onAdEventSent{type=onAdError, value=Audience Network SDK is not initialized}",
        "onAdEventSent{type=onAdError, value=no-fill}"), results);
  }

  @Test
  public void openAppSettingsStartsTheAppDetailsFromTheCurrentActivity() {
    OpenSettingsModule settings = module("RNTAppSettings");
    // With no resumed activity, the error callback gets false and nothing is started.
    settings.openAppSettings(success, error);
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    context.onHostResume(activity);
    settings.openAppSettings(success, error);
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    assertEquals("package:" + context.getPackageName(), started.getDataString());
    // The calling activity is expected to finish after starting the settings screen.
    assertTrue(activity.isFinishing());
    assertEquals(List.of("error false", "success true"), results);
  }

  /** The media scanner as on a device, where a scan needs a context. */
  @Implements(MediaScannerConnection.class)
  public static class DeviceScanner extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] types,
        MediaScannerConnection.OnScanCompletedListener done) {
      // A null context throws here, and Robolectric's shadow still records the paths that
      // getSavedPaths returns.
      ShadowMediaScannerConnection.scanFile(context.getApplicationContext(), paths, types, done);
    }
  }

  @Test
  @Config(shadows = DeviceScanner.class)
  public void saveToAlbumCopiesTheAssetAndAsksForAScan() throws Exception {
    File asset = new File(context.getCacheDir(), "clip.mp4");
    byte[] bytes = {1, 2, 3};
    Files.write(asset.toPath(), bytes);
    SaveToAlbumModule album = module("SaveToAlbum");
    // Without a timestamp the copy keeps the asset's name; with one, the name is deepar_ plus a
    // four-digit group and five two-digit groups, as checked below.
    album.saveToAlbum(asset.getPath(), false, "Darmar", promise);
    album.saveToAlbum(asset.getPath(), true, "Darmar", promise);

    File copy = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DCIM + "/Darmar"), "clip.mp4");
    assertEquals(copy.getAbsolutePath(), results.get(0));
    assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    assertTrue(new File((String) results.get(1)).getName()
        .matches("deepar_\\d{4}(_\\d\\d){5}\\.mp4"));
    // The scanner got both resolved paths and nothing else.
    assertEquals(Set.copyOf(results), ShadowMediaScannerConnection.getSavedPaths());
  }

  /** Environment as on a device, where the public directory is named but not made. */
  @Implements(Environment.class)
  public static class DeviceEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
      // Puts external storage in a temp folder and appends the type without creating it.
      File external = RuntimeEnvironment.getTempDirectory().createIfNotExists("external").toFile();
      return new File(external, type);
    }
  }

  @Test
  @Config(shadows = DeviceEnvironment.class)
  public void saveToAlbumRejectsWithTheStepThatFailed() throws Exception {
    // A file stands where the album's parent folder would be.
    File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    // The shadow makes no folder, so the test creates DCIM and a plain file named Blocked inside
    // it.
    assertTrue(dcim.mkdirs() && new File(dcim, "Blocked").createNewFile());
    SaveToAlbumModule album = module("SaveToAlbum");
    // Expected to reject 1, 2 and 3 in turn: the album can't be made under the file Blocked, the
    // source doesn't exist, and the source is a directory.
    album.saveToAlbum("missing.mp4", false, "Blocked/Darmar", promise);
    album.saveToAlbum("missing.mp4", false, "Darmar", promise);
    album.saveToAlbum(context.getCacheDir().getPath(), false, "Darmar", promise);
    assertEquals(List.of("reject 1", "reject 2", "reject 3"), results);
  }
}
