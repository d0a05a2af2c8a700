/*
 * Declares the operations a card view implementation performs on a CardViewBackground. These cover
 * reading and writing its background colors, corner radius and elevation, reporting maximum
 * elevation and minimum width and height, and refreshing shadow and padding. initializeCard sets a
 * card up from a CardView$a, a context, a background color list and three float values.
 */
package com.welvono.app;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView$a;

public interface CardViewDelegate {

    ColorStateList getBackground(CardViewBackground cardViewBackground);

    void setBackground(CardViewBackground cardViewBackground, ColorStateList colorStateList);

    float getRadius(CardViewBackground cardViewBackground);

    void setRadius(CardViewBackground cardViewBackground, float f);

    void initializeCard(CardView$a aVar, Context context, ColorStateList colorStateList, float f, float f2, float f3);

    void setElevation(CardViewBackground cardViewBackground, float f);

    float getElevation(CardViewBackground cardViewBackground);

    float getMinWidth(CardViewBackground cardViewBackground);

    float getMinHeight(CardViewBackground cardViewBackground);

    void updateShadow(CardViewBackground cardViewBackground);

    void setShadowSize(CardViewBackground cardViewBackground, float f);

    float getMaxElevation(CardViewBackground cardViewBackground);

    void refreshPadding(CardViewBackground cardViewBackground);

    void initialize(CardViewBackground cardViewBackground);

}
