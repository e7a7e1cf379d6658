// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: built through Publisher.Builder; cycleCamera switches front/back.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    protected Publisher(Context context) {
        super(context);
    }

    private boolean frontCamera = true;

    /** Switches between the front and the back camera. */
    public void cycleCamera() {
        frontCamera = !frontCamera;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Publisher build() {
            return new Publisher(context);
        }
    }
}
