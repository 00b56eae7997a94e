package com.evvolin.consutlatnforpeds.persistence;

/**
 * Implemented by all persistable models
 */
public interface Persistable
{
  // marker interface. no methods
}
