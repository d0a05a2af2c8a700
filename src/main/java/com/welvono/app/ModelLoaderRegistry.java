/*
 * Keeps an ordered list of entries, each a model class, a data class and a factory, and turns
 * matching entries into model loaders on request. A lookup walks the entries in registration order
 * and keeps those whose model and data classes are supertypes of the requested ones. It asks each
 * matching factory to build a loader, passing this registry so the factory can look up loaders
 * itself. The handling set marks entries under construction, so such nested lookups skip them
 * instead of recursing. The lookup and removal methods hold the registry's lock while they touch
 * entries and handling.
 */
package com.welvono.app;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ModelLoaderRegistry {
   public static final Sentinel MARKER = new Sentinel();
   public static final EmptyModelLoader EMPTY_LOADER = new EmptyModelLoader();
   public final ArrayList<Entry<?, ?>> entries;
   /**
    * Entries whose factory is building right now. A factory that calls back into the registry
    * finds its own entry here and is passed over.
    */
   public final HashSet<Entry<?, ?>> handling;
   public final ObjectPool<List<Throwable>> listPool;
   public final Sentinel marker;

   public ModelLoaderRegistry(@NonNull ObjectPools.FactoryPool listPool) {
      Sentinel marker = MARKER;
      entries = new ArrayList<>();
      handling = new HashSet<>();
      this.listPool = listPool;
      this.marker = marker;
   }

   /**
    * Builds one loader from the entry's factory and hands it this registry so it can request
    * nested loaders. Unlike the lookup methods, it takes no lock and does not mark the entry as
    * handling.
    */
   @NonNull
   public final <Model, Data> ModelLoader<Model, Data> createLoader(@NonNull Entry<?, ?> entry) {
      ModelLoader loader = entry.factory.build(this);
      MiscHelpers.checkNotNull(loader);
      return loader;
   }

   @NonNull
   public final synchronized <Model, Data> ModelLoader<Model, Data> buildModelLoader(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
      try {
         ArrayList<ModelLoader<Model, Data>> loaders = new ArrayList<>();
         Iterator<Entry<?, ?>> iterator = entries.iterator();
         boolean skippedAny = false;
         while (iterator.hasNext()) {
            Entry<?, ?> entry = iterator.next();
            // entries that are being built further up the call stack are skipped to avoid recursion
            if (handling.contains(entry)) {
               skippedAny = true;
               continue;
            }
            // An entry matches when its classes equal or are supertypes of the requested ones. An
            // (Object, InputStream) entry serves a request for (String, InputStream), but a
            // (String, Object) entry does not serve (Object, InputStream).
            if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
               // The entry is marked before build and unmarked after, so only the nested calls
               // made during this build see it skipped.
               handling.add(entry);
               loaders.add(this.<Model, Data>createLoader(entry));
               handling.remove(entry);
            }
         }
         // Two or more matches are combined into one MultiModelLoader that shares the list pool; a
         // single match is returned as it is.
         if (loaders.size() > 1) {
            return new MultiModelLoader<>(loaders, listPool);
         }
         if (loaders.size() == 1) {
            return loaders.get(0);
         }
         // No match and nothing skipped means no loader exists, so this throws. If some entry was
         // skipped because it is being built, the empty loader is returned instead, so the outer
         // build can still finish.
         if (!skippedAny) {
            throw new LoaderRegistry.NoModelLoaderAvailableException(modelClass, dataClass);
         }
         return (ModelLoader<Model, Data>) EMPTY_LOADER;
      } catch (Throwable e) {
         handling.clear();
         throw e;
      }
   }

   /**
    * Builds one loader per entry whose model class accepts the given class, ignoring data classes
    * and skipping entries being built. The result may be empty; a lack of matches does not throw.
    */
   @NonNull
   public final synchronized ArrayList getLoaders(@NonNull Class modelClass) {
      try {
         ArrayList loaders = new ArrayList<>();
         for (Entry<?, ?> entry : entries) {
            if (handling.contains(entry) || !entry.modelClass.isAssignableFrom(modelClass)) {
               continue;
            }
            handling.add(entry);
            ModelLoader loader = entry.factory.build(this);
            MiscHelpers.checkNotNull(loader);
            loaders.add(loader);
            handling.remove(entry);
         }
         return loaders;
      } catch (Throwable e) {
         handling.clear();
         throw e;
      }
   }

   @NonNull
   public final synchronized ArrayList getDataClasses(@NonNull Class modelClass) {
      ArrayList dataClasses = new ArrayList<>();
      for (Entry<?, ?> entry : entries) {
         // Keeps each data class once, in the order its first matching entry was registered.
         // Entries being built are not skipped here, since no factory runs.
         if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
            dataClasses.add(entry.dataClass);
         }
      }
      return dataClasses;
   }

   // removes the entries that accept SourceModel as model and produce the given data class
   @NonNull
   public final ArrayList removeLoadersForData(@NonNull Class dataClass) {
      ArrayList factories;
      synchronized (this) {
         factories = new ArrayList<>();
         Iterator<Entry<?, ?>> iterator = entries.iterator();
         while (iterator.hasNext()) {
            Entry<?, ?> entry = iterator.next();
            if (entry.modelClass.isAssignableFrom(SourceModel.class) && entry.dataClass.isAssignableFrom(dataClass)) {
               // The iterator's remove drops the entry during the walk. The removed factories are
               // collected in registry order under the lock and returned after it is released.
               iterator.remove();
               factories.add(entry.factory);
            }
         }
      }
      return factories;
   }

   /**
    * Returned when every match was skipped: it handles no model and builds null load data.
    */
   public static final class EmptyModelLoader implements ModelLoader<Object, Object> {
      @Override
      public final ModelLoader.LoadData<Object> buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
         return null;
      }

      @Override
      public final boolean handles(@NonNull Object model) {
         return false;
      }
   }

   public static final class Sentinel {
   }

   public static final class Entry<Model, Data> {
      public final Class<Model> modelClass;
      public final Class<Data> dataClass;
      public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

      public Entry(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
         this.modelClass = modelClass;
         this.dataClass = dataClass;
         this.factory = factory;
      }
   }
}
