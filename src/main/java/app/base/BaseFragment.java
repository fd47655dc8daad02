package app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import toast.ToastUtil;

/**
 * Base of the tab pages. The view is inflated from getLayoutId and set up by initView; onLazyLoad
 * runs once, on the first resume (when the page first shows), or right after initView when
 * isLazyLoadDisabled. Every resume after it calls onFragmentResume (with isLazyLoadDisabled, the
 * first one too), and hide/show calls onVisibleChanged.
 */
public abstract class BaseFragment<A extends Activity> extends Fragment implements View.OnClickListener {
    /**
     * This flag is set before onLazyLoad runs and is never reset, so every later resume goes to
     * onFragmentResume.
     */
    private boolean lazyLoaded;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The load happens here, so the first resume sees lazyLoaded set and calls
        // onFragmentResume instead of loading a second time.
        if (isLazyLoadDisabled()) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyLoaded) {
            onFragmentResume();
        } else {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    private void lazyLoad() {
        lazyLoaded = true;
        onLazyLoad();
    }

    /** True loads at once when the view is made instead of waiting until the page shows. */
    protected boolean isLazyLoadDisabled() {
        return false;
    }

    protected void onFragmentResume() {
    }

    protected void onVisibleChanged(boolean isVisibleToUser) {
    }

    /**
     * The cast is unchecked, so a host that is not an A fails at the caller. The result is null
     * while the fragment is detached.
     */
    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Null views are skipped, so views that may be absent from a layout can be passed as they are.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void showToast(String text) {
        ToastUtil.show(text);
    }
}
