package com.valretix.adutil.parser;

/**
 * Ad data of an app's config; the banner config keeps it as it comes.
 */
public class AdData {
}
