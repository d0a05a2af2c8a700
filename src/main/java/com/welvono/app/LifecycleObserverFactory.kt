/*
 * Sorts lifecycle observer classes into type 1, where callbacks are resolved by reflection, or
 * type 2, where generated adapters are used. getObserverType first looks for a generated adapter
 * class named after the observer. If none exists and the class declares no annotated lifecycle
 * methods, it gathers the adapter constructors of its observer superclass and interfaces. Any
 * ancestor of type 1 makes the class type 1. Results are kept in callbackCache, and constructor
 * lists are kept in constructorCache.
 */
package com.welvono.app

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ClassesInfoCache
import androidx.lifecycle.GeneratedAdapter
import androidx.lifecycle.OnLifecycleEvent
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

internal object LifecycleObserverFactory {
    /**
     * Maps an observer class to its type, 1 or 2. It is checked first, so each class is resolved
     * only once.
     */
    val callbackCache = HashMap<Class<*>, Int>()
    /**
     * For type-2 classes only, the adapter constructors to call. There is one for a direct
     * adapter, or those gathered from all observer ancestors.
     */
    val constructorCache = HashMap<Class<*>, List<Constructor<out GeneratedAdapter>>>()

    /**
     * Builds one adapter for observer o. Reflection failures are rethrown wrapped in
     * RuntimeException.
     */
    fun createGeneratedAdapter(constructor: Constructor<out GeneratedAdapter>, o: Any
    ): GeneratedAdapter = try {
            constructor.newInstance(o)
    } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
    } catch (e: InstantiationException) {
            throw RuntimeException(e)
    } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
    }

    /**
     * Example: "Outer.Inner" becomes "Outer_Inner_LifecycleAdapter".
     */
    fun adapterClassName(className: String) =
        "${className.replace(".", "_")}_LifecycleAdapter"

    // 1: callbacks are resolved by reflection, 2: generated adapter constructors are cached
    fun getObserverType(klass: Class<*>): Int {
        val c = callbackCache[klass]
        if (c != null) {
            return c
        }

        var type = 1
        // Classes without a canonical name, such as anonymous or local ones, stay type 1.
        if (klass.canonicalName != null) {
            @Suppress("UNCHECKED_CAST")
            val constructor = try {
                val `package` = klass.`package`
                val name = klass.canonicalName
                val fullPackage = if (`package` != null) `package`.name else ""
                // The package is stripped before renaming and put back afterwards, so
                // com.a.Outer.Inner gives com.a.Outer_Inner_LifecycleAdapter.
                val adapterName = adapterClassName(if (fullPackage.isEmpty()) name else name.substring(fullPackage.length + 1))
                val aClass = Class.forName(if (fullPackage.isEmpty()) adapterName else "$fullPackage.$adapterName")
                // The adapter must take the observer class as its constructor argument. A missing
                // class only means there is no adapter, but a missing constructor throws.
                val declaredConstructor = aClass.getDeclaredConstructor(klass)
                if (!declaredConstructor.isAccessible) {
                    declaredConstructor.isAccessible = true
                }
                declaredConstructor as Constructor<out GeneratedAdapter>
            } catch (e1: ClassNotFoundException) {
                null
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            }
            if (constructor != null) {
                constructorCache[klass] = listOf(constructor)
                type = 2
            } else {
                // Asks the shared class info cache whether the class declares @OnLifecycleEvent
                // methods. If the answer is unknown, it scans the class and records the result.
                val classesInfoCache = ClassesInfoCache.sInstance
                val hasLifecycleMethods = classesInfoCache.mHasLifecycleMethods[klass] ?: run {
                    val declaredMethods = try {
                        klass.declaredMethods
                    } catch (e: NoClassDefFoundError) {
                        throw IllegalArgumentException(
                            "The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                            e
                        )
                    }
                    var found = false
                    for (method in declaredMethods) {
                        if (method.getAnnotation(OnLifecycleEvent::class.java) != null) {
                            // createInfo runs only when an annotated method is found. Otherwise
                            // false is stored directly.
                            classesInfoCache.createInfo(klass, declaredMethods)
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        classesInfoCache.mHasLifecycleMethods[klass] = false
                    }
                    found
                }

                // Annotated methods keep the class on reflection as type 1. Otherwise it reuses
                // adapters from its observer ancestors.
                if (!hasLifecycleMethods) {
                    val superclass = klass.superclass
                    var constructors: MutableList<Constructor<out GeneratedAdapter>>? = null
                    if (superclass != null && LifecycleObserver::class.java.isAssignableFrom(superclass)) {
                        // One reflective ancestor makes the whole class reflective, because its
                        // callbacks cannot be delivered through adapters alone.
                        if (getObserverType(superclass) == 1) {
                            return type.also {
                                callbackCache[klass] = it
                            }
                        }

                        // The superclass was just resolved as type 2, so its list exists. It is
                        // copied so that adding interface constructors leaves the superclass entry
                        // unchanged.
                        constructors = ArrayList(constructorCache[superclass]!!)
                    }
                    for (intrface in klass.interfaces) {
                        if (intrface == null || !LifecycleObserver::class.java.isAssignableFrom(intrface)) {
                            continue
                        }

                        if (getObserverType(intrface) == 1) {
                            return type.also {
                                callbackCache[klass] = it
                            }
                        }

                        if (constructors == null) {
                            constructors = ArrayList()
                        }
                        constructors.addAll(constructorCache[intrface]!!)
                    }
                    // A class with no adapter and no observer ancestors keeps type 1.
                    if (constructors != null) {
                        constructorCache[klass] = constructors
                        type = 2
                    }
                }
            }
        }

        return type.also {
            callbackCache[klass] = it
        }
    }
}
