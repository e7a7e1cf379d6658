package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import com.evterex.R;

/**
 * Ui settings class holding the theme the editor is styled with (read by the layer list for its
 * background colour).
 */
public class UiConfigTheme extends Settings<UiConfigTheme.Event> implements Parcelable {
    /**
     * Style resource of the editor theme.
     */
    public int theme = R.style.Brivatix_PESDK_Editor_Activity;

    public UiConfigTheme() {
        super(Event.class);
    }

    public UiConfigTheme(Parcel in) {
        super(in);
        theme = in.readInt();
    }

    /**
     * Sets the editor theme (a style resource).
     */
    public UiConfigTheme setTheme(int theme) {
        this.theme = theme;
        dispatchEvent(Event.CONFIG_DIRTY);
        return this;
    }

    /**
     * The events of the theme config, in the order of their ids in the event hub.
     */
    public enum Event {
        CONFIG_DIRTY, STATE_REVERTED
    }

    @Override
    public boolean isHistoryEnabled() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(enumClass);
        dest.writeInt(theme);
    }

    public static final Parcelable.Creator<UiConfigTheme> CREATOR = new Parcelable.Creator<UiConfigTheme>() {
        public UiConfigTheme createFromParcel(Parcel in) {
            return new UiConfigTheme(in);
        }

        public UiConfigTheme[] newArray(int size) {
            return new UiConfigTheme[size];
        }
    };
}
