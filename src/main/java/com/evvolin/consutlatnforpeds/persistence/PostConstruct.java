/*
 * Lets a model object be injected and set up once ModelObjectCache stores it.
 */
package com.evvolin.consutlatnforpeds.persistence;

public interface PostConstruct
{
  boolean shouldPostConstruct();
  void postConstruct();
}
