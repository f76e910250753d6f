package com.fenridor.fenridor.subfragments;

import org.pmw.tinylog.Logger;

/**
 * Logs which method of a screen ran, with its caller.
 */
class CallTracer {

    static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            Logger.debug("trace " + stack[1].getClassName() + "." + stack[1].getMethodName()
                    + " <- " + stack[2].getClassName() + "." + stack[2].getMethodName());
        }
    }
}
