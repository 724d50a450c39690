/*
 * Ties a socket to an AsyncTimeout: when the timeout fires the socket is closed, and timeout
 * errors surface as SocketTimeoutException with the original cause attached when one exists.
 */
package okio;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

final class a1_2 extends AsyncTimeout {
    private final Socket a;

    public a1_2(Socket socket) {
        this.a = socket;
    }

    @Override
    protected IOException newTimeoutException(IOException cause) {
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");

        if (cause != null) {
            ioe.initCause(cause);
        }

        return ioe;
    }

    @Override
    protected void timedOut() {
        try {
            this.a.close();
        } catch (AssertionError e) {
            // An AssertionError is only logged when m0_2.e returns true for it; otherwise it
            // propagates out of timedOut.
            if (m0_2.e(e)) {
                n0.a().log(Level.WARNING, "Failed to close timed out socket " + this.a, e);
            } else {
                throw e;
            }
        } catch (Exception e) {
            n0.a().log(Level.WARNING, "Failed to close timed out socket " + this.a, e);
        }
    }
}
