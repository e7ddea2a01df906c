// Replaces com.afollestad.materialdialogs.DialogAction of material-dialogs 0.9 (built on the old
// support library, so not usable beside AndroidX): the dialog's action buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
