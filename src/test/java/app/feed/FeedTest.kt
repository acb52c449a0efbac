/*
 * Robolectric tests for ClickRecorder and ModuleDelegateHub. The first reads the preferences file
 * forum.xml directly, to check that repeated clicks on one id are stored once. The second
 * registers Recorder delegates that log each call with its arguments. It checks that the hub gives
 * null before any delegate is registered, and that afterwards it sends every call only to the
 * delegate registered last.
 */
package app.feed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun clickedIdsAreWrittenToThePreferencesFileOnce() {
        ClickRecorder.recordClick(7)
        ClickRecorder.recordClick(7)
        ClickRecorder.recordClick(9)
        val xml = File(context.dataDir, "shared_prefs/forum.xml").readText()
        // Each stored id is a string element of the string set; sorting makes the check ignore the
        // set's order.
        val stored = Regex("<string>(.*?)</string>").findAll(xml).map { it.groupValues[1] }.toList()
        assertEquals(listOf("7", "9"), stored.sorted())
    }

    /**
     * Returns the adapter it was built with from createLayoutHelper, so the test can tell which
     * delegate answered.
     */
    class Recorder(private val adapter: ModuleAdapter) : ModuleDelegateHub.ModuleDelegate {
        val calls = mutableListOf<List<Any>>()

        override fun bindAdapter(adapter: RecyclerView.Adapter<*>, list: MutableList<ModuleItemEntity>) {
            calls.add(listOf("bind", adapter, list))
        }

        override fun detachAdapter(adapter: RecyclerView.Adapter<*>) {
            calls.add(listOf("detach", adapter))
        }

        override fun createLayoutHelper(context: Context, recycledViewPool: RecyclerView.RecycledViewPool, layoutManager: VirtualLayoutManager): ModuleAdapter {
            calls.add(listOf("create", context, recycledViewPool, layoutManager))
            return adapter
        }
    }

    /**
     * A bare adapter with no items; onCreateViewHolder throws, so anything that tried to lay it
     * out would fail the test.
     */
    private fun adapter() = object : ModuleAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = throw UnsupportedOperationException()
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = 0
    }

    @Test
    fun callsReachTheLastRegisteredDelegate() {
        val pool = RecyclerView.RecycledViewPool()
        val layoutManager = VirtualLayoutManager(context)
        val feedAdapter = adapter()
        val items = mutableListOf(ModuleItemEntity())
        // With no delegate registered, bindAdapter has no visible effect and createLayoutHelper
        // gives null.
        ModuleDelegateHub.bindAdapter(feedAdapter, items)
        assertNull(ModuleDelegateHub.createLayoutHelper(context, pool, layoutManager))

        val firstAdapter = adapter()
        val first = Recorder(firstAdapter)
        ModuleDelegateHub.registerDelegate(first)
        ModuleDelegateHub.bindAdapter(feedAdapter, items)
        ModuleDelegateHub.detachAdapter(feedAdapter)
        assertSame(firstAdapter, ModuleDelegateHub.createLayoutHelper(context, pool, layoutManager))
        assertEquals(listOf(listOf("bind", feedAdapter, items), listOf("detach", feedAdapter), listOf("create", context, pool, layoutManager)), first.calls)

        val secondAdapter = adapter()
        val second = Recorder(secondAdapter)
        ModuleDelegateHub.registerDelegate(second)
        assertSame(secondAdapter, ModuleDelegateHub.createLayoutHelper(context, pool, layoutManager))
        // first keeps its three earlier calls, and second holds only its one create call, so the
        // newer delegate alone receives calls.
        assertEquals(3, first.calls.size)
        assertEquals(1, second.calls.size)
    }
}
