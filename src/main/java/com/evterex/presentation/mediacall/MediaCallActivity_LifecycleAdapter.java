package com.evterex.presentation.mediacall;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MediaCallActivity_LifecycleAdapter implements GeneratedAdapter {
    public final MediaCallActivity receiver;

    public MediaCallActivity_LifecycleAdapter(MediaCallActivity mediaCallActivity) {
        this.receiver = mediaCallActivity;
    }

    @Override // GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // onAny calls are ignored; ON_DESTROY calls destroyRtc, and if a logger is present, only
        // when logger.approveCall allows it.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY && (!hasLogger || logger.approveCall("destroyRtc", 1))) {
            this.receiver.destroyRtc();
        }
    }
}
