/*
 * Base activity that installs an HTTP response cache, keeps a LayoutInflater and a ThemedContext
 * in step with the current theme, and lazily builds the editor StateHandler from the launching
 * intent. setTheme replaces both the inflater and the themed context and records the theme id in a
 * static field and in ImageSource. getSettings reads the SettingsStore that
 * EditorBuilder.putSettings nested in the intent, so the activity has to be started through a
 * builder that called putSettings. ThemedContext and the static helpers let any view context reach
 * these objects, and the helpers throw IllegalArgumentException for a context that does not
 * implement ThemeAwareContext.
 */
package ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import java.io.File;
import java.io.IOException;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import brivatix.core.SdkHelper;
import app.state.events.SettingsStore;
import app.state.events.StateHandler;

public class ThemeAwareActivity extends Activity implements ThemeAwareContext {

    /**
     * Static, so it holds the theme id last set by any instance and is shared by all of them.
     */
    public static int currentTheme;
    public LayoutInflater layoutInflater;
    public ThemedContext themedContext;
    public EditorBuilder builder = null;
    /**
     * Settings object
     */
    public StateHandler editorSettings = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The external cache directory is preferred; if it is null or does not exist, the internal
        // cache directory is used, and responses go into its "http" subfolder capped at 12 MiB. An
        // IOException only prints a stack trace, and the activity carries on.
        try {
            File httpCacheDir;
            File out = SdkHelper.getContext().getExternalCacheDir();
            if (out != null && out.exists()) {
                httpCacheDir = out;
            } else {
                httpCacheDir = SdkHelper.getContext().getCacheDir();
            }
            long httpCacheSize = 12 * 1024 * 1024; // 12 MiB
            File httpCacheDirW = new File(httpCacheDir, "http");
            HttpResponseCache.install(httpCacheDirW, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        layoutInflater = LayoutInflater.from(this);
        // Created with theme id 0 until setTheme replaces it; getThemedContext(0) and
        // ThemedContext lookups with id 0 return this instance.
        themedContext = new ThemedContext(this, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Flushing on stop writes the cache's pending entries to its directory.
        HttpResponseCache installed = HttpResponseCache.getInstalled();
        if (installed != null) {
            installed.flush();
        }
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // Two separate ThemedContext instances with the same theme are built, one behind the
        // inflater and one stored in themedContext.
        layoutInflater = LayoutInflater.from(new ThemedContext(this, resid));
        themedContext = new ThemedContext(this, resid);
        currentTheme = resid;

        ImageSource.setTheme(resid);
    }

    @Override
    public StateHandler getSettings() {
        // Built once per activity. The builder defaults to one wrapping the launch intent and this
        // class, and the settings bundle is read under the builder's bundleKey. The resulting
        // StateHandler is cached in editorSettings, and a missing bundle or store throws
        // RuntimeException instead of returning null.
        if (editorSettings == null) {
            if (builder == null) {
                builder = EditorBuilder.create(super.getIntent(), getClass());
            }
            Bundle bundle = builder.intent.getBundleExtra(EditorBuilder.ExtraType.SETTINGS_LIST.name());
            SettingsStore settingsStore = bundle != null ? (SettingsStore) bundle.getParcelable(builder.bundleKey) : null;
            if (settingsStore == null) {
                throw new RuntimeException("Editor Started without Intent, please use CameraPreviewBuilder or PhotoEditorBuilder");
            }
            editorSettings = new StateHandler(settingsStore);
        }

        return editorSettings;
    }

    @Deprecated
    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public LayoutInflater getInflater() {
        return layoutInflater;
    }

    @Override
    public LayoutInflater getInflaterFor(int resid) {
        // resid 0 returns the shared inflater from onCreate or setTheme; any other value builds a
        // new inflater on a new themed context on each call, with nothing cached.
        if (resid == 0) return layoutInflater;
        else return LayoutInflater.from(new ThemedContext(this, resid));
    }

    @Override
    public ThemedContext getThemedContext(int themeId) {
        // Same rule as getInflaterFor: id 0 returns the shared instance, and any other id gets a
        // new wrapper on each call.
        return themeId == 0 ? themedContext : new ThemedContext(this, themeId);
    }

    public static ThemedContext themedContextOf(Context context) {
        if (context instanceof ThemeAwareContext) {
            return ((ThemeAwareContext) context).getThemedContext(0);
        } else {
            throw new IllegalArgumentException("Context needs to be an BrivaTixContext");
        }
    }

    public static LayoutInflater inflaterOf(Context context) {
        if (context instanceof ThemeAwareContext) {
            return ((ThemeAwareContext) context).getInflater();
        } else {
            throw new IllegalArgumentException("Context needs to be an BrivaTixContext");
        }
    }

    public static LayoutInflater inflaterOf(Context context, int resId) {
        if (context instanceof ThemeAwareContext) {
            return ((ThemeAwareContext) context).getInflaterFor(resId);
        } else {
            throw new IllegalArgumentException("Context needs to be an BrivaTixContext");
        }
    }

    /**
     * Inner, non-static class: each instance holds its activity and forwards settings, inflater
     * and themed-context lookups to it, so views built with it reach the activity's state.
     * getInflater returns the activity's current inflater, not one for this wrapper's own theme.
     */
    public class ThemedContext extends ContextThemeWrapper implements ThemeAwareContext {

        public ThemedContext(Context base, int themeRes) {
            super(base, themeRes);
        }

        @Override
        public LayoutInflater getInflater() {
            return layoutInflater;
        }

        @Override
        public StateHandler getSettings() {
            return ThemeAwareActivity.this.getSettings();
        }

        @Override
        public LayoutInflater getInflaterFor(int resid) {
            return ThemeAwareActivity.this.getInflaterFor(resid);
        }

        @Override
        public ThemedContext getThemedContext(int themeId) {
            return ThemeAwareActivity.this.getThemedContext(themeId);
        }
    }
}
