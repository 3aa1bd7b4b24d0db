package de.quadato.common;

public final class BuildConfig {
}
