/*
 * Creates adapters through getInstance_, storing the context and loading the list at once with
 * initAdapter, so that load uses type as it stands before setType is called. rebind swaps the
 * context and loads again.
 */
package weldatra.morosos.mydebts;

import android.content.Context;

public final class DebtListAdapter_
    extends DebtListAdapter
{

    private Context context_;
    private Object rootFragment_;

    private DebtListAdapter_(Context context) {
        super();
        context_ = context;
        init_();
    }

    private DebtListAdapter_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DebtListAdapter_ getInstance_(Context context) {
        return new DebtListAdapter_(context);
    }

    public static DebtListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new DebtListAdapter_(context, rootFragment);
    }

    private void init_() {
        context = context_;
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
