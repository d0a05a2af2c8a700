package com.welvono.app

/**
 * Local data source holder.
 */
class AuthDataSourceHolder(val authLocalDataSource: EditorSession)
