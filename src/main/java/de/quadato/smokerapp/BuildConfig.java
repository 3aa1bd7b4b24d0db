package de.quadato.smokerapp;

public final class BuildConfig {
}
