/*
 * Callback contract notified with the new camera id after a camera switch.
 */
package com.dortara.darmar.nativecomponents;

public interface CameraSwitchedListener {
  void onCameraSwitched(int currentCameraId);
}
