/*
 * Builds one of two objects from three untyped dependency providers, chosen by kind. kind 0 gives
 * a MainNavigationController, and any other value gives a ValidateNicknameUseCase. Provider order
 * must match the casts, or get throws ClassCastException.
 */
package com.welvono.app

import com.welvono.modules.validate.nickname.domain.ValidateNicknameUseCase
import com.welvono.platform.stdlib.ResourceResolver

class UseCaseProvider
  (private val appComponent: ModuleConfig, private val provider1: DependencyProvider<*>, private val provider2: DependencyProvider<*>, private val provider3: DependencyProvider<*>, private val kind: Int) :
  Provider2<Any> {
    override fun get(): Any {
        if (kind == 0) {
            // Each provider's value is cast to the type the constructor expects, in constructor
            // parameter order.
            val dataSource = provider1.get() as AuthLocalDataSource
            val navigationUseCase = provider2.get() as MainTabsNavigationUseCase
            val router = provider3.get() as TabNavigator
            return MainNavigationController(dataSource, navigationUseCase, router)
        } else {
            // Every kind except 0, negative values included, builds the nickname validator.
            val tracker = provider1.get() as AuthAnalytics
            val source = provider2.get() as NicknameDataSource
            val resolver = provider3.get() as ResourceResolver
            return ValidateNicknameUseCase(tracker, source, resolver)
        }
    }
}
