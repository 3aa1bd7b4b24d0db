package de.quadato.common.controller;

public final class BuildConfig {
}
