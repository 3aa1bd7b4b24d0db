/*
 * Runs one of two static RoomTrackingLiveData methods on the held instance, picked by kind: 0
 * calls a, and any other value calls b.
 */
package unnamed;

import androidx.room.RoomTrackingLiveData;

public final class RoomLiveDataRunnable implements Runnable {
  public final int kind;
  public final RoomTrackingLiveData liveData;

  public RoomLiveDataRunnable(RoomTrackingLiveData liveData, int kind) {
    this.kind = kind;
    this.liveData = liveData;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        RoomTrackingLiveData.a(this.liveData);
        break;
      default:
        RoomTrackingLiveData.b(this.liveData);
    }
  }
}
