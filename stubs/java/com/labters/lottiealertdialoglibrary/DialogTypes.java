// Stand-in for com.labters.lottiealertdialoglibrary.DialogTypes (lottiealertdialog is not served).
// The app passes TYPE_LOADING for its loading dialogs.
package com.labters.lottiealertdialoglibrary;

public class DialogTypes {

    public static final int TYPE_LOADING = 0;
}
