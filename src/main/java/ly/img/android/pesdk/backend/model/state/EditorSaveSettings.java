/*
 * Holds the export configuration and drives the export. exportImage fixes the output path
 * synchronously and makes sure a StateHandler exists; if none is attached, it builds a new one
 * with image info and a 1000x1000 canvas. It then queues an operation chain, loaded from a
 * resource array, together with a SaveRequest on the task executor. getOutputFilePath combines
 * directory, prefix and a timestamp, and swaps any short extension for the one matching
 * getExportFormat. getSavePolicy and requiresRendering decide, from the policy and from which
 * other settings are enabled, whether an output image has to be rendered.
 */
package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.lang.ref.WeakReference;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.operator.export.Operation;

import app.editor.bridge.SaveRequest;
import app.image.metadata.Metadata;
import app.image.metadata.MetadataContainer;
import app.image.transform.TaskExecutor;
import app.operation.image.OperationChain;
import app.render.blend.StorageDirectories;
import app.state.events.SettingsProvider;
import app.state.events.SettingsStore;
import app.state.events.StateHandler;
import common.util.math.MathUtils;
import com.evterex.R;

public class EditorSaveSettings extends Settings<EditorSaveSettings.SaveEvent> {
    public static final Parcelable.Creator<EditorSaveSettings> CREATOR = new Parcelable.Creator<EditorSaveSettings>() {
        @Override
        public EditorSaveSettings createFromParcel(Parcel source) {
            return new EditorSaveSettings(source);
        }

        @Override
        public EditorSaveSettings[] newArray(int size) {
            return new EditorSaveSettings[size];
        }
    };
    public int jpegQuality = 80;
    /**
     * 1 for JPEG, 2 for PNG, or 0 to derive the format from the source image in getExportFormat.
     */
    public int exportFormat = 1;
    public SavePolicy savePolicy = SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT;
    public String outputDirectory = null;
    public String outputFilePrefix = null;
    public String outputFilePath = null;
    /**
     * Cache for getExportFormat; once non-zero it takes priority over exportFormat.
     */
    public int resolvedFormat = 0;
    public boolean keepSourceFlag = false;
    public MetadataContainer exportOptions = null;

    public EditorSaveSettings() {
        super(SaveEvent.class);
        exportOptions = new Metadata();
    }

