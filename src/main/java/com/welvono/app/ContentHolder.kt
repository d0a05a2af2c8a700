/*
 * Holds a Content API instance as a single public property.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Content

class ContentHolder(val contentApi: Content)
