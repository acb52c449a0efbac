/*
 * Builds vertical slide animations: one moves a view from a Y offset back to its resting place,
 * the other moves it from rest to a Y offset. Each wraps a single TranslateAnimation in an
 * AnimationSet with fillAfter set, and returns null if building it throws, so callers must handle
 * a null result.
 */
package com.pelbenor.forum.wedgit.channel

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

object SlideAnimationFactory {

    const val HIDE_DURATION = 350
    const val SHOW_DURATION = 350

    /**
     * fromYDelta is in pixels from the view's own position: 200 starts the view 200 px below its
     * place and ends at 0 over 350 ms.
     */
    fun createSlideInAnimation(context: Context, fromYDelta: Int): Animation? {
        return try {
            val animationSet = AnimationSet(context, null)
            // fillAfter on the set keeps the last frame after the animation ends; without it a
            // slid-out view would jump back into place.
            animationSet.fillAfter = true

            val translate: Animation = TranslateAnimation(
                0F, 0F, fromYDelta.toFloat(), 0F)
            translate.duration = SHOW_DURATION.toLong()
            animationSet.addAnimation(translate)

            animationSet
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun createSlideOutAnimation(context: Context, toYDelta: Int): Animation? {
        return try {
            val animationSet = AnimationSet(context, null)
            animationSet.fillAfter = true

            val translate: Animation = TranslateAnimation(
                0F, 0F, 0F, toYDelta.toFloat())
            translate.duration = HIDE_DURATION.toLong()
            animationSet.addAnimation(translate)

            animationSet
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
