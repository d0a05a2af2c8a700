package com.welvono.app

/**
 * A view-model scoped component: MainApp (through [ScopedViewModels]) keeps one instance of each
 * such component type until it is removed, and [ComponentLocator] hands it to the screens.
 */
interface PreviewEngine
