// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public DefaultItemAnimator() {
    }
}
