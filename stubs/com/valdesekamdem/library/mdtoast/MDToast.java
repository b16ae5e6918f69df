// Small replacement for the MDToast library (not served by this build's registry), written from
// this app's calls: shows the text as a toast whose colour tells its type.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int TYPE_INFO = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;
    /** Background colour of each type, indexed by the type's number. */
    private static final String[] TYPE_COLOURS = {"#1565C0", "#2E7D32", "#EF6C00", "#C62828"};

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor(TYPE_COLOURS[type]));
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        return new MDToast(toast);
    }

    public void show() {
        toast.show();
    }
}
