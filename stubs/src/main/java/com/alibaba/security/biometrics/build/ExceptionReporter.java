/** Stand-in for the RPSDK's ExceptionReporter (no cloud): logs the exception. */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.common.log.RPLogging;

public class ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        RPLogging.e("RPSDK", t);
    }
}
