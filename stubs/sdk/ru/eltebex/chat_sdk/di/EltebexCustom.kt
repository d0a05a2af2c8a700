// Stand-in for the support chat SDK's wrapper of a part the host app may replace (the SDK is not
// served by any registry): null means the SDK's own.
package ru.eltebex.chat_sdk.di

class EltebexCustom<T>(val value: T?)
