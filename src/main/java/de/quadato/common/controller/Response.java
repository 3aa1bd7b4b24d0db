package de.quadato.common.controller;

import java.io.Serializable;

/**
 * Data depending on the response
 */
public interface Response extends Serializable {

}
