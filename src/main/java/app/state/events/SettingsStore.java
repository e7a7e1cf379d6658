/*
 * Holds settings models keyed by class and serves them as a SettingsProvider, creating a missing
 * model on first request. Every model it creates or restores is marked frozen, bound to the store
 * by weak reference and has its initial state saved. As a Parcelable, writeToParcel dumps the
 * whole map into a temporary file and puts only that file into the parcel. The Parcel constructor
 * reads the file back in the same count, key, value order. A static initializer first loads the
 * registrar class, which the default constructor instantiates and points at the new store.
 */
package app.state.events;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import com.evterex.R;
import brivatix.core.SdkHelper;

public class SettingsStore implements Parcelable, SettingsProvider {

    /**
     * Registrar implementation found by the static block below; if none is found, loading this
     * class fails.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends SettingsRegistrar> registryClass;

    // Looks up the generated PESDKEvents registry, first in the module package, then in the app package.
    static {
        Class<? extends SettingsRegistrar> registryClassTemp = null;
        Resources resources = SdkHelper.getResources();
        String fixPackageName = resources.getString(R.string.brivatix_pesdk_module_package);
        String appsPackageName = SdkHelper.getContext().getPackageName();
        String registryClassName;
        String[] packagesPaths = new String[]{fixPackageName, appsPackageName};
        int index = 0;
        // The break leaves index at the package that matched; for example, a match in the app
        // package leaves 1. Only when both lookups fail does the loop carry index to 2, the array
        // length, which triggers the exception below.
        do {
            registryClassName = packagesPaths[index] + ".PESDKEvents";
            try {
                registryClassTemp = (Class<? extends SettingsRegistrar>) Class.forName(registryClassName);
                break;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } while (++index < packagesPaths.length);
        if (index >= packagesPaths.length) {
            throw new RuntimeException("" +
                    "Could not find class \"" + fixPackageName + ".PESDKEvents\" \n" +
                    "Please add \"proguardFiles getDefaultProguardFile('proguard-android.txt'), 'proguard-rules.pro'\" to your build config and try again.\n" +
                    "If this is not working add \"-keep " + fixPackageName + ".PESDKEvents\" to ypu öroguard rules");
        }

        registryClass = registryClassTemp;
    }


    public static final Creator<SettingsStore> CREATOR = new Creator<SettingsStore>() {
        @Override
        public SettingsStore createFromParcel(Parcel input) {
            return new SettingsStore(input);
        }

        @Override
        public SettingsStore[] newArray(int size) {
            return new SettingsStore[size];
        }
    };
    /**
     * A ConcurrentHashMap from the default constructor, a plain HashMap when restored from a
     * parcel, or whatever map the caller passes in.
     */
    public Map<Class<? extends Settings2>, Settings> settingsMap;

