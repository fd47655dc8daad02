package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import manager.RouteManager;
import toast.ToastUtil;

/**
 * Base of every screen. onCreate runs handleLaunchIntent, then the layout, initViews and initData;
 * a layout id of -1 sets no layout and runs no hooks.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /** Main-thread handler; its pending work is dropped when the screen is destroyed. */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout so a screen can finish on an unsuitable intent without inflating
        // views.
        handleLaunchIntent();
        if (isFinishing()) {
            return;
        }
        int layoutId = getLayoutId();
        // -1 leaves the screen with no content and skips initViews and initData; the subclass does
        // its own setup.
        if (layoutId == -1) {
            return;
        }
        setContentView(layoutId);
        // initViews runs before initData, so data loading can already use the views.
        initViews();
        initData();
    }

    /** Looks at the intent this screen was started with; finishing here skips the hooks. */
    protected void handleLaunchIntent() {
    }

    /**
     * Starts the intent from this screen; with trySuper a failed start is tried once more as a
     * new task from the application context.
     */
    public void launchIntent(Intent intent, boolean trySuper) {
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            if (!trySuper) {
                // Without trySuper the failure reaches the caller unchanged.
                throw e;
            }
            // The application context has no task of its own, so starting from it needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            // Null views are skipped, so optional views can be passed as they are.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setOnClickIds(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void toast(String text) {
        ToastUtil.show(text);
    }

    public void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void postDelayed(Runnable task, long delayMillis) {
        // Runs on the shared handler, so the task is dropped if the screen is destroyed first.
        handler.postDelayed(task, delayMillis);
    }

    /** True once after the page class was flagged for a reload; the flag is cleared. */
    public boolean needsRefresh(Class<?> clazz) {
        return RouteManager.getInstance().consume(clazz);
    }

    @Override
    protected void onDestroy() {
        // Clears pending posts before teardown, so none run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
