/*
 * A Robolectric test that DatingHomeBaseInfoAdapter shows one row per entity, holding that
 * entity's text, and no rows after setData(null).
 */
package com.pelbenor.forum.activity.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbenor.forum.R
import com.pelbenor.forum.entity.home.BaseJiaoyouEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatingHomeBaseInfoAdapterTest {

    private fun RecyclerView.texts(): List<String> {
        // Measuring and laying out at a fixed 1000 by 1000 makes the list bind its rows at once,
        // without waiting for a frame, and the three short rows all fit as children.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 1000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_dating_baseinfo).text.toString() }
    }

    @Test
    fun showsARowPerEntityAndNoneForNull() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = DatingHomeBaseInfoAdapter(activity, mutableListOf(BaseJiaoyouEntity("25岁"), BaseJiaoyouEntity("170cm"), BaseJiaoyouEntity("本科")))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        assertEquals(listOf("25岁", "170cm", "本科"), list.texts())
        // A null list empties the adapter, so the next layout has no child rows.
        adapter.setData(null)
        assertEquals(emptyList<String>(), list.texts())
    }
}
