/*
 * Base for settings whose event enum is empty: with no STATE_REVERTED constant the Settings
 * constructor marks it non-revertible, it reports no history and it parcels only its event class.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;

/**
 * Base class for settings that track events. It keeps no history.
 */
@SuppressWarnings("unused")
public abstract class EventTracker extends Settings<EventTracker.TrackerEvent> {

  public EventTracker() {
    super(TrackerEvent.class);
  }

  public enum TrackerEvent {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(enumClass);
  }

  @Override
  public boolean isHistoryEnabled() {
    return false;
  }
}
