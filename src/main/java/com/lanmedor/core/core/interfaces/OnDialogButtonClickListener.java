package com.lanmedor.core.core.interfaces;

/**
 * Listener interface for handling a button click event in a dialog.
 * Implement this interface to perform actions when the dialog button is clicked.
 *
 */
public interface OnDialogButtonClickListener {

    /**
     * Called when the dialog button is clicked.
     * Implement this method to define the behavior that should occur when the user clicks the button in the dialog.
     */
    void onDialogButtonClicked();
}
