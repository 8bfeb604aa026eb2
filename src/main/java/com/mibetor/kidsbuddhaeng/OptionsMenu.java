package com.mibetor.kidsbuddhaeng;

import android.app.Dialog;
import android.content.Context;

/**
 * The options dialog. Its layout's buttons call MainActivity's menu handlers by android:onClick.
 */
public class OptionsMenu
{
	private static Dialog oDialog;

	/** Shows the options dialog over the given activity */
	public static void launchOptionsMenu(Context context)
	{
		oDialog = new Dialog(context);
		oDialog.setContentView(R.layout.options_menu);
		oDialog.show();
	}

	/** Dismisses the options dialog, if one was shown */
	public static void closeDialog()
	{
		if (oDialog != null)
			oDialog.dismiss();
	}
}
