/*
 * Builds a new UserReactionsMapper on every get call, from the auth local data source that the
 * dependency provider returns.
 */
package com.welvono.app

class AuthLocalDataSourceProvider(
    private val authLocalDataSource: DependencyProvider<AuthLocalDataSource>
) : Provider2<UserReactionsMapper> {
    override fun get(): UserReactionsMapper {
        return UserReactionsMapper(authLocalDataSource.get())
    }
}
