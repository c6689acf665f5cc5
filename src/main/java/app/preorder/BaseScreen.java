/*
 * Base fragment for pre-order screens. When its views are initialized, it has its
 * PreOrderPresenter start observing its streams. It also holds an event bus and a recycler adapter
 * that subclasses fill in.
 */
package app.preorder;

import androidx.viewbinding.ViewBinding;
import com.squareup.otto.Bus;
import app.ui.BaseFragment;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseScreen<View extends BaseScreenView, Presenter extends PreOrderPresenter, VB extends ViewBinding> extends BaseFragment<View, Presenter, VB> implements BaseScreenView {
    public Bus eventBus2;
    public RecyclerView.Adapter<?> recyclerAdapter;

    @Override
    public void initViews() {
        ((PreOrderPresenter) getPresenter()).observeStreams();
    }
}
