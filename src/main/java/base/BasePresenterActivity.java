package base;

import android.os.Bundle;

import app.base.BasePresenter;

/**
 * A screen with a presenter, made by createPresenter before the hooks run.
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseActivity {
    private P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, so initViews and initData can already use getPresenter.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }
}
