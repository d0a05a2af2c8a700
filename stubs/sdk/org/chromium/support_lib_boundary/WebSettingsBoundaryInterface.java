// Stand-in: androidx.webkit's boundary interface to the WebView APK's settings, as webkit 1.5 and
// later ship it. Maven Central serves androidx.webkit only up to 1.4.0, whose copy of this
// interface lacks the algorithmic-darkening setter that WebViewFragment calls. Same name and
// package, so the APK's handler finds the method by this interface's name, as with the library's.
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setOffscreenPreRaster(boolean enabled);
    boolean getOffscreenPreRaster();
    void setSafeBrowsingEnabled(boolean enabled);
    boolean getSafeBrowsingEnabled();
    void setDisabledActionModeMenuItems(int menuItems);
    int getDisabledActionModeMenuItems();
    void setWillSuppressErrorPage(boolean suppressed);
    boolean getWillSuppressErrorPage();
    void setForceDark(int forceDarkMode);
    int getForceDark();
    void setForceDarkBehavior(int forceDarkBehavior);
    int getForceDarkBehavior();
    void setAlgorithmicDarkeningAllowed(boolean allow);
    boolean isAlgorithmicDarkeningAllowed();
}
