package com.zoho.apptics.crash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Caps the text rendered by stackTraceToString.
 */
public final class StackTraceBuffer extends ByteArrayOutputStream {


    // Upper bound on the buffered data; writes that would exceed it are
    // skipped to keep memory usage low
    private static final int MAX_SIZE = 100000;

    @Override
    public void write(byte[] b) {
        // A write that would pass the cap is dropped whole, not truncated; later smaller writes
        // can still fit.
        if ((size() + b.length) > MAX_SIZE) return;

        try {
            super.write(b);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
