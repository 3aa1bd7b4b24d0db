/*
 * Handler whose DISPOSE_MESSAGE id tags the actions ApplicationContextProvider posts.
 */
package de.quadato.common.application;

import android.os.Handler;

public final class AutoDisposeHandler extends Handler {
    public static final int DISPOSE_MESSAGE = 0x0;
}
