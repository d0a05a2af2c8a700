/*
 * Callback for batch updates carrying two Lottie KeyPaths, an int and a list, and for item changes
 * carried in an Android Message.
 */
package com.welvono.app;

import android.os.Message;
import java.util.ArrayList;

public interface MessageCallback {
    void onBatchUpdated(com.airbnb.lottie.model.KeyPath conversation, int i, ArrayList list, com.airbnb.lottie.model.KeyPath conversation2);

    void onItemChanged(Message message, Object obj);
}
