/*
 * Final builder with no members of its own; everything it does comes from BaseBuilder.
 */
package com.welvono.app;

public final class ContentBuilder extends BaseBuilder<ContentBuilder> {

}
