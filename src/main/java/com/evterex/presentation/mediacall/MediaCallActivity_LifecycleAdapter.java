package com.evterex.presentation.mediacall;

import q2.q.f;
import q2.q.h;
import q2.q.l;
import q2.q.s;

public class MediaCallActivity_LifecycleAdapter implements f {
    public final MediaCallActivity receiver;

    public MediaCallActivity_LifecycleAdapter(MediaCallActivity mediaCallActivity) {
        this.receiver = mediaCallActivity;
    }

    @Override // q2.q.f
    public void a(l owner, h.a_2 event, boolean onAny, s logger) {
        boolean hasLogger = logger != null;
        // onAny calls are ignored; ON_DESTROY calls destroyRtc, and if a logger is present, only
        // when logger.a allows it.
        if (onAny) {
            return;
        }
        if (event == h.a_2.ON_DESTROY && (!hasLogger || logger.a("destroyRtc", 1))) {
            this.receiver.destroyRtc();
        }
    }
}