    public SettingsStore() {
        settingsMap = new ConcurrentHashMap<>();

        // Reflection failures are only printed, which leaves a store whose registrar was never
        // given this provider.
        try {
            registryClass.getConstructor().newInstance().setProvider(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given map object itself, so later changes by the caller show up in the store.
     */
    public SettingsStore(HashMap<Class<? extends Settings2>, Settings> settingsMap) {
        this.settingsMap = settingsMap;
    }

    public SettingsStore(Parcel input) {
        Parcel dataParcel = Parcel.obtain();
        FileInputStream fileInputStream = null;
        try {

            // A null file, written when dumping failed, becomes an IOException so the catch below
            // falls back to an empty map.
            File dumpFile = (File) input.readSerializable();
            if (dumpFile == null) {
                throw new IOException("No settings dump file in parcel");
            }
            fileInputStream = new FileInputStream(dumpFile);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[16384];

            // Reads in 16 KiB chunks until end of file and gathers the whole dump in memory before
            // it is unmarshalled.
            while ((nRead = fileInputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();

            byte[] byteArray = buffer.toByteArray();
            dataParcel.unmarshall(byteArray, 0, byteArray.length);

            // unmarshall leaves the position at the end, so it must be rewound before reading.
            dataParcel.setDataPosition(0);

            int mapItemCount = dataParcel.readInt();
            settingsMap = new HashMap<Class<? extends Settings2>, Settings>(mapItemCount);
            for (int i = 0; i < mapItemCount; i++) {
                // Null keys are skipped without reading a value, matching writeToParcel, which
                // writes a value only after a non-null key.
                Class<? extends Settings2> key = (Class<? extends Settings2>) dataParcel.readSerializable();
                if (key != null) {
                    // Uses the key's class loader so the concrete model class can be found.
                    Settings model = dataParcel.readParcelable(key.getClassLoader());
                    settingsMap.put(key, model);

                    // Same setup as in getSettings: frozen, bound to this store, and initial state
                    // saved.
                    model.frozen = true;
                    model.stateHandlerRef = new WeakReference<SettingsProvider>(this);

                    model.saveInitState();
                }
            }

            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException err) {
                }
            }
            // Any read failure discards the entries restored so far and leaves an empty map.
            settingsMap = new HashMap<Class<? extends Settings2>, Settings>();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException err) {
                }
            }
            // The temporary parcel is recycled on every path, success or failure.
            dataParcel.recycle();
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public synchronized <StateClass extends Settings> StateClass getSettings(Class<StateClass> classType) {
        if (classType == null) {
            return null;
        }

        Settings model = settingsMap.get(classType);
        if (model == null) {
            try {
                try {
                    // getConstructor throws, rather than returning null, when there is no public
                    // no-arg constructor. Either way, the outer catch prints the failure and
                    // rethrows a generic RuntimeException, so the caller only sees that message.
                    if (classType.getConstructor() == null) {
                        throw new RuntimeException("StateClass: \"" + classType + "\" has no default constructor");
                    }
                } catch (Exception e) {
                    throw new RuntimeException("StateClass: \"" + classType + "\" has no default constructor");
                }

                model = classType.newInstance();
                // Keyed by the instance's class, which equals classType because the instance was
                // created from it.
                settingsMap.put(model.getClass(), model);

                model.frozen = true;
                model.stateHandlerRef = new WeakReference<SettingsProvider>(this);

                model.saveInitState();


            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("For details of this error see the log output before");
            }
        }

        return (StateClass) model;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    // The settings are dumped into a temp file; only the file goes into the parcel.
    @Override
    public void writeToParcel(Parcel output, int flags) {
        Parcel dataParcel = Parcel.obtain();

        // Layout: the item count, then for each entry its class as a Serializable followed by the
        // model as a Parcelable.
        int mapItemCount = settingsMap.size();
        dataParcel.writeInt(mapItemCount);
        for (Map.Entry<Class<? extends Settings2>, Settings> classSettingsModelEntry : settingsMap.entrySet()) {
            dataParcel.writeSerializable(classSettingsModelEntry.getKey());
            if (classSettingsModelEntry.getKey() != null) {
                dataParcel.writeParcelable(classSettingsModelEntry.getValue(), flags);
            }
        }

        byte[] buffer = dataParcel.marshall();

        try {
            // deleteOnExit removes the file only when the process ends, so the Parcel constructor
            // can still open it within the same process.
            File tempFile = File.createTempFile("settingsFile", "dump");
            tempFile.deleteOnExit();

            BufferedOutputStream bis = new BufferedOutputStream(new FileOutputStream(tempFile));
            bis.write(buffer);
            bis.close();
            // Only the file reference goes into the outer parcel, whatever the map holds.
            output.writeSerializable(tempFile);
        } catch (IOException e) {
            // On failure a null file is written to output.
            e.printStackTrace();
            // The Parcel constructor treats this null as a failed dump and restores an empty
            // store.
            output.writeSerializable(null);
        }

        dataParcel.recycle();

    }

}
