/*
 * Holds one shared Random instance and declares no methods.
 */
package de.quadato.views.maps;

import java.util.Random;

final class RandomLocationGenerator {
    private final static Random RANDOM_GENERATOR = new Random();

    public RandomLocationGenerator() {
    }
}
