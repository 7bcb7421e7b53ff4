/*
 * Dismisses the dialog that the click came from, whichever button was pressed; the constructor
 * stores nothing.
 */
package com.obvodor.game.footballshootMania;

import android.content.DialogInterface;

/**
 * Closes the achievement dialog.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(Start activity){
	}
	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
