/*
 * Builds and shows modal dialogs. The purchase prompt's Buy now button hands control to the
 * purchase activity's beginPurchase. The plain message box has one OK button, and error alerts
 * reuse it with an "Error: " prefix.
 */
package com.echo.myatls.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.echo.myatls.PurchaseActivity;
import com.echo.myatls.R;

public class AlertUtil {

    /**
     * The purchase activity serves both as the dialog's host and as the object that starts the
     * purchase.
     */
    public static void showPurchasePrompt(final PurchaseActivity purchaseActivity) {
        showPurchaseDialog(purchaseActivity, purchaseActivity);
    }

    /**
     * The dialog is built on activity, and Buy now passes that same activity to beginPurchase. No
     * thanks has a null listener, and the dialog is cancelable, so it, back or an outside tap only
     * dismiss the dialog.
     */
    public static void showPurchaseDialog(final PurchaseActivity purchaseActivity, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Sneak Peek");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage("You must purchase the full book to see this content.");
        builder.setCancelable(true);
        builder.setPositiveButton("Buy now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) { purchaseActivity.beginPurchase(activity); }
        });

        builder.setNegativeButton("No thanks", null);

        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showErrorAlert(String message, Context context) {
        // For example, the message "no network" is shown as "Error: no network".
        showAlert("Error: " + message, context);
    }

    public static void showAlert(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNeutralButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
