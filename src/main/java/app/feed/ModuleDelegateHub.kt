/*
 * Forwards adapter binding and layout-helper creation to one registered ModuleDelegate, so this
 * module can call code supplied at runtime.
 */
package app.feed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity

object ModuleDelegateHub {
    /**
     * Null until registerDelegate runs; until then bindAdapter and detachAdapter do nothing and
     * createLayoutHelper returns null.
     */
    private var delegate: ModuleDelegate? = null

    interface ModuleDelegate {
        fun bindAdapter(adapter: RecyclerView.Adapter<*>, list: MutableList<ModuleItemEntity>)
        fun detachAdapter(adapter: RecyclerView.Adapter<*>)
        fun createLayoutHelper(context: Context, recycledViewPool: RecyclerView.RecycledViewPool, layoutManager: VirtualLayoutManager): ModuleAdapter
    }

    fun bindAdapter(adapter: RecyclerView.Adapter<*>, list: MutableList<ModuleItemEntity>) {
        delegate?.bindAdapter(adapter, list)
    }

    fun detachAdapter(adapter: RecyclerView.Adapter<*>) {
        delegate?.detachAdapter(adapter)
    }

    /**
     * Nullable because no delegate may be registered, unlike the interface method.
     */
    fun createLayoutHelper(context: Context, recycledViewPool: RecyclerView.RecycledViewPool, layoutManager: VirtualLayoutManager): ModuleAdapter? {
        return delegate?.createLayoutHelper(context, recycledViewPool, layoutManager)
    }

    /**
     * Replaces any earlier delegate; the last registration wins.
     */
    fun registerDelegate(delegate: ModuleDelegate) {
        this.delegate = delegate
    }
}
