// Stand-in for androidx.databinding:viewbinding (the view-binding runtime), which no reachable registry serves.
// Only what the project's binding classes call: a binding hands out its root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
