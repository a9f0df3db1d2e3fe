/*
 * Static screen helpers: status bar height, indefinite error snackbars with a retry action, and
 * hiding the soft keyboard.
 */
package app.selsalio.cv.somoscaboverde.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beltaief.flowlayout.FlowLayout;

public class UiUtils {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform lacks the dimen, so the height falls back to
        // 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void showNetworkError(FlowLayout flowLayout, View.OnClickListener retry) {
        showError("Sem ligação à internet!", flowLayout, retry);
    }

    //mostra a mensagem sobre o FlowLayout com a acção "Tentar" que chama retry
    public static void showError(String message, FlowLayout flowLayout, View.OnClickListener retry) {
        // LENGTH_INDEFINITE keeps the message on screen until the action is tapped or another
        // snackbar replaces it.
        Snackbar.make(flowLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("Tentar", retry)
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
