/*
 * Runnable that opens its connection only when the connection is closed or has no state yet,
 * marking it OPENING first.
 */
package com.welvono.app;

import android.hardware.power.stats.State;
import okhttp3.Connection;

public final class ConnectionOpenTask implements Runnable {

    public final Connection connection;

    public ConnectionOpenTask(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        Connection connection = this.connection;
        Connection.State state = connection.state;
        // A null state counts as closed, and any other state skips the open, so a connection that
        // is already opening is not opened again.
        if (state == Connection.State.CLOSED || state == null) {
            connection.state = Connection.State.OPENING;
            connection.open();
        }
    }
}
