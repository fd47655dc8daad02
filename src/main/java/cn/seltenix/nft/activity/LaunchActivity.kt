/*
 * Serves as the launch screen. It opens MainActivity after the privacy agreement is settled and
 * then closes itself. Without prior agreement, PrivacyAgreement.show runs first, and only its
 * callback starts navigation and AppInitializer.initialize(true). handleLaunchIntent closes a
 * duplicate instance opened from the launcher when the task already has a root. navigateToMain and
 * initViews both branch on ready, which chooses between a fixed 1600 ms delay and the zoom
 * animation with its listener.
 */
package cn.seltenix.nft.activity

import android.content.Intent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import base.BaseActivity
import cn.seltenix.nft.R
import app.common.PrivacyAgreement
import startup.AppInitializer
import app.util2.AppContext

class LaunchActivity : BaseActivity() {

    /**
     * ready is never set to true, so navigateToMain takes the delayed path and initViews returns
     * early.
     */
    var ready = false
    val zoomAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.zoom_anim) }
    val logoView by lazy { findViewById<TextView>(R.id.launch_logo) }

    override fun getLayoutId(): Int = R.layout.activity_launch

    override fun initData() {
        if (!AppContext.isPrivacyAgreed()) {
            // navigateToMain only schedules the delayed start, so AppInitializer.initialize runs
            // before MainActivity opens.
            PrivacyAgreement.show {
                navigateToMain()
                AppInitializer.initialize(true)
            }
        } else {
            navigateToMain()
        }
    }

    override fun handleLaunchIntent() {
        // Not the task root and started from the launcher: close this extra instance
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                finish()
                return
            }
        }
        super.handleLaunchIntent()
    }

    fun navigateToMain() {
        if (!ready) {
            // The runnable goes on the activity handler and opens MainActivity 1600 ms later.
            // finish afterwards removes the launch screen from the back stack.
            handler.postDelayed({
                openActivity(MainActivity::class.java)
                finish()
            }, 1600)
            return
        }
        logoView?.startAnimation(zoomAnimation)
    }

    override fun initViews() {
        if (!ready) return
        // When the zoom animation ends, the listener opens MainActivity and finishes. The start
        // and repeat callbacks do nothing.
        zoomAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // 动画开始
            }

            override fun onAnimationEnd(animation: Animation?) {
                // 动画结束
                openActivity(MainActivity::class.java)
                finish()
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // 动画重复播放
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
