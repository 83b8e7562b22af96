/*
 * Gives a platform the id that its status beans carry.
 */
package com.valretix.platform.core;

public interface IPlatform {
    String getId();
}
