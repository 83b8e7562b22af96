/*
 * Lists the kinds of choosing strategy; Error is the type that EmptyStrategy reports.
 */
package com.valretix.banner.strategy;

public enum StrategyType {
    Prior,
    Normal,
    Error
}
