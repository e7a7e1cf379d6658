// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: gives the one audio device of the process.
package com.opentok.android;

public final class AudioDeviceManager {
    private static final BaseAudioDevice audioDevice = new BaseAudioDevice();

    private AudioDeviceManager() {
    }

    public static synchronized BaseAudioDevice getAudioDevice() {
        return audioDevice;
    }
}
