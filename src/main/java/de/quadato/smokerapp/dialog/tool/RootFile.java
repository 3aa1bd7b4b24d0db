/*
 * File subclass for root entries that reports a name chosen by the caller instead of the last path
 * segment. Whatever exists on disk, it claims to be a visible directory with modification time
 * zero.
 */
package de.quadato.smokerapp.dialog.tool;

import androidx.annotation.NonNull;

import java.io.File;

public final class RootFile extends File {
	
	private final String name;

	public RootFile( final String pathname, final String name) {
		super(pathname);
		this.name = name;
	}
	
	@NonNull
	@Override
	public final String getName() {
		return this.name;
	}
	
	@Override
	public final boolean isDirectory() {
		return true;
	}
	
	@Override
	public final boolean isHidden() {
		return false;
	}
	
	@Override
	public final long lastModified() {
		return 0x00L;
	}

}
