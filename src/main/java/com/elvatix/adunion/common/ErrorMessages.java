package com.elvatix.adunion.common;

import com.elvatix.adunion.error.AdErrorFactory;

/**
 * The error messages under their older name.
 */
public class ErrorMessages extends AdErrorFactory {
}
