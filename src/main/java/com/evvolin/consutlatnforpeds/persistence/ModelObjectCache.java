/*
 * Weak-reference object cache for DAOs. It injects newly stored PostConstruct objects and runs
 * their hook, while silentPut stores objects without it.
 */
package com.evvolin.consutlatnforpeds.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ModelObjectCache extends ReferenceObjectCache
{
  @Inject
  ObjectGraph applicationGraph;

  @Inject
  public ModelObjectCache()
  {
    super(true);
  }

  @Override
  public <T, ID> void put(Class<T> clazz, ID id, T data)
  {
    // Identity check: putting the already-cached instance again under the same id skips both
    // injection and postConstruct.
    if (this.get(clazz, id) != data) {
      super.put(clazz, id, data);

      if (data instanceof PostConstruct) {
        if (((PostConstruct) data).shouldPostConstruct()) {

          applicationGraph.inject(data);
          ((PostConstruct) data).postConstruct();
        }
      }
    }
  }

  public <T, ID> void silentPut(Class<T> clazz, ID id, T data) {
    super.put(clazz, id, data);
  }
}
