/*
 * Callback contract reporting camera setup success, or failure with an error message.
 */
package com.dortara.darmar.nativecomponents;

public interface CameraGrabberListener {
  void onCameraInitialized();

  void onCameraError(String error);
}
