package de.quadato.common.network.controller;

import java.io.Serializable;

/**
 * Interface class to map Web API responses in any kind of serializer.
 */
public interface Response extends Serializable {

}
