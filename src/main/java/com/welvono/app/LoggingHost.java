package com.welvono.app;

import java.util.logging.Logger;

/**
 * The event bus whose "error" events ErrorLogCallback logs and passes on; they are logged under
 * this class's logger.
 */
public class LoggingHost extends EventBus {
    public static final Logger logger = Logger.getLogger(LoggingHost.class.getName());
}
