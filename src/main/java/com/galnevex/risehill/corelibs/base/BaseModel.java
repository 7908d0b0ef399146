package com.galnevex.risehill.corelibs.base;

/**
 * Marker for the model side of an MVP contract.
 */
public interface BaseModel {
}
