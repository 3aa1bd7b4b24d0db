/*
 * Empty serializable SyncObj whose instances serve as lock identities.
 */
package de.quadato.common.collections.concurrency;

import java.io.Serializable;

public class SyncObject implements SyncObj, Serializable {
    private static final long serialVersionUID = 14659230054624L;
}
