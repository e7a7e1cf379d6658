/*
 * Holds the selected filter and its intensity as revertible state. attach replaces a null filter
 * with Filter2.NONE, and setIntensity clamps the value before dispatching INTENSITY. The parcel
 * carries filter and intensity only when the FILTER feature is enabled; otherwise restoring yields
 * NONE with the default intensity.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.image.filter.Filter2;
import app.state.events.StateHandler;
import brivatix.core.Feature;
import brivatix.core.SdkHelper;

public class FilterSettings extends Settings<FilterSettings.FilterEvent> {
    public static final Parcelable.Creator<FilterSettings> CREATOR = new Parcelable.Creator<FilterSettings>() {
        @Override
        public FilterSettings createFromParcel(Parcel source) {
            return new FilterSettings(source);
        }

        @Override
        public FilterSettings[] newArray(int size) {
            return new FilterSettings[size];
        }
    };

    @RevertibleField
    public Filter2 filter = null;
    @RevertibleField
    public float intensity = 1;

    public FilterSettings() {
        super(FilterEvent.class);

    }

    @Override
    public void attach(StateHandler stateHandler) {
        super.attach(stateHandler);
        if (filter == null) {
            filter = Filter2.NONE;
        }
        // saveState is called after the default is set, so it sees NONE rather than null.
        saveState();
    }

    /**
     * True only for a filter whose identifier is not "brivatix_filter_none".
     */
    @Override
    public boolean isHistoryEnabled() {
        return filter != null && !"brivatix_filter_none"
            .equals(filter.id);
    }

    /**
     * Never returns null, even before attach has run.
     */
    public Filter2 getFilter() {
        return (filter == null) ? Filter2.NONE : filter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(enumClass);
        // Writer and reader both check the same feature, so both sides must see the same feature
        // state for the fields to line up.
        if (SdkHelper.checkFeature(Feature.FILTER)) {
            dest.writeParcelable(this.filter, flags);
            dest.writeFloat(this.intensity);
        }

    }

    public FilterSettings(Parcel in) {
        super(in);
        if (SdkHelper.checkFeature(Feature.FILTER)) {
            this.filter = in.readParcelable(Filter2.class.getClassLoader());
            this.intensity = in.readFloat();
        } else {
            this.filter = Filter2.NONE;
        }
    }

    public void setIntensity(float intensity) {
        // Clamps into 0..1: 1.5 becomes 1, -0.2 becomes 0, and 0.4 stays. NaN fails the > 0 test
        // and becomes 0.
        intensity = intensity > 0 ? (intensity < 1 ? intensity : 1) : 0;
        this.intensity = intensity;
        dispatchEvent(FilterEvent.INTENSITY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum FilterEvent {
        STATE_REVERTED,
        FILTER,
        INTENSITY
    }
}
