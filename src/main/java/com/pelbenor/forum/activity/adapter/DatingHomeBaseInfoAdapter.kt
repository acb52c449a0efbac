/*
 * Shows a list of BaseJiaoyouEntity items in a RecyclerView, one text row per item. setData
 * replaces the whole list and redraws every row, and a null list shows no rows.
 */
package com.pelbenor.forum.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelbenor.forum.R
import com.pelbenor.forum.entity.home.BaseJiaoyouEntity

class DatingHomeBaseInfoAdapter constructor(
    var context: Context,
    var dataList: MutableList<BaseJiaoyouEntity>?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = MyHolder(
        LayoutInflater.from(context).inflate(R.layout.item_base_info, parent, false)
    )

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is not called while it is null.
        return dataList?.size?:0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyHolder).baseInfoText.text = dataList?.get(position)?.text
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(datas: MutableList<BaseJiaoyouEntity>?) {
        this.dataList = datas
        // Redraws all rows, because the new list may differ from the old one in both size and
        // content.
        notifyDataSetChanged()
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder, so rebinding a row does not search the layout
         * again.
         */
        var baseInfoText: TextView = itemView.findViewById(R.id.tv_dating_baseinfo)
    }
}
