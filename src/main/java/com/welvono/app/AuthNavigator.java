package com.welvono.app;

/**
 * Moves between the auth screens: onStop opens the phone login, onError(phone) the code screen,
 * onComplete the nickname screen, onStart goes back and onCancel closes the auth flow.
 */
public interface AuthNavigator extends PlaybackCallback {
}
