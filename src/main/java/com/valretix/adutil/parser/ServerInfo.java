package com.valretix.adutil.parser;

/**
 * Server info of an app's config; the banner config keeps it as it comes.
 */
public class ServerInfo {
}
