/*
 * Wraps an Intent that launches an editor activity, carries editor settings into it as a nested
 * Bundle extra, and can itself be written to a Parcel. The Parcel constructor and writeToParcel
 * must stay in step: the activity class goes in as a Serializable first, then the Intent as a
 * Parcelable, and they are read back in that order. CREATOR always rebuilds a
 * DefaultEditorBuilder, whose start does nothing, so a builder read from a Parcel keeps its intent
 * and class but not a subclass's launch logic. Subclasses supply start, and putSettings may be
 * called before it to attach settings.
 */
package ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.state.events.SettingsStore;
import ui.widget.PermissionHelper;

public abstract class EditorBuilder implements Parcelable {

    public final Class activityClass;
    public Intent intent;
    /**
     * Key under which putSettings stores the SettingsStore inside the nested Bundle;
     * ThemeAwareActivity.getSettings reads it back through this same field.
     */
    public String bundleKey = "BUNDLE";

    public EditorBuilder(Intent intent, Class activityClass) {
        this.intent = intent;
        this.activityClass = activityClass;
    }

    public EditorBuilder(Activity activity, Class activityClass) {
        this.intent = new Intent(activity, activityClass);
        this.activityClass = activityClass;
    }

    public EditorBuilder(Parcel source) {
        activityClass = (Class) source.readSerializable();
        intent = source.readParcelable(Intent.class.getClassLoader());
    }

    public static EditorBuilder create(Intent dataIntent, Class activityClass) {
        return new DefaultEditorBuilder(dataIntent, activityClass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(activityClass);
        dest.writeParcelable(intent, flags);
    }

    public abstract void start(Activity activity, int resultCode);

    public static class DefaultEditorBuilder extends EditorBuilder {
        public DefaultEditorBuilder(Intent intent, Class activityClass) {
            super(intent, activityClass);
        }

        public DefaultEditorBuilder(Parcel source) {
            super(source);
        }

        @Override
        public void start(Activity activity, int resultCode) {
        }
    }

    /**
     * Pairs an activity with its permission callback: listener is the activity itself when it
     * implements PermissionCallback, otherwise null, so callers must null-check it.
     */
    public static class ActivityHolder {
        public Activity activity;
        public final PermissionHelper.PermissionCallback listener;

        public ActivityHolder(Activity activity) {
            this.activity = activity;
            listener = (activity instanceof PermissionHelper.PermissionCallback)
                    ? (PermissionHelper.PermissionCallback) activity
                    : null;
        }
    }

    /**
     * Any earlier settings extra is removed first, so repeated calls leave a single SETTINGS_LIST
     * bundle. The store is nested in a Bundle under bundleKey rather than put on the intent
     * directly, and the method returns this for chaining.
     */
    public EditorBuilder putSettings(SettingsStore settingsList) {
        intent.removeExtra(ExtraType.SETTINGS_LIST.name());
        Bundle bundle = new Bundle();
        bundle.putParcelable(bundleKey, settingsList);
        intent.putExtra(ExtraType.SETTINGS_LIST.name(), bundle);
        return this;
    }

    public enum ExtraType {SETTINGS_LIST}

    public static final Parcelable.Creator<EditorBuilder> CREATOR = new Creator<EditorBuilder>() {
        @Override
        public EditorBuilder createFromParcel(Parcel source) {
            return new DefaultEditorBuilder(source);
        }

        @Override
        public EditorBuilder[] newArray(int size) {
            return new EditorBuilder[size];
        }
    };
}
