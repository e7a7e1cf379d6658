// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: the call's audio device; keeps the chosen output (handset
// or speakerphone).
package com.opentok.android;

public class BaseAudioDevice {
    public enum OutputMode { SpeakerPhone, Handset }

    private OutputMode outputMode = OutputMode.SpeakerPhone;

    public OutputMode getOutputMode() {
        return outputMode;
    }

    public boolean setOutputMode(OutputMode mode) {
        outputMode = mode;
        return true;
    }
}
