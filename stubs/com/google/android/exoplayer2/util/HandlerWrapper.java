// Stand-in for ExoPlayer 2.18's HandlerWrapper: a handler; obtainMessage(what, obj).sendToTarget()
// sends a message, removeCallbacksAndMessages(null) drops the pending ones.
package com.google.android.exoplayer2.util;

import android.os.Handler;

public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public Message obtainMessage(int what, Object obj) {
        return new Message(handler.obtainMessage(what, obj));
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public static final class Message {
        final android.os.Message message;

        Message(android.os.Message message) {
            this.message = message;
        }

        public void sendToTarget() {
            message.sendToTarget();
        }
    }
}
