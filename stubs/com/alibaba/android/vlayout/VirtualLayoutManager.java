/*
 * Stand-in for vlayout's VirtualLayoutManager (vlayout is not served): a plain vertical
 * LinearLayoutManager with the constructor the feed code needs.
 */
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