    public EditorSaveSettings(Parcel in) {
        super(in);
        // Fields are read in exactly the order writeToParcel writes them, including the policy
        // before exportFormat.
        jpegQuality = in.readInt();
        int tmpSavePolicy = in.readInt();
        exportFormat = in.readInt();
        // -1 marks a null policy; any other value is an ordinal into SavePolicy, so reordering its
        // constants changes how stored parcels are read.
        savePolicy = tmpSavePolicy == -1 ? null : SavePolicy.values()[tmpSavePolicy];
        outputDirectory = in.readString();
        outputFilePrefix = in.readString();
        outputFilePath = in.readString();
        exportOptions = in.readParcelable(MetadataContainer.class.getClassLoader());
        keepSourceFlag = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(enumClass);
        dest.writeInt(this.jpegQuality);
        dest.writeInt(this.savePolicy == null ? -1 : this.savePolicy.ordinal());
        dest.writeInt(this.exportFormat);
        dest.writeString(this.outputDirectory);
        dest.writeString(this.outputFilePrefix);
        dest.writeString(this.outputFilePath);
        dest.writeParcelable(this.exportOptions, flags);
        dest.writeByte(this.keepSourceFlag ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isHistoryEnabled() {
        return false;
    }

    public void exportImage(ExportListener listener) {
        // Run this to create dirs and non async
        getOutputFilePath();
        SavePolicy defaultSavePolicy = SavePolicy.RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY;

        StateHandler stateHandler = getStateHandler();
        // Without an attached handler, a new one is built from the provider. The load settings
        // read image info on this thread, and the show state gets a 1000x1000 canvas and a
        // CHANGE_SIZE event, so the chain has sizes to work with.
        if (stateHandler == null) {
            stateHandler = new StateHandler((SettingsStore) getProvider());
            EditorLoadSettings loadSettings = stateHandler.getStateModel(EditorLoadSettings.class);
            loadSettings.loadImageInfo();
            EditorShowState showState = stateHandler.getStateModel(EditorShowState.class);
            showState.canvasRect.set(0, 0, 1000, 1000);
            showState.dispatchEvent(EditorShowState.ShowStateEvent.CHANGE_SIZE);
        }

        // Operations come from the resource array, and the chain is queued on the task executor
        // with a SaveRequest that carries this settings object and the listener.
        OperationChain chain = new OperationChain(stateHandler, false);
        chain.addOperations(MathUtils.loadOperations(
            R.array.brivatix_operator_stack, Operation.class));

        SaveRequest task = new SaveRequest(this, listener);
        OperationChain.RunTask runTask = chain.new RunTask(task);
        TaskExecutor.getInstance().enqueue(runTask);
    }

    /**
     * Returns 1 for JPEG or 2 for PNG. When no format is set, it is derived from the source image.
     */
    public int getExportFormat() {
        if (resolvedFormat != 0) {
            return resolvedFormat;
        }
        if (exportFormat != 0) {
            return exportFormat;
        }
        // Source format ordinals 1 and 4 resolve to 2, and all others resolve to 1. The result is
        // cached in resolvedFormat, so a later change of exportFormat is no longer seen.
        int ordinal = getSettingsModel(EditorLoadSettings.class).imageFormat.ordinal();
        if (ordinal != 1 && ordinal != 4) {
            this.resolvedFormat = 1;
        } else {
            this.resolvedFormat = 2;
        }
        return resolvedFormat;
    }

    public String getOutputFilePath() {
        // A missing path is built as directory plus prefix plus the current time in milliseconds,
        // defaulting to the public storage directory and the prefix "img_". A read-only instance
        // cannot build one and throws.
        if (outputFilePath == null) {
            if (readOnly) {
                throw new RuntimeException("Frozen settings has no output file path. "
                    + "Please contact the PhotoEditorSDK Support.");
            }
            File dir;
            String filePrefix;
            if (this.outputDirectory != null) {
                dir = new File(this.outputDirectory);
            } else {
                dir = new File(Environment.getExternalStoragePublicDirectory(
                    StorageDirectories.defaultType).getAbsolutePath());
            }

            if (this.outputFilePrefix != null) {
                filePrefix = this.outputFilePrefix;
            } else {
                filePrefix = "img_";
            }

            if (!dir.exists()) {
                dir.mkdirs();
            }

            outputFilePath = dir.getAbsolutePath() + "/" + filePrefix + System.currentTimeMillis();
        } else {
            String filename = outputFilePath.substring(outputFilePath.lastIndexOf("/") + 1);
            File dir = new File(
                outputFilePath.substring(0, outputFilePath.length() - filename.length() - 1));
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        String extension;
        switch (getExportFormat()) {
            case 1:
                extension = "jpg";
                break;
            case 2:
                extension = "png";
                break;
            default:
                throw new RuntimeException("Can not determined auto export format");
        }

        // The stored outputFilePath is left unchanged; only the returned string gains the
        // extension.
        String filename = outputFilePath.substring(outputFilePath.lastIndexOf("/") + 1);
        File dir = new File(
            outputFilePath.substring(0, outputFilePath.length() - filename.length() - 1));
        int dotIndex = filename.lastIndexOf(".");
        // Text after the last dot counts as an extension only up to four characters. "photo.jpeg"
        // has length 10 and its dot at 5, a difference of 5, so for PNG it becomes "photo.png";
        // "a.backup1" (difference 8) keeps its dot and becomes "a.backup1.png". Without a dot,
        // dotIndex ends up -1 and nothing is cut.
        if (filename.length() - dotIndex > 5) {
            dotIndex = -1;
        }
        // A dot at index 0, as in ".x", is not treated as an extension.
        if (dotIndex > 0) {
            filename = filename.substring(0, dotIndex);
        }

        return dir.getAbsolutePath() + "/" + filename + "." + extension;
    }

    /**
     * When the load settings say to keep the source, the two RETURN_ policies are replaced in the
     * field by their KEEP_SOURCE counterparts; all other policies are returned unchanged.
     */
    public SavePolicy getSavePolicy() {
        if (getState(EditorLoadSettings.class).keepSource) {
            switch (savePolicy) {
                case RETURN_ALWAYS_ONLY_OUTPUT:
                    savePolicy = SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT;
                    break;
                case RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY:
                    savePolicy = SavePolicy.KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY;
                    break;
            }
        }
        return savePolicy;
    }

    /**
     * Reads the savePolicy field directly, so the keepSource mapping from getSavePolicy only shows
     * here after getSavePolicy has been called.
     */
    public boolean requiresRendering() {
        boolean anyChange;
        switch (savePolicy) {
            case KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT:
            case RETURN_ALWAYS_ONLY_OUTPUT:
                /**
                 * Would trigger the export process and render the image
                 */
                return true;
            case RENDER_NOTHING_RETURN_SOURCE_AND_SETTINGS_LIST:
                return false;
            case RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY:
            case KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY:
                // The non-short-circuit | evaluates all four checks; the states are named by fully
                // qualified class name strings.
                anyChange = isStateEnabled("ly.img.android.pesdk.backend.model.state.TransformSettings")
                    | isStateEnabled("ly.img.android.pesdk.backend.model.state.FilterSettings")
                    | isStateEnabled("ly.img.android.pesdk.backend.model.state.FocusSettings")
                    | isStateEnabled("ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings");
                WeakReference<SettingsProvider> handlerRef = this.stateHandlerRef;
                SettingsProvider provider = handlerRef == null ? null : handlerRef.get();
                // The layer list lookup needs an attached provider, so the conditional policies
                // throw when none is attached.
                if (provider == null) {
                    throw new app.state.events.Settings2.StateNotAttachedException(
                        "This stateClass model must be attach to a StateHandler before you can call this action");
                }
                Settings layerListSettings = null;
                if (provider instanceof StateHandler) {
                    layerListSettings = (Settings) ((StateHandler) provider).stateModels.get(LayerListSettings.class);
                }
                // The layer list counts as a change when its isHistoryEnabled returns true. A
                // provider that is not a StateHandler adds no layer check.
                anyChange |= layerListSettings != null && layerListSettings.isHistoryEnabled();
                return anyChange;
            default:
                throw new RuntimeException("Unsupported save policy");
        }
    }

    public enum SavePolicy {
        /**
         * RETURN_ALWAYS_ONLY_OUTPUT: Always renders a new output image.
         * RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY: Renders a new output image only if
         * settings were changed.
         * KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT: Like RETURN_ALWAYS_ONLY_OUTPUT, used when the
         * source should be kept.
         * KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY: Like RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY,
         * used when the source should be kept.
         * RENDER_NOTHING_RETURN_SOURCE_AND_SETTINGS_LIST: Never renders an output image.
         */
        RETURN_ALWAYS_ONLY_OUTPUT,
        RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY,
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT,
        KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY,
        RENDER_NOTHING_RETURN_SOURCE_AND_SETTINGS_LIST,
    }

    public enum SaveEvent {
        OUTPUT_PATH,
        JPEG_QUALITY,
        CHANGE_SIZE,
    }

    public interface ExportListener {
        /**
         * Will be called when the export has finished.
         *
         * @param stateHandler The state handler used for the export.
         * @param sourceUri    The source Uri of the editor.
         * @param resultUri    The output Uri where the image file has been saved.
         */
        void onExportFinished(StateHandler stateHandler, Uri sourceUri, Uri resultUri);
    }
}
