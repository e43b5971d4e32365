// Stand-in for the support library's ContextCompat (served only as an AAR): the member this app
// calls, handed on to the framework Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
