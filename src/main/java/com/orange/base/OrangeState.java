/*
 * Plain enum without fields; any order between these states is kept by the code that uses it.
 */
package com.orange.base;

/**
 * The state of one ad slot, from its load to its close.
 */
public enum OrangeState {
    ORANGE_AD_LOADING,
    ORANGE_AD_LOAD_SUCCESS,
    ORANGE_AD_LOAD_FAILD,
    ORANGE_AD_OPENING,
    ORANGE_AD_OPEN_FAILD,
    ORANGE_AD_CLICKED,
    ORANGE_AD_CLOSED,
}
