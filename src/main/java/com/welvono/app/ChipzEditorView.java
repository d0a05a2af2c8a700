/*
 * View contract for a chipz editor screen: showing and hiding progress, clearing the draft, and
 * saving a chipz with its fields and tap action.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface ChipzEditorView {

     void hideProgress();

     void showProgress();

     void clearDraft();

     void saveChipz(Long id, String title, String description, String messageType, Long contact, Long phone, @NotNull HomeTapAction tapAction);
}
