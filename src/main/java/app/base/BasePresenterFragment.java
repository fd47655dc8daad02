package app.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import manager.RouteManager;

/**
 * A tab page with a presenter, made by createPresenter once the page is attached.
 */
public abstract class BasePresenterFragment<A extends Activity, P extends BasePresenter> extends BaseFragment<A> {
    private P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made in onCreate, before onCreateView, so initView and onLazyLoad can
        // already use getPresenter. It is null before onCreate.
        presenter = createPresenter();
    }

    public P getPresenter() {
        return presenter;
    }

    /** True once after the page class was flagged for a reload; the flag is cleared. */
    public boolean isRefreshPending(Class<?> clazz) {
        return RouteManager.getInstance().consume(clazz);
    }
}
