/*
 * IOException whose getMessage always returns the same fixed text.
 */
package nl.cylator.data.error;

import java.io.IOException;

public final class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return "No connectivity exception";
    }
}
