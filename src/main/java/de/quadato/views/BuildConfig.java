package de.quadato.views;

public final class BuildConfig {
}
