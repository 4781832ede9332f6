// Stand-in for qyma.app.Dialog, an outside library: a plain dialog titled with the app's label.
package qyma.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class Dialog {
    public static void ShowDialog(Context context, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
