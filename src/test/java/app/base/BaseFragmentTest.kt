package app.base

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseFragmentTest {

    class CountingFragment : BaseFragment<FragmentActivity>() {
        var lazyLoads = 0
        var resumes = 0
        /**
         * Any stock layout serves; these checks only count the two hooks.
         */
        override fun getLayoutId(): Int = android.R.layout.simple_list_item_1
        override fun initView() {}
        override fun onLazyLoad() {
            lazyLoads++
        }
        override fun onFragmentResume() {
            resumes++
        }
    }

    @Test
    fun lazyLoadRunsOnceOnFirstShow() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = CountingFragment()
        // commitNow adds the fragment synchronously to an already resumed activity, so its first
        // show completes inside this call.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(1, fragment.lazyLoads)

        // Two pause and resume cycles give two resume hooks, while the lazy load stays at the one
        // from the first show.
        controller.pause().resume()
        controller.pause().resume()
        assertEquals(1, fragment.lazyLoads)
        // The first show counts only as the lazy load, not as a resume.
        assertEquals(2, fragment.resumes)
    }
}
