package com.welvono.app;

import android.os.Message;
import java.util.ArrayList;

/**
 * Listener for batch updates to a conversation and for changes to a single message.
 */
public interface MessageCallback {
    void onBatchUpdated(Conversation conversation, int i, ArrayList list, Conversation conversation2);

    void onItemChanged(Message message, Object obj);
}
